/*
 * On a hit, fetch answers at once on the caller's thread with both cached bitmaps. Otherwise the
 * worker downloads the bytes, decodes them twice at the two size limits, stores the pair, and
 * posts the listener to the main thread. A failed download or decode is logged or dropped, and the
 * listener is then not called. Each entry counts the bytes of both bitmaps against a limit of 12
 * MB or a quarter of the heap, whichever is smaller.
 */
package com.quavevex.audio;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;

import com.quavevex.audio.util.AppLog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Memory cache of cover art for the mini player. Each URL keeps two bitmaps: the cover scaled to
 * at most 800x800 and an icon of at most 128x128. Fetching runs on one background thread and the
 * listener is called on the main thread.
 */
public class ImageCache {

    private static final String TAG = AppLog.makeTag(ImageCache.class);

    private static final int MAX_BITMAP_SIZE = 800;
    private static final int MAX_ICON_SIZE = 128;
    private static final int MAX_CACHE_BYTES = 12 * 1024 * 1024;

    private static final int BIG = 0;
    private static final int ICON = 1;

    private static ImageCache instance;

    private final LruCache<String, Bitmap[]> cache;
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public interface ImageLoadListener {
        void onFetched(String url, Bitmap bitmap, Bitmap icon);
    }

    public static synchronized ImageCache getInstance() {
        if (instance == null) {
            instance = new ImageCache();
        }
        return instance;
    }

    private ImageCache() {
        // With a 256 MB heap a quarter is 64 MB, so the 12 MB cap applies; with a 32 MB heap the
        // limit becomes 8 MB.
        int maxSize = (int) Math.min(MAX_CACHE_BYTES, Runtime.getRuntime().maxMemory() / 4);
        cache = new LruCache<String, Bitmap[]>(maxSize) {
            @Override
            protected int sizeOf(String key, Bitmap[] value) {
                // Both bitmaps count: an 800x800 ARGB_8888 cover (2,560,000 bytes) plus a 128x128
                // icon (65,536 bytes) uses about 2.5 MB of the budget.
                return value[BIG].getByteCount() + value[ICON].getByteCount();
            }
        };
    }

    /**
     * The cached cover for the URL, or null when it has not been fetched.
     */
    public Bitmap getBitmap(String url) {
        Bitmap[] result = cache.get(url);
        return result == null ? null : result[BIG];
    }

    public void fetch(final String url, final ImageLoadListener listener) {
        Bitmap[] cached = cache.get(url);
        if (cached != null) {
            listener.onFetched(url, cached[BIG], cached[ICON]);
            return;
        }
        // Two fetches of the same uncached URL both download, since no pending request is
        // recorded; the second put replaces the first.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap[] bitmaps = load(url);
                if (bitmaps == null) {
                    // On a failed download or decode the listener is not called at all.
                    return;
                }
                // Stored on the worker thread; LruCache synchronizes its own methods, so
                // main-thread reads can run alongside.
                cache.put(url, bitmaps);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onFetched(url, bitmaps[BIG], bitmaps[ICON]);
                    }
                });
            }
        });
    }

    private Bitmap[] load(String url) {
        byte[] data;
        try {
            data = download(url);
        } catch (IOException e) {
            AppLog.logError(TAG, e, "could not fetch " + url);
            return null;
        }
        // Decoding the same bytes twice gives each size its own sampled decode instead of scaling
        // the cover down.
        Bitmap big = decode(data, MAX_BITMAP_SIZE);
        Bitmap icon = decode(data, MAX_ICON_SIZE);
        if (big == null || icon == null) {
            return null;
        }
        return new Bitmap[]{big, icon};
    }

    private static byte[] download(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            // An error status makes getInputStream throw an IOException, which load logs.
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            in.close();
            return out.toByteArray();
        } finally {
            connection.disconnect();
        }
    }

    /**
     * Decodes with the largest power-of-two sample size that keeps both sides at least maxSize,
     * then scales down to fit maxSize.
     */
    private static Bitmap decode(byte[] data, int maxSize) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        int sample = 1;
        // A 3000x2000 image with maxSize 800 stops at sample 2, because 2000/4 = 500 falls below
        // 800; the decode is 1500x1000.
        while (options.outWidth / (sample * 2) >= maxSize && options.outHeight / (sample * 2) >= maxSize) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
        if (bitmap == null) {
            return null;
        }
        // Continuing the example, the scale is min(800/1500, 800/1000) ≈ 0.533, giving an 800x533
        // bitmap; images already within maxSize are returned unscaled.
        float scale = Math.min((float) maxSize / bitmap.getWidth(), (float) maxSize / bitmap.getHeight());
        if (scale >= 1f) {
            return bitmap;
        }
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, (int) (bitmap.getWidth() * scale)),
                Math.max(1, (int) (bitmap.getHeight() * scale)), true);
    }
}
