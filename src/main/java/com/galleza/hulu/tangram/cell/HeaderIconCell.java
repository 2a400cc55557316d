/*
 * Binds a section header with an icon, a title and an optional divider line. parseStyle reads
 * "haveLine", "titleMargin" and, only when the line is shown, "lineMargin" into int arrays held on
 * the cell. fillView applies those arrays to the view, then parses the "result" param into an
 * HLTitle for the text and icon. Because the style state lives on the cell, every bind of the same
 * cell reuses the last parsed style.
 */
package com.galleza.hulu.tangram.cell;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.galleza.hulu.common.HuluApp;
import com.galleza.hulu.entity.tangram.HLTitle;
import com.galleza.hulu.tangram.style.DpArrayParser;
import com.galleza.hulu.tangram.view.HeaderIconView;
import com.tmall.wireless.tangram.structure.BaseCell;

import org.json.JSONObject;

public class HeaderIconCell extends BaseCell {

    private static final String TAG = "HeaderIconCell";

    private Context context;
    private boolean showLine = false;
    private HLTitle title;

    /**
     * Margin arrays are ordered top, right, bottom, left: the setPadding and setMargins calls
     * below read index 3 as left and index 0 as top. They stay all zero until a style supplies
     * values.
     */
    @NonNull
    public final int[] lineMargin = new int[]{0, 0, 0, 0};

    public final int[] titleMargin = new int[]{0, 0, 0, 0};

    @Override
    public void bindView(@NonNull View view) {
        fillView((HeaderIconView) view);
    }

    @Override
    public void parseWith(JSONObject data) {
        super.parseWith(data);
    }

    @Override
    public void parseStyle(@Nullable JSONObject stylesJson) {
        super.parseStyle(stylesJson);
        if(stylesJson != null) {
            // optBoolean returns false when "haveLine" is absent, so the line is hidden by default
            // and lineMargin keeps its previous values.
            showLine = stylesJson.optBoolean("haveLine");
            DpArrayParser.parseDpArray(stylesJson, "titleMargin", titleMargin);
            if(showLine) {
                DpArrayParser.parseDpArray(stylesJson, "lineMargin", lineMargin);
            }
        }
    }

    public void fillView(@NonNull HeaderIconView itemView) {
        context = itemView.getContext();
        // The title margins are applied as padding on the left layout, not as layout margins.
        itemView.leftLayout.setPadding(titleMargin[3], titleMargin[0], titleMargin[1], titleMargin[2]);
        if(showLine) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) itemView.titleLineView.getLayoutParams();
            // Only the horizontal entries of lineMargin are used; the vertical slots, indices 0
            // and 2, are forced to 0.
            params.setMargins(lineMargin[3], 0, lineMargin[1], 0);
            itemView.titleLineView.setLayoutParams(params);
            // Visibility is set in both branches because a reused view may still carry the line
            // state of an earlier cell.
            itemView.titleLineView.setVisibility(View.VISIBLE);
        } else {
            itemView.titleLineView.setVisibility(View.GONE);
        }
        // A parse failure is only logged, so the title and icon keep whatever the view showed
        // before.
        try{
            Object object = optParam("result");
            Gson gson = HuluApp.getContext().getGson();
            title = gson.fromJson(object.toString(), HLTitle.class);
            itemView.titleView.setText(title.getLeftTitle());
            itemView.iconView.setImageURI(title.getIcon());
        }catch (Exception e){
            Log.e(TAG, e.toString());
        }
    }
}
