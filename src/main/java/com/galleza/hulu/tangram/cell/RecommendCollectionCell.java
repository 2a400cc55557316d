/*
 * Binds a recommended-store card: the "result" param is parsed into a SimplePublisher whose
 * display image, store name and intro fill the view. All three click callbacks do the same thing,
 * opening the store's main page by its store id. Each one returns early when no publisher has been
 * parsed, so a card whose data never loaded ignores taps.
 */
package com.galleza.hulu.tangram.cell;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.View;

import com.google.gson.Gson;
import com.galleza.hulu.common.HuluApp;
import com.galleza.hulu.entity.account.SimplePublisher;
import com.galleza.hulu.tangram.listener.MultiActionClickListener;
import com.galleza.hulu.tangram.listener.ResourceNavigator;
import com.galleza.hulu.tangram.view.RecommendSmallStoreView;
import com.tmall.wireless.tangram.structure.BaseCell;

public class RecommendCollectionCell extends BaseCell implements MultiActionClickListener {

    private static final String TAG = "RecommendCollectionCell";

    private Context context;
    private SimplePublisher publisher;

    @Override
    public void bindView(@NonNull View view) {
        fillView((RecommendSmallStoreView) view);
    }

    public void fillView(@NonNull RecommendSmallStoreView itemView) {
        context = itemView.getContext();
        itemView.setCustomClickListener(this);
        // If the parse fails, the error is logged and publisher keeps its value from the previous
        // bind, or null if there was none.
        try{
            Object object = optParam("result");
            Gson gson = HuluApp.getContext().getGson();
            publisher = gson.fromJson(object.toString(), SimplePublisher.class);
            itemView.coverImage.setImageURI(publisher.getDisplayImage());
            itemView.nameText.setText(publisher.getStoreName());
            itemView.introText.setText(publisher.getIntro());
        }catch (Exception e){
            Log.e(TAG, e.toString());
        }

    }

    @Override
    public void onClick2(View view) {
        // publisher is null until a bind parses successfully; this check is repeated in each
        // callback below.
        if (publisher == null) return;
        ResourceNavigator.openStoreMain(context, publisher.getStoreId());
    }

    @Override
    public void onFirstClick(View view) {
        if (publisher == null) return;
        ResourceNavigator.openStoreMain(context, publisher.getStoreId());
    }

    @Override
    public void onSecondClick(View view) {
        if (publisher == null) return;
        ResourceNavigator.openStoreMain(context, publisher.getStoreId());
    }
}
