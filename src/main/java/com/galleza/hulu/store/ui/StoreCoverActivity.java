/*
 * Runs the two-step setup of a newly created store: first a square header image, then a 16:9 cover
 * image. Each image is picked from storage or the camera, cropped with UCrop and uploaded through
 * CoverLoader before its id is kept. The store comes in as a parcelable extra from start, and
 * isHeaderStep decides which image each pick, crop and upload is for. Next in the header step
 * moves to the cover step; Next in the cover step posts the store with its image ids and opens the
 * new store's main page. The upload callback and the click handler share the uploading flags, and
 * the handler ignores Next and Select while either flag is set.
 */
package com.galleza.hulu.store.ui;

import android.Manifest;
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
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.network.request.RequestBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.github.czy1121.view.RoundButton;
import com.orhanobut.logger.Logger;
import com.galleza.hulu.R;
import com.galleza.hulu.common.BaseActivity;
import com.galleza.hulu.common.UserManager;
import com.galleza.hulu.common.callback.BeanResponseCallback;
import com.galleza.hulu.entity.account.SimpleStore;
import com.galleza.hulu.entity.common.CoverImage;
import com.galleza.hulu.entity.common.ErrorMessage;
import com.galleza.hulu.entity.store.UserStore;
import com.galleza.hulu.lib.utils.SnackbarBuilder;
import com.galleza.hulu.lib.view.textview.BhTextView;
import com.galleza.hulu.util.CoverLoader;
import com.yalantis.ucrop.UCrop;

import me.nereo.multi_image_selector.MultiImageSelector;

import java.io.File;
import java.util.ArrayList;

/**
 * 开通微店
 */
public class StoreCoverActivity extends BaseActivity {

    @BindView(R.id.btn_store_cover_next)
    RoundButton btnStoreCoverNext;
    @BindView(R.id.btn_store_cover_select)
    RoundButton btnStoreCoverSelect;
    /**
     * Request codes: 101 is matched in onRequestPermissionsResult and 1 in onActivityResult for
     * the image picker; crop results come back under UCrop's own request code.
     */
    private static final int REQUEST_CODE_STORAGE_PERMISSION = 101;
    private static final int REQUEST_CODE_SECONDARY = 102;
    private static final int REQUEST_CODE_PICK_IMAGE = 1;

    /**
     * Store being created; submitStore reads its name and category, and the display and cover
     * image ids are filled in as the steps complete.
     */
    private UserStore userStore;
    /**
     * Server ids of the uploaded header and cover images; skipping a step resets that step's id to
     * an empty string.
     */
    private String coverImageId, headerImageId;
    /**
     * Set when a crop finishes, according to the step at that moment, and cleared when the upload
     * ends either way; the upload callback routes its result by these flags, not by isHeaderStep.
     */
    private boolean uploadingCover, uploadingHeader;
    /**
     * Starts in the header step; once Next or skip clears it, nothing in this class sets it back.
     */
    private boolean isHeaderStep = true;
    /**
     * Whether each step has been passed or given an image; they choose between the refreshUi
     * branches and limit the refresh after an upload to the first one.
     */
    private boolean hasHeader, hasCover;
    @BindView(R.id.skip)
    BhTextView skip;
    @BindView(R.id.iv_store_cover)
    SimpleDraweeView ivStoreCover;
    @BindView(R.id.tv_store_name)
    BhTextView tvStoreName;
    @BindView(R.id.tv_store_cover_reminder)
    BhTextView tvStoreCoverReminder;
    @BindView(R.id.root_store_category)
    CoordinatorLayout rootStoreCategory;
    @BindView(R.id.iv_store_header)
    SimpleDraweeView ivStoreHeader;
    @BindView(R.id.tob_bar_title)
    BhTextView tobBarTitle;
    /**
     * Launches the flow for the given store, which initData reads back with getParcelableExtra
     * under the same key.
     */
    public static void start(Context context, UserStore userStore) {
        Intent intent = new Intent(context, StoreCoverActivity.class);
        intent.putExtra("userStore", userStore);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_store_cover;
    }

