/*
 * Binds one Tangram card to a MallCoverView. fillView reads the card's "storeId" and "result"
 * params, parses the result JSON into a SimpleResource with the app-wide Gson, and writes the
 * cover, title, intro and formatted price into the view. It also registers itself as the view's
 * click listener. The click callbacks use the context, resource and storeId cached by the latest
 * bind, so a bind must come before any click. Only the cover and the generic click open the
 * resource, passing storeId; header, describe and article clicks do nothing.
 */
package com.galleza.hulu.tangram.cell;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.View;

import com.google.gson.Gson;
import com.galleza.hulu.common.HuluApp;
import com.galleza.hulu.entity.resource.SimpleResource;
import com.galleza.hulu.lib.utils.PriceFormatter;
import com.galleza.hulu.tangram.listener.ChoicestFolderClickListener;
import com.galleza.hulu.tangram.listener.ResourceNavigator;
import com.galleza.hulu.tangram.view.MallCoverView;
import com.tmall.wireless.tangram.structure.BaseCell;

public class ChoicestCollectionCell2 extends BaseCell implements ChoicestFolderClickListener {

    private static final String TAG = "ChoicestCollectionCell";

    private Context context;
    private SimpleResource resource;
    private String storeId;

    @Override
    public void bindView(@NonNull View view) {
        // The cast expects this cell type to be paired with a MallCoverView; any other view class
        // throws ClassCastException here, outside the try block.
        fillView((MallCoverView) view);
    }

    public void fillView(@NonNull MallCoverView itemView) {
        context = itemView.getContext();
        itemView.setCustomClickListener(this);
        // A missing "result" param or malformed JSON is logged and swallowed. Fields not yet
        // reached keep their earlier content, and a failed parse leaves resource as it was before.
        try{
            storeId = optStringParam("storeId");
            Object object = optParam("result");
            Gson gson = HuluApp.getContext().getGson();
            // object.toString() gives the JSON text of the param, which Gson then maps onto
            // SimpleResource.
            resource = gson.fromJson(object.toString(), SimpleResource.class);
            itemView.coverImage.setImageURI(resource.getCoverImage());
            itemView.titleText.setText(resource.getResourceName());
            itemView.introText.setText(resource.getIntro());
            itemView.priceText.setText(PriceFormatter.formatAmount(resource.getPrice()));
        }catch (Exception e){
            Log.e(TAG, e.toString());
        }

    }

    @Override
    public void onClick2(View view) {
        ResourceNavigator.openResourceWithTag(context, resource, storeId);
    }

    @Override
    public void onHeaderClick(View view) {

    }

    @Override
    public void onDescribeClick(View view) {

    }

    @Override
    public void onCoverClick(View view) {
        ResourceNavigator.openResourceWithTag(context, resource, storeId);
    }

    @Override
    public void onArticleClick(View view) {

    }
}
