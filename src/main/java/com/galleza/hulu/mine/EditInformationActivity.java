/*
 * Lets the signed-in user edit their profile: avatar, background image, nickname, gender,
 * birthday, area and intro. initData copies the stored user's values into working fields, and
 * initViews shows them and keeps the nickname and intro fields in step through text watchers. The
 * pickers overwrite the other working fields as the user chooses. Submitting compares the working
 * fields with the stored user, checks lengths and sends the five text fields in one request; on
 * success it updates the shared user, saves it and closes. Images take their own path: the
 * selector, then a square crop, then an upload chosen by the editingHead and editingBackground
 * flags.
 */
package com.galleza.hulu.mine;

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
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.qqtheme.framework.picker.DatePicker;
import cn.qqtheme.framework.picker.OptionPicker;
import cn.qqtheme.framework.entity.City;
import cn.qqtheme.framework.entity.County;
import cn.qqtheme.framework.entity.Province;

import com.network.request.RequestBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.orhanobut.logger.Logger;
import com.galleza.hulu.R;
import com.galleza.hulu.common.BaseActivity;
import com.galleza.hulu.common.UserManager;
import com.galleza.hulu.common.callback.BeanResponseCallback;
import com.galleza.hulu.common.callback.MessageResponseCallback;
import com.galleza.hulu.entity.account.DetailUser;
import com.galleza.hulu.entity.common.ErrorMessage;
import com.galleza.hulu.lib.utils.DensityUtils;
import com.galleza.hulu.lib.view.dialog.CustomDialog;
import com.galleza.hulu.util.ToastUtil;
import com.galleza.hulu.lib.view.textview.ZhTextView;
import com.galleza.hulu.login.util.ChineseLengthFilter;
import com.galleza.hulu.mine.task.AreaPickerTask;
import com.yalantis.ucrop.UCrop;

import me.nereo.multi_image_selector.MultiImageSelector;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * Implements View.OnClickListener so that one onClick method serves every bound clickable row and
 * the toolbar submit button.
 */
public class EditInformationActivity extends BaseActivity implements View.OnClickListener {

    private static final int requestCodeSpare = 88;
    private static final int requestCodeExtra = 99;

    /**
     * Request code for the image selector; onActivityResult matches it to start cropping the
     * chosen picture.
     */
    private static final int requestCodeImagePick = 2;
    /**
     * Request code for the storage permission prompt; onRequestPermissionsResult matches it to
     * retry pickImage after a grant.
     */
    protected static final int requestCodePermission = 101;
    protected static final int requestCodeReserved = 102;

    @BindView(R.id.tool_bar_submit) ZhTextView toolBarSubmit;

    @BindView(R.id.sdv_edit_information_head) SimpleDraweeView sdvEditInformationHead;
    @BindView(R.id.rl_edit_information_head) RelativeLayout rlEditInformationHead;

    @BindView(R.id.sdv_edit_information_bg) SimpleDraweeView sdvEditInformationBg;
    @BindView(R.id.rl_edit_information_bg) RelativeLayout rlEditInformationBg;

    @BindView(R.id.til_edit_information_name) TextInputLayout tilEditInformationName;
    @BindView(R.id.rl_edit_information_name) RelativeLayout rlEditInformationName;

    @BindView(R.id.tv_edit_information_gender) ZhTextView tvEditInformationGender;
    @BindView(R.id.rl_edit_information_gender) RelativeLayout rlEditInformationGender;

    @BindView(R.id.tv_edit_information_birthday) ZhTextView tvEditInformationBirthday;
    @BindView(R.id.rl_edit_information_birthday) RelativeLayout rlEditInformationBirthday;

    @BindView(R.id.tv_edit_information_area) ZhTextView tvEditInformationArea;
    @BindView(R.id.rl_edit_information_area) RelativeLayout rlEditInformationArea;

    @BindView(R.id.til_edit_information_desc) TextInputLayout tilEditInformationDesc;