    @Override
    protected void initData() {
        // initView reads the store's name right after this, so the flow relies on the extra being
        // present.
        userStore = getIntent().getParcelableExtra("userStore");
        if (userStore == null) {
            return;
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setLightStatusBar(true);
        // Shows the store name and fills the texts for the starting header step.
        tvStoreName.setText(userStore.getName());
        refreshUi();
    }


    @Override
    protected void loadData() {

    }


    /**
     * The two image views are bound to this handler too but match no case in the switch, so
     * tapping them does nothing; skip goes to skipStep.
     */
    @OnClick({R.id.btn_store_cover_next, R.id.btn_store_cover_select, R.id
            .iv_store_header,R.id.iv_store_cover ,R.id.skip})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_store_cover_next:
                // The image being uploaded has no id yet, so the step waits for it.
                if (uploadingCover || uploadingHeader) return;
                // In the header step Next only advances, and the header id, still null if no image
                // was uploaded, becomes the store's display image id; in the cover step it sends
                // the store.
                if(isHeaderStep){
                    isHeaderStep = false;
                    hasHeader = true;
                    refreshUi();
                    userStore.setDisplayImageId(headerImageId);
                }else {
                    submitStore();
                }
                break;
            case R.id.btn_store_cover_select:
                // Picking is also refused during an upload, so a second crop and upload cannot
                // begin while one is pending.
                if (uploadingCover || uploadingHeader) return;
                pickImage();
                break;
            case R.id.skip:
                skipStep();
                break;
        }
    }

    /**
     * Skipping the header step moves on to the cover step and drops any header already uploaded.
     * Skipping the cover step hides and disables the skip text, so it can be used only once.
     */
    private void skipStep() {
        if(isHeaderStep){
            isHeaderStep = false;
            hasHeader = true;
            if(!TextUtils.isEmpty(headerImageId)){
                headerImageId = "";
                ivStoreHeader.setImageURI("");
            }
        }else{
            skip.setText("");
            skip.setClickable(false);
            if(!TextUtils.isEmpty(coverImageId)){
                coverImageId = "";
                ivStoreCover.setImageURI("");
            }
        }
        refreshUi();
    }


    /**
     * Sets the title, hint and button texts for the current step. In the cover step it also turns
     * the skip text off and clears the Next text; the hasHeader and hasCover branches differ only
     * in the cover step's Select text.
     */
    private void refreshUi(){
        if(isHeaderStep){
            if(hasHeader){
                tobBarTitle.setText("为微店添加头像");
                tvStoreCoverReminder.setText("设有头像的微店在搜索结果中显示的位置更靠前");
                btnStoreCoverSelect.setText("");
            }else {
                tobBarTitle.setText("为微店添加头像");
                tvStoreCoverReminder.setText("设有头像的微店在搜索结果中显示的位置更靠前");
                btnStoreCoverSelect.setText("");
            }
        }else {
            skip.setText("");
            skip.setClickable(false);
            btnStoreCoverNext.setText("");
            if(hasCover){
                tobBarTitle.setText("上传封面照片");
                tvStoreCoverReminder.setText("设有封面的微店搜索结果中显示的位置更靠前");
                btnStoreCoverSelect.setText("");
            }else {
                tobBarTitle.setText("上传封面照片");
                tvStoreCoverReminder.setText("设有封面的微店搜索结果中显示的位置更靠前");
                btnStoreCoverSelect.setText("添加封面照片");
            }
        }

    }

    /**
     * Sends the store's name, category and both image ids to the store API behind a progress
     * dialog. On success the new store is added through UserManager, the change is published, and
     * the store's main page opens with the returned resource id before this screen finishes. On
     * failure the server message, if any, appears in a snackbar and the error is logged.
     */
    private void submitStore() {
        showDialog("");
        RequestBuilder.getInstance().api("store").param("name", userStore.getName())
                .param("categoryId", userStore.getCategoryId())
                .param("coverImageId", userStore.getCoverImageId())
                .param("displayImageId",userStore.getDisplayImageId())
                .callback(new BeanResponseCallback<SimpleStore>(SimpleStore
                        .class) {
                    @Override
                    public void onBean(SimpleStore response) {
                        dismissDialog();
                        UserManager.getInstance().addStore(response);
                        UserManager.getInstance().publishUser();
                        StoreMainActivity.start(StoreCoverActivity.this, response
                                .getResourceId());
                        finish();
                    }

                    @Override
                    public void onError(ErrorMessage msg) {
                        dismissDialog();
                        if (msg != null && !TextUtils.isEmpty(msg.getMessage())) {
                            SnackbarBuilder.create(rootStoreCategory).setMessage(msg
                                    .getMessage()).show();
                        }
                        Logger.e(String.valueOf(msg));
                    }
                }).execute();
    }

    /**
     * READ_EXTERNAL_STORAGE exists only from API 16, so older devices go straight to the picker.
     * Without the grant a request is made, and onRequestPermissionsResult calls back into this
     * method once it is granted.
     */
    private void pickImage() {
        if (Build.VERSION.SDK_INT >= 16 && ActivityCompat.checkSelfPermission(this, Manifest
                .permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            requestStoragePermission(Manifest.permission
                    .READ_EXTERNAL_STORAGE, getString(R.string.mis_permission_rationale),
                    REQUEST_CODE_STORAGE_PERMISSION);
        } else {
            // Opens the selector in single-image mode with a camera entry; its result returns
            // under request code 1.
            MultiImageSelector.create().showCamera(true).single().start(this, REQUEST_CODE_PICK_IMAGE);
        }
    }

    private void requestStoragePermission(final String permission, String rationale, final int
            requestCode) {
        // When Android asks for a rationale, a dialog shows it and only its OK button sends the
        // request; cancelling leaves the permission ungranted and nothing is picked.
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
            new AlertDialog.Builder(this).setTitle(R.string.mis_permission_dialog_title).setMessage
                    (rationale).setPositiveButton(R.string.mis_permission_dialog_ok, new DialogInterface
                    .OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    ActivityCompat.requestPermissions(StoreCoverActivity.this, new
                            String[]{permission}, requestCode);
                }
            }).setNegativeButton(R.string.mis_permission_dialog_cancel, null).create().show();
        } else {
            ActivityCompat.requestPermissions(StoreCoverActivity.this, new String[]{permission},
                    requestCode);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull
            int[] grantResults) {
        if (requestCode == REQUEST_CODE_STORAGE_PERMISSION) {
            // A denial or an empty result does nothing; a grant re-enters pickImage, which now
            // passes the check and opens the picker.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                pickImage();
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_PICK_IMAGE) {
                // The selector returns file paths under this key; in single mode only the first
                // entry is used, and an empty list ends handling here.
                ArrayList<String> resultList = data.getStringArrayListExtra(
                        "select_result");
                if (resultList.size() > 0) {
                    UCrop.Options options = new UCrop.Options();
                    int activeWidgetColor = ContextCompat.getColor(this, R.color.colorAccent);
                    int statusBarColor = ContextCompat.getColor(this, R.color.colorPrimaryDark);
                    options.setStatusBarColor(statusBarColor);
                    int toolbarColor = Color.parseColor("#FAFAFA");
                    options.setToolbarColor(toolbarColor);
                    options.setToolbarWidgetColor(ContextCompat.getColor(this, R.color.text_black));
                    options.setActiveWidgetColor(activeWidgetColor);
                    // The crop writes to a new file in the cache directory named by the current
                    // time in milliseconds plus .jpg, so each crop gets its own file.
                    UCrop uCrop = UCrop.of(Uri.parse("file://" + resultList.get(0)),
                            Uri.fromFile(new File(getCacheDir(), System.currentTimeMillis() + ".jpg")));
                    // The step at crop time picks the shape: square for the header, 16:9 for the
                    // cover. Both are capped at 1280 by 720.
                    if(isHeaderStep){
                        uCrop.withAspectRatio(1, 1);
                    }else {
                        uCrop.withAspectRatio(16, 9);
                    }
                    uCrop.withMaxResultSize(1280,720)
                            .withOptions(options)
                            .start(StoreCoverActivity.this);
                }
            } else if (requestCode == UCrop.REQUEST_CROP) {
                // The flags record which step this upload belongs to, because the step can change
                // before the upload returns, for example through skip, which stays usable during
                // uploads.
                if(isHeaderStep){
                    uploadingHeader = true;
                    uploadingCover = false;
                }else{
                    uploadingCover = true;
                    uploadingHeader = false;
                }
                // Uploads the cropped file; on success the returned id is kept and the image is
                // shown from the returned URL.
                CoverLoader.loadCover(StoreCoverActivity.this, UCrop.getOutput(data)
                        .getPath(), "file", new CoverLoader.CoverCallback() {

                    @Override
                    public void onSuccess(CoverImage image) {
                        Logger.d(image.toString());
                        // Only the first upload in a step refreshes the texts; a later one just
                        // swaps the image and id. The cover id goes into userStore at once, while
                        // the header id is copied there only when Next is pressed in the header
                        // step.
                        if(uploadingHeader){
                            uploadingHeader = false;
                            headerImageId = image.getId();
                            ivStoreHeader.setImageURI(image.getUrl());
                            if(!hasHeader){
                                hasHeader = true;
                                refreshUi();
                            }
                        }else if (uploadingCover){
                            uploadingCover = false;
                            coverImageId = image.getId();
                            ivStoreCover.setImageURI(image.getUrl());
                            userStore.setCoverImageId(coverImageId);
                            if(!hasCover){
                                hasCover = true;
                                refreshUi();
                            }
                        }
                    }

                    @Override
                    public void onError(ErrorMessage msg) {
                        // Clearing both flags unlocks Next and Select again; any earlier image and
                        // id stay in place.
                        Logger.d(msg.toString());
                        uploadingCover = false;
                        uploadingHeader = false;

                    }
                });
            } else if (requestCode == UCrop.RESULT_ERROR) {
                // Logs the crop error carried in the result intent.
                final Throwable cropError = UCrop.getError(data);
                Logger.e(cropError.getMessage());
            }
        }
    }

}
