/*
 * Shows a store's home page as tabs, and lets the store's owner replace the store's cover or
 * header image. The store id comes from a URI query parameter or from an intent extra. Ownership
 * decides whether a second, management tab and the app bar are shown. Replacing an image runs in a
 * fixed order: replaceImage records the type, the storage permission is checked or requested, one
 * image is picked and then cropped, CoverLoader uploads it, and the returned image id is saved
 * with the updateStore request. Two uploading flags, shared across these callbacks, block a new
 * replacement while one is running, and results reach the page through the registered
 * ImageUpdateListener.
 */
package com.galleza.hulu.store.ui;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;

import com.network.request.RequestBuilder;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.orhanobut.logger.Logger;
import com.galleza.hulu.R;
import com.galleza.hulu.common.BaseActivity;
import com.galleza.hulu.common.UserManager;
import com.galleza.hulu.common.callback.MessageResponseCallback;
import com.galleza.hulu.entity.account.DetailStore;
import com.galleza.hulu.entity.common.CoverImage;
import com.galleza.hulu.entity.common.ErrorMessage;
import com.galleza.hulu.util.ToastUtil;
import com.galleza.hulu.store.fragment.UserStoreFragment;
import com.galleza.hulu.store.fragment.UserStoreManageFragment;
import com.galleza.hulu.store.support.TabItem;
import com.galleza.hulu.util.CoverLoader;
import com.yalantis.ucrop.UCrop;

import me.nereo.multi_image_selector.MultiImageSelector;

import java.io.File;
import java.util.ArrayList;

/**
 * 店铺首页
 */

public class StoreMainActivity extends BaseActivity {

    /**
     * Request code for the storage permission request; onRequestPermissionsResult matches it to
     * continue the image flow.
     */
    private static final int REQUEST_STORAGE_PERMISSION = 101;
    /**
     * Request code passed to the image selector; onActivityResult matches it to start cropping.
     */
    private static final int REQUEST_PICK_IMAGE = 1;
    /**
     * Values passed to replaceImage and kept in replaceType. They choose the crop aspect ratio and
     * which store field the upload updates.
     */
    public static final int REPLACE_COVER = 66;
    public static final int REPLACE_HEADER = 33;

    private String storeId;
    /**
     * True when UserManager reports that the current user owns storeId. It gates the management
     * tab, the app bar and replaceImage.
     */
    private boolean isOwner;

    private CommonTabLayout tabLayout;
    private ArrayList<CustomTabEntity> tabEntities;
    private ArrayList<Fragment> fragments = null;
    private AppBarLayout appBarLayout;
    CoordinatorLayout coordinatorLayout;

    /**
     * Image type stored by replaceImage and read again when the picker result and the crop result
     * arrive, which happen in later callbacks.
     */
    private int replaceType;
    /**
     * The crop result sets one of these two flags. Every upload success or failure, and a crop
     * error, clears both. replaceImage checks them to refuse a second replacement, and
     * uploadStoreImage reads them to pick the field to update.
     */
    private boolean isHeaderUploading;
    private boolean isCoverUploading;
    /**
     * The single receiver of store updates; setting a new one replaces the previous one.
     */
    private ImageUpdateListener imageUpdateListener;

    /**
     * Returns without starting anything when the store id is null or empty, so this path never
     * opens the page without an id.
     */
    public static void start(Context context, String storeId){
        if(TextUtils.isEmpty(storeId)) return;
        Intent intent = new Intent(context,StoreMainActivity.class);
        intent.putExtra("storeId", storeId);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_store_main;
    }

    @Override
    protected void initData() {
        // A launch with a URI reads storeId from its query, so a URI ending in ?storeId=42 gives
        // "42". Otherwise the extra written by start is used.
        Uri uri = getIntent().getData();
        if (uri == null) {
            storeId = getIntent().getStringExtra("storeId");
        }else {
            storeId = uri.getQueryParameter("storeId");
        }
        // finish only schedules closing, so the ownership lookup below still runs with the empty
        // id.
        if(TextUtils.isEmpty(storeId)) finish();
        isOwner = UserManager.getInstance().hasStore(storeId);
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        initToolbar(R.id.tool_bar, true);
        setLightStatusBar(true);
        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinator_layout);
        appBarLayout = (AppBarLayout) findViewById(R.id.abl_store_main);
        tabLayout = (CommonTabLayout) findViewById(R.id.tl_store_main);

        fragments = new ArrayList<>();

