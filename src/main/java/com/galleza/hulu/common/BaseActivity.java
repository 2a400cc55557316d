/*
 * Base activity that sets up a screen in a fixed order. onCreate shows the layout from
 * getLayoutId, keeps its root and binds views with ButterKnife. It then calls empty hooks for the
 * intent, data, status bar and toolbar, views, listeners and loading, ending with onReady. A
 * static field holds the last resumed screen for showOffline. Each onResume hands the screen's
 * music icon, if any, to the ticker shared through MenuHelper, and onDestroy closes the wait
 * dialog, calls release and unbinds.
 */
package com.galleza.hulu.common;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.ColorRes;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.galleza.hulu.R;
import com.galleza.hulu.common.dialog.OfflineDialog;
import com.galleza.hulu.common.drawable.MusicIconDrawable;
import com.galleza.hulu.common.view.HLToolBar;
import com.galleza.hulu.lib.view.dialog.WaitDialog;
import com.galleza.hulu.media.AudioPlayerActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of the app's screens: inflates getLayoutId(), binds the generated *_ViewBinding, then calls
 * the set-up hooks (the hook names of every generation of screens are kept; each screen overrides
 * the ones it uses). Also holds the toolbar, status bar, progress dialog and music menu helpers.
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * The screen in front, for showOffline.
     */
    private static BaseActivity currentActivity;

    /**
     * Root of the layout from getLayoutId, taken as the first child of the content frame; it is
     * set before any hook runs.
     */
    protected View rootView;
    /**
     * Set only by initToolbar and null until then; onResume and addMusicMenu pass it to MenuHelper
     * as it is.
     */
    protected HLToolBar toolBar;
    protected boolean isMainPage;

    private Unbinder unbinder;
    /**
     * At most one wait dialog is kept, because showDialog closes the previous one before making a
     * new one.
     */
    private WaitDialog waitDialog;
    /**
     * Null until addMusicMenu runs; onResume uses it only when it is set.
     */
    private MusicIconDrawable musicDrawable;

    protected abstract int getLayoutId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must exist before lookup and binding, so setContentView comes first, and the bound
        // fields come from this layout.
        setContentView(getLayoutId());
        rootView = ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
        unbinder = ButterKnife.bind(this);
        // intent and arguments
        initParams();
        // The intent is read before initPresenter and initData, so those hooks can use what was
        // read.
        readIntentExtras();
        readIntent();
        readIntentData();
        readIntentArgs();
        parseIntent();
        initPresenter();
        initData();
        // views
        setupStatusBar(savedInstanceState);
        setupToolbar();
        init(savedInstanceState);
        initContent(savedInstanceState);
        initView(savedInstanceState);
        initViews(savedInstanceState);
        initViews();
        setUpViews(savedInstanceState);
        // listeners
        initListener();
        initListeners();
        initEvents();
        setupListeners();
        // data
        initServices();
        loadData();
        loadHelpData();
        updateWebContent();
        onReady();
    }

    protected void initParams() {
    }

    protected void readIntentExtras() {
    }

    protected void readIntent() {
    }

    protected void readIntentData() {
    }

    protected void readIntentArgs() {
    }

    protected void parseIntent() {
    }

    protected void initPresenter() {
    }

    protected void initData() {
    }

    protected void setupStatusBar(Bundle savedInstanceState) {
    }

    protected void setupToolbar() {
    }

    protected void init(Bundle savedInstanceState) {
    }

    protected void initContent(Bundle savedInstanceState) {
    }

    protected void initView(Bundle savedInstanceState) {
    }

    protected void initViews(Bundle savedInstanceState) {
    }

    protected void initViews() {
    }

    protected void setUpViews(Bundle savedInstanceState) {
    }

    protected void initListener() {
    }

    protected void initListeners() {
    }

    protected void initEvents() {
    }

    protected void setupListeners() {
    }

    protected void initServices() {
    }

    protected void loadData() {
    }

    protected void loadHelpData() {
    }

    protected void updateWebContent() {
    }

    protected void onReady() {
    }

    protected void release() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The last resumed screen becomes the target of showOffline.
        currentActivity = this;
        // One shared ticker drives one icon at a time, so a screen returning to the front takes it
        // back; a screen without the music menu leaves it where it is.
        if (musicDrawable != null) {
            MenuHelper.attach(musicDrawable, toolBar);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closing the dialog here keeps it from outliving the window, and release runs before the
        // views are unbound.
        dismissDialog();
        release();
        if (unbinder != null) {
            unbinder.unbind();
        }
        // Cleared only if this screen is still the one recorded: when screen B resumes before
        // screen A is destroyed, A's check fails and B stays the target.
        if (currentActivity == this) {
            currentActivity = null;
        }
    }

    public boolean isMainPage() {
        return isMainPage;
    }

    /**
     * Sets the toolbar with this id as the action bar, with a back arrow.
     */
    protected void initToolbar(int toolbarId) {
        initToolbar(toolbarId, true);
    }

    /**
     * The title is hidden; with showBack the up arrow shows, and tapping it finishes the screen
     * through onOptionsItemSelected.
     */
    protected void initToolbar(int toolbarId, boolean showBack) {
        toolBar = (HLToolBar) findViewById(toolbarId);
        setSupportActionBar(toolBar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(showBack);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        if (item.getItemId() == R.id.action_music) {
            AudioPlayerActivity.start(this, null);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Adds the music item (an animated spectrum icon that opens the player) to the menu.
     */
    protected void addMusicMenu(Menu menu) {
        // Each call makes a new icon and replaces the previous one; attach then hands it the
        // ticker, so it moves at once if music is playing.
        musicDrawable = new MusicIconDrawable(this);
        MenuItem item = menu.add(Menu.NONE, R.id.action_music, Menu.NONE, "");
        item.setIcon(musicDrawable);
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        if (toolBar != null) {
            toolBar.resetMusicItem();
        }
        MenuHelper.attach(musicDrawable, toolBar);
    }

    protected void setMusicMenuColor(@ColorRes int color) {
        if (musicDrawable != null) {
            musicDrawable.setColor(color);
        }
    }

    public void showDialog(String message) {
        showDialog(message, true, null);
    }

    public void showDialog(String message, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        // Any dialog already shown is closed first, and a null cancel listener is passed on as
        // given.
        dismissDialog();
        waitDialog = WaitDialog.create(this, message, cancelable);
        waitDialog.setOnCancelListener(cancelListener);
        waitDialog.show();
    }

    public void dismissDialog() {
        if (waitDialog != null && waitDialog.isShowing()) {
            waitDialog.dismiss();
        }
        waitDialog = null;
    }

    /**
     * Tells the user that the account was logged in elsewhere (OfflineDialog on the screen in
     * front).
     */
    public static void showOffline() {
        // Kept in a local so the Runnable uses the screen checked here, even if the field changes
        // before it runs; runOnUiThread lets any thread call this.
        final BaseActivity activity = currentActivity;
        // With no screen in front, or one that is finishing, nothing is shown.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new OfflineDialog(activity).show();
            }
        });
    }

    /**
     * True when there is no error; an error is logged.
     */
    protected boolean filterException(Exception e) {
        if (e != null) {
            Log.e(getClass().getSimpleName(), "", e);
            return false;
        }
        return true;
    }

    /**
     * White status bar with dark icons (light == true).
     */
    protected void setLightStatusBar(boolean light) {
        // The dark-icon flag exists from API 23; below that the call changes nothing.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        Window window = getWindow();
        // The translucent flag is cleared and system bar backgrounds are enabled so that
        // setStatusBarColor takes effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        View decorView = window.getDecorView();
        int flags = decorView.getSystemUiVisibility();
        if (light) {
            window.setStatusBarColor(Color.WHITE);
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            // light == false only removes the dark-icon flag; the white color stays.
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decorView.setSystemUiVisibility(flags);
    }

    /**
     * Transparent status bar over the content, light icons; views under it are moved down with
     * downStatusBarHeight.
     */
    protected void setLucencyStatusBar(boolean lucency) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return;
        }
        Window window = getWindow();
        // On API 19 and 20 only the translucent flag is switched, because the color and layout
        // flags need API 21.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            if (lucency) {
                window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            } else {
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }
            return;
        }
        View decorView = window.getDecorView();
        // LAYOUT_FULLSCREEN lets content draw under the status bar, and LAYOUT_STABLE keeps the
        // insets fixed while the bars change.
        int layoutFlags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        int flags = decorView.getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        if (lucency) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            decorView.setSystemUiVisibility(flags | layoutFlags);
        } else {
            decorView.setSystemUiVisibility(flags & ~layoutFlags);
        }
    }

    /**
     * Transparent status bar over the content, with dark icons.
     */
    protected void setLucencyStatusLight() {
        // setLucencyStatusBar drops the dark-icon flag, so it is added back afterwards on API 23
        // and up; below 23 the icons stay light.
        setLucencyStatusBar(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    /**
     * Moves the view down by the status bar height (for screens drawn under the status bar).
     */
    protected void downStatusBarHeight(View view) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT || view == null) {
            return;
        }
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // Only margin layout params are changed, and each call adds the height again: with a 24 px
        // bar, two calls turn a margin of 0 into 48.
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) params).topMargin += getStatusBarHeight();
            view.setLayoutParams(params);
        }
    }

    protected int getStatusBarHeight() {
        // Looked up by name in the platform's resources; the result is 0 when the name is not
        // found.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? getResources().getDimensionPixelSize(resourceId) : 0;
    }
}
