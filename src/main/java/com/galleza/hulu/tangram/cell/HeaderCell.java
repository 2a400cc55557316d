/*
 * Binds a configurable title row with optional left, center and right texts and optional top and
 * bottom divider lines. parseStyle reads the style JSON and the "result" data once, converting
 * sizes to pixels and colors to ints, and keeps them in TextStyle and LineStyle objects; a part
 * whose flag is false or whose text is empty gets no object. bindTitle then only applies those
 * objects to the HLTitleView, hiding each part that has none, and reads appUrl. Taps come back
 * through TitleClickListener: onClick opens appUrl when there is right title text, onClick2 when
 * there is center title text.
 */
package com.galleza.hulu.tangram.cell;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;

import com.galleza.hulu.common.LinkUtils;
import com.galleza.hulu.lib.utils.DimenUtil;
import com.galleza.hulu.tangram.listener.TitleClickListener;
import com.galleza.hulu.tangram.style.DpArrayParser;
import com.galleza.hulu.tangram.view.HLTitleView;
import com.tmall.wireless.tangram.structure.BaseCell;

import org.json.JSONObject;

public class HeaderCell extends BaseCell implements TitleClickListener {
    private static final String TAG = "HeaderCell";
    /**
     * Read from "result" in bindTitle, unlike the titles, which are read in parseStyle.
     */
    private String appUrl;
    private Context context;
    /**
     * Null unless the style sets "haveTopLine"; bindTitle hides the top line in that case.
     */
    private LineStyle topLine;
    private LineStyle bottomLine;
    /**
     * Each title style is null when its text in "result" is empty, which makes bindTitle hide that
     * text view.
     */
    private TextStyle leftTitle;
    private TextStyle centerTitle;
    private TextStyle rightTitle;

    @Override
    public void bindView(@NonNull View view) {
        bindTitle((HLTitleView) view);
    }

    @Override
    public void parseWith(JSONObject data) {
        super.parseWith(data);
    }

    @Override
    public void parseStyle(@Nullable JSONObject data) {
        super.parseStyle(data);
        // A null style becomes an empty object, so every optX call below returns its default.
        if (data == null) data = new JSONObject();
        boolean haveTopLine = data.optBoolean("haveTopLine");
        boolean haveBottomLine = data.optBoolean("haveBottomLine");
        // Both lines share this height and color; only their margins are read separately.
        int lineHeight = DimenUtil.dpToPx(data.optDouble("lineHeight", 0.5));
        int lineColor = DimenUtil.parseColorOrDefault(data.optString("lineColor", "#E9E9E9"));

        if (haveTopLine) {
            topLine = new LineStyle();
            topLine.visible = true;
            topLine.height = lineHeight;
            topLine.color = lineColor;
            topLine.margins = new int[]{0, 0, 0, 0};
            DpArrayParser.parseDpArray(data, "topLineMargin", topLine.margins);
        }
        if (haveBottomLine) {
            bottomLine = new LineStyle();
            bottomLine.visible = true;
            bottomLine.height = lineHeight;
            bottomLine.color = lineColor;
            bottomLine.margins = new int[]{0, 0, 0, 0};
            DpArrayParser.parseDpArray(data, "bottomLineMargin", bottomLine.margins);
        }

        // All three titles share "titleMargin", so they get the same padding; defaults are bold,
        // 13 sp and #000000.
        String leftText = optJsonObjectParam("result").optString("leftTitle");
        if (!TextUtils.isEmpty(leftText)) {
            leftTitle = new TextStyle();
            leftTitle.bold = data.optBoolean("leftTextBold", true);
            leftTitle.text = leftText;
            leftTitle.textSize = DimenUtil.spToPx(data.optDouble("leftTextSize", 13));
            leftTitle.textColor = DimenUtil.parseColorOrDefault(data.optString("leftTextColor", "#000000"));
            leftTitle.margins = new int[]{0, 0, 0, 0};
            DpArrayParser.parseDpArray(data, "titleMargin", leftTitle.margins);
        }

        String centerText = optJsonObjectParam("result").optString("centerTitle");
        if (!TextUtils.isEmpty(centerText)) {
            centerTitle = new TextStyle();
            centerTitle.bold = data.optBoolean("centerTextBold", true);
            centerTitle.text = centerText;
            centerTitle.textSize = DimenUtil.spToPx(data.optDouble("centerTextSize", 13));
            centerTitle.textColor = DimenUtil.parseColorOrDefault(data.optString("centerTextColor", "#000000"));
            centerTitle.margins = new int[]{0, 0, 0, 0};
            DpArrayParser.parseDpArray(data, "titleMargin", centerTitle.margins);
        }

        String rightText = optJsonObjectParam("result").optString("rightTitle");
        if (!TextUtils.isEmpty(rightText)) {
            rightTitle = new TextStyle();
            rightTitle.bold = data.optBoolean("rightTextBold", true);
            rightTitle.text = rightText;
            rightTitle.textSize = DimenUtil.spToPx(data.optDouble("rightTextSize", 13));
            rightTitle.textColor = DimenUtil.parseColorOrDefault(data.optString("rightTextColor", "#000000"));
            rightTitle.margins = new int[]{0, 0, 0, 0};
            DpArrayParser.parseDpArray(data, "titleMargin", rightTitle.margins);
        }
    }

