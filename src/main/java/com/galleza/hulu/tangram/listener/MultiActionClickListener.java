/*
 * Click callbacks for views with two distinct action targets beyond onClick2.
 */
package com.galleza.hulu.tangram.listener;

import android.view.View;

public interface MultiActionClickListener extends ClickListener {

    void onFirstClick(View view);

    void onSecondClick(View view);
}