        // Both fragments receive the same arguments bundle, holding the store id and the owner
        // flag.
        Bundle bundle = new Bundle();
        bundle.putString("storeId",storeId);
        bundle.putBoolean("isMe",isOwner);
        UserStoreFragment userStoreFragment = new UserStoreFragment();
        userStoreFragment.setArguments(bundle);
        UserStoreManageFragment userStoreManageFragment = new UserStoreManageFragment();
        userStoreManageFragment.setArguments(bundle);

        // The store page is always tab 0. The management fragment is always created but is only
        // added for owners.
        fragments.add(userStoreFragment);

        tabEntities = new ArrayList<>();
        // Each tab entry pairs by index with a fragment, so both lists must grow together.
        tabEntities.add(new TabItem(""));
        //如果是自己的店铺
        if (isOwner) {
            fragments.add(userStoreManageFragment);
            tabEntities.add(new TabItem(""));
            appBarLayout.setVisibility(View.VISIBLE);
        } else {
            appBarLayout.setVisibility(View.GONE);
        }

        // Gives the tab entries and fragments to the tab layout, which shows the selected fragment
        // in the fl_store_main container.
        tabLayout.setTabData(tabEntities, this, R.id.fl_store_main, fragments);

        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // The management tab loads its data through loadDataOnce when it is selected, not
                // when it is created.
                Fragment fragment = fragments.get(position);
                if(fragment instanceof UserStoreManageFragment){
                    ((UserStoreManageFragment) fragment).loadDataOnce();
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }


    /**
     * Called with REPLACE_COVER or REPLACE_HEADER. It is ignored for non-owners and while either
     * upload flag is set.
     */
    public void replaceImage(int type) {
        if(!isOwner) return;
        if(isHeaderUploading||isCoverUploading) return;
        replaceType = type;
        requestStoragePermission();
    }

