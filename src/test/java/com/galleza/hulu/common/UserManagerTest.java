package com.galleza.hulu.common;

import android.os.Looper;

import com.galleza.hulu.entity.account.DetailUser;
import com.galleza.hulu.entity.login.LoginMsg;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Signing up and in through the app's own UserManager against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class UserManagerTest {
    private StandInServer server;
    private final List<LoginMsg> messages = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = new StandInServer(StandInServer.DEFAULT_PORT);
        server.start();
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        server.stop();
    }

    @Subscribe
    public void onLoginMsg(LoginMsg msg) {
        messages.add(msg);
    }

    @Test
    public void registerThenLogin() throws Exception {
        String phone = "13900000001";
        UserManager.getInstance().register(phone, "secret1", "000000");
        LoginMsg wrongCode = awaitMessage();
        assertEquals(LoginMsg.CODE_REGIST_FAIL, wrongCode.getCode());
        assertFalse(UserManager.getInstance().isLoggedIn());

        requestSmsCode(phone);
        UserManager.getInstance().register(phone, "secret1", server.smsCode(phone));
        assertEquals(LoginMsg.CODE_REGIST_SUCCESS, awaitMessage().getCode());

        UserManager.getInstance().logout("test");
        assertFalse(UserManager.getInstance().isLoggedIn());

        UserManager.getInstance().login(phone, "wrong");
        assertEquals(LoginMsg.CODE_LOGIN_FAIL, awaitMessage().getCode());
        UserManager.getInstance().login(phone, "secret1");
        assertEquals(LoginMsg.CODE_LOGIN_SUCCESS, awaitMessage().getCode());

        DetailUser saved = (DetailUser) PreferenceStore.getInstance().getObject("account");
        assertNotNull(saved);
        assertEquals(UserManager.getInstance().getUserId(), saved.getUserId());
        assertTrue(UserManager.getInstance().getSignedAuth().length() > 0);
    }

    private void requestSmsCode(String phone) throws Exception {
        final boolean[] done = new boolean[1];
        com.network.request.RequestBuilder.getInstance().api("sms").param("mobile", phone)
                .callback(new com.http.callback.HttpCallback() {
                    @Override
                    public void onResponse(String response) {
                        done[0] = true;
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        done[0] = true;
                    }
                }).execute();
        for (int i = 0; i < 100 && !done[0]; i++) {
            step();
        }
    }

    private LoginMsg awaitMessage() throws Exception {
        int before = messages.size();
        for (int i = 0; i < 100 && messages.size() == before; i++) {
            step();
        }
        assertTrue("no LoginMsg posted", messages.size() > before);
        return messages.get(messages.size() - 1);
    }

    private static void step() throws InterruptedException {
        Thread.sleep(50);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }
}
