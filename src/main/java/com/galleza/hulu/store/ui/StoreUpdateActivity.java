/*
 * Lets the user edit a store's profile. On start it fetches the store by id and fills the form
 * from the returned DetailStore, and on save it checks field lengths and posts the edited fields
 * to the server. The loaded DetailStore is the baseline that hasChanges compares against, so
 * collectEditedFields must run first for the comparison to see the current input. A new header
 * image goes through a storage permission check, a single-image picker, a 16:9 crop and an upload
 * through CoverLoader, which sets displayImageId and displayImage for the next save. After a
 * successful save the updated store is pushed to UserManager and returned to the caller with
 * RESULT_OK.
 */
package com.galleza.hulu.store.ui;

import android.Manifest;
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
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.network.request.RequestBuilder;
import com.orhanobut.logger.Logger;
import com.galleza.hulu.R;
import com.galleza.hulu.common.BaseActivity;
import com.galleza.hulu.common.UserManager;
import com.galleza.hulu.common.callback.BeanResponseCallback;
import com.galleza.hulu.common.callback.MessageResponseCallback;
import com.galleza.hulu.entity.account.DetailStore;
import com.galleza.hulu.entity.common.CoverImage;
import com.galleza.hulu.entity.common.ErrorMessage;
import com.galleza.hulu.lib.utils.DensityUtils;
import com.galleza.hulu.lib.utils.SnackbarBuilder;
import com.galleza.hulu.lib.view.editText.LineEditText;
import com.galleza.hulu.lib.view.imageview.SimpleDraweeIconView;
import com.galleza.hulu.lib.view.textview.BhTextView;
import com.galleza.hulu.login.util.ChineseLengthFilter;
import com.galleza.hulu.util.CoverLoader;
import com.galleza.hulu.util.ToastUtil;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.util.ArrayList;

import me.nereo.multi_image_selector.MultiImageSelector;

public class StoreUpdateActivity extends BaseActivity {
    /**
     * Request code the caller receives in onActivityResult; the caller then reads the updated
     * store with getDetailStore.
     */
    public static final int REQUEST_UPDATE_STORE = 321;

    private static final int REQUEST_PICK_IMAGE = 2;
    /**
     * Extra key under which a successful save returns the updated store in the result Intent.
     */
    private static final String EXTRA_DETAIL_STORE = "detailStore";
    /**
     * Only this permission code is handled in onRequestPermissionsResult; any other code is passed
     * to the superclass.
     */
    private static final int REQUEST_PERMISSION_STORAGE = 101;
    private static final int REQUEST_PERMISSION_EXTRA = 102;
    @BindView(R.id.save)
    BhTextView save;
    @BindView(R.id.iv_update_store_header)
    SimpleDraweeIconView ivUpdateStoreHeader;
    @BindView(R.id.et_update_store_name)
    LineEditText etUpdateStoreName;
    @BindView(R.id.et_update_store_intro)
    LineEditText etUpdateStoreIntro;
    @BindView(R.id.et_update_store_describe)
    EditText etUpdateStoreDescribe;
    @BindView(R.id.et_update_store_site)
    LineEditText etUpdateStoreSite;
    @BindView(R.id.et_update_store_email)
    LineEditText etUpdateStoreEmail;
    @BindView(R.id.et_update_store_phone)
    EditText etUpdateStorePhone;
    @BindView(R.id.root_store_update)
    CoordinatorLayout rootStoreUpdate;
    private String storeId;
    /**
     * Server id of a newly uploaded header image. It stays null until an upload succeeds and is
     * sent unchanged in every update request.
     */
    private String displayImageId;
    /**
     * These are working copies of the form values. They are first filled from the loaded store,
     * then overwritten by collectEditedFields, and compared with detailStore to detect edits.
     */
    private String displayImage;
    private String resourceName;
    private String intro;
    private String note;
    private String webSite;
    private String email;
    private String phone;
    /**
     * Server snapshot of the store, null until getStore succeeds. The success callback also
     * updates it in place with the saved values.
     */
    private DetailStore detailStore;

