package com.galleza.hulu.common;

import android.app.Application;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import android.widget.ImageView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.galleza.hulu.R;
import com.galleza.hulu.common.http.MultipartRequest;
import com.galleza.hulu.common.http.OkGoInitializer;
import com.galleza.hulu.im.manager.IMClient;
import com.galleza.hulu.lib.utils.DisplayUtils;
import com.galleza.hulu.media.MusicServiceConfig;
import com.google.gson.Gson;
import com.tmall.wireless.tangram.TangramBuilder;
import com.tmall.wireless.tangram.util.IInnerImageSetter;
import com.liulishuo.filedownloader.FileDownloader;
import com.quavevex.audio.MusicService;
import com.network.request.RequestBuilder;

import java.util.UUID;

/**
 * The application: holds the process-wide context and starts the parts that run at launch.
 */
public class HuluApp extends Application {

    private static HuluApp instance;

    private Gson gson;

    @Override
    public void onCreate() {
        super.onCreate();
        // The instance is set first: RequestBuilder.init below calls getMainHost, which reads it.
        instance = this;
        DisplayUtils.init(this);
        // Fresco is set up before Tangram, whose image setter loads through SimpleDraweeView.
        Fresco.initialize(this);
        FileDownloader.setup(this);
        MusicService.setConfig(new MusicServiceConfig());
        OkGoInitializer.initOkGo(this);
        // The request builder sends every request to the server host, its parameters and headers
        // (accesskey, platform, version) in a MultipartRequest body.
        RequestBuilder.init(getMainHost(), MultipartRequest.class);
        // Also starts PushManager (ImLoginManager's initialize calls PushManager.init).
        IMClient.getInstance().initialize(this);
        // The server-driven Tangram cards; their images load through Fresco like the rest.
        TangramBuilder.init(this, new IInnerImageSetter() {
            // Tangram is given SimpleDraweeView as its image class, which this cast relies on.
            @Override
            public <IMAGE extends ImageView> void doLoadImageUrl(IMAGE view, String url) {
                ((SimpleDraweeView) view).setImageURI(url);
            }
        }, SimpleDraweeView.class);
    }

    public static HuluApp getContext() {
        return instance;
    }

    public Gson getGson() {
        // Made on first use, then shared.
        if (gson == null) {
            gson = new Gson();
        }
        return gson;
    }

    /**
     * Server address, a setting (R.string.main_host), without a trailing "/": callers add their paths after one.
     */
    public static String getMainHost() {
        // Valid only after onCreate has set the instance.
        return instance.getString(R.string.main_host);
    }

    public static int getPhoneWidth() {
        return DisplayUtils.getScreenWidth();
    }

    /**
     * Id of this installation, made once and kept in the app's preferences.
     */
    public static String getUUID() {
        SharedPreferences preferences = instance.getSharedPreferences("hulu_app", MODE_PRIVATE);
        String uuid = preferences.getString("uuid", null);
        // A new id is made only when none is stored, for example after the app data is cleared.
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            preferences.edit().putString("uuid", uuid).apply();
        }
        return uuid;
    }

    public static int getVersionCode() {
        PackageInfo info = getPackageInfo();
        // This is 0, and the name below is "", when the package info cannot be read.
        return info == null ? 0 : info.versionCode;
    }

    public static String getVersionName() {
        PackageInfo info = getPackageInfo();
        return info == null ? "" : info.versionName;
    }

    private static PackageInfo getPackageInfo() {
        try {
            return instance.getPackageManager().getPackageInfo(instance.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
