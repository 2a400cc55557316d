/*
 * Wraps an EditText in a vertical LinearLayout and draws a one-pixel rule under it. The
 * constructor copies android:hint from the layout attributes onto the inner field, and
 * getEditText, getText and setText forward to that field.
 */
package com.galleza.hulu.lib.view.editText;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * An input field drawn as a plain text line with a thin rule under it; the hint comes from
 * android:hint.
 */
public class LineEditText extends LinearLayout {
    private EditText editText;

    public LineEditText(Context context) {
        this(context, null);
    }

    public LineEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        editText = new EditText(context);
        // Clearing the background removes the EditText's own underline, so only the added rule
        // shows.
        editText.setBackground(null);
        // Only android:hint is read; if the attribute is absent, getText(0) returns null and the
        // field gets no hint.
        TypedArray array = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.hint});
        editText.setHint(array.getText(0));
        array.recycle();
        addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        View line = new View(context);
        line.setBackgroundColor(Color.parseColor("#E9E9E9"));
        addView(line, new LayoutParams(LayoutParams.MATCH_PARENT, 1));
    }

    public EditText getEditText() {
        return editText;
    }

    public String getText() {
        return editText.getText().toString();
    }

    public void setText(CharSequence text) {
        editText.setText(text);
    }
}
