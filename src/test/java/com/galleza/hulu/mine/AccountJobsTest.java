/*
 * Exercises the account screens against the test HTTP server: logout, being signed out when the
 * same account logs in on another device, password change, phone rebinding with an SMS code,
 * social bind and unbind, profile editing, user refresh, cache clearing and the help centre. Each
 * test first runs LoginJobsTest's signedOut step, and most then sign up a number and open one
 * screen. Typing, clicking and toast waits reuse LoginJobsTest's static helpers. bindSns,
 * loginElsewhere and refresh call the API or UserManager directly and wait for the outcome.
 */
package com.galleza.hulu.mine;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.galleza.hulu.R;
import com.galleza.hulu.common.HuluApp;
import com.galleza.hulu.common.UserManager;
import com.galleza.hulu.host.HostTestBase;
import com.galleza.hulu.login.PhoneLoginActivity;
import com.galleza.hulu.mine.help.HelpActivity;
import com.galleza.hulu.mine.ui.AboutActivity;
import com.http.callback.HttpCallback;
import com.lzy.okgo.OkGo;
import com.network.request.RequestBuilder;

import com.galleza.hulu.login.LoginJobsTest;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Callable;

import static com.galleza.hulu.login.LoginJobsTest.click;
import static com.galleza.hulu.login.LoginJobsTest.tap;
import static com.galleza.hulu.login.LoginJobsTest.type;
import static com.galleza.hulu.login.LoginJobsTest.waitForNext;
import static com.galleza.hulu.login.LoginJobsTest.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The account jobs of the "mine" screens against the stand-in server: log out and get kicked
 * offline, change password, bind phone, bind a social account (the stand-in refuses), edit the
 * profile, refresh the account, settings and the help centre.
 */
public class AccountJobsTest extends HostTestBase {

    /**
     * Runs LoginJobsTest's signedOut step before every test in this class.
     */
    @Before
    public void signedOut() throws Exception {
        LoginJobsTest.signedOut();
    }

