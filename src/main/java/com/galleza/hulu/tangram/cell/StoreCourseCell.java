/*
 * Binds a store course card that shows publisher info, cover, title, subtitle, price and new/hot
 * tags. fillView reads "storeId" and the "result" object. The tag flags are taken straight from
 * the raw JSON, while everything else comes from parsing the same object into a ResourceItem. A
 * header tap opens the publisher's store, and cover and generic taps open the course with the
 * cached storeId; describe and article taps do nothing.
 */
package com.galleza.hulu.tangram.cell;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.View;

import com.google.gson.Gson;
import com.galleza.hulu.common.HuluApp;
import com.galleza.hulu.entity.resource.ResourceItem;
import com.galleza.hulu.lib.utils.PriceFormatter;
import com.galleza.hulu.tangram.listener.ChoicestFolderClickListener;
import com.galleza.hulu.tangram.listener.ResourceNavigator;
import com.galleza.hulu.tangram.view.MallCourseView;
import com.tmall.wireless.tangram.structure.BaseCell;

import org.json.JSONObject;

public class StoreCourseCell extends BaseCell implements ChoicestFolderClickListener {

    private static final String TAG = "StoreCourseCell";

    private Context context;
    private ResourceItem resource;
    private String storeId;

    @Override
    public void bindView(@NonNull View view) {
        fillView((MallCourseView) view);
    }

    public void fillView(@NonNull MallCourseView itemView) {
        context = itemView.getContext();
        itemView.setCustomClickListener(this);
        try{
            storeId = optStringParam("storeId");
            JSONObject object = optJsonObjectParam("result");
            // optInt gives 0 for absent flags. The tags are set before the Gson parse, so they are
            // still updated when the parse fails.
            itemView.showTag(object.optInt("isNew"), object.optInt("isHot"));
            Gson gson = HuluApp.getContext().getGson();
            resource = gson.fromJson(object.toString(), ResourceItem.class);
            // The publisher is optional: without one, the header image, name and intro are skipped
            // and keep their current content.
            if(resource.getPublisher() != null){
                itemView.headerImage.setImageURI(resource.getPublisher().getDisplayImage());
                itemView.nameText.setText(resource.getPublisher().getStoreName());
                itemView.introText.setText(resource.getPublisher().getIntro());
            }
            itemView.coverImage.setImageURI(resource.getCoverImage());
            itemView.titleText.setText(resource.getResourceName());
            itemView.describeText.setText(resource.getSubTitle());
            itemView.priceText.setText(PriceFormatter.formatAmount(resource.getPrice()));
        }catch (Exception e){
            Log.e(TAG, e.toString());
        }
    }

    @Override
    public void onHeaderClick(View view) {
        // Both checks cover a failed parse and a course with no publisher; in either case the tap
        // is ignored.
        if(resource != null && resource.getPublisher() != null)
            ResourceNavigator.openStoreMain(context, resource.getPublisher().getStoreId());
    }

    @Override
    public void onDescribeClick(View view) {}

    @Override
    public void onCoverClick(View view) {
        // Uses the resource and storeId from the latest bind; onClick2 below follows the same
        // path.
        ResourceNavigator.openResourceWithTag(context, resource, storeId);
    }

    @Override
    public void onArticleClick(View view) {}

    @Override
    public void onClick2(View view) {
        ResourceNavigator.openResourceWithTag(context, resource, storeId);
    }
}
