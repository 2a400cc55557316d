package com.galleza.hulu;

import com.facebook.soloader.SoLoader;
import com.galleza.hulu.common.HuluApp;

/**
 * The app as Robolectric hosts it: SoLoader can't find a native library folder on the host, so its
 * set-up is skipped (test mode) before the app's own HuluApp starts as written.
 */
public class HostApp extends HuluApp {
    @Override
    public void onCreate() {
        SoLoader.setInTestMode();
        super.onCreate();
    }
}
