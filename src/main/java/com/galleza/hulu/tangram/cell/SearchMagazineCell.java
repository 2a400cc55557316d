/*
 * Binds a magazine search result: "result" is parsed into a SimpleResource whose cover and name
 * fill the view, and a tap opens that resource. Unlike the store cells, this cell reads no
 * "storeId", so the navigator is always called with a null store tag.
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
import com.galleza.hulu.tangram.view.SearchMagazineView;
import com.tmall.wireless.tangram.structure.BaseCell;

public class SearchMagazineCell extends BaseCell implements ClickListener {

    private static final String TAG = "SearchMagazineCell";

    private Context context;
    private SimpleResource resource;

    @Override
    public void bindView(@NonNull View view) {
        fillView((SearchMagazineView) view);
    }

    public void fillView(@NonNull SearchMagazineView itemView) {
        itemView.setCustomClickListener(this);
        context = itemView.getContext();
        try{
            Object object = optParam("result");
            Gson gson = HuluApp.getContext().getGson();
            // A parse failure is logged, and resource keeps the value from the previous bind,
            // which the tap handler then uses.
            resource = gson.fromJson(object.toString(), SimpleResource.class);
            itemView.coverImage.setImageURI(resource.getCoverImage());
            itemView.nameText.setText(resource.getResourceName());
        }catch (Exception e){
            Log.e(TAG, e.toString());
        }

    }

    @Override
    public void onClick2(View view) {
        ResourceNavigator.openResourceWithTag(context, resource, null);
    }
}
