package com.galleza.hulu.splash;

import android.content.Intent;
import android.os.Looper;

import com.galleza.hulu.R;
import com.galleza.hulu.common.PreferenceStore;
import com.galleza.hulu.entity.ad.SplashAd;
import com.galleza.hulu.host.HostTestBase;
import com.galleza.hulu.main.ui.MainActivity;
import com.galleza.hulu.splash.ad.SplashAdHelper;
import com.galleza.hulu.splash.ui.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The launch job: the splash screen shows, moves on by itself, and the main screen shows its tabs
 * with the home data of the stand-in server; a cached ad with a link opens that link on a tap.
 */
public class LaunchTest extends HostTestBase {

    @Test
    public void splashMovesOnToMainWithHomeData() throws Exception {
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
    public void tapOnCachedAdOpensMainWithItsLink() throws Exception {
        SplashAd ad = new SplashAd();
        ad.setCoverImage("http://files.example/img/splash1.jpg");
        ad.setAppUrl("http://share.example/splash1");
        PreferenceStore.getInstance().putObject("splashAd", ad);
        File cover = new File(SplashAdHelper.getCoverCachePath(ad.getCoverImage()));
        cover.getParentFile().mkdirs();
        assertTrue(cover.exists() || cover.createNewFile());

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        splash.findViewById(R.id.iv_splash_ad).performClick();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("http://share.example/splash1", next.getStringExtra("url"));
    }
}