    @Test
    public void settingsLogoutAndKickedOfflineByAnotherLogin() throws Exception {
        String phone = "13900000041";
        signUp(phone, "secret1");
        SettingActivity settings = open(SettingActivity.class);
        TextView logout = (TextView) settings.findViewById(R.id.tv_setting_logout);
        assertEquals("退出", logout.getText().toString());
        // The confirm dialog is the latest dialog shown, and its right button confirms. Afterwards
        // the user must be logged out, OkGo's common accesskey header emptied, and the same label
        // switched to the login entry text.
        click(logout);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.RightButton));
        assertFalse(UserManager.getInstance().isLoggedIn());
        assertEquals("", OkGo.getInstance().getCommonHeaders().headersMap.get("accesskey"));
        assertEquals("登录/注册", logout.getText().toString());

        // The second half signs in again and then retires this session from another device. The
        // test expects the following password change request to end the login and raise the
        // offline dialog, whose button leads to PhoneLoginActivity.
        UserManager.getInstance().login(phone, "secret1");
        waitForLogin(true);
        loginElsewhere(phone, "secret1");
        ChangePasswordActivity screen = open(ChangePasswordActivity.class);
        fillPasswords(screen, "secret1", "secret2");
        waitForLogin(false);
        Dialog offline = ShadowDialog.getLatestDialog();
        assertTrue(offline.isShowing());
        click(offline.findViewById(R.id.btn_offline_ok));
        assertEquals(PhoneLoginActivity.class, waitForNext(screen));
    }

    @Test
    public void changePasswordChecksTheOldOne() throws Exception {
        String phone = "13900000051";
        signUp(phone, "secret1");
        ChangePasswordActivity screen = open(ChangePasswordActivity.class);
        // A wrong old password must leave the screen open with an error toast. The right one
        // finishes the screen, and assertLoginWorks proves the server now accepts the new
        // password.
        fillPasswords(screen, "wrong1", "secret2");
        waitForToast("原密码错误");
        assertFalse(screen.isFinishing());
        fillPasswords(screen, "secret1", "secret2");
        waitForToast("密码已修改");
        assertTrue(screen.isFinishing());
        assertLoginWorks(phone, "secret2");
    }

    @Test
    public void changeBoundPhoneWithSmsCode() throws Exception {
        signUp("13900000061", "secret1");
        final String phone = "13900000062";
        // With isBindMobile set to true, the screen is expected to show the change-number title
        // checked below.
        BindMobileActivity screen = open(BindMobileActivity.class,
                new Intent(HuluApp.getContext(), BindMobileActivity.class).putExtra("isBindMobile", true));
        assertEquals("更换手机号", ((TextView) screen.findViewById(R.id.tv_bind_title)).getText().toString());
        type(screen, R.id.et_bind_phone, phone);
        click(screen.findViewById(R.id.btn_bind_code));
        // The code sent to the new number is read back from server.smsCode once it is no longer
        // null, then typed in.
        waitFor("sms code", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return server.smsCode(phone) != null;
            }
        });
        type(screen, R.id.et_bind_code, server.smsCode(phone));
        type(screen, R.id.et_bind_pwd, "secret2");
        click(screen.findViewById(R.id.tv_bind_phone_submit));
        waitForToast("绑定成功");
        assertTrue(screen.isFinishing());
        // The new number, with the password set on this screen, must now sign in.
        assertLoginWorks(phone, "secret2");
    }

    @Test
    public void bindWechatRefusedByStandIn() throws Exception {
        signUp("13900000071", "secret1");
        AccountManagementActivity screen = open(AccountManagementActivity.class);
        TextView wechat = (TextView) screen.findViewById(R.id.tv_account_wechat);
        assertEquals("尚未绑定", wechat.getText().toString());
        // The bind attempt fails on the test server, so the failure toast appears and the label
        // keeps its unbound text.
        click(screen.findViewById(R.id.rl_account_wechat));
        waitForToast(screen.getString(R.string.binding_fail));
        assertEquals("尚未绑定", wechat.getText().toString());
    }

    @Test
    public void unbindRemovesTheAccountTheDialogNames() throws Exception {
        signUp("13900000091", "secret1");
        // Two bindings are made through the API with sns ids 1 and 12, and refresh loads them into
        // the user before the screen reads them. The final assertions read them back through
        // getIsBindQQ and getIsBindWx.
        bindSns(1, "qq-91");
        bindSns(12, "wx-91");
        refresh();
        AccountManagementActivity screen = open(AccountManagementActivity.class);
        click(screen.findViewById(R.id.rl_account_qq));
        // Cancelling the QQ dialog must leave QQ bound, which the last assertion checks after
        // WeChat is removed.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.rb_account_dialog_cancel));
        click(screen.findViewById(R.id.rl_account_wechat));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.rb_account_dialog_remove));
        waitForToast("已解除绑定");
        waitFor("wechat unbound", () -> UserManager.getInstance().getUser().getIsBindWx() == 0);
        assertEquals(1, UserManager.getInstance().getUser().getIsBindQQ());
    }

    private static void bindSns(int snsId, String uid) throws Exception {
        // A one-element array lets the anonymous callback set a flag that the lambda reads. A
        // failure leaves it false, so the waitFor condition is never met.
        final boolean[] done = new boolean[1];
        RequestBuilder.getInstance().api("bindsns").param("snsId", snsId).param("uid", uid).callback(new HttpCallback() {
            @Override
            public void onResponse(String response) {
                done[0] = true;
            }

            @Override
            public void onFailure(int code, String message) {
            }
        }).execute();
        waitFor("bound " + uid, () -> done[0]);
    }

    @Test
    public void editProfileSavesNameAndIntro() throws Exception {
        // Signed out, the form just closes.
        assertTrue(open(EditInformationActivity.class).isFinishing());
        signUp("13900000081", "secret1");
        EditInformationActivity screen = open(EditInformationActivity.class);
        type(screen, R.id.til_edit_information_name, "新名字");
        type(screen, R.id.til_edit_information_desc, "爱读杂志");
        click(screen.findViewById(R.id.tool_bar_submit));
        // The name is checked once on the local user right after saving, and again after refresh
        // reloads the user, so both the local copy and the server's stored value are covered.
        waitFor("saved", finishing(screen));
        assertEquals("新名字", UserManager.getInstance().getUser().getUsername());
        refresh();
        assertEquals("新名字", UserManager.getInstance().getUser().getUsername());
        assertEquals("爱读杂志", UserManager.getInstance().getUser().getIntro());
    }

    @Test
    public void refreshBringsMembershipAndKeepsSession() throws Exception {
        signUp("13900000091", "secret1");
        // The signed key is captured first so the refresh can be shown to keep the same session.
        String key = UserManager.getInstance().getSignedAuth();
        // A new account is not valid; after the server grants membership and the user is
        // refreshed, it must be.
        assertFalse(UserManager.getInstance().isValid());
        server.setMembership(UserManager.getInstance().getUserId(), 30);
        refresh();
        assertTrue(UserManager.getInstance().isValid());
        assertEquals(key, UserManager.getInstance().getSignedAuth());
    }

    @Test
    public void settingsClearCacheAboutAndLoginEntry() throws Exception {
        // A 2048-byte file in the cache directory makes the shown cache size non-empty.
        // createNewFile returns false if the file already exists, which the exists check accepts.
        File cached = new File(HuluApp.getContext().getCacheDir(), "some.jpg");
        assertTrue(cached.createNewFile() || cached.exists());
        java.nio.file.Files.write(cached.toPath(), new byte[2048]);
        SettingActivity settings = open(SettingActivity.class);
        TextView size = (TextView) settings.findViewById(R.id.tv_setting_cache);
        assertFalse(size.getText().toString().isEmpty());
        click(settings.findViewById(R.id.rl_setting_cache));
        waitForToast("清理成功");
        assertEquals("", size.getText().toString());
        assertFalse(cached.exists());

        click(settings.findViewById(R.id.tv_setting_about));
        assertEquals(AboutActivity.class, follow(settings).getClass());
        // Signed out here, the logout label acts as the login entry: it starts PhoneLoginActivity
        // and finishes the settings screen.
        click(settings.findViewById(R.id.tv_setting_logout));
        assertEquals(PhoneLoginActivity.class, waitForNext(settings));
        assertTrue(settings.isFinishing());
    }

    @Test
    public void helpCentreOpensTopicPages() throws Exception {
        HelpActivity help = open(HelpActivity.class, new Intent(HuluApp.getContext(), HelpActivity.class)
                .putExtra("title", "帮助中心").putExtra("file", "classify.json"));
        // The topic list is filled after the screen starts, so its text is awaited before the
        // visible rows are scanned; the last row with a matching name is kept.
        waitForText(help, "账号与登录");
        android.support.v7.widget.RecyclerView list = (android.support.v7.widget.RecyclerView) help.findViewById(R.id.recyclerview);
        TextView topic = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = (TextView) list.getChildAt(i).findViewById(R.id.tv_help_name);
            if ("账号与登录".equals(name.getText().toString())) topic = name;
        }
        assertNotNull(topic);
        tap(help, topic);
        Activity page = follow(help);
        // The topic page must be started with that topic's file name, and its content is awaited
        // from that file.
        assertEquals("account.json", page.getIntent().getStringExtra("file"));
        waitForText(page, "如何注册和登录？");
    }

    /**
     * Types the new password into both the new and the repeat fields so they always match, then
     * submits.
     */
    private static void fillPasswords(Activity screen, String old, String fresh) throws Exception {
        type(screen, R.id.tv_change_pwd_old, old);
        type(screen, R.id.tv_change_pwd_new, fresh);
        type(screen, R.id.tv_change_pwd_new_again, fresh);
        click(screen.findViewById(R.id.tv_change_pwd_submit));
    }

    /**
     * Builds a waitFor condition that becomes true once the screen is finishing.
     */
    private static Callable<Boolean> finishing(final Activity screen) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return screen.isFinishing();
            }
        };
    }

    /**
     * Waits until UserManager's login state equals the expected value. It is used both after
     * signing in and when the server ends the session.
     */
    private static void waitForLogin(final boolean in) throws Exception {
        waitFor("logged in " + in, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return UserManager.getInstance().isLoggedIn() == in;
            }
        });
    }

    /**
     * Logs out first so the login really sends these credentials to the server.
     */
    private static void assertLoginWorks(String phone, String password) throws Exception {
        UserManager.getInstance().logout("test");
        UserManager.getInstance().login(phone, password);
        waitForLogin(true);
    }

    /**
     * Compares by identity: the wait ends only once refreshUser has installed a different user
     * object than the one captured before.
     */
    private static void refresh() throws Exception {
        final Object before = UserManager.getInstance().getUser();
        UserManager.getInstance().refreshUser();
        waitFor("refreshed user", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return UserManager.getInstance().getUser() != before;
            }
        });
    }

    /** The same account signs in on another device, which retires this device's session key. */
    private static void loginElsewhere(String phone, String password) throws Exception {
        // Writes a form body straight to the login API with HttpURLConnection, outside the app's
        // HTTP stack, using a different device id. Setting doOutput makes the request a POST, and
        // the call must answer with HTTP 200.
        HttpURLConnection c = (HttpURLConnection) new URL(HuluApp.getMainHost() + "/api/user/login").openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(("loginname=" + phone + "&password=" + password + "&deviceId=other").getBytes("UTF-8"));
        }
        assertEquals(200, c.getResponseCode());
        c.disconnect();
    }
}
