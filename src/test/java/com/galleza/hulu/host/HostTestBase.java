package com.galleza.hulu.host;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.galleza.hulu.common.HuluApp;
import com.galleza.hulu.common.PreferenceStore;
import com.galleza.hulu.common.UserManager;
import com.galleza.hulu.main.ui.MainActivity;
import com.http.callback.HttpCallback;
import com.liulishuo.filedownloader.services.FileDownloadService;
import com.network.request.RequestBuilder;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URI;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;

import server.StandInServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the tests that run the app in its host against the stand-in server: starts the server
 * where the app's setting main_host points,
 * runs the main looper in steps while replies arrive, opens screens as the app's own intents do,
 * and signs a user in through the app's UserManager.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class HostTestBase {
    protected StandInServer server;

    @Before
    public void startServer() throws Exception {
        // The server listens where main_host points, so the app's requests reach it unchanged.
        server = new StandInServer(URI.create(HuluApp.getMainHost()).getPort());
        server.start();
        // ButterKnife's click debouncer is static and re-enabled by a post to the main looper; a post
        // that a previous test left unrun would leave every @OnClick of this test ignored.
        java.lang.reflect.Field debounce = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        debounce.setAccessible(true);
        debounce.setBoolean(null, true);
        // The app's singletons outlive a test in the same host, while each test gets a new app with
        // empty preferences: start each as a fresh launch, signed out and with no main screen left
        // over (MainActivity.start does nothing while one is open).
        for (Class<?> type : new Class<?>[]{PreferenceStore.class, UserManager.class, MainActivity.class}) {
            // Each class must declare a static field named instance; the reflection throws if it
            // is renamed.
            java.lang.reflect.Field instance = type.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Lets the app's delays, server replies and posted work run for a moment. */
    protected static void step() throws InterruptedException {
        // The real sleep gives server threads time to reply. idleFor moves the looper clock 100 ms
        // and runs what falls due.
        Thread.sleep(50);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Steps until the condition holds (at most about 30 s), and fails if it never does. */
    protected static void waitFor(String what, Callable<Boolean> condition) throws Exception {
        // 300 steps give 30 s of looper time and at least 15 s of real sleep.
        for (int i = 0; i < 300; i++) {
            if (condition.call()) {
                return;
            }
            step();
        }
        // This checks once more after the last step, so the condition still passes if it turned
        // true then.
        assertTrue("timed out waiting for " + what, condition.call());
    }

    protected static <T extends Activity> T open(Class<T> type, Intent intent) throws Exception {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        // One step lets work posted during creation and resume run before the test looks.
        step();
        return activity;
    }

    protected static <T extends Activity> T open(Class<T> type) throws Exception {
        return open(type, new Intent());
    }

    /** Opens the screen that the activity started last, as the system would. */
    @SuppressWarnings("unchecked")
    protected static Activity follow(Activity from) throws Exception {
        Intent next = shadowOf(from).getNextStartedActivity();
        // getNextStartedActivity consumes the intent, so a second follow sees the one after it.
        // The intent must name its component.
        assertTrue("no screen was started from " + from.getClass().getSimpleName(), next != null);
        return open((Class<? extends Activity>) Class.forName(next.getComponent().getClassName()), next);
    }

    protected static List<String> texts(Activity activity) {
        return AppHost.visibleTexts(activity.getWindow().getDecorView());
    }

    /** Waits until the screen shows this text. */
    protected static void waitForText(final Activity activity, final String text) throws Exception {
        waitFor("text " + text + " in " + texts(activity), new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return texts(activity).contains(text);
            }
        });
    }

    /** FileDownloader (one process) asks for its service with startService; the host starts it as the system would. */
    protected static void startRequestedDownloadService() throws Exception {
        step();
        Application app = RuntimeEnvironment.getApplication();
        // This drains the started-service queue. Other services are consumed and dropped, and it
        // stops at the first download service.
        for (Intent started = shadowOf(app).getNextStartedService(); started != null; started = shadowOf(app).getNextStartedService()) {
            if (FileDownloadService.SharedMainProcessService.class.getName().equals(started.getComponent().getClassName())) {
                // The service is started with flags 0 and start id 1, as the first start would be.
                Robolectric.buildService(FileDownloadService.SharedMainProcessService.class, started).create().startCommand(0, 1);
                return;
            }
        }
    }

    /** Registers a new account with this phone (SMS code from the server) and signs it in. */
    protected void signUp(String phone, String password) throws Exception {
        final boolean[] sent = new boolean[1];
        // Either reply ends the wait; a failed request shows up later as a missing code.
        RequestBuilder.getInstance().api("sms").param("mobile", phone).callback(new HttpCallback() {
            @Override
            public void onResponse(String response) {
                sent[0] = true;
            }

            @Override
            public void onFailure(int code, String message) {
                sent[0] = true;
            }
        }).execute();
        waitFor("sms code", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return sent[0];
            }
        });
        // A session left by an earlier test counts as signed in: wait for this registration's key.
        final String before = UserManager.getInstance().getSignedAuth();
        UserManager.getInstance().register(phone, password, server.smsCode(phone));
        waitFor("registration of " + phone, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Both must hold: signed in, and with a key other than the one before this
                // registration.
                return UserManager.getInstance().isLoggedIn() && !before.equals(UserManager.getInstance().getSignedAuth());
            }
        });
    }
}
