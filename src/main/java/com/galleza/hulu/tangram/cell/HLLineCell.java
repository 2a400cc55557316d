/*
 * Draws a horizontal divider: parseStyle turns the style JSON into a pixel height, a color and
 * four pixel margins, and bindLine applies them to the view's inner line through its FrameLayout
 * params.
 */
package com.galleza.hulu.tangram.cell;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.FrameLayout;

import com.galleza.hulu.tangram.style.DpArrayParser;
import com.galleza.hulu.tangram.view.HLLineView;
import com.tmall.wireless.tangram.dataparser.concrete.Style;
import com.tmall.wireless.tangram.structure.BaseCell;

import org.json.JSONObject;

public class HLLineCell extends BaseCell {
    private static final String TAG = "HLLineCell";
    // top, right, bottom, left
    public final int[] margins = {0, 0, 0, 0};
    private int lineHeightPx;
    private int lineColor;

    @Override
    public void bindView(@NonNull View view) {
        bindLine((HLLineView) view);
    }

    @Override
    public void parseWith(JSONObject data) {
        super.parseWith(data);
    }

    @Override
    public void parseStyle(@Nullable JSONObject data) {
        // A null style becomes an empty object so every value falls back to its default: 0.3 dp
        // height, color #E9E9E9 and the margins' current values unless "lineMargin" supplies new
        // ones.
        super.parseStyle(data);
        if (data == null) {
            data = new JSONObject();
        }
        lineHeightPx = Style.dp2px(data.optDouble("lineHeight", 0.3));
        lineColor = Style.parseColor(data.optString("lineColor", "#E9E9E9"));
        DpArrayParser.parseDpArray(data, "lineMargin", margins);
    }

    public void bindLine(@NonNull HLLineView view) {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) view.lineView.getLayoutParams();
        layoutParams.height = lineHeightPx;
        // setMargins takes left, top, right, bottom, so the top-right-bottom-left array is
        // reordered; margins {4, 8, 0, 8} give left 8, top 4, right 8, bottom 0.
        layoutParams.setMargins(margins[3], margins[0], margins[1], margins[2]);
        view.lineView.setBackgroundColor(lineColor);
    }
}
