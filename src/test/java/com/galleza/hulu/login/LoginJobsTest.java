/*
 * Drives each sign-in screen under Robolectric using the helpers at the end of the file. type
 * fills an EditText directly or through a TextInputLayout, and click and tap deliver input.
 * waitForToast and waitForNext poll through HostTestBase.waitFor until a toast or a started screen
 * appears. Accounts come from signUp, and SMS codes are read back from the server with smsCode, so
 * every screen runs against real replies.
 */
package com.galleza.hulu.login;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.galleza.hulu.R;
import com.galleza.hulu.common.UserManager;
import com.galleza.hulu.entity.store.Category;
import com.galleza.hulu.entity.login.LoginMsg;
import com.galleza.hulu.host.HostTestBase;
import com.galleza.hulu.login.util.SelectedLabels;
import com.galleza.hulu.main.ui.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The sign-in jobs through their own screens: interest labels, phone login, social login (the
 * stand-in refuses), registration with nickname, and the forgotten-password reset.
 */
public class LoginJobsTest extends HostTestBase {

    /**
     * Each test starts as a fresh process would: signed out, and no main screen left by an earlier
     * test (MainActivity.start opens none while one exists).
     */
    @Before
    public void startSignedOut() throws Exception {
        signedOut();
    }

    public static void signedOut() throws Exception {
        UserManager.getInstance().logout("test");
        Field main = MainActivity.class.getDeclaredField("instance");
        main.setAccessible(true);
        main.set(null, null);
    }

