/*
 * Binds follower data to a SubscribersView in a Tangram layout and opens the store's follower list
 * on click. postBindView reads the cell's "result" and "storeId" params, parses the result with
 * Gson and pushes the users and total to the view; onClick2 then uses the context and storeId
 * saved during that bind.
 */
package com.galleza.hulu.tangram.cell;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.galleza.hulu.common.HuluApp;
import com.galleza.hulu.entity.tangram.Subscribers;
import com.galleza.hulu.store.ui.StoreFollowerActivity;
import com.galleza.hulu.tangram.listener.ClickListener;
import com.galleza.hulu.tangram.view.SubscribersView;
import com.tmall.wireless.tangram.structure.BaseCell;

public class SubscribersCell extends BaseCell implements ClickListener {

    private static final String TAG = "SubscribersCell";
    private Subscribers subscribers;
    private Context context;
    private String storeId;

    @Override
    public void postBindView(@NonNull View view) {
        // The view created for this cell must be a SubscribersView; any other type makes this cast
        // throw outside the try block.
        bindSubscribers((SubscribersView) view);
    }

    public void bindSubscribers(@NonNull SubscribersView view) {
        context = view.getContext();
        view.setCustomClickListener(this);
        try {
            Object result = optParam("result");
            storeId = optStringParam("storeId");
            // Parsing runs after storeId is read, so a bad or missing result still leaves the
            // click target set; the exception is only logged.
            subscribers = HuluApp.getContext().getGson().fromJson(result.toString(), Subscribers.class);
            view.setSubscribers(subscribers.getUsers(), subscribers.getTotal(), "已关注");
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
    }

    @Override
    public void onClick2(View v) {
        if (!TextUtils.isEmpty(storeId)) {
            StoreFollowerActivity.start(context, storeId);
        }
    }

}
