/*
 * Click callbacks for views with three distinct action targets plus the shared onClick2.
 */
package com.galleza.hulu.tangram.listener;

import android.view.View;

public interface ActionClickListener extends ClickListener{

    void onFirstClick(View view);

    void onSecondClick(View view);

    void onThirdClick(View view);
}
