// Stand-in for the maker's roundview library (com.yi2580.roundview), written for this app: a
// TextView submit button that shows whether it is enabled by fading while disabled.
package com.yi2580.roundview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class EnabledTextView extends TextView {
    public EnabledTextView(Context context) {
        this(context, null);
    }

    public EnabledTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setAlpha(isEnabled() ? 1f : 0.5f);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        setAlpha(enabled ? 1f : 0.5f);
    }
}
