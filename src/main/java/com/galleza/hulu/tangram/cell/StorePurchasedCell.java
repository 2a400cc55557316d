/*
 * Binds a purchased-item row. Its padding comes from the card's Tangram style, and the "result"
 * param is parsed into a SimpleResource that supplies the small cover, name and author's username.
 * The action button shows one of two fixed labels, chosen by whether the resource type equals 8.
 * Tapping the row opens the cached resource.
 */
package com.galleza.hulu.tangram.cell;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.View;

import com.google.gson.Gson;
import com.galleza.hulu.common.HuluApp;
import com.galleza.hulu.entity.resource.SimpleResource;
import com.galleza.hulu.tangram.listener.ClickListener;
import com.galleza.hulu.tangram.listener.ResourceNavigator;
import com.galleza.hulu.tangram.view.MallPurchasedView;
import com.tmall.wireless.tangram.structure.BaseCell;

public class StorePurchasedCell extends BaseCell implements ClickListener {

    private static final String TAG = "StorePurchasedCell";

    private Context context;
    private SimpleResource resource;

    @Override
    public void bindView(@NonNull View view) {
        fillView((MallPurchasedView) view);
    }

    public void fillView(@NonNull MallPurchasedView itemView) {
        // style.padding is read as top, right, bottom, left. This line runs before the try block,
        // so errors here are not caught by the logging below.
        itemView.setPadding(style.padding[3], style.padding[0], style.padding[1], style.padding[2]);
        itemView.setCustomClickListener(this);
        context = itemView.getContext();
        try{
            Object object = optParam("result");
            Gson gson = HuluApp.getContext().getGson();
            resource = gson.fromJson(object.toString(), SimpleResource.class);
            // A resource type of 8 selects the first label; every other type selects the second.
            if(resource.getResourceType() == 8){
                itemView.submitButton.setText("\u7acb\u5373\u6536\u542c");
            }else{
                itemView.submitButton.setText("\u7acb\u5373\u67e5\u770b");
            }
            itemView.coverImage.setImageURI(resource.getSmallCoverImage());
            itemView.titleText.setText(resource.getResourceName());
            // getAuthor() has to return an author here; if it does not, the exception is logged
            // and the author text keeps its old content.
            itemView.mediaNameText.setText(resource.getAuthor().getUsername());
        }catch (Exception e){
            Log.e(TAG, e.toString());
        }

    }

    @Override
    public void onClick2(View view) {
        ResourceNavigator.openResource(context, resource);
    }
}
