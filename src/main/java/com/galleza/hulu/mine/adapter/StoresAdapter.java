/*
 * Lists publishers' stores in the item_stores layout with a follow button, and hides that button
 * for stores the current user owns. The constructor copies the user's store ids from UserManager
 * into storeIds, and bindPublisher checks each row against that list. When the user's stores
 * change, loadStoreIds must be called again before rebinding, because nothing else refreshes the
 * list.
 */
package com.galleza.hulu.mine.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galleza.hulu.R;
import com.galleza.hulu.common.UserManager;
import com.galleza.hulu.common.adapter.HLViewHolder;
import com.galleza.hulu.entity.account.SimplePublisher;
import com.galleza.hulu.entity.account.SimpleStore;

import java.util.ArrayList;
import java.util.List;

public class StoresAdapter extends BaseQuickAdapter<SimplePublisher, HLViewHolder> {

    /**
     * Filled only by loadStoreIds; holds the resource id of each store on the current user.
     */
    private List<String> storeIds;

    public StoresAdapter(List<SimplePublisher> data) {
        super(R.layout.item_stores, data);
        loadStoreIds();
    }

    public void loadStoreIds() {
        storeIds = new ArrayList<>();
        // With a zero store count the list stays empty, so every row shows its follow button.
        if (UserManager.getInstance().getStoreCount() > 0) {
            for (SimpleStore store : UserManager.getInstance().getUser().getStores()) {
                storeIds.add(store.getResourceId());
            }
        }
    }

    @Override
    protected void convert(HLViewHolder helper, SimplePublisher item) {
        bindPublisher(helper, item);
    }

    protected void bindPublisher(HLViewHolder holder, SimplePublisher publisher) {
        holder.setImageUri(R.id.iv_stores_header, publisher.getDisplayImage())
                .setSelectedFlag(R.id.tv_stores_follow, publisher.getIsFollow())

                // the user's own stores get no follow button
                .setViewVisibility(R.id.tv_stores_follow, storeIds.contains(publisher.getStoreId()) ? View.GONE : View.VISIBLE)

                .setText(R.id.tv_stores_name, publisher.getStoreName())
                .setText(R.id.tv_stores_intro, publisher.getIntro())
                .addOnClickListener(R.id.tv_stores_follow);
    }
}