    /**
     * The stored user as it was when the screen opened, used as the baseline for change detection;
     * it is reassigned only after a successful submit.
     */
    private DetailUser user;
    /**
     * Working copies of the editable values, compared field by field with user in confirmExit and
     * submitChange; displayImage and backgroundImage are assigned only in initData.
     */
    private String displayImage;
    private String backgroundImage;
    private String username;
    private String gender;
    private String birthday;
    private String place;
    private String intro;

    /**
     * Records which image the pending pick is for. onClick sets exactly one of the two to true,
     * and onActivityResult reads them when the crop returns; before any image row is tapped, both
     * are false.
     */
    private boolean editingHead;
    private boolean editingBackground;

    /**
     * Passes no extras; the screen reads everything it needs from UserManager in initData.
     */
    public static void start(Context context) {
        Intent i = new Intent(context, EditInformationActivity.class);
        context.startActivity(i);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_edit_information;
    }

    @Override
    protected void initData() {
        // With no signed-in user the activity finishes at once and the working fields stay unset;
        // fillForm returns early on a null user.
        user = UserManager.getInstance().getUser();
        if (user == null) {
            finish();
            return;
        }

        displayImage = user.getDisplayImage();
        backgroundImage = user.getBackgroundImage();
        username = user.getUsername();
        gender = user.getGender();
        birthday = user.getDateBirth();
        place = user.getPlace();
        intro = user.getIntro();
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {

        initToolbar(R.id.tool_bar);
        setLightStatusBar(true);

        // The form is filled before the text watchers are attached, so this initial setText does
        // not pass through onTextChanged; username and intro already hold the same values from
        // initData.
        fillForm(user);

        //设置用户名输入框只能为18个字符
        InputFilter[] filter1 = {new ChineseLengthFilter(18)};
        // The filter caps the nickname while it is typed; submitChange checks it again against the
        // same limit of 18 with DensityUtils.getTextLength.
        tilEditInformationName.getEditText().setFilters(filter1);
        tilEditInformationName.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every edit, so username always mirrors the current text of the nickname
                // field.
                username = s.toString();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        //设置用户描述输入框只能为36个字符
        InputFilter[] filter2 = {new ChineseLengthFilter(36)};
        // Same pattern as the nickname field, with a limit of 36 that submitChange also checks.
        tilEditInformationDesc.getEditText().setFilters(filter2);
        tilEditInformationDesc.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Keeps intro equal to the description field's current text after each edit.
                intro = s.toString();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Pushes the given user's values into every view: both images by URI string and the five text
     * values. It is called when the screen opens and again after a successful submit.
     */
    private void fillForm(DetailUser user) {
        if (user == null) {
            return;
        }
        sdvEditInformationHead.setImageURI(user.getDisplayImage());
        sdvEditInformationBg.setImageURI(user.getBackgroundImage());
        tilEditInformationName.getEditText().setText(user.getUsername());
        tvEditInformationGender.setText(user.getGender());
        tvEditInformationBirthday.setText(user.getDateBirth());
        tvEditInformationArea.setText(user.getPlace());
        tilEditInformationDesc.getEditText().setText(user.getIntro());
    }

    @Override
    protected void initListeners(){}

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow goes through confirmExit so that unsaved edits prompt before the
        // screen closes.
        if (item.getItemId() == android.R.id.home) {
            //返回
            confirmExit();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    @OnClick({R.id.tool_bar_submit, R.id.rl_edit_information_head, R.id.rl_edit_information_bg, R.id.rl_edit_information_gender, R.id.rl_edit_information_birthday, R.id.rl_edit_information_area})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tool_bar_submit:
                submitChange();
                break;

            case R.id.rl_edit_information_head:
                // The flags must be set before pickImage, because the picked image returns later
                // in onActivityResult, where these flags are the only record of which image was
                // tapped.
                editingHead = true;
                editingBackground = false;
                pickImage();
                break;

            case R.id.rl_edit_information_bg:
                editingHead = false;
                editingBackground = true;
                pickImage();
                break;

            case R.id.rl_edit_information_gender:
                showGenderPicker();
                break;

            case R.id.rl_edit_information_birthday:
                showBirthdayPicker();
                break;

            case R.id.rl_edit_information_area:
                showAreaPicker();
                break;
        }
    }

    /**
     * Closes at once when every working value equals the stored user's. Otherwise it shows a
     * CustomDialog whose positive button discards the edits and finishes, and whose negative
     * button only dismisses the dialog and keeps the screen open.
     */
    private void confirmExit() {
        if (displayImage.equals(user.getDisplayImage()) &&
                backgroundImage.equals(user.getBackgroundImage()) &&
                username.equals(user.getUsername()) &&
                gender.equals(user.getGender()) &&
                birthday.equals(user.getDateBirth()) &&
                place.equals(user.getPlace()) &&
                intro.equals(user.getIntro())) {
            finish();
        } else {
            CustomDialog.Builder builder = new CustomDialog.Builder(EditInformationActivity.this);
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
        }
    }

    /**
     * Intercepts the back key on key up and returns true so that the default back handling does
     * not also close the screen; confirmExit decides instead.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            confirmExit();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Runs its checks in order and stops at the first that fails: no change at all, empty
     * nickname, nickname over 18, intro over 36. For example, a 19-unit nickname is rejected with
     * a toast before any request is made. Only then is the request sent.
     */
    public void submitChange() {

        if (displayImage.equals(user.getDisplayImage()) &&
                backgroundImage.equals(user.getBackgroundImage()) &&
                username.equals(user.getUsername()) &&
                gender.equals(user.getGender()) &&
                birthday.equals(user.getDateBirth()) &&
                place.equals(user.getPlace()) &&
                intro.equals(user.getIntro())) {
            ToastUtil.showNewShort("尚未进行任何修改");
            return;
        }

        if (TextUtils.isEmpty(username)) {
            ToastUtil.showNewShort("昵称不可为空");
            return;
        }

        if (DensityUtils.getTextLength(username) > 18) {
            ToastUtil.showNewShort("昵称长度超过18个字符");
            return;
        }

        if (DensityUtils.getTextLength(intro) > 36) {
            ToastUtil.showNewShort("介绍长度超过36个字符");
            return;
        }

        // A progress dialog stays up until one of the callbacks dismisses it.
        showDialog("");

        // Disabling the submit button prevents duplicate requests while one is in flight;
        // onMessage and onError both enable it again.
        toolBarSubmit.setClickable(false);
        // Only the five text fields are sent here; the two images are uploaded on their own in
        // onActivityResult as soon as a crop finishes.
        RequestBuilder.getInstance().api("edituser")
                .param("username", username)
                .param("gender", gender)
                .param("dateBirth", birthday)
                .param("place", place)
                .param("intro", intro)
                .callback(new MessageResponseCallback() {
                    @Override
                    public void onMessage(String data) {
                        dismissDialog();
                        toolBarSubmit.setClickable(true);
                        ToastUtil.showNewShort("");
                        // Copies the working values into the shared user, takes it as the new
                        // baseline, refreshes the form, persists it with saveUser and then closes.
                        UserManager.getInstance().getUser().setUsername(username);
                        UserManager.getInstance().getUser().setGender(gender);
                        UserManager.getInstance().getUser().setDateBirth(birthday);
                        UserManager.getInstance().getUser().setPlace(place);
                        UserManager.getInstance().getUser().setIntro(intro);
                        user = UserManager.getInstance().getUser();
                        fillForm(user);
                        UserManager.getInstance().saveUser();
                        finish();
                    }

                    @Override
                    public void onError(ErrorMessage errorMessageParent) {
                        dismissDialog();
                        toolBarSubmit.setClickable(true);
                        // Falls back to a generic toast when there is no error object or it
                        // carries no message text.
                        if (errorMessageParent == null || TextUtils.isEmpty(errorMessageParent.getMessage())) {
                            ToastUtil.showNewShort("");
                        } else {
                            ToastUtil.showNewShort(errorMessageParent.getMessage());
                        }
                        // The error is logged in every case, including when it is null.
                        Logger.e(String.valueOf(errorMessageParent));
                    }
                }).execute();
    }

    /**
     * The text of the picked option becomes gender as it stands and is sent to the server in that
     * form.
     */
    private void showGenderPicker() {
        OptionPicker picker = new OptionPicker(this, new String[]{"", ""});
        picker.setCanceledOnTouchOutside(true);
        picker.setTopBackgroundColor(0xFFEEEEEE);
        picker.setTopHeight(50);
        picker.setTopLineColor(0xFF33B5E5);
        picker.setTopLineHeight(1);
        picker.setTitleText("");
        picker.setTitleTextColor(0xFF999999);
        picker.setTitleTextSize(12);
        picker.setCancelTextColor(0xFF33B5E5);
        picker.setCancelTextSize(13);
        picker.setSubmitTextColor(0xFF33B5E5);
        picker.setSubmitTextSize(13);
        picker.setBackgroundColor(0xFFE1E1E1);
        // Always opens on the first option, whatever gender is currently set.
        picker.setSelectedIndex(0);
        picker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
            @Override
            public void onOptionPicked(int i, String s) {
                gender = s;
                tvEditInformationGender.setText(gender);
            }
        });
        picker.show();
    }

    /**
     * Lets the user pick a date between 1 January 1900 and 31 December of the current year. The
     * wheel always opens on 16 June 2012, not on the current birthday.
     */
    private void showBirthdayPicker() {
        Calendar calendar = Calendar.getInstance();
        DatePicker picker = new DatePicker(this);
        picker.setCanceledOnTouchOutside(true);
        picker.setTopBackgroundColor(0xFFEEEEEE);
        picker.setTopHeight(50);
        picker.setTopLineColor(0xFF33B5E5);
        picker.setTopLineHeight(1);
        picker.setTitleText("");
        picker.setTitleTextColor(0xFF999999);
        picker.setTitleTextSize(12);
        picker.setCancelTextColor(0xFF33B5E5);
        picker.setCancelTextSize(13);
        picker.setSubmitTextColor(0xFF33B5E5);
        picker.setSubmitTextSize(13);
        picker.setBackgroundColor(0xFFE1E1E1);
        picker.setRangeStart(1900, 1, 1);       //开始日期
        picker.setRangeEnd(calendar.get(Calendar.YEAR), 12, 31);
        picker.setSelectedItem(2012, 6, 16);
        picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
            @Override
            public void onDatePicked(String year, String month, String day) {
                // The birthday is built from the picker's year, month and day strings joined with
                // the literals shown, and is stored and sent as that single text value.
                birthday = year + "" + month + "" + day + "";
                tvEditInformationBirthday.setText(birthday);
            }
        });
        picker.setOnWheelListener(new DatePicker.OnWheelListener() {
            @Override
            public void onYearWheeled(int index, String item) {
            }

            @Override
            public void onMonthWheeled(int index, String item) {
            }

            @Override
            public void onDayWheeled(int index, String item) {
            }
        });
        picker.show();
    }

    /**
     * Builds place by joining the area names of the picked province, city and, when present,
     * county. For example, province A and city B with no county give "AB", and adding county C
     * gives "ABC". Failures show only a toast and leave place unchanged.
     */
    private void showAreaPicker() {
        AreaPickerTask task = new AreaPickerTask(this);
        task.setHideProvince(false);
        task.setHideCounty(false);
        task.setListener(new AreaPickerTask.Listener() {
            @Override
            public void onPicked(Province province, City city, County county) {
                if (county == null) {
                    place = province.getAreaName() + city.getAreaName();
                } else {
                    place = province.getAreaName() + city.getAreaName() + county.getAreaName();
                }
                tvEditInformationArea.setText(place);
            }

            @Override
            public void onFailed() {
                ToastUtil.showNewShort("");
            }
        });
        task.execute("", "", "");
    }

    private void pickImage() {
        // READ_EXTERNAL_STORAGE is only checked from API 16, the level the constant was added.
        // Without the grant, the method only asks for it and returns; the picker opens on a later
        // call from onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                requestPermission(Manifest.permission.READ_EXTERNAL_STORAGE, getString(R.string.mis_permission_rationale), requestCodePermission);
            } else {
                // Opens the selector for a single image with the camera option shown; the result
                // returns under requestCodeImagePick.
                MultiImageSelector.create()
                        .showCamera(true)
                        .single()
                        .start(EditInformationActivity.this, requestCodeImagePick);
            }
        } else {
            MultiImageSelector.create()
                    .showCamera(true)
                    .single()
                    .start(EditInformationActivity.this, requestCodeImagePick);
        }
    }

    /**
     * When the system advises a rationale, a dialog explains the request first and its OK button
     * asks for the permission. Its cancel button does nothing, so the image pick is abandoned.
     * Otherwise the permission is requested directly.
     */
    private void requestPermission(final String permission, String rationale, final int requestCode) {
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
            new AlertDialog.Builder(this)
                    .setTitle(R.string.mis_permission_dialog_title).setMessage(rationale)
                    .setPositiveButton(R.string.mis_permission_dialog_ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ActivityCompat.requestPermissions(EditInformationActivity.this, new String[]{permission}, requestCode);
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
        switch (requestCode) {
            case requestCodePermission:
                // Only the first result is checked because a single permission is requested. A
                // denial does nothing further, so no picker opens.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    pickImage();
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Handles both steps of the image chain: a selector result starts UCrop, and a crop result
     * uploads the cropped file.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == requestCodeImagePick) {
                // The selector returns its paths under the "select_result" extra; only the first
                // is used, and an empty list ends the chain without cropping.
                ArrayList<String> path = data.getStringArrayListExtra("select_result");

                if (path.size() > 0) {
                    UCrop.Options options = new UCrop.Options();
                    options.setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
                    options.setToolbarColor(Color.parseColor("#FAFAFA"));
                    options.setToolbarWidgetColor(ContextCompat.getColor(this, R.color.text_black));
                    options.setActiveWidgetColor(ContextCompat.getColor(this, R.color.colorAccent));

                    String url = "file://" + path.get(0);
                    // The 4:4 ratio forces a square crop, and the result is scaled down to at most
                    // 800 by 800 pixels.
                    UCrop.of(Uri.parse(url), Uri.fromFile(new File(getCacheDir(), System.currentTimeMillis() + ".jpg")))
                            .withAspectRatio(4, 4)
                            .withMaxResultSize(800, 800)
                            .withOptions(options)
                            .start(EditInformationActivity.this);
                }
            } else if (requestCode == UCrop.REQUEST_CROP) {
                // The API name depends on the flags set in onClick: "displayimage" for the avatar,
                // "backgroundimage" for the background.
                String target = "";
                if (editingHead) {
                    target = "displayimage";
                } else if (editingBackground) {
                    target = "backgroundimage";
                }
                // UCrop.getOutput returns the destination URI passed above, so this is the cropped
                // file in the cache directory.
                File file = new File(UCrop.getOutput(data).getPath());
                RequestBuilder.getInstance().api(target).file(file).callback(new BeanResponseCallback<DetailUser>(DetailUser.class) {
                    @Override
                    public void onBean(DetailUser u) {
                        // Shows the image URL from the server's response in the matching view,
                        // stores it on the shared user and saves the user. The working
                        // displayImage and backgroundImage fields are not touched here.
                        if (editingHead) {
                            sdvEditInformationHead.setImageURI(u.getDisplayImage());
                            UserManager.getInstance().getUser().setDisplayImage(u.getDisplayImage());
                        } else if (editingBackground) {
                            sdvEditInformationBg.setImageURI(u.getBackgroundImage());
                            UserManager.getInstance().getUser().setBackgroundImage(u.getBackgroundImage());
                        }
                        UserManager.getInstance().saveUser();
                    }

                    @Override
                    public void onError(ErrorMessage errorMessage) {
                        // Upload errors are only logged; the user sees no message.
                        Logger.d(errorMessage);
                    }
                }).execute();
            }
        } else if (requestCode == UCrop.REQUEST_CROP && resultCode == UCrop.RESULT_ERROR) {
            Throwable throwable = UCrop.getError(data);
            if (throwable != null) {
                Logger.e(throwable.getMessage());
            }
        }
    }
}
