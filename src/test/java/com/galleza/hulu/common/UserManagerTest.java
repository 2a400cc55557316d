package com.galleza.hulu.common;

import com.galleza.hulu.entity.account.DetailUser;
import com.galleza.hulu.entity.login.LoginMsg;
import com.galleza.hulu.host.HostTestBase;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Signing up and in through the app's own UserManager against the stand-in server: each attempt
 * posts a LoginMsg, a success saves the account.
 */
public class UserManagerTest extends HostTestBase {
    private final List<LoginMsg> messages = new ArrayList<>();

    @Before
    public void listen() {
        EventBus.getDefault().register(this);
    }

    @After
    public void stopListening() {
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onLoginMsg(LoginMsg msg) {
        messages.add(msg);
    }

    @Test
    public void registerLogoutAndLogin() throws Exception {
        String phone = "13900000001";
        UserManager.getInstance().register(phone, "secret1", "000000");
        assertEquals(LoginMsg.CODE_REGIST_FAIL, awaitMessage().getCode());
        assertFalse(UserManager.getInstance().isLoggedIn());

        signUp(phone, "secret1");
        assertEquals(LoginMsg.CODE_REGIST_SUCCESS, messages.get(messages.size() - 1).getCode());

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

    private LoginMsg awaitMessage() throws Exception {
        final int before = messages.size();
        waitFor("LoginMsg", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return messages.size() > before;
            }
        });
        return messages.get(messages.size() - 1);
    }
}
