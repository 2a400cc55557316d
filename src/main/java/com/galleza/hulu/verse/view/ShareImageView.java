/*
 * Lays the text out in onMeasure, with StaticLayouts sized to the width minus padding, and only
 * draws those layouts in onDraw. setContent asks for both a new layout pass and a redraw, so the
 * measured height tracks the new text.
 */
package com.galleza.hulu.verse.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.galleza.hulu.lib.utils.DimenUtil;

/**
 * The sentence card drawn for sharing: the sentence, then "源自" and its source, on a white card.
 * With no width given (an UNSPECIFIED spec) it takes the screen width; the height follows the
 * text.
 */
public class ShareImageView extends View {

    private final int padding = DimenUtil.dpToPx(24);
    private final int spacing = DimenUtil.dpToPx(16);
    private final TextPaint contentPaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
    private final TextPaint sourcePaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);

    private String content;
    private String source;
    private StaticLayout contentLayout;
    private StaticLayout sourceLayout;

    public ShareImageView(Context context) {
        this(context, null);
    }

    public ShareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        contentPaint.setColor(Color.parseColor("#333333"));
        contentPaint.setTextSize(DimenUtil.spToPx(17));
        sourcePaint.setColor(Color.parseColor("#999999"));
        sourcePaint.setTextSize(DimenUtil.spToPx(13));
    }

    public void setContent(String content, String source) {
        this.content = content;
        this.source = source;
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? getResources().getDisplayMetrics().widthPixels
                : MeasureSpec.getSize(widthMeasureSpec);
        // Clamped to 1 so a width below twice the padding still gives StaticLayout a positive
        // width.
        int textWidth = Math.max(1, width - 2 * padding);
        // Null content lays out as an empty string, so the card keeps its padding; the 1.3
        // multiplier is the same line spacing the swipe card uses.
        contentLayout = new StaticLayout(content == null ? "" : content, contentPaint, textWidth,
                Layout.Alignment.ALIGN_NORMAL, 1.3f, 0f, false);
        // The height is 24 dp of padding above and below the text, plus 16 dp and the source's
        // height when a source is given.
        int height = padding + contentLayout.getHeight() + padding;
        sourceLayout = null;
        if (!TextUtils.isEmpty(source)) {
            sourceLayout = new StaticLayout("源自" + source, sourcePaint, textWidth,
                    Layout.Alignment.ALIGN_OPPOSITE, 1f, 0f, false);
            height += spacing + sourceLayout.getHeight();
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(Color.WHITE);
        // Before the first measure there is no layout, so only the white background is drawn.
        if (contentLayout == null) {
            return;
        }
        canvas.save();
        canvas.translate(padding, padding);
        contentLayout.draw(canvas);
        if (sourceLayout != null) {
            // This translation adds to the padding offset already applied, placing the source one
            // spacing below the content.
            canvas.translate(0, contentLayout.getHeight() + spacing);
            sourceLayout.draw(canvas);
        }
        canvas.restore();
    }
}