    /**
     * Applies the values parsed in parseStyle, so parseStyle must have run first for any title or
     * line to show.
     */
    public void bindTitle(@NonNull HLTitleView view) {
        context = view.getContext();
        view.setCustomClickListener(this);
        appUrl = optJsonObjectParam("result").optString("appUrl");
        if (leftTitle != null && !TextUtils.isEmpty(leftTitle.text)) {
            // Title margins are applied as padding, with the top-right-bottom-left array reordered
            // to left, top, right, bottom.
            view.leftView.setPadding(leftTitle.margins[3], leftTitle.margins[0], leftTitle.margins[1], leftTitle.margins[2]);
            view.leftView.setText(leftTitle.text);
            // The size was already converted by DimenUtil.spToPx, so it is set in pixels here to
            // avoid scaling it a second time.
            view.leftView.setTextSize(TypedValue.COMPLEX_UNIT_PX, leftTitle.textSize);
            view.leftView.setTextColor(leftTitle.textColor);
            // Boldness goes through the paint's fake-bold flag, so the typeface stays the same.
            view.leftView.getPaint().setFakeBoldText(leftTitle.bold);
            view.leftView.setVisibility(View.VISIBLE);
        } else {
            view.leftView.setVisibility(View.GONE);
        }

        if (centerTitle != null && !TextUtils.isEmpty(centerTitle.text)) {
            view.centerView.setPadding(centerTitle.margins[3], centerTitle.margins[0], centerTitle.margins[1], centerTitle.margins[2]);
            view.centerView.setText(centerTitle.text);
            view.centerView.setTextSize(TypedValue.COMPLEX_UNIT_PX, centerTitle.textSize);
            view.centerView.setTextColor(centerTitle.textColor);
            view.centerView.getPaint().setFakeBoldText(centerTitle.bold);
            view.centerView.setVisibility(View.VISIBLE);
        } else {
            view.centerView.setVisibility(View.GONE);
        }

        if (rightTitle != null && !TextUtils.isEmpty(rightTitle.text)) {
            view.rightView.setPadding(rightTitle.margins[3], rightTitle.margins[0], rightTitle.margins[1], rightTitle.margins[2]);
            view.rightView.setText(rightTitle.text);
            view.rightView.setTextSize(TypedValue.COMPLEX_UNIT_PX, rightTitle.textSize);
            view.rightView.setTextColor(rightTitle.textColor);
            view.rightView.getPaint().setFakeBoldText(rightTitle.bold);
            view.rightView.setVisibility(View.VISIBLE);
        } else {
            view.rightView.setVisibility(View.GONE);
        }

        if (topLine != null && topLine.visible) {
            // The line's RelativeLayout params are changed in place: margins are reordered as for
            // the titles, and the height is the pixel value from parseStyle.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.topLineView.getLayoutParams();
            layoutParams.setMargins(topLine.margins[3], topLine.margins[0], topLine.margins[1], topLine.margins[2]);
            layoutParams.height = topLine.height;
            view.topLineView.setBackgroundColor(topLine.color);
            view.topLineView.setVisibility(View.VISIBLE);
        } else {
            view.topLineView.setVisibility(View.GONE);
        }

        if (bottomLine != null && bottomLine.visible) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.bottomLineView.getLayoutParams();
            layoutParams.setMargins(bottomLine.margins[3], bottomLine.margins[0], bottomLine.margins[1], bottomLine.margins[2]);
            layoutParams.height = bottomLine.height;
            view.bottomLineView.setBackgroundColor(bottomLine.color);
            view.bottomLineView.setVisibility(View.VISIBLE);
        } else {
            view.bottomLineView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        // Opens appUrl only when it and the right title text are both non-empty.
        if (!TextUtils.isEmpty(appUrl) && !TextUtils.isEmpty(rightTitle.text)) LinkUtils.openUrl(context, appUrl);
    }

    @Override
    public void onClick2(View view) {
        // Same rule as onClick, but it checks the center title text.
        if (!TextUtils.isEmpty(appUrl) && !TextUtils.isEmpty(centerTitle.text)) LinkUtils.openUrl(context, appUrl);
    }

    /**
     * Per-title values already converted for binding: textSize and margins are in pixels,
     * textColor is a parsed color int, and margins run top, right, bottom, left.
     */
    class TextStyle {
        boolean bold;
        String text;
        int textSize;
        int textColor;
        int[] margins;
    }

    /**
     * Divider values in pixels and a color int; margins run top, right, bottom, left like the
     * title margins.
     */
    class LineStyle {
        boolean visible;
        int height;
        int color;
        int[] margins;
    }
}
