package com.galleza.hulu;

import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.support.v4.media.MediaBrowserServiceCompat;

import com.facebook.soloader.SoLoader;
import com.galleza.hulu.common.HuluApp;
import com.galleza.hulu.host.HostMediaSessions;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSettings;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app as Robolectric hosts it: SoLoader can't find a native library folder on the host, so its
 * set-up is skipped (test mode) before the app's own HuluApp starts as written. Then the host does
 * what the system does for bindService: it creates each service of the manifest, keeps it (a binder
 * such as the media browser's holds its service only weakly) and hands its binder to whoever binds it
 * (FileDownloader's download service, the music service). It also plays media as a device does
 * (media info for every data source, a media session service: HostMediaSessions), and the user has
 * granted the overlay permission.
 */
public class HostApp extends HuluApp {
    /**
     * Strong references to every created service. The binders alone would not keep them alive.
     */
    private final List<Service> running = new ArrayList<>();

    @Override
    public void onCreate() {
        // Must come before super.onCreate(), because the app's own start-up sets SoLoader up.
        SoLoader.setInTestMode();
        super.onCreate();
        // MediaPlayer prepares what a device could play: every source is a ten-minute recording.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(600000, 100));
        // The user has let the app draw over other apps (its FloatActivity asks for that).
        ShadowSettings.setCanDrawOverlays(true);
        // Runs after the shadows above are set, so the services created in bindServices see them.
        HostMediaSessions.install(this);
        bindServices();
    }

    @SuppressWarnings("unchecked")
    private void bindServices() {
        try {
            // Every service the manifest declares for this package.
            ServiceInfo[] services = getPackageManager()
                    .getPackageInfo(getPackageName(), PackageManager.GET_SERVICES).services;
            for (ServiceInfo info : services) {
                Class<? extends Service> type = (Class<? extends Service>) Class.forName(info.name);
                ComponentName component = new ComponentName(this, type);
                Intent intent = new Intent().setComponent(component);
                // A media browser service returns its binder only for a bind with
                // SERVICE_INTERFACE.
                if (MediaBrowserServiceCompat.class.isAssignableFrom(type)) {
                    intent.setAction(MediaBrowserServiceCompat.SERVICE_INTERFACE);
                }
                // create() runs the service's onCreate before anything binds to it, as the system
                // would.
                Service service = Robolectric.buildService(type, intent).create().get();
                running.add(service);
                // Keyed by the intent: the component-only form sets one default binder for every
                // bind, so the last service would answer all of them.
                shadowOf(this).setComponentNameAndServiceForBindServiceForIntent(intent, component, service.onBind(intent));
            }
        } catch (Exception e) {
            // An unknown class or missing package info stops the app start, rather than running
            // tests without services.
            throw new IllegalStateException("host could not start the app's services", e);
        }
    }
}
