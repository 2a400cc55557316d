/*
 * Edits an existing folder's name, intro and cover. start() opens it for a result with a folderId.
 * loadData fetches the folder, keeps it as originalResource and fills the form. Choosing a cover
 * goes through a storage permission check, the image selector, a 16:9 UCrop crop and a CoverLoader
 * upload, which sets coverImageId and folderImage. Both save and exit first call readInputs and
 * then hasChanges to compare the form with originalResource. A successful save returns the new
 * values to the caller in the result Intent.
 */
package com.galleza.hulu.folder;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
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
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.network.request.RequestBuilder;
import com.orhanobut.logger.Logger;
import com.galleza.hulu.R;
import com.galleza.hulu.common.BaseActivity;
import com.galleza.hulu.common.business.FolderBusiness;
import com.galleza.hulu.common.api.RequestCallback;
import com.galleza.hulu.common.callback.BeanResponseCallback;
import com.galleza.hulu.entity.common.CoverImage;
import com.galleza.hulu.entity.common.ErrorMessage;
import com.galleza.hulu.entity.resource.SimpleResource;
import com.galleza.hulu.lib.utils.DensityUtils;
import com.galleza.hulu.lib.utils.SnackbarBuilder;
import com.galleza.hulu.lib.view.imageview.SimpleDraweeIconView;
import com.galleza.hulu.login.util.ChineseLengthFilter;
import com.galleza.hulu.util.CoverLoader;
import com.galleza.hulu.util.ToastUtil;
import com.yalantis.ucrop.UCrop;

import me.nereo.multi_image_selector.MultiImageSelector;

import java.io.File;
import java.util.ArrayList;

/**
 * 修改收藏夹
 */
