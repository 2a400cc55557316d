// Stand-in for the maker's roundview library (com.yi2580.roundview), written for this app: a
// TextView used as a rounded, selectable button.
package com.yi2580.roundview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class RoundTextView extends TextView {
    public RoundTextView(Context context) {
        super(context);
    }

    public RoundTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
