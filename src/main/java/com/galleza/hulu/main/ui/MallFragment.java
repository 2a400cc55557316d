/*
 * Shows a Tangram-driven mall page in a pull-to-refresh RecyclerView, filled from the
 * "tangramMall" request. onViewCreated builds the TangramEngine from the cell registry and binds
 * it to the list, so it has to run before any request callback touches the engine. A load is
 * started on every resume, on a pull, and on login-success, register-success or logout events from
 * EventBus, and each response replaces the engine's data. Requests carry TAG, so onDestroyView can
 * cancel the ones still pending while it also destroys the engine and unregisters from the bus.
 */
package com.galleza.hulu.main.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.network.request.RequestBuilder;
import com.galleza.hulu.R;
import com.galleza.hulu.common.BaseFragment;
import com.galleza.hulu.common.callback.ArrayResponseCallback;
import com.galleza.hulu.entity.common.ErrorMessage;
import com.galleza.hulu.entity.login.LoginMsg;
import com.galleza.hulu.entity.login.LogoutMsg;
import com.galleza.hulu.main.home.TangramCellRegistry;
import com.galleza.hulu.tangram.listener.ToastClickSupport;
import com.tmall.wireless.tangram.TangramBuilder;
import com.tmall.wireless.tangram.TangramEngine;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;

public class MallFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Besides naming the fragment, this is the tag put on every mall request and the key that
     * onDestroyView cancels by.
     */
    public static final String TAG = "MallFragment";
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    @BindView(R.id.swiperefreshlayout)
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Rebuilt on each onViewCreated and destroyed in onDestroyView, so it lives exactly as long as
     * the view.
     */
    TangramEngine tangramEngine;
    TangramBuilder.InnerBuilder builder;

    @Override
    protected void onViewCreated(View view) {
        super.onViewCreated(view);

        swipeRefreshLayout.setOnRefreshListener(this);

        // The registry supplies a builder that already knows the app's cell types; the engine
        // below can only render cells registered here.
        builder = TangramCellRegistry.buildTangramBuilder(activity);

        tangramEngine = builder.build();
        tangramEngine.addSimpleClickSupport(new ToastClickSupport());
        tangramEngine.enableAutoLoadMore(true);
        // The engine drives the list's adapter and layout from here on, so the list is not given
        // its own adapter.
        tangramEngine.bindView(recyclerView);

        // Passes each scroll step of the list to the engine, so features switched on above, such
        // as auto load-more, can see the list move.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                super.onScrolled(view, dx, dy);
                tangramEngine.onScrolled();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_recyclerview_with_refresh;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A resume load uses refresh=false, so the callback only sets data and does not call
        // engine.refresh().
        loadData(false);
        // The spinner is turned on after the request is issued; both callbacks of loadData turn it
        // off again.
        swipeRefreshLayout.setRefreshing(true);
    }

    /**
     * refresh=true is passed for pull, login and logout reloads, where cells are already shown and
     * the engine is told to refresh after the new data is set.
     */
    private void loadData(final boolean refresh) {
        RequestBuilder.getInstance()
                .api("tangramMall")
                .tag(TAG)
                .callback(new ArrayResponseCallback() {
                    @Override
                    public void onArrayReceived(JSONArray jsonArray) {
                        // Cleared first in both the success and the error path, so the spinner
                        // never stays on after a reply.
                        swipeRefreshLayout.setRefreshing(false);
                        // The whole received array replaces the page, for example a three-card
                        // reply leaves exactly those three cards.
                        tangramEngine.setData(jsonArray);
                        if (refresh) {
                            tangramEngine.refresh();
                        }
                    }

                    @Override
                    public void onError(ErrorMessage errorMessage) {
                        // On failure the current cards stay on screen; only the spinner stops.
                        swipeRefreshLayout.setRefreshing(false);
                    }
                })
                .execute();
    }

    @Override
    public void onRefresh() {
        loadData(true);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registration here is paired with the unregister in onDestroyView, so events only arrive
        // while a view and engine exist.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        // After this the engine must not be used; a new one is built the next time the view is
        // created.
        tangramEngine.destroy();
        // 取消以本页为标记的请求
        RequestBuilder.getInstance().cancel(TAG);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginFailEvent(LoginMsg loginMsg) {
        // Only login-success and register-success codes reload the page; any other LoginMsg code
        // is ignored.
        if (loginMsg.getCode() == LoginMsg.CODE_LOGIN_SUCCESS || loginMsg.getCode() == LoginMsg.CODE_REGIST_SUCCESS) {
            loadData(true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogoutEvent(LogoutMsg logoutMsg) {
        // 登出时也刷新
        loadData(true);
    }


    @Override
    public void onReselect() {
        super.onReselect();
        // Jumps to the top on tab reselect unless a load is in progress; the null check covers a
        // reselect when no view is bound.
        if (swipeRefreshLayout != null && !swipeRefreshLayout.isRefreshing()) {
            recyclerView.scrollToPosition(0);
        }
    }
}
