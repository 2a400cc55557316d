/*
 * Shows one resource with its prices so a logged-in user can stock it into a store, then reports
 * the outcome back to the screen that opened it. The static start methods check login and resolve
 * a store id before launching with string and int extras, which readIntentExtras reads back under
 * the same keys. initData calls loadStock, whose callback fills resourceStock and enables the
 * submit button. submitStoreResource then posts the store, resource and type, sets an OK result
 * carrying the new store-resource id, and opens a share dialog. resourceStock is the shared state
 * that every later step checks before doing anything.
 */
package com.galleza.hulu.store.ui;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.app.AlertDialog;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.network.request.RequestBuilder;
import com.alibaba.fastjson.JSONObject;
import com.facebook.drawee.view.SimpleDraweeView;
import com.galleza.hulu.R;
import com.galleza.hulu.common.BaseActivity;
import com.galleza.hulu.common.UserManager;
import com.galleza.hulu.common.api.RequestCallback;
import com.galleza.hulu.common.api.ResourceStockApi;
import com.galleza.hulu.common.callback.SingleResponseCallback;
import com.galleza.hulu.common.dialog.DialogShareGoods;
import com.galleza.hulu.entity.account.SimplePublisher;
import com.galleza.hulu.entity.common.ErrorMessage;
import com.galleza.hulu.entity.resource.mamage.ResourceStock;
import com.galleza.hulu.lib.utils.SnackbarBuilder;
import com.galleza.hulu.lib.view.textview.BhTextView;
import com.galleza.hulu.util.ToastUtil;
import com.yi2580.roundview.EnabledTextView;

public class ResourceStockActivity extends BaseActivity {

    /**
     * Result-extra keys written by submitStoreResource and read back by getStoreResourceId and
     * getIsStock in the caller's onActivityResult.
     */
    public static final String EXTRA_STORE_RESOURCE_ID = "storeResourceId";
    public static final String EXTRA_IS_STOCK = "isStock";
    /**
     * Request code used when the launching context is an Activity; the caller matches it in
     * onActivityResult to pick up the stock result.
     */
    public static final int REQUEST_RESOURCE_STOCK = 321;

    @BindView(R.id.iv_main_cover)
    SimpleDraweeView ivMainCover;
    @BindView(R.id.iv_main_media_header)
    SimpleDraweeView ivMainMediaHeader;
    @BindView(R.id.tv_main_media_name)
    TextView tvMainMediaName;
    @BindView(R.id.tv_main_media_intro)
    TextView tvMainMediaIntro;
    @BindView(R.id.tv_main_resources_title)
    TextView tvMainResourcesTitle;
    @BindView(R.id.tv_main_resource_describe)
    TextView tvMainResourceDescribe;
    @BindView(R.id.tv_stock_price_low)
    TextView tvStockPriceLow;
    @BindView(R.id.tv_stock_price_scope)
    TextView tvStockPriceScope;
    @BindView(R.id.tv_stock_sell_price)
    BhTextView tvStockSellPrice;
    @BindView(R.id.tv_stock_income)
    TextView tvStockIncome;
    @BindView(R.id.tv_stock_submit)
    EnabledTextView tvStockSubmit;
    @BindView(R.id.root_resource_stock)
    CoordinatorLayout rootResourceStock;


    /**
     * Null until loadStock succeeds; bindStockData, submitStoreResource and showShareDialog all
     * return early while it is null.
     */
    private ResourceStock resourceStock;

    private String storeId;
    private String resourceId;
    /**
     * Set to -1 by readIntentExtras when the extra is absent, and that value makes the screen
     * finish, so a real type of -1 can't be used here.
     */
    private int resourceType;

    /**
     * Delegates with an empty store id, so the overload below falls back to the user's first store
     * or prompts them to create one.
     */
    public static void start(Context context, int resourceType, String resourceId) {
        start(context, "", resourceType, resourceId);
    }

    /**
     * Returns silently if the login check fails, and also if either id is still empty after the
     * fallback, so an empty resourceId never opens the screen.
     */
    public static void start(Context context, String storeId, int resourceType, String resourceId) {
        if (!UserManager.getInstance().checkLogin(context)) return;
        //当微店id不存在时
        if (TextUtils.isEmpty(storeId) && UserManager.getInstance().getStoreCount() == 0) {
            // With no store id and zero stores there is nothing to stock into: the dialog offers
            // to open StoreStartActivity instead, and the method returns without launching this
            // screen.
            new AlertDialog.Builder(context)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        StoreStartActivity.start(context);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setMessage("您还没有微店，创建一个吧！")
                .create()
                .show();
            return;
        }

        if (TextUtils.isEmpty(storeId) && UserManager.getInstance().getStoreCount() != 0) {
            // Takes the resource id of the first store in the user's list; a user with two stores
            // always gets the first one listed.
            storeId = UserManager.getInstance().getUser().getStores().get(0).getResourceId();
        }

        if (!TextUtils.isEmpty(storeId) && !TextUtils.isEmpty(resourceId)) {
            Intent intent = new Intent(context, ResourceStockActivity.class);
            // These literal keys must match the ones read in readIntentExtras.
            intent.putExtra("storeId", storeId);
            intent.putExtra("resourceType", resourceType);
            intent.putExtra("resourceId", resourceId);
            // Only an Activity can receive a result, so with any other context the screen opens
            // without one and getIsStock is never consulted.
            if (context instanceof Activity) {
                ((Activity) context).startActivityForResult(intent, REQUEST_RESOURCE_STOCK);
            } else {
                context.startActivity(intent);
            }
        }
    }

