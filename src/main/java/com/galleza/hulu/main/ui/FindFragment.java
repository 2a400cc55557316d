/*
 * Discover screen built with the Tangram layout engine. initView builds an engine from the
 * registered cell types, binds it to the recycler view and forwards scrolls to it. The
 * "tangramfind" request supplies a JSON array that becomes the engine's data. Pull-to-refresh
 * reruns the request with refresh set, which also calls engine.refresh after setting the data. The
 * engine is destroyed together with the view.
 */
package com.galleza.hulu.main.ui;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.network.request.RequestBuilder;
import com.galleza.hulu.R;
import com.galleza.hulu.common.BaseFragment;
import com.galleza.hulu.common.callback.ArrayResponseCallback;
import com.galleza.hulu.entity.common.ErrorMessage;
import com.galleza.hulu.main.home.TangramCellRegistry;
import com.galleza.hulu.tangram.listener.ToastClickSupport;
import com.tmall.wireless.tangram.TangramBuilder;
import com.tmall.wireless.tangram.TangramEngine;

import org.json.JSONArray;

public class FindFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.swiperefreshlayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;

    TangramEngine engine;
    TangramBuilder.InnerBuilder builder;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_recyclerview_with_refresh;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        swipeRefreshLayout.setOnRefreshListener(this);
        // The registry's builder holds the cell types and must be built before bindView.
        builder = TangramCellRegistry.buildTangramBuilder(context);
        engine = builder.build();
        engine.addSimpleClickSupport(new ToastClickSupport());
        engine.enableAutoLoadMore(true);
        engine.bindView(recyclerView);
        // Each scroll is passed to the engine so it can react, for example with the auto load-more
        // turned on above.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                engine.onScrolled();
            }
        });
    }

    @Override
    protected void loadData() {
        super.loadData();
        requestData(false);
        // The callback runs later, so the spinner set here is turned off in either callback.
        swipeRefreshLayout.setRefreshing(true);
    }

    private void requestData(final boolean refresh) {
        RequestBuilder.getInstance().api("tangramfind").callback(new ArrayResponseCallback() {
            @Override
            public void onArrayReceived(JSONArray dataArray) {
                swipeRefreshLayout.setRefreshing(false);
                engine.setData(dataArray);
                // The first load only sets the data; a pull-to-refresh also refreshes the engine.
                if(refresh){
                    engine.refresh();
                }
            }

            @Override
            public void onError(ErrorMessage error) {
                swipeRefreshLayout.setRefreshing(false);
            }
        }).execute();
    }

    @Override
    public void onRefresh() {
        requestData(true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The engine is destroyed with the view it was bound to.
        engine.destroy();
    }
}