    /**
     * When the permission is already held, or on versions below Jelly Bean, opens the single-image
     * picker with the camera option. Otherwise it asks for the permission and returns; a grant
     * calls this method again, which then reaches the picker.
     */
    private void requestStoragePermission() {
        //如果系统版本高于4.1
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            //检查是否有读取外部存储权限
            int hasPermission = ActivityCompat.checkSelfPermission(this, android.Manifest.permission.READ_EXTERNAL_STORAGE);
            if (hasPermission != PackageManager.PERMISSION_GRANTED) {
                String message = getString(R.string.mis_permission_rationale);
                showPermissionRationale(
                        android.Manifest.permission.READ_EXTERNAL_STORAGE, message, REQUEST_STORAGE_PERMISSION);
                return;
            }
        }
        //如果版本高于4.1并且有读取外部存储权限或者版本低于4.1
        MultiImageSelector.create()
                .showCamera(true)
                .single()
                .start(StoreMainActivity.this, REQUEST_PICK_IMAGE);
    }

    /**
     * Shows an explanation dialog first only when the platform reports that a rationale should be
     * shown. OK then requests the permission, and Cancel ends the flow. Otherwise the permission
     * is requested straight away.
     */
    private void showPermissionRationale(final String permission, String rationale, final int requestCode) {
        //是否应该显示请求权限说明
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
            new AlertDialog.Builder(this)
                    .setTitle(R.string.mis_permission_dialog_title)
                    .setMessage(rationale)
                    .setPositiveButton(R.string.mis_permission_dialog_ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ActivityCompat.requestPermissions(StoreMainActivity.this, new String[]{permission}, requestCode);
                        }
                    })
                    .setNegativeButton(R.string.mis_permission_dialog_cancel, null)
                    .create()
                    .show();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{permission}, requestCode);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only the first result is read, because exactly one permission is requested. A denial
        // does nothing, so the user must call replaceImage again.
        if (requestCode == REQUEST_STORAGE_PERMISSION) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                //获取权限成功
                requestStoragePermission();
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results that are not RESULT_OK are ignored, except for crop errors.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_PICK_IMAGE) {
                // The picker returns the chosen paths under "select_result". Only the first path
                // is used, because the picker runs in single mode.
                ArrayList<String> photos = data.getStringArrayListExtra("select_result");
                if (photos.size() > 0) {
                    UCrop.Options options = new UCrop.Options();
                    options.setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
                    options.setToolbarColor(Color.parseColor("#FAFAFA"));
                    options.setToolbarWidgetColor(ContextCompat.getColor(this, R.color.text_black));
                    options.setActiveWidgetColor(ContextCompat.getColor(this, R.color.colorAccent));
                    // The crop is written to a new cache file named after the current time in
                    // milliseconds, so each crop gets a fresh file.
                    UCrop uCrop = UCrop.of(Uri.parse("file://" + photos.get(0)), Uri.fromFile(new File(getCacheDir(), System.currentTimeMillis() + ".jpg")));
                    // Cover images are cropped to 16:9 and header images to 1:1. Both results are
                    // limited to at most 1280 by 720 pixels.
                    if (replaceType == REPLACE_COVER) {
                        uCrop.withAspectRatio(16, 9);
                    } else if (replaceType == REPLACE_HEADER) {
                        uCrop.withAspectRatio(1, 1);
                    }
                    uCrop.withMaxResultSize(1280, 720)
                            .withOptions(options)
                            .start(StoreMainActivity.this);
                }
            } else if (requestCode == UCrop.REQUEST_CROP) {
                // After a successful crop, exactly one flag is set from replaceType before the
                // upload starts. The upload callbacks read that flag later.
                if(replaceType == REPLACE_COVER){
                    isCoverUploading = true;
                    isHeaderUploading = false;
                }else if(replaceType == REPLACE_HEADER){
                    isCoverUploading = false;
                    isHeaderUploading = true;
                }
                // CoverLoader uploads the cropped file. On success its id and URL go to
                // uploadStoreImage. On failure both flags are cleared and a toast is shown.
                CoverLoader.loadCover(this, UCrop.getOutput(data).getPath(), "file", new CoverLoader.CoverCallback() {
                    @Override
                    public void onSuccess(CoverImage coverImage) {
                        uploadStoreImage(coverImage.getId(),coverImage.getUrl());
                    }

                    @Override
                    public void onError(ErrorMessage message) {
                        isCoverUploading = false;
                        isHeaderUploading = false;
                        ToastUtil.showNewShort("图片上传失败，请稍后重试");
                        Logger.d(message.toString());
                    }
                });
            }else if(requestCode == StoreUpdateActivity.REQUEST_UPDATE_STORE){
                // The edited store detail returned by StoreUpdateActivity goes to the listener.
                // Its display image is also passed on, so the header view refreshes too.
                DetailStore detailStore = StoreUpdateActivity.getDetailStore(data);
                if(imageUpdateListener!=null){
                    if(detailStore!=null){
                        imageUpdateListener.onDetailUpdated(detailStore);
                        imageUpdateListener.onDisplayImageUpdated(detailStore.getDisplayImage());
                    }
                }
            }
        } else if (resultCode == UCrop.RESULT_ERROR) {
            // A crop failure clears both flags so that a new replacement can start.
            isCoverUploading = false;
            isHeaderUploading = false;
            final Throwable cropError = UCrop.getError(data);
            Logger.e(cropError.getMessage());
        }
    }

    /**
     * Saves imageId on the store as coverImageId or displayImageId, depending on which flag is
     * set. The success callback reads the flags again to choose which listener method gets
     * imageUrl, so the flags must stay set until it runs.
     */
    private void uploadStoreImage(final String imageId, final String imageUrl) {
        String requestUrl = null;
        if(isCoverUploading){
            requestUrl = "coverImageId";
        }else if(isHeaderUploading){
            requestUrl = "displayImageId";
        }
        RequestBuilder.getInstance()
                .api("updateStore")
                .param("storeId", storeId)
                .param(requestUrl, imageId)
                .callback(new MessageResponseCallback() {
                    @Override
                    public void onMessage(String message) {
                        if(imageUpdateListener!=null){
                            if(isCoverUploading) imageUpdateListener.onCoverImageUpdated(imageUrl);
                            else if(isHeaderUploading) imageUpdateListener.onDisplayImageUpdated(imageUrl);
                        }
                        isCoverUploading = false;
                        isHeaderUploading = false;
                    }

                    @Override
                    public void onError(ErrorMessage errorMessage) {
                        isCoverUploading = false;
                        isHeaderUploading = false;
                        // A toast is shown only when the server sent a non-empty message; the
                        // error is always logged.
                        if(errorMessage!=null&&!TextUtils.isEmpty(errorMessage.getMessage())){
                            ToastUtil.showNewShort(errorMessage.getMessage());
                        }
                        Logger.e(String.valueOf(errorMessage));
                    }
                })
                .execute();
    }

    public void setOnImageUpdateListener(ImageUpdateListener imageUpdateListener) {
        this.imageUpdateListener = imageUpdateListener;
    }

    /**
     * Implemented by the view that shows the store header. It receives the updated store detail
     * and the new header and cover image URLs.
     */
    public  interface ImageUpdateListener{
        void onDetailUpdated(DetailStore detailStore);
        void onDisplayImageUpdated(String displayImageUrl);
        void onCoverImageUpdated(String coverImageUrl);
    }
}
