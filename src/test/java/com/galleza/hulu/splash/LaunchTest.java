package com.galleza.hulu.splash;

import android.content.Intent;
import android.os.Looper;

import com.facebook.drawee.view.SimpleDraweeView;
import com.galleza.hulu.R;
import com.galleza.hulu.host.HostTestBase;
import com.galleza.hulu.main.ui.MainActivity;
import com.galleza.hulu.splash.ad.SplashAdHelper;
import com.galleza.hulu.splash.ui.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The launch job: the splash screen shows, moves on by itself, and the main screen shows its tabs
 * with the home data of the stand-in server; the ad that one launch downloads shows at the next, and
 * a tap on it opens its link.
 */
public class LaunchTest extends HostTestBase {

    @Test
    public void splashMovesOnToMainWithHomeData() throws Exception {
        // Leaving with back before the second is up opens nothing.
        SplashActivity left = Robolectric.buildActivity(SplashActivity.class).setup().get();
        left.onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertNull(shadowOf(left).getNextStartedActivity());

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertNotNull(splash.findViewById(R.id.iv_splash_ad));
        assertNull(shadowOf(splash).getNextStartedActivity());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        MainActivity main = open(MainActivity.class, next);
        waitForText(main, "城市人文");
        for (String tab : new String[]{"精选", "推荐", "消息", "我的"}) {
            assertTrue(tab, texts(main).contains(tab));
        }
    }

    @Test
    public void adFetchedAtOneLaunchShowsAtTheNextAndItsTapOpensTheLink() throws Exception {
        open(SplashActivity.class);
        assertNull(SplashAdHelper.getCachedAd());
        waitFor("the ad's cover downloaded", () -> {
            startRequestedDownloadService();
            return SplashAdHelper.getCachedAd() != null;
        });

        SplashActivity splash = open(SplashActivity.class);
        SimpleDraweeView cover = splash.findViewById(R.id.iv_splash_ad);
        assertTrue(cover.getController().toString(), cover.getController().toString().contains("uri=file://"));
        cover.performClick();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("http://share.example/splash1", next.getStringExtra("url"));
    }
}
