/*
 * Folder card callbacks; ChoicestFolderView sends header and cover taps here and other taps to
 * onClick2.
 */
package com.galleza.hulu.tangram.listener;

import android.view.View;

public interface ChoicestFolderClickListener extends ClickListener {

    void onHeaderClick(View view);

    void onCoverClick(View view);

    void onDescribeClick(View view);

    void onArticleClick(View view);
}
