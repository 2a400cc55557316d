/*
 * Base click callback; the card views here report their generic taps through onClick2.
 */
package com.galleza.hulu.tangram.listener;

import android.view.View;

public interface ClickListener {
    void onClick2(View view);
}
