/*
 * Binds a recommended-magazine card: it caches "storeId", then parses the "result" param into a
 * SimpleResource and shows its cover and name. The click paths differ. The generic click and the
 * first action open the resource without a store, while the second action opens it with the cached
 * storeId. All three use the context and resource stored by the latest fillView.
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
import com.galleza.hulu.tangram.view.RecommendMagazineView;
import com.tmall.wireless.tangram.structure.BaseCell;

public class RecommendMagazineCell extends BaseCell implements MultiActionClickListener {

    private static final String TAG = "RecommendMagazineCell";

    private Context context;
    private SimpleResource resource;
    private String storeId;

    @Override
    public void bindView(@NonNull View view) {
        fillView((RecommendMagazineView) view);
    }

    public void fillView(@NonNull RecommendMagazineView itemView) {
        context = itemView.getContext();
        itemView.setCustomClickListener(this);
        try{
            // storeId is read before the result is parsed, so it is kept even when the JSON parse
            // fails.
            storeId = optStringParam("storeId");

            Object object = optParam("result");
            Gson gson = HuluApp.getContext().getGson();
            // On a parse failure, resource keeps its previous value, and the click handlers pass
            // that value on unchanged.
            resource = gson.fromJson(object.toString(), SimpleResource.class);
            itemView.coverImage.setImageURI(resource.getCoverImage());
            itemView.nameText.setText(resource.getResourceName());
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
        // This is the only action that passes storeId; the other two call openResource with the
        // resource alone.
        ResourceNavigator.openResourceWithTag(context, resource, storeId);
    }
}
