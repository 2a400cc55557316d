// Replacement for the LeanChat library (com.avoscloud.leanchatlib), written for this app from its
// callers in im/ and main/ui/msg, on the LeanCloud IM stand-in (com.avos.avoscloud.im.v2):
// fetches a message's attachment to its local file, in the background, unless it is there already.
package com.avoscloud.leanchatlib.utils;

import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class DownloadUtils {
    private static final String TAG = "DownloadUtils";
    private static OkHttpClient client;

    public static void downloadFileIfNotExists(final String url, final String path) {
        if (url == null || path == null || new File(path).exists()) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                download(url, path);
            }
        }, "chat-download").start();
    }

    private static synchronized OkHttpClient client() {
        if (client == null) {
            client = new OkHttpClient();
        }
        return client;
    }

    private static void download(String url, String path) {
        File target = new File(path);
        File part = new File(path + ".part");
        try {
            Response response = client().newCall(new Request.Builder().url(url).build()).execute();
            try {
                if (!response.isSuccessful() || response.body() == null) {
                    Log.w(TAG, "download failed: " + response.code() + " " + url);
                    return;
                }
                InputStream in = response.body().byteStream();
                OutputStream out = new FileOutputStream(part);
                try {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                    }
                } finally {
                    out.close();
                }
                part.renameTo(target);
            } finally {
                response.close();
            }
        } catch (IOException | IllegalArgumentException e) {
            Log.w(TAG, "download failed: " + url, e);
            part.delete();
        }
    }
}
