/*
 * Callbacks that ArticleView and ArticleTransmitView call for each tappable part of an article
 * card; onClick2 gets all other taps.
 */
package com.galleza.hulu.tangram.listener;

import android.view.View;

public interface ArticleClickListener extends ClickListener{

    void onHeaderClick(View view);

    void onMoreClick(View view);

    void onPraiseClick(View view);

    void onMessageClick(View view);

    void onShareClick(View view);

    void onCollectClick(View view);
}
