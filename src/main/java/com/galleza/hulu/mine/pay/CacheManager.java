package com.galleza.hulu.mine.pay;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.galleza.hulu.lib.utils.SizeConverter;

import java.io.File;

/**
 * The app's cache for the settings screen: the size of the app's cache folder (images, cropped
 * pictures and other cached files) and clearing it. The external cache folder is left alone: the
 * downloaded audio and the splash image live there and are kept by their own records.
 */
public class CacheManager {

    public interface CacheCallback {
        void onSuccess();

        void onFailure();
    }

    /** The size of the cache folder as text, e.g. "1.5MB"; "" when it holds nothing. */
    public static String getCacheSize(Context context) {
        long size = sizeOf(context.getCacheDir());
        // Zero gives "" so the screen shows no size at all.
        return size == 0 ? "" : SizeConverter.BTrim.convert(size);
    }

    /** Empties the cache folder off the main thread, then tells the callback on the main thread. */
    public static void clearCache(Context context, final CacheCallback callback) {
        final File dir = context.getCacheDir();
        final Handler handler = new Handler(Looper.getMainLooper());
        // Walking and deleting a large tree can take long, so it runs on a plain thread; the
        // Handler brings the result back to the main thread, where the callback may touch views.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final boolean success = deleteContents(dir);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (success) {
                            callback.onSuccess();
                        } else {
                            callback.onFailure();
                        }
                    }
                });
            }
        }).start();
    }

    private static long sizeOf(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        // listFiles returns null for an unreadable folder, which then counts as 0.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += sizeOf(child);
            }
        }
        return size;
    }

    /**
     * Deletes everything under dir but not dir itself, keeps going after a failed delete, and
     * returns false if any delete failed. A missing folder counts as cleared.
     */
    private static boolean deleteContents(File dir) {
        if (dir == null || !dir.exists()) {
            return true;
        }
        boolean deleted = true;
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                if (child.isDirectory()) {
                    // Contents go first because File.delete fails on a folder that is not empty.
                    deleted &= deleteContents(child);
                }
                deleted &= child.delete();
            }
        }
        return deleted;
    }
}
