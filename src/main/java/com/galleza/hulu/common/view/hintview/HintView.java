package com.galleza.hulu.common.view.hintview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The hint shown in place of a list's content (nothing here, loading failed, not logged in): an
 * icon over a line of text, given by a HintModal.
 */
public class HintView extends LinearLayout {
    private ImageView iconView;
    private TextView textView;
    private HintModal hintModal;

    public HintView(Context context) {
        this(context, null);
    }

    public HintView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // These are the defaults; layout params given when the view is added replace them.
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        iconView = new ImageView(context);
        addView(iconView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        textView = new TextView(context);
        textView.setTextColor(Color.parseColor("#999999"));
        textView.setGravity(Gravity.CENTER);
        LayoutParams textParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // A 12 dp gap below the icon, in pixels: density 3 gives 36.
        textParams.topMargin = (int) (12 * getResources().getDisplayMetrics().density);
        addView(textView, textParams);
    }

    /**
     * Shows the given hint; null clears it.
     */
    public void setHintModal(HintModal hintModal) {
        this.hintModal = hintModal;
        if (hintModal == null) {
            iconView.setImageDrawable(null);
            // With no modal, getType() reports TYPE_NONE, so a tap does nothing special.
            iconView.setVisibility(GONE);
            textView.setText("");
            return;
        }
        if (hintModal.getIcon() != 0) {
            iconView.setImageResource(hintModal.getIcon());
            iconView.setVisibility(VISIBLE);
        } else {
            iconView.setVisibility(GONE);
        }
        textView.setText(hintModal.getText());
    }

    /**
     * Visibility is independent of the modal; setting a modal does not show the view.
     */
    public void setIsShow(boolean show) {
        setVisibility(show ? VISIBLE : GONE);
    }

    /**
     * The kind of the hint shown (HintModal.TYPE_*), TYPE_NONE when there is none.
     */
    public int getType() {
        return hintModal == null ? HintModal.TYPE_NONE : hintModal.getType();
    }
}