    @Test
    public void pickedLabelIsSavedWhenLeaving() throws Exception {
        // Built through a controller, not open, so that the test can pause the screen later.
        ActivityController<SelectLabelActivity> controller =
                Robolectric.buildActivity(SelectLabelActivity.class, new Intent()).setup();
        final SelectLabelActivity screen = controller.get();
        final RecyclerView list = (RecyclerView) screen.findViewById(R.id.rv_select_label);
        // Labels arrive after setup, so the test waits until the list has laid out at least one
        // row.
        waitFor("labels", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getChildCount() > 0;
            }
        });
        // Takes the first laid-out row, which is the top of a list that has not been scrolled.
        TextView label = (TextView) list.getChildAt(0).findViewById(R.id.tv_item_select_label);
        // A real touch through the window, not performClick, reaches a label that reacts to
        // touches; selection is the state the test checks.
        tap(screen, label);
        assertTrue(label.isSelected());

        click(screen.findViewById(R.id.rl_select_label_submit));
        // getNextStartedActivity consumes the intent, which is fine because no later step needs
        // it.
        assertEquals(MainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // The saved labels are read only after pause, the point at which the screen is expected to
        // store them. The one label tapped must come back as the only Category, with its resource
        // name equal to the label's text.
        controller.pause();
        List<Category> saved = SelectedLabels.load();
        assertEquals(1, saved.size());
        assertEquals(label.getText().toString(), saved.get(0).getResourceName());
    }

    @Test
    public void phoneLoginOpensMainAndWrongPasswordFails() throws Exception {
        // signUp leaves the user signed in, so logout brings the login screen back to a signed-out
        // start.
        signUp("13900000011", "secret1");
        UserManager.getInstance().logout("test");

        final List<String> logged = new ArrayList<>();
        // Collects every record that reaches the root java.util.logging logger, so the asserts can
        // check what the login request wrote.
        java.util.logging.Handler capture = new java.util.logging.Handler() {
            @Override
            public void publish(LogRecord record) {
                logged.add(record.getMessage());
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        };
        // Added before the screen exists so that log lines from both login attempts are caught.
        Logger.getLogger("").addHandler(capture);
        ActivityController<PhoneLoginActivity> controller =
                Robolectric.buildActivity(PhoneLoginActivity.class, new Intent()).setup();
        PhoneLoginActivity login = controller.get();
        type(login, R.id.til_login_phone, "13900000011");
        type(login, R.id.til_login_pwd, "wrong1");
        click(login.findViewById(R.id.btn_login_submit));
        // A wrong password must end in the fail toast and start no screen.
        waitForToast(LoginMsg.MSG_LOGIN_FAIL);
        assertNull(shadowOf(login).getNextStartedActivity());

        // The user switches away right after submitting: the result still opens the main screen.
        type(login, R.id.til_login_pwd, "secret1");
        // performClick is not followed by step, so the screen is paused before any reply arrives
        // and the result lands on a paused activity.
        login.findViewById(R.id.btn_login_submit).performClick();
        controller.pause();
        // waitForNext only peeks, so the started intent stays available.
        assertEquals(MainActivity.class, waitForNext(login));
        assertTrue(UserManager.getInstance().isLoggedIn());
        Logger.getLogger("").removeHandler(capture);
        // The log must name the login path but never contain the password or the session key the
        // login produced.
        assertTrue(logged.toString(), logged.toString().contains("/api/user/login"));
        assertFalse("password in the log", logged.toString().contains("secret1"));
        assertFalse("session key in the log", logged.toString().contains(UserManager.getInstance().getSignedAuth()));
    }

    @Test
    public void socialLoginRefusedShowsFailure() throws Exception {
        // open runs one step after setup, so the screen's first posted work has already run.
        PhoneLoginActivity login = open(PhoneLoginActivity.class);
        View wechat = login.findViewById(R.id.iv_login_view_wechat);
        click(wechat);
        step();
        // The refused social login must show the login_fail string as the latest toast.
        assertEquals(login.getString(R.string.login_fail), ShadowToast.getTextOfLatestToast());
        // The WeChat button must still be clickable after the refusal.
        assertTrue(wechat.isClickable());
        assertFalse(UserManager.getInstance().isLoggedIn());
    }

    @Test
    public void registerWithSmsCodeThenSetName() throws Exception {
        final String phone = "13900000021";
        ActivityController<PhoneRegistActivity> controller =
                Robolectric.buildActivity(PhoneRegistActivity.class, new Intent()).setup();
        PhoneRegistActivity regist = controller.get();
        type(regist, R.id.et_register_phone, phone);
        // waitForCode then polls until the server has issued a code for this number, and smsCode
        // hands back that same code for typing.
        click(regist.findViewById(R.id.btn_register_code));
        waitForCode(phone);
        type(regist, R.id.et_register_code, server.smsCode(phone));
        type(regist, R.id.et_login_pwd, "secret1");
        // As at the login submit, no step runs before pause, so the reply arrives while the screen
        // is paused.
        regist.findViewById(R.id.tv_register_submit).performClick();
        // Switching away before the server answers still moves on to the name.
        controller.pause();
        assertEquals(SetNameActivity.class, waitForNext(regist));
        assertTrue(UserManager.getInstance().isLoggedIn());

        // follow takes the SetNameActivity intent that waitForNext left unconsumed.
        Activity setName = follow(regist);
        type(setName, R.id.et_set_name, "读者甲");
        click(setName.findViewById(R.id.tv_set_name_submit));
        assertEquals(MainActivity.class, waitForNext(setName));
        // The name is checked by reloading the user from the server, not from the object cached at
        // sign-in.
        assertEquals("读者甲", reloadedUserName());
    }

    @Test
    public void forgottenPasswordIsResetWithSmsCode() throws Exception {
        final String phone = "13900000031";
        signUp(phone, "secret1");
        UserManager.getInstance().logout("test");

        FindPasswordActivity find = open(FindPasswordActivity.class);
        type(find, R.id.et_bind_phone, phone);
        click(find.findViewById(R.id.btn_bind_code));
        waitForCode(phone);
        type(find, R.id.et_bind_code, server.smsCode(phone));
        // After a code is accepted, follow must find a started screen or it fails; the next line
        // checks that the screen is the reset one.
        click(find.findViewById(R.id.tv_bind_phone_submit));
        Activity reset = follow(find);
        assertEquals(ResetPasswordActivity.class, reset.getClass());

        type(reset, R.id.et_find_pwd, "secret2");
        type(reset, R.id.et_find_pwd_again, "secret2");
        click(reset.findViewById(R.id.tv_reset_pwd_submit));
        waitForToast("密码已重置");
        assertEquals(PhoneLoginActivity.class, waitForNext(reset));
        // Logging in with the new password proves that the reset reached the server.
        UserManager.getInstance().login(phone, "secret2");
        waitFor("login", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return UserManager.getInstance().isLoggedIn();
            }
        });
    }

    /**
     * Waits for refreshUser to replace the user object; the check is by reference, so only a new
     * instance ends the wait. If the user object never changes, waitFor fails after about 30 s.
     */
    private String reloadedUserName() throws Exception {
        final Object before = UserManager.getInstance().getUser();
        UserManager.getInstance().refreshUser();
        waitFor("refreshed user", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return UserManager.getInstance().getUser() != before;
            }
        });
        return UserManager.getInstance().getUser().getUsername();
    }

    private void waitForCode(final String phone) throws Exception {
        waitFor("sms code", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return server.smsCode(phone) != null;
            }
        });
    }

    /** Clicks the view, then lets the posted work run. */
    public static void click(View view) throws InterruptedException {
        // step lets the work the click posted run before the test reads the screen.
        view.performClick();
        step();
    }

    /**
     * The id must name an EditText or a TextInputLayout; any other view type throws
     * ClassCastException.
     */
    public static void type(Activity activity, int id, String text) {
        View view = activity.findViewById(id);
        EditText edit = view instanceof EditText ? (EditText) view
                : ((android.support.design.widget.TextInputLayout) view).getEditText();
        edit.setText(text);
    }

    /**
     * Only the latest toast is compared, so a match that a later toast replaced does not count.
     */
    public static void waitForToast(final String text) throws Exception {
        waitFor("toast " + text, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    /**
     * Peeks rather than takes, so follow or a later check can still read the same intent.
     */
    public static Class<?> waitForNext(final Activity from) throws Exception {
        waitFor("next screen", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(from).peekNextStartedActivity() != null;
            }
        });
        return Class.forName(shadowOf(from).peekNextStartedActivity().getComponent().getClassName());
    }

    /** A finger tap on the view, delivered through the window as a touch would be. */
    public static void tap(Activity activity, View view) {
        // Aims at the centre of the view on screen: a 200x80 view at (40, 300) is hit at (140,
        // 340).
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // Both events share one down time, with the up event 50 ms later, and they pass through
        // the decor view's normal touch dispatch.
        activity.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        activity.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }
}