    /**
     * Reads false when the extra is absent, for example when the user closed the screen without a
     * successful submit.
     */
    public static boolean getIsStock(@NonNull Intent data) {
        return data.getBooleanExtra(EXTRA_IS_STOCK, false);
    }

    public static String getStoreResourceId(@NonNull Intent data) {
        return data.getStringExtra(EXTRA_STORE_RESOURCE_ID);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_resource_stock;
    }

    @Override
    protected void readIntentExtras() {
        storeId = getIntent().getStringExtra("storeId");
        resourceId = getIntent().getStringExtra("resourceId");
        resourceType = getIntent().getIntExtra("resourceType", -1);

        // All three values are required; a missing extra gives a null string or the -1 default,
        // and the screen closes.
        if (TextUtils.isEmpty(storeId) || TextUtils.isEmpty(resourceId) || resourceType == -1) {
            finish();
        }
    }

    @Override
    protected void setupStatusBar(Bundle savedInstanceState) {
        setLightStatusBar(true);
    }

    @Override
    protected void initData() {
        loadStock();
    }

    /**
     * Returns early when called before the data has arrived.
     */
    private void bindStockData() {
        if (resourceStock == null) return;

        ivMainCover.setImageURI(resourceStock.getSmallCoverImage());
        ivMainMediaHeader.setImageURI(resourceStock.getAuthor().getDisplayImage());
        tvMainMediaName.setText(resourceStock.getAuthor().getUsername());
        tvMainMediaIntro.setText(resourceStock.getAuthor().getIntro());
        tvMainResourcesTitle.setText(resourceStock.getResourceName());
        tvMainResourceDescribe.setText(resourceStock.getSubTitle());

        tvStockPriceLow.setText("￥" + resourceStock.getLowPrice());
        tvStockSellPrice.setText("￥" + resourceStock.getPrice());
        // Label and amount share one string: for an income of 12.5 the text is "利润 ￥12.5", and the
        // span over indices 0 to 2 colours only the two-character label, leaving the amount in the
        // view's own colour.
        SpannableString ss = new SpannableString("利润 ￥" + resourceStock.getIncome());
        ss.setSpan(new ForegroundColorSpan(Color.parseColor("#262626")), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvStockIncome.setText(ss);
    }

    private void loadStock() {
        // The submit button follows the request: disabled at start, enabled only on success, and
        // left disabled on error so no stock can be submitted without loaded data.
        ResourceStockApi.loadResourceStock(resourceType, resourceId, new RequestCallback<ResourceStock>() {
            @Override
            public void onStart() {
                showDialog("");
                tvStockSubmit.setEnabled(false);
            }

            @Override
            public void onSuccess(ResourceStock object) {
                dismissDialog();
                tvStockSubmit.setEnabled(true);

                resourceStock = object;
                bindStockData();
            }

            @Override
            public void onError(ErrorMessage error) {
                dismissDialog();
                tvStockSubmit.setEnabled(false);
                // The snackbar's action calls loadStock again, which restarts the same cycle of
                // progress dialog and disabled button.
                SnackbarBuilder.create(rootResourceStock)
                    .setDuration(-2)
                    .setMessage("加载失败，请重试")
                    .setAction("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            loadStock();
                        }
                    })
                    .show();
            }
        });
    }

    @OnClick({R.id.close, R.id.tv_stock_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.close:
                finish();
                break;
            case R.id.tv_stock_submit:
                submitStoreResource();
                break;
        }
    }


    private void submitStoreResource() {
        if (resourceStock == null) return;

        RequestBuilder.getInstance().api("addStoreResource")
            .param("storeId", storeId)
            .param("resourceId", resourceId)
            .param("resourceType", resourceType)
            .callback(new SingleResponseCallback() {
                @Override
                public void onData(JSONObject object) {
                    // A response without a "result" key is ignored, so no result is set and no
                    // share dialog appears.
                    if (object != null && object.containsKey("result")) {
                        String storeResourceId = object.getJSONObject("result").getString("storeResourceId");
                        Intent data = new Intent();
                        data.putExtra(EXTRA_STORE_RESOURCE_ID, storeResourceId);
                        data.putExtra(EXTRA_IS_STOCK, true);
                        // The result reaches the caller only when this screen later finishes; it
                        // stays open here so the share dialog can show on top.
                        ResourceStockActivity.this.setResult(Activity.RESULT_OK, data);
                        showShareDialog(storeResourceId);
                    }
                }

                @Override
                public void onError(ErrorMessage errorMessage) {
                    if (errorMessage != null) {
                        ToastUtil.showNewShort(errorMessage.getMessage());
                    }
                }
            })
            .execute();
    }

    private void showShareDialog(String storeResourceId) {
        if (resourceStock == null) return;

        // The publisher supplies the store fields of the share dialog, while the resource fields
        // come from resourceStock and the store-resource id comes from the server response.
        SimplePublisher publisher = resourceStock.getPublisher();

        DialogShareGoods.newInstance(
            storeResourceId,
            resourceStock.getResourceId(),
            resourceStock.getResourceName(),
            resourceStock.getSubTitle(),
            resourceStock.getCoverImage(),
            publisher.getStoreId(),
            publisher.getStoreName(),
            publisher.getDisplayImage(),
            publisher.getIsFollow(),
            resourceStock.getWebUrl())
            .setShowBottom(true)
            .setOutCancel(false)
            .show(getSupportFragmentManager());
    }

}
