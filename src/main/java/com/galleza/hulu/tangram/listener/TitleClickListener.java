/*
 * Callbacks for HLTitleView: onClick for its right text, onClick2 for other taps.
 */
package com.galleza.hulu.tangram.listener;

import android.view.View;

public interface TitleClickListener extends ClickListener{

    void onClick(View view);
}
