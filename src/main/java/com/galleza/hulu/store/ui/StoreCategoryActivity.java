/*
 * First step of a store setup flow: takes a UserStore from the intent, lets the user choose a
 * category from a bottom radio dialog, and passes the store on with that category set. The chosen
 * id lives in categoryId until the next button calls goToCover. That method rejects an empty
 * choice, writes the id into the UserStore, opens StoreCoverActivity and finishes this screen.
 */
package com.galleza.hulu.store.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.galleza.hulu.R;
import com.galleza.hulu.common.BaseActivity;
import com.galleza.hulu.common.dialog.DialogRadioGroup;
import com.galleza.hulu.common.dialog.listener.DialogSimpleListener;
import com.galleza.hulu.entity.store.Category;
import com.galleza.hulu.entity.store.UserStore;
import com.galleza.hulu.util.ToastUtil;

public class StoreCategoryActivity extends BaseActivity implements View.OnClickListener {

    public static void start(Context context, UserStore store) {
        Intent intent = new Intent(context, StoreCategoryActivity.class);
        // The store travels as a Parcelable and is read back under the same key in
        // readIntentExtras.
        intent.putExtra("userStore", store);
        context.startActivity(intent);
    }

    @BindView(R.id.root_store_category)
    View rootStoreCategory;
    @BindView(R.id.iv_store_category_cover)
    SimpleDraweeView ivStoreCategoryCover;
    @BindView(R.id.v_store_category)
    View vStoreCategory;
    @BindView(R.id.tv_store_category)
    TextView tvStoreCategory;

    private UserStore userStore;
    /**
     * Null until the user picks in the dialog.
     */
    private String categoryId;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_store_category;
    }

    @Override
    protected void readIntentExtras() {
        userStore = getIntent().getParcelableExtra("userStore");
        if (userStore == null) return;
    }

    @Override
    protected void initData() {
    }


    @Override
    protected void setupStatusBar(Bundle savedInstanceState) {
        setLightStatusBar(true);
    }

    @OnClick({R.id.close, R.id.v_store_category, R.id.btn_store_category_next})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.close:
                finish();
                break;
            case R.id.v_store_category:
                DialogRadioGroup.newInstance()
                    .setSelectionListener(new DialogSimpleListener<Category>() {
                        @Override
                        public void onClickWithData(View view, Category data) {
                            super.onClickWithData(view, data);
                            // Each selection overwrites both categoryId and the shown name, so the
                            // last pick is the one submitted.
                            categoryId = data.getResourceId();
                            tvStoreCategory.setText(data.getResourceName());
                        }
                    })
                    .setDimAmount(0.3f)
                    .setShowBottom(true)
                    .show(getSupportFragmentManager());
                break;
            case R.id.btn_store_category_next:
                goToCover(categoryId);
                break;
        }
    }

    private void goToCover(String categoryId) {
        // Covers both cases: no pick yet, where the id is null, and an empty id from the dialog
        // data.
        if (TextUtils.isEmpty(categoryId)) {
            ToastUtil.showNewShort("请选择微店标签");
            return;
        }
        //保存微店类别id
        userStore.setCategoryId(categoryId);
        //跳转到下一步
        StoreCoverActivity.start(this, userStore);
        // Finishing removes this step, so pressing back on the cover screen does not return here.
        finish();
    }

}
