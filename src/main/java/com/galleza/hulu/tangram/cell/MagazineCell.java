/*
 * Binds a magazine card. fillView takes "storeId" and the "result" JSON from the card's params,
 * parses the result into a SimpleResource with the shared Gson, and shows the cover, name and
 * formatted price. The cell is also the view's multi-action click listener: the generic click and
 * the first action both open the resource with storeId, and the second action does nothing. Clicks
 * rely on the context, resource and storeId cached by the most recent bind.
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
import com.galleza.hulu.tangram.listener.MultiActionClickListener;
import com.galleza.hulu.tangram.listener.ResourceNavigator;
import com.galleza.hulu.tangram.view.MagazineView;
import com.tmall.wireless.tangram.structure.BaseCell;

public class MagazineCell extends BaseCell implements MultiActionClickListener {

    private static final String TAG = "MagazineCell";

    private Context context;
    private SimpleResource resource;
    private String storeId;

    @Override
    public void bindView(@NonNull View view) {
        fillView((MagazineView) view);
    }

    public void fillView(@NonNull MagazineView itemView) {
        itemView.setCustomClickListener(this);
        context = itemView.getContext();
        // A missing param or malformed JSON is logged only; view fields not yet reached keep their
        // old text or image.
        try{
            // storeId is read before the JSON parse, so it is still updated when the parse fails.
            storeId = optStringParam("storeId");
            Object object = optParam("result");
            Gson gson = HuluApp.getContext().getGson();
            resource = gson.fromJson(object.toString(), SimpleResource.class);
            itemView.coverImage.setImageURI(resource.getCoverImage());
            itemView.nameText.setText(resource.getResourceName());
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
    public void onFirstClick(View view) {
        ResourceNavigator.openResourceWithTag(context, resource, storeId);
    }

    @Override
    public void onSecondClick(View view) {}
}