    /**
     * 跳转到微店详情修改页
     */
    public static void startForResult(Context context, String storeId) {
        // Only an Activity can receive a result, so for any other context nothing starts and the
        // call silently does nothing.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            Intent intent = new Intent(activity, StoreUpdateActivity.class);
            intent.putExtra("storeId", storeId);
            activity.startActivityForResult(intent, REQUEST_UPDATE_STORE);
        }
    }

    @Override
    protected void readIntentExtras() {
        storeId = getIntent().getStringExtra("storeId");
        // A missing or empty id closes the screen, because the store lookup path is built from it.
        if (TextUtils.isEmpty(storeId)) {
            finish();
        }
    }

    /**
     * 从startActivityForResult(..)中的data中获取修改微店信息后微店对象
     */
    public static DetailStore getDetailStore(@NonNull Intent intent) {
        // Returns null when the Intent carries no updated-store extra.
        return intent.getParcelableExtra(EXTRA_DETAIL_STORE);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setLightStatusBar(true);
    }


    @Override
    protected void initData() {
        // Loading starts the network fetch, and the form stays empty until that fetch returns.
        requestStoreDetail();
    }

    private void bindStoreToViews() {
        // The guard leaves the form untouched if the fetch delivered no store.
        if (this.detailStore == null) return;
        DetailStore detailStore = this.detailStore;
        displayImage = detailStore.getDisplayImage();
        resourceName = detailStore.getResourceName();
        intro = detailStore.getIntro();
        note = detailStore.getNote();
        webSite = detailStore.getWebSite();
        email = detailStore.getEmail();
        phone = detailStore.getPhone();

        ivUpdateStoreHeader.setImageURI(displayImage);
        etUpdateStoreName.setText(resourceName);
        etUpdateStoreIntro.setText(intro);
        etUpdateStoreDescribe.setText(note);
        etUpdateStoreSite.setText(webSite);
        etUpdateStoreEmail.setText(email);
        etUpdateStorePhone.setText(phone);

        // These filters apply the same 20, 40 and 120 limits that saveStore checks. They are
        // installed after setText, so they limit what the user types but not the loaded text;
        // saveStore still validates that text before sending.
        InputFilter[] etUpdateStoreNameFilters = {new ChineseLengthFilter(20)};
        etUpdateStoreName.getEditText().setFilters(etUpdateStoreNameFilters);
        InputFilter[] etUpdateStoreIntroFilters = {new ChineseLengthFilter(40)};
        etUpdateStoreIntro.getEditText().setFilters(etUpdateStoreIntroFilters);
        InputFilter[] etUpdateStoreDescribeFilters = {new ChineseLengthFilter(120)};
        etUpdateStoreDescribe.setFilters(etUpdateStoreDescribeFilters);
    }

    /**
     * One handler serves the close button, the header image and the save button; the binding class
     * attaches it to all three.
     */
    @OnClick({R.id.close, R.id.iv_update_store_header, R.id.save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.close:
                confirmExit();
                break;
            case R.id.iv_update_store_header:
                pickHeaderImage();
                break;
            case R.id.save:
                saveStore();
                break;
        }
    }

    /**
     * Reads the current form text into the working fields. LineEditText.getText already yields a
     * String, while the two plain EditTexts need toString.
     */
    private void collectEditedFields() {
        this.resourceName = etUpdateStoreName.getText();
        this.intro = etUpdateStoreIntro.getText();
        this.note = etUpdateStoreDescribe.getText().toString();
        this.webSite = etUpdateStoreSite.getText();
        this.email = etUpdateStoreEmail.getText();
        this.phone = etUpdateStorePhone.getText().toString();
    }

    /**
     * Asks for confirmation only when the form differs from the loaded store, and otherwise closes
     * at once. The positive button discards the edits and finishes; the negative one only closes
     * the dialog so editing continues.
     */
    private void confirmExit() {
        collectEditedFields();
        if (hasChanges()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setPositiveButton("", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    finish();
                }
            });
            builder.setNegativeButton("", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.setMessage("");
            builder.create().show();
        } else {
            finish();
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Back is handled on key release so it goes through the same discard check as the close
        // button, and returning true keeps the default back handling from also closing the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            confirmExit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 保存用户操作提交修改的微店
     */
    private void saveStore() {
        // Validation runs only when something changed; an unchanged form just shows a toast. For
        // example, a name measuring 25 by getTextLength fails the 20 limit, and the method returns
        // before any request is sent.
        collectEditedFields();
        if (hasChanges()) {
            // Only the name must be non-empty. Intro and note are checked only for length, and
            // site, email and phone are not checked at all.
            if (TextUtils.isEmpty(resourceName)) {
                ToastUtil.showNewShort("微店昵称不可为空");
                return;
            } else if (DensityUtils.getTextLength(resourceName) > 20) {
                ToastUtil.showNewShort("微店昵称长度超过20个字符");
                return;
            }
            if (DensityUtils.getTextLength(intro) > 40) {
                ToastUtil.showNewShort("简介长度超过40个字符");
                return;
            }
            if (DensityUtils.getTextLength(note) > 120) {
                ToastUtil.showNewShort("详细介绍长度超过120个字符");
                return;
            }
            // The save button is disabled while the request is in flight so a second tap cannot
            // send a duplicate update; both callbacks enable it again.
            showDialog("");
            save.setClickable(false);
            // Every field is sent whether or not it was edited. displayImageId is still null
            // unless a new header image was uploaded on this screen.
            RequestBuilder.getInstance()
                    .api("updateStore")
                    .param("storeId", storeId)
                    .param("displayImageId", displayImageId)
                    .param("name", resourceName)
                    .param("intro", intro)
                    .param("note", note)
                    .param("webSite", webSite)
                    .param("email", email)
                    .param("phone", phone)
                    .callback(new MessageResponseCallback() {
                        @Override
                        public void onMessage(String message) {
                            dismissDialog();
                            save.setClickable(true);
                            ToastUtil.showNewShort("");
                            ivUpdateStoreHeader.setImageURI(displayImage);
                            // The local store is updated to the saved values so that UserManager
                            // and the caller see the new data without another fetch.
                            detailStore.setDisplayImage(displayImage);
                            detailStore.setResourceName(resourceName);
                            detailStore.setIntro(intro);
                            detailStore.setNote(note);
                            detailStore.setWebSite(webSite);
                            detailStore.setEmail(email);
                            detailStore.setPhone(phone);
                            //更新到UserManager
                            UserManager.getInstance().updateStore(detailStore);
                            // The launching Intent is reused as the result, so it still carries
                            // storeId alongside the updated store.
                            Intent data = getIntent();
                            data.putExtra(EXTRA_DETAIL_STORE, (Parcelable) detailStore);
                            setResult(RESULT_OK, data);
                            finish();
                        }

                        @Override
                        public void onError(ErrorMessage message) {
                            dismissDialog();
                            save.setClickable(true);
                            // The server's text is shown only when it is present, but the error is
                            // always logged.
                            if (message != null && !TextUtils.isEmpty(message.getMessage())) {
                                SnackbarBuilder.create(rootStoreUpdate)
                                        .setMessage(message.getMessage())
                                        .show();
                            }
                            Logger.e(String.valueOf(message));
                        }
                    })
                    .execute();
        } else {
            ToastUtil.showNewShort("尚未进行任何修改");
        }
    }

    /**
     * displayImage is compared with TextUtils.equals, which handles null on either side, while the
     * text fields call equals on the collected values. For example, changing only the phone makes
     * the last term false, so the method returns true.
     */
    private boolean hasChanges() {
        // Without loaded store details there is nothing to compare against
        if (detailStore == null) {
            return false;
        }
        return !(TextUtils.equals(displayImage, detailStore.getDisplayImage())
                && resourceName.equals(detailStore.getResourceName())
                && intro.equals(detailStore.getIntro())
                && note.equals(detailStore.getNote())
                && webSite.equals(detailStore.getWebSite())
                && email.equals(detailStore.getEmail())
                && phone.equals(detailStore.getPhone()));
    }

    private void pickHeaderImage() {
        // READ_EXTERNAL_STORAGE only exists from Jelly Bean on, so on older versions the picker
        // opens directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN
                && ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            requestPermissionWithRationale(Manifest.permission.READ_EXTERNAL_STORAGE,
                    getString(R.string.mis_permission_rationale),
                    REQUEST_PERMISSION_STORAGE);
        } else {
            // Opens a single-selection picker with a camera option; the chosen path comes back in
            // onActivityResult under REQUEST_PICK_IMAGE.
            MultiImageSelector.create()
                    .showCamera(true)
                    .single()
                    .start(this, REQUEST_PICK_IMAGE);
        }
    }

    /**
     * When the system reports an earlier refusal, an explanation dialog appears first, and the
     * request is made only if the user taps OK; cancel does nothing. Otherwise the system prompt
     * appears directly. The array is final so the dialog listener can capture it.
     */
    private void requestPermissionWithRationale(final String permission, String rationale, final int requestCode) {
        final String[] requestPermissions;
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
            requestPermissions = new String[]{permission};
            new AlertDialog.Builder(this)
                    .setTitle(R.string.mis_permission_dialog_title)
                    .setMessage(rationale)
                    .setPositiveButton(R.string.mis_permission_dialog_ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ActivityCompat.requestPermissions(StoreUpdateActivity.this, requestPermissions, requestCode);
                        }
                    })
                    .setNegativeButton(R.string.mis_permission_dialog_cancel, null)
                    .create().show();
        } else {
            requestPermissions= new String[]{permission};
            ActivityCompat.requestPermissions(this, requestPermissions, requestCode);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case REQUEST_PERMISSION_STORAGE:
                // A grant restarts the picker flow. A denial, or an empty result from an
                // interrupted request, is ignored.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    pickHeaderImage();
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A picker result leads to cropping and a crop result leads to upload. A crop error
        // arrives with its own result code and is only logged.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_PICK_IMAGE) {
                ArrayList<String> result = data.getStringArrayListExtra("select_result");
                if (result.size() > 0) {
                    UCrop.Options options = new UCrop.Options();
                    options.setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
                    options.setToolbarColor(Color.parseColor("#FAFAFA"));
                    options.setToolbarWidgetColor(ContextCompat.getColor(this, R.color.text_black));
                    options.setActiveWidgetColor(ContextCompat.getColor(this, R.color.colorAccent));
                    // The crop is written to a cache file named after the current time in
                    // milliseconds, so each crop gets its own file. Output is fixed at 16:9 and at
                    // most 1280x720.
                    UCrop.of(Uri.parse("file://" + result.get(0)),
                            Uri.fromFile(new File(getCacheDir(), System.currentTimeMillis() + ".jpg")))
                            .withAspectRatio(16f, 9f)
                            .withMaxResultSize(1280, 720)
                            .withOptions(options)
                            .start(this);
                }
            } else if (requestCode == UCrop.REQUEST_CROP) {
                final Uri resultUri = UCrop.getOutput(data);
                // Uploads the cropped file. On success the new id and URL replace the working
                // values, so hasChanges sees a different displayImage and the next save sends the
                // new id; the store itself changes only when Save is pressed.
                CoverLoader.loadCover(this, resultUri.getPath(), "file", new CoverLoader.CoverCallback() {
                    @Override
                    public void onSuccess(CoverImage coverImage) {
                        displayImageId = coverImage.getId();
                        displayImage = coverImage.getUrl();
                        ivUpdateStoreHeader.setImageURI(displayImage);
                    }

                    @Override
                    public void onError(ErrorMessage message) {
                        // On upload failure the previous header and displayImageId stay in place.
                        SnackbarBuilder.create(rootStoreUpdate)
                                .setMessage("图片上传失败，请稍后重试")
                                .show();
                        Logger.d(message.toString());
                    }
                });
            }
        } else if (resultCode == UCrop.RESULT_ERROR) {
            final Throwable cropError = UCrop.getError(data);
            Logger.e(cropError.getMessage());
        }
    }

    /**
     * 获取微店详情
     */
    private void requestStoreDetail() {
        // A progress dialog covers the fetch, and both callbacks dismiss it.
        showDialog("");
        RequestBuilder.getInstance()
                .api("getStore")
                .path(storeId)
                .callback(new BeanResponseCallback<DetailStore>(DetailStore.class) {
                    @Override
                    public void onBean(DetailStore entity) {
                        dismissDialog();
                        // The fetched store becomes the change-detection baseline before the views
                        // are filled from it.
                        detailStore = entity;
                        bindStoreToViews();
                    }

                    @Override
                    public void onError(ErrorMessage message) {
                        // On failure detailStore stays null, so hasChanges returns false: save
                        // reports no change, and close exits without asking.
                        dismissDialog();
                        if (message != null && !TextUtils.isEmpty(message.getMessage())) {
                            SnackbarBuilder.create(rootStoreUpdate)
                                    .setMessage(message.getMessage())
                                    .show();
                        }
                    }
                })
                .execute();
    }

    @Override
    protected int getLayoutId() {
        // Layout that the binding class searches for every bound view id.
        return R.layout.activity_store_update;
    }
}
