/*
 * Binds an image-with-text tile whose image size, padding and link come from the card. parseStyle
 * reads "iWidth", "iHeight" and "padding", converting dp to px. fillView applies the padding,
 * resizes the image view only when both sizes are non-zero, and reads "image", "text" and "appUrl"
 * from the "result" object. A tap opens appUrl through LinkUtils and is ignored when the link is
 * empty.
 */
package com.galleza.hulu.tangram.cell;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.galleza.hulu.common.LinkUtils;
import com.galleza.hulu.tangram.listener.ClickListener;
import com.galleza.hulu.tangram.style.DpArrayParser;
import com.galleza.hulu.tangram.view.SimpleDraweeTextView;
import com.tmall.wireless.tangram.dataparser.concrete.Style;
import com.tmall.wireless.tangram.structure.BaseCell;

import org.json.JSONException;
import org.json.JSONObject;

public class SimpleDraweeTextCell extends BaseCell implements ClickListener {

    private static final String TAG = "SimpleDraweeTextCell";

    private Context context;

    private String appUrl;

    public final int[] padding = new int[]{0, 0, 0, 0};

    /**
     * Both stay 0 until the style supplies them; a 0 in either one leaves the image at its
     * layout-defined size.
     */
    private int width, height;

    @Override
    public void bindView(@NonNull View view) {
        fillView((SimpleDraweeTextView) view);
    }

    @Override
    public void parseStyle(@Nullable JSONObject stylesJson) {
        super.parseStyle(stylesJson);
        if (stylesJson == null) {
            return;
        }
        try {
            // getDouble throws when a key is missing or not numeric. If iWidth parses but iHeight
            // does not, width changes while height keeps its earlier value.
            width = Style.dp2px(stylesJson.getDouble("iWidth"));
            height = Style.dp2px(stylesJson.getDouble("iHeight"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Padding is parsed after the size block, so a size error does not stop it from being
        // read.
        DpArrayParser.parseDpArray(stylesJson, "padding", padding);
    }

    public void fillView(@NonNull SimpleDraweeTextView itemView) {
        itemView.setCustomClickListener(this);
        context = itemView.getContext();
        itemView.setPadding(padding[3], padding[0], padding[1], padding[2]);
        if(width != 0 && height != 0){
            // The cast expects the image view to sit inside a RelativeLayout.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ((SimpleDraweeTextView)itemView).getSimpleDraweeView().getLayoutParams();
            params.width = width;
            params.height = height;
            ((SimpleDraweeTextView)itemView).getSimpleDraweeView().setLayoutParams(params);
        }
        // optString returns an empty string for a missing key, and onClick2 ignores taps when
        // appUrl is empty.
        appUrl = optJsonObjectParam("result").optString("appUrl");
        itemView.setImageAndText(optJsonObjectParam("result").optString("image"), optJsonObjectParam("result").optString("text"));
    }

    @Override
    public void onClick2(View view) {
        if(TextUtils.isEmpty(appUrl))
            return;
        LinkUtils.openUrl(context, appUrl);

    }
}
