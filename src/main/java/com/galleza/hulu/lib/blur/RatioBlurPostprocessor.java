/*
 * Fresco postprocessor that shrinks the decoded bitmap by a ratio and then box-blurs the smaller
 * copy in place several times. Blurring the shrunken copy keeps the work small. The cache key
 * encodes both settings, so differently configured instances never share cached results.
 */
package com.galleza.hulu.lib.blur;

import android.graphics.Bitmap;

import com.facebook.cache.common.CacheKey;
import com.facebook.cache.common.SimpleCacheKey;
import com.facebook.common.references.CloseableReference;
import com.facebook.imagepipeline.bitmaps.PlatformBitmapFactory;
import com.facebook.imagepipeline.nativecode.NativeBlurFilter;
import com.facebook.imagepipeline.request.BasePostprocessor;

/**
 * Fresco postprocessor that shrinks the image by ratio and then box-blurs it iterations times,
 * which gives a strong, cheap blur for backgrounds.
 */
public class RatioBlurPostprocessor extends BasePostprocessor {
    /**
     * Fixed box radius per pass; the blur strength is controlled by the number of iterations and
     * by the ratio.
     */
    private static final int BLUR_RADIUS = 2;

    private final int iterations;
    private final float ratio;

    public RatioBlurPostprocessor(int iterations, float ratio) {
        this.iterations = iterations;
        this.ratio = ratio;
    }

    @Override
    public CloseableReference<Bitmap> process(Bitmap sourceBitmap, PlatformBitmapFactory bitmapFactory) {
        // The scaled size is truncated and then clamped to at least 1. For example, a 1000x600
        // source with ratio 0.1 gives 100x60, and any product below 1 still gives 1 pixel.
        int width = Math.max(1, (int) (sourceBitmap.getWidth() * ratio));
        int height = Math.max(1, (int) (sourceBitmap.getHeight() * ratio));
        CloseableReference<Bitmap> reference = bitmapFactory.createScaledBitmap(sourceBitmap, width, height, true);
        // The blur runs in place on the scaled copy, so the source bitmap is not modified.
        NativeBlurFilter.iterativeBoxBlur(reference.get(), iterations, BLUR_RADIUS);
        return reference;
    }

    @Override
    public String getName() {
        return "RatioBlurPostprocessor";
    }

    @Override
    public CacheKey getPostprocessorCacheKey() {
        // The key holds both parameters; for example, iterations 3 and ratio 0.25 give "i3r0.25".
        return new SimpleCacheKey("i" + iterations + "r" + ratio);
    }
}
