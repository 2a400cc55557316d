/*
 * Binds a recommended-resource card: the "result" param is parsed into a SimpleResource, and its
 * cover, name and subtitle are shown. The generic click and both actions all call
 * ResourceNavigator.openResource with the same cached resource, so every tap on the card leads to
 * one destination. No store id is read by this cell.
 */
package com.galleza.hulu.tangram.cell;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.View;

import com.google.gson.Gson;
import com.galleza.hulu.common.HuluApp;
import com.galleza.hulu.entity.resource.SimpleResource;
import com.galleza.hulu.tangram.listener.MultiActionClickListener;
import com.galleza.hulu.tangram.listener.ResourceNavigator;
import com.galleza.hulu.tangram.view.RecommendResourceView;
import com.tmall.wireless.tangram.structure.BaseCell;

public class RecommendResourceCell extends BaseCell implements MultiActionClickListener {

    private static final String TAG = "RecommendResourceCell";

    private Context context;
    private SimpleResource resource;

    @Override
    public void bindView(@NonNull View view) {
        fillView((RecommendResourceView) view);
    }

    public void fillView(@NonNull RecommendResourceView itemView) {
        context = itemView.getContext();
        itemView.setCustomClickListener(this);
        try{
            Object object = optParam("result");
            Gson gson = HuluApp.getContext().getGson();
            // If parsing fails, resource stays at its value from the previous bind, or null on the
            // first bind, and the click handlers pass it on as it is.
            resource = gson.fromJson(object.toString(), SimpleResource.class);
            itemView.coverImage.setImageURI(resource.getCoverImage());
            itemView.titleText.setText(resource.getResourceName());
            itemView.describeText.setText(resource.getSubTitle());
        }catch (Exception e){
            Log.e(TAG, e.toString());
        }

    }

    @Override
    public void onClick2(View view) {
        ResourceNavigator.openResource(context, resource);
    }

    @Override
    public void onFirstClick(View view) {
        ResourceNavigator.openResource(context, resource);
    }

    @Override
    public void onSecondClick(View view) {
        ResourceNavigator.openResource(context, resource);
    }

}
