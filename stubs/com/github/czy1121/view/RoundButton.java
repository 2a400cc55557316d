// Stand-in for RoundButton (com.github.czy1121), written for this app: a clickable, centred
// TextView used as a button.
package com.github.czy1121.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class RoundButton extends TextView {
    public RoundButton(Context context) {
        this(context, null);
    }

    /**
     * This draws no rounded background and reads no corner attributes, unlike the library.
     */
    public RoundButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs == null || attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "gravity") == null) {
            setGravity(Gravity.CENTER);
        }
        setClickable(true);
    }
}
