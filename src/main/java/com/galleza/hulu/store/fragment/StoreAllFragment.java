/*
 * Shows a store's card page rendered by the Tangram engine inside a RecyclerView. initView builds
 * the engine from the shared cell registry plus a subscribers cell of type 500 and binds it to the
 * list. initData then requests the "tangramShop" JSON array for the store id read from the
 * arguments and hands it to the engine. The engine is destroyed with the view, and the
 * RecyclerView is the view the scrollable container tracks.
 */
package com.galleza.hulu.store.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.network.request.RequestBuilder;
import com.galleza.hulu.R;
import com.galleza.hulu.common.callback.ArrayResponseCallback;
import com.galleza.hulu.entity.common.ErrorMessage;
import com.galleza.hulu.main.home.TangramCellRegistry;
import com.galleza.hulu.tangram.cell.SubscribersCell;
import com.galleza.hulu.tangram.holder.EmptyViewHolder;
import com.galleza.hulu.tangram.listener.ToastClickSupport;
import com.galleza.hulu.tangram.view.SubscribersView;
import com.tmall.wireless.tangram.TangramBuilder;
import com.tmall.wireless.tangram.TangramEngine;
import com.tmall.wireless.tangram.structure.viewcreator.ViewHolderCreator;

import org.json.JSONArray;

/**
 * For Tangram Card
 */
public class StoreAllFragment extends ScrollAbleFragment {

    private RecyclerView recyclerView;

    private TangramEngine tangramEngine;
    private TangramBuilder.InnerBuilder tangramBuilder;

    private String storeId;

    public StoreAllFragment() {
    }

    /**
     * Stores the store id under "storeId" in the arguments so it survives recreation and is read
     * back in initArguments.
     */
    public static StoreAllFragment newInstance(String storeId) {
        StoreAllFragment allFragment = new StoreAllFragment();
        Bundle bundle = new Bundle();
        bundle.putString("storeId", storeId);
        allFragment.setArguments(bundle);
        return allFragment;
    }

    @Override
    protected void initArguments(Bundle arguments) {
        super.initArguments(arguments);

        storeId = arguments.getString("storeId");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_recyclerview;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);

        recyclerView = view.findViewById(R.id.recyclerview);

        tangramBuilder = TangramCellRegistry.buildTangramBuilder(context);

        // Type 500 matches the "type: 500" items built by SubscribersCardBuilder, so those items
        // are rendered with SubscribersView.
        tangramBuilder.registerCell(500, SubscribersCell.class, new ViewHolderCreator(R.layout.item_tangram_subscribers, EmptyViewHolder.class, SubscribersView.class));
        // Built after the registration above so the engine includes the type 500 cell.
        tangramEngine = tangramBuilder.build();
        tangramEngine.addSimpleClickSupport(new ToastClickSupport());

        tangramEngine.enableAutoLoadMore(true);
        tangramEngine.bindView(recyclerView);

        // Forwarding each scroll gives the engine the scroll position that the auto load-more
        // enabled above works from.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                tangramEngine.onScrolled();
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        loadData(true);
    }

    /**
     * Requests the store's card layout and, on success, replaces the engine's whole data set with
     * the returned array.
     */
    private void loadData(boolean isRefresh) {
        // Load Card

        RequestBuilder.getInstance().api("tangramShop")
                .param("storeId", storeId)
                .callback(new ArrayResponseCallback() {
                    @Override
                    public void onArrayReceived(JSONArray t) {
                        tangramEngine.setData(t);
                    }

                    @Override
                    public void onError(ErrorMessage errorMessage) {

                    }
                }).execute();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the engine together with the view; it is not usable after this call.
        tangramEngine.destroy();
    }

    @Override
    public View getScrollableView() {
        return recyclerView;
    }
}
