/*
 * Binds a footer cell: parseStyle records from the style JSON whether both divider lines show, and
 * bindFooter toggles the top and bottom lines together, then deserializes the "result" JSON into
 * an HLTitle and shows its center title. The cell registers as click listener, but onClick2 has no
 * action.
 */
package com.galleza.hulu.tangram.cell;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;

import com.galleza.hulu.common.HuluApp;
import com.galleza.hulu.entity.tangram.HLTitle;
import com.galleza.hulu.tangram.listener.ClickListener;
import com.galleza.hulu.tangram.view.FooterView;
import com.tmall.wireless.tangram.structure.BaseCell;

import org.json.JSONObject;

public class FooterCell extends BaseCell implements ClickListener {
    private static final String TAG = "FooterCell";
    private Context context;
    /**
     * From the style key "haveLine"; false when the key is absent or the style is null, so lines
     * are hidden by default.
     */
    private boolean showLine;
    private HLTitle title;

    @Override
    public void bindView(@NonNull View view) {
        bindFooter((FooterView) view);
    }

    @Override
    public void parseWith(JSONObject data) {
        super.parseWith(data);
    }

    @Override
    public void parseStyle(@Nullable JSONObject data) {
        super.parseStyle(data);
        if (data != null) {
            showLine = data.optBoolean("haveLine");
        }
    }

    public void bindFooter(@NonNull FooterView view) {
        context = view.getContext();
        view.setCustomClickListener(this);
        // Both lines share one flag; there is no way to show only one of them.
        if (showLine) {
            view.topLineView.setVisibility(View.VISIBLE);
            view.bottomLineView.setVisibility(View.VISIBLE);
        } else {
            view.topLineView.setVisibility(View.GONE);
            view.bottomLineView.setVisibility(View.GONE);
        }
        // Parse or binding errors are only logged, leaving the title view's text unchanged.
        try {
            Object obj = optParam("result");
            title = HuluApp.getContext().getGson().fromJson(obj.toString(), HLTitle.class);
            view.titleView.setText(title.getCenterTitle());
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
    }

    @Override
    public void onClick2(View view) {

    }
}