public class FolderUpdateActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Keys under which the saved name, intro and image URL go back to the caller in the result
     * Intent.
     */
    public static final String EXTRA_FOLDER_NAME = "folderName";
    public static final String EXTRA_FOLDER_INTRO = "folderIntro";
    public static final String EXTRA_FOLDER_IMAGE = "folderImage";

    /**
     * Request code for the image selector result, handled in onActivityResult.
     */
    private static final int REQUEST_PICK_IMAGE = 2;
    /**
     * Request code for the storage permission, handled in onRequestPermissionsResult.
     */
    private static final int REQUEST_PERMISSION_STORAGE = 101;
    private static final int REQUEST_PERMISSION_ALT = 102;
    /**
     * Public so that the launching activity can match it in its own onActivityResult.
     */
    public static final int REQUEST_UPDATE_FOLDER = 320;

    @BindView(R.id.iv_folder_update_cover)
    SimpleDraweeIconView ivFolderUpdateCover;
    @BindView(R.id.et_folder_update_name)
    EditText etFolderUpdateName;
    @BindView(R.id.et_folder_update_intro)
    EditText etFolderUpdateIntro;
    @BindView(R.id.root_folder_update)
    CoordinatorLayout rootFolderUpdate;

    private String folderId;

    /**
     * Server copy of the folder from loadFolder. It stays null until loading succeeds, and while
     * it is null hasChanges returns false and tapping the cover does nothing.
     */
    private SimpleResource originalResource;

    /**
     * Stays empty until a new cover has been uploaded; once it is set, hasChanges reports a change
     * and saveChanges sends it.
     */
    private String coverImageId;// 封面图片资源id
    /**
     * Working copies: fillForm seeds all three from the server, readInputs replaces name and intro
     * with the field text, and a finished upload replaces folderImage.
     */
    private String folderName;
    private String folderIntro;
    private String folderImage;

    public static void start(Context context, String folderId) {
        // Only an Activity can receive a result, so with any other Context nothing is started.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            Intent intent = new Intent(activity, FolderUpdateActivity.class);
            intent.putExtra("folderId", folderId);
            activity.startActivityForResult(intent, REQUEST_UPDATE_FOLDER);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_folder_update;
    }

    @Override
    protected void initParams() {
        folderId = getIntent().getStringExtra("folderId");
        // Without a folder id there is nothing to load, so the screen closes.
        if (TextUtils.isEmpty(folderId)) {
            finish();
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setLightStatusBar(true);

        ChineseLengthFilter nickNameFilter = new ChineseLengthFilter(24);
        nickNameFilter.setListener(new ChineseLengthFilter.LimitListener() {
            @Override
            public void onLimitExceeded() {
                ToastUtil.showNewShort("字数超过限制");
            }
        });
        InputFilter[] filters = {nickNameFilter};
        etFolderUpdateName.setFilters(filters);

        ChineseLengthFilter nickNameFilters = new ChineseLengthFilter(48);
        InputFilter[] filters2 = {nickNameFilters};
        etFolderUpdateIntro.setFilters(filters2);
    }

    /**
     * Seeds the working copies with the same values the fields show, so hasChanges is false right
     * after loading. For example, a loaded name "Trips" gives folderName "Trips" and a field
     * showing "Trips".
     */
    private void fillForm(SimpleResource resource) {
        if (resource == null) {
            return;
        }
        folderName = resource.getResourceName();
        folderIntro = resource.getIntro();
        folderImage = resource.getCoverImage();
        ivFolderUpdateCover.setImageURI(resource.getCoverImage());
        etFolderUpdateName.setText(resource.getResourceName());
        etFolderUpdateIntro.setText(resource.getIntro());
    }

    @Override
    protected void loadData() {
        loadFolder(folderId);
    }

    /**
     * Serves both as the View.OnClickListener method and as the bound click handler. The
     * snackbar_action case comes from the retry snackbar in loadFolder, which passes this activity
     * as its listener.
     */
    @Override
    @OnClick({R.id.close, R.id.save, R.id.iv_folder_update_cover})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.close:
                confirmExit();
                break;
            case R.id.save:
                saveChanges();
                break;
            case R.id.iv_folder_update_cover:
                // Cover choice is blocked until the folder has loaded, because changes are
                // measured against originalResource.
                if (originalResource == null) {
                    return;
                }
                pickCoverImage();
                break;
            case R.id.snackbar_action:
                loadFolder(folderId);
                break;
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Back is sent through confirmExit so that unsaved edits ask first. Returning true
        // consumes the key, so the default back handling does not also close the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            confirmExit();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    private void confirmExit() { // 未对资料进行任何修改，直接退出，否则弹窗提示
        // Reads the fields first so that hasChanges compares the current text.
        readInputs();
        if (hasChanges()) { // 确被修改
            // The positive button throws away the edits and closes the screen; the negative button
            // only closes the dialog.
            Dialog dialog = new AlertDialog.Builder(this).setPositiveButton("", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    finish();
                }
            }).setNegativeButton("", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }).setMessage("").create();
            dialog.show();
        } else {
            finish();
        }
    }

    private void readInputs() {
        folderName = etFolderUpdateName.getText().toString();
        folderIntro = etFolderUpdateIntro.getText().toString();
    }

    /**
     * 是否对资料进行了修改
     */
    private boolean hasChanges() {
        // Nothing is loaded yet (or loading failed), so there is nothing to compare against
        if (originalResource == null) {
            return false;
        }
        // Any one of four differences counts as a change: the cover URL (TextUtils.equals also
        // accepts null), the name, the intro, or a newly uploaded cover id. For example, a loaded
        // name "A" typed over as "B" gives true.
        return !TextUtils.equals(folderImage, originalResource.getCoverImage())
                || !folderName.equals(originalResource.getResourceName())
                || !folderIntro.equals(originalResource.getIntro())
                || !TextUtils.isEmpty(coverImageId);
    }

    private void saveChanges() {
        readInputs();
        // Nothing is sent when the form matches the loaded folder.
        if (!hasChanges()) {
            ToastUtil.showNewShort("尚未进行任何修改");
            return;
        }

        if (TextUtils.isEmpty(folderName)) {
            ToastUtil.showNewShort("");
            return;
        }
        if (DensityUtils.getTextLength(folderName) > 24) {
            ToastUtil.showNewShort("名称长度超过24字符");
            return;
        }
        if (DensityUtils.getTextLength(folderIntro) > 48) {
            ToastUtil.showNewShort("介绍长度超过48字符");
            return;
        }

        // An unchanged name is sent as an empty string. The intro is always sent, and coverImageId
        // is whatever the last upload left, which is null if no upload happened.
        FolderBusiness.updateFolder(folderId,
                folderName.equals(originalResource.getResourceName()) ? "" : folderName,
                folderIntro, coverImageId, 1, new RequestCallback<String>() {
                    @Override
                    public void onStart() {
                        showDialog("");
                    }

                    @Override
                    public void onSuccess(String result) {
                        dismissDialog();
                        ToastUtil.showNewShort("");

                        // Reuses the launching Intent to carry the result, so its folderId extra
                        // goes back along with the three new values.
                        Intent intent = getIntent();
                        intent.putExtra(EXTRA_FOLDER_NAME, folderName);
                        intent.putExtra(EXTRA_FOLDER_INTRO, folderIntro);
                        intent.putExtra(EXTRA_FOLDER_IMAGE, folderImage);
                        // Set before finish so that the caller's onActivityResult gets RESULT_OK
                        // with request code 320.
                        setResult(RESULT_OK, intent);

                        finish();
                    }

                    @Override
                    public void onError(ErrorMessage errorMessage) {
                        dismissDialog();
                        ToastUtil.showNewShort(errorMessage.getMessage());
                    }
                });
    }

    private void loadFolder(String folderId) {
        // The dialog is opened here instead of in a start callback, and both callbacks dismiss it.
        showDialog("");
        RequestBuilder.getInstance().api("folder").path(folderId)
                .callback(new BeanResponseCallback<SimpleResource>(SimpleResource.class) {
                    @Override
                    public void onBean(SimpleResource resourceInfo) {
                        dismissDialog();
                        // Stored before fillForm so that hasChanges and the cover click see the
                        // loaded state.
                        originalResource = resourceInfo;
                        fillForm(originalResource);
                    }

                    @Override
                    public void onError(ErrorMessage errorMessage) {
                        dismissDialog();
                        // Only a non-empty message shows the indefinite retry snackbar, whose
                        // action reloads through onClick. Otherwise the form stays empty and
                        // originalResource stays null.
                        if (errorMessage != null && !TextUtils.isEmpty(errorMessage.getMessage())) {
                            SnackbarBuilder.create(rootFolderUpdate)
                                    .setAction("", FolderUpdateActivity.this)
                                    .setMessage(errorMessage.getMessage())
                                    .setDuration(Snackbar.LENGTH_INDEFINITE)
                                    .show();
                        }
                    }
                }).execute();
    }

    // Hide Keyboard
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Acts only on ACTION_DOWN and always passes the event on to super, so touches still reach
        // the views.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View view = getCurrentFocus();
            if (isTouchOutsideEditText(view, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                // view cannot be null here, because isTouchOutsideEditText returns false for null.
                imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    private boolean isTouchOutsideEditText(View view, MotionEvent ev) {
        if (view == null || !(view instanceof EditText)) {
            return false;
        }
        // Compares the touch with the focused field's rectangle in window coordinates. The bounds
        // are strict, so for a field at left 0 with width 100, x=50 counts as inside and x=100
        // counts as outside.
        int[] coord = new int[2];
        view.getLocationInWindow(coord);
        int edLeft = coord[0];
        int edTop = coord[1];
        int edRight = edLeft + view.getWidth();
        int edBottom = edTop + view.getHeight();
        return !(ev.getX() > edLeft && ev.getX() < edRight
                && ev.getY() > edTop && ev.getY() < edBottom);
    }

    private void pickCoverImage() {
        // After the permission is granted, onRequestPermissionsResult calls this method again so
        // that the selector opens.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN // 如果系统大于等于16且未授权
                && ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            requestPermission(Manifest.permission.READ_EXTERNAL_STORAGE,
                    getString(R.string.mis_permission_rationale),
                    REQUEST_PERMISSION_STORAGE);
        } else {
            // Single selection with a camera option; the result comes back with
            // REQUEST_PICK_IMAGE.
            MultiImageSelector.create().showCamera(true).single().start(this, REQUEST_PICK_IMAGE);
        }
    }

    private void requestPermission(final String permission, String rationale, final int requestCode) {
        // Shows an explanation dialog first when the system reports that one should be shown. Its
        // cancel button has no listener, so it only closes the dialog.
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
            new AlertDialog.Builder(this)
                    .setTitle(R.string.mis_permission_dialog_title)
                    .setMessage(rationale)
                    .setPositiveButton(R.string.mis_permission_dialog_ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ActivityCompat.requestPermissions(FolderUpdateActivity.this, new String[]{permission}, requestCode);
                        }
                    })
                    .setNegativeButton(R.string.mis_permission_dialog_cancel, null)
                    .create().show();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{permission}, requestCode);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == REQUEST_PERMISSION_STORAGE) {
            // A denial does nothing: no message appears and the selector stays closed.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                pickCoverImage();
            }
        } else {
            // Other request codes go to the superclass.
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the selector and UCrop return RESULT_OK, so the request code tells the steps apart;
        // UCrop.RESULT_ERROR is handled in the last branch.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_PICK_IMAGE) {
                // 获取返回的图片列表
                ArrayList<String> path = data.getStringArrayListExtra("select_result");
                // Only the first selected path is used.
                if (path.size() > 0) {
                    UCrop.Options options = new UCrop.Options();
                    options.setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
                    options.setToolbarColor(Color.parseColor("#FAFAFA"));
                    options.setToolbarWidgetColor(ContextCompat.getColor(this, R.color.text_black));
                    options.setActiveWidgetColor(ContextCompat.getColor(this, R.color.colorAccent));

                    // Crops the chosen file into a new cache file named by the current
                    // milliseconds, at a 16:9 ratio and at most 1280x720. UCrop returns the result
                    // under UCrop.REQUEST_CROP, which the next branch handles.
                    UCrop.of(Uri.parse("file://" + path.get(0)), Uri.fromFile(new File(getCacheDir(), System.currentTimeMillis() + ".jpg")))
                            .withAspectRatio(16, 9)
                            .withMaxResultSize(1280, 720)
                            .withOptions(options).start(this);
                }

            } else if (requestCode == UCrop.REQUEST_CROP) {

                Uri croppedUri = UCrop.getOutput(data);

                // Uploads the cropped file right away. On success the returned id and URL replace
                // the working values and the preview, while saveChanges later sends only the id.
                CoverLoader.loadCover(this, croppedUri.getPath(), "file", new CoverLoader.CoverCallback() {
                    @Override
                    public void onSuccess(CoverImage coverImage) {
                        FolderUpdateActivity.this.coverImageId = coverImage.getId();
                        FolderUpdateActivity.this.folderImage = coverImage.getUrl();
                        FolderUpdateActivity.this.ivFolderUpdateCover.setImageURI(folderImage);
                    }

                    @Override
                    public void onError(ErrorMessage errorMessage) {
                        // On failure the previous cover, folderImage and coverImageId stay as they
                        // were.
                        SnackbarBuilder.create(rootFolderUpdate)
                                .setMessage("图片上传失败，请稍后重试")
                                .setDuration(Snackbar.LENGTH_INDEFINITE)
                                .show();

                        Logger.d(errorMessage.toString());
                    }
                });
            }
        } else if (resultCode == UCrop.RESULT_ERROR) {
            // Crop failures are only logged, and the cover does not change.
            final Throwable cropError = UCrop.getError(data);
            Logger.e(cropError.getMessage());
        }
    }

}
