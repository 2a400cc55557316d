/*
 * Shows a store's introduction, note, website, email and phone in a scroll view, and makes the
 * last three clickable. initData fetches the store by id through the "getStore" API and binds it,
 * while showStore lets a host push an already loaded store through the same binding. Click
 * handling reads the text currently displayed, so a contact action only happens after a store has
 * been bound and only when that text is non-empty.
 */
package com.galleza.hulu.store.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.network.request.RequestBuilder;
import com.galleza.hulu.R;
import com.galleza.hulu.common.callback.BeanResponseCallback;
import com.galleza.hulu.common.dialog.share.ShareHelper;
import com.galleza.hulu.entity.account.DetailStore;
import com.galleza.hulu.entity.common.ErrorMessage;
import com.galleza.hulu.lib.utils.IntentUtils;
import com.galleza.hulu.util.ToastUtil;

public class StoreInfoFragment extends ScrollAbleFragment implements View.OnClickListener {

    /**
     * Filled by StoreInfoFragment_ViewBinding; these fields are null before binding and after
     * unbind, which bindStore checks.
     */
    @BindView(R.id.root_store_info)
    NestedScrollView rootStoreInfo;
    @BindView(R.id.tv_store_info_intro)
    TextView tvStoreInfoIntro;
    @BindView(R.id.tv_store_intro_note)
    TextView tvStoreInfoNote;
    @BindView(R.id.tv_store_info_site)
    TextView tvStoreInfoSite;
    @BindView(R.id.tv_store_info_email)
    TextView tvStoreInfoEmail;
    @BindView(R.id.tv_store_info_phone)
    TextView tvStoreInfoPhone;

    private String storeId;

    public StoreInfoFragment() {
    }


    public static StoreInfoFragment newInstance(String storeId) {
        StoreInfoFragment mainFragment = new StoreInfoFragment();
        Bundle bundle = new Bundle();
        bundle.putString("storeId", storeId);
        mainFragment.setArguments(bundle);
        return mainFragment;
    }

    @Override
    protected void initArguments(Bundle arguments) {
        super.initArguments(arguments);

        storeId = getArguments().getString("storeId");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_store_info;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
    }

    @Override
    protected void initData() {
        super.initData();
        loadStore();
    }

    /**
     * Entry point for a host that already holds the store; because it goes through bindStore,
     * calling it while the views are unbound does nothing.
     */
    public void showStore(DetailStore store) {
        bindStore(store);
    }

    private void bindStore(DetailStore store) {
        // Skips a null store and any response that arrives after unbind has cleared these fields.
        if (store == null
                || tvStoreInfoIntro == null
                || tvStoreInfoNote == null
                || tvStoreInfoSite == null
                || tvStoreInfoEmail == null
                || tvStoreInfoPhone == null)
            return;

        tvStoreInfoIntro.setText(store.getIntro());
        tvStoreInfoNote.setText(store.getNote());
        tvStoreInfoSite.setText(store.getWebSite());
        tvStoreInfoEmail.setText(store.getEmail());
        tvStoreInfoPhone.setText(store.getPhone());
    }

    private void loadStore() {

        // The store id goes into the request path rather than a query parameter.
        RequestBuilder.getInstance().api("getStore").path(storeId).callback
                (new BeanResponseCallback<DetailStore>(DetailStore.class) {
                    @Override
                    public void onBean(DetailStore data) {
                        bindStore(data);
                    }

                    @Override
                    public void onError(ErrorMessage em) {
                        // A failure only shows a short toast; the text fields keep whatever they
                        // showed before.
                        ToastUtil.showNewShort("获取失败");
                    }
                }).execute();

    }

    @Override
    public View getScrollableView() {
        return rootStoreInfo;
    }

    /**
     * The binding class attaches this through a debouncing listener for exactly these three ids.
     */
    @OnClick({R.id.tv_store_info_site, R.id.tv_store_info_email, R.id.tv_store_info_phone})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_store_info_site:
                // Reads the displayed text, which is empty until a store is bound; empty values
                // are ignored.
                String site = tvStoreInfoSite.getText().toString();
                if (!TextUtils.isEmpty(site))
                    IntentUtils.openBrowser(context, site);
                break;
            case R.id.tv_store_info_email:
                String email = tvStoreInfoEmail.getText().toString();
                if (!TextUtils.isEmpty(email))
                    ShareHelper.getInstance((Activity) context).sendEmailTo(email);
                break;
            case R.id.tv_store_info_phone:
                String phone = tvStoreInfoPhone.getText().toString();
                if (!TextUtils.isEmpty(phone))
                    IntentUtils.dialPhone(context, phone);
                break;
        }
    }
}
