/*
 * Registers the test object with EventBus around each test and collects every LoginMsg posted, so
 * a test can wait for the next one after calling UserManager. The registration case uses an SMS
 * code the server refuses, then checks the failure code, that no one is logged in, and that
 * PreferenceStore keeps no account object.
 */
package com.galleza.hulu.common;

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
import static org.junit.Assert.assertNull;

/**
 * Signing up through the app's own UserManager against the stand-in server: a registration that
 * the server refuses posts its failure and leaves no account behind.
 */
public class UserManagerTest extends HostTestBase {
    private final List<LoginMsg> messages = new ArrayList<>();

    @Before
    public void listen() {
        // Without registration onLoginMsg never receives the messages awaitMessage waits for.
        EventBus.getDefault().register(this);
    }

    @After
    public void stopListening() {
        // Unregistered after each test so the finished instance stops collecting events.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onLoginMsg(LoginMsg msg) {
        messages.add(msg);
    }

    @Test
    public void registerWithWrongSmsCodeFailsAndSavesNoAccount() throws Exception {
        UserManager.getInstance().register("13900000001", "secret1", "000000");
        assertEquals(LoginMsg.CODE_REGIST_FAIL, awaitMessage().getCode());
        assertFalse(UserManager.getInstance().isLoggedIn());
        assertNull(PreferenceStore.getInstance().getObject("account"));
    }

    private LoginMsg awaitMessage() throws Exception {
        // Counts from the size before waiting, so only a message posted after this call ends the
        // wait.
        final int before = messages.size();
        waitFor("LoginMsg", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return messages.size() > before;
            }
        });
        // Returns the newest message; e.g. with 0 before and two arriving, it is the second.
        return messages.get(messages.size() - 1);
    }
}
