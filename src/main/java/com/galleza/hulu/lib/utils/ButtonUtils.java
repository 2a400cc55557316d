/*
 * Loads images into Fresco SimpleDraweeView widgets and applies small view tweaks. A non-empty URL
 * becomes an ImageRequest carrying either resize options or a blur postprocessor. That request is
 * wrapped in a controller that reuses the view's current one. For empty input the view gets a
 * local-resource URI or an empty URI. The remaining helpers rasterize a drawable resource into a
 * bitmap, set text and visibility while tolerating null, and toggle fake bold on a TextView's
 * paint.
 */
package com.galleza.hulu.lib.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.DrawableRes;
import android.support.v7.content.res.AppCompatResources;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.facebook.common.util.UriUtil;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.postprocessors.IterativeBoxBlurPostProcessor;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.galleza.hulu.lib.blur.RatioBlurPostprocessor;

public class ButtonUtils {

    /**
     * Passes 0 as the resource id, so an empty URL goes straight to the empty-URI branch.
     */
    public static void setImageWithSize(SimpleDraweeView wImageView, String wImageUrl, int w, int h){
        setImageWithSizeOrRes(wImageView, wImageUrl, 0, w, h);
    }

    /**
     * A non-empty URL wins, then a non-zero resource id, and otherwise the view is cleared. Width
     * and height become ResizeOptions, which ask the pipeline to decode toward that size instead
     * of full resolution.
     */
    public static void setImageWithSizeOrRes(SimpleDraweeView wImageView, String wImageUrl, int resId, int w, int h){
        if(!TextUtils.isEmpty(wImageUrl)){
            ImageRequest request = ImageRequestBuilder
                    .newBuilderWithSource(Uri.parse(wImageUrl))
                    .setResizeOptions(new ResizeOptions(w, h))
                    .build();

            // Handing over the current controller lets Fresco reuse it instead of building a fresh
            // one on each bind, which matters for recycled list rows.
            PipelineDraweeController controller = (PipelineDraweeController) Fresco.
                    newDraweeControllerBuilder().
                    setOldController(wImageView.getController()).
                    setImageRequest(request).
                    build();

            wImageView.setController(controller);
        }else if(resId!=0){
            // The id becomes the path of a local-resource URI, so the drawable loads through the
            // same pipeline as remote images.
            wImageView.setImageURI(
                    new Uri.Builder()
                            .scheme(UriUtil.LOCAL_RESOURCE_SCHEME)
                            .path(String.valueOf(resId))
                            .build());
        }else{
            wImageView.setImageURI("");
        }
    }

    public static void setImageUrl(SimpleDraweeView wImageView, String wImageUrl){
        if(!TextUtils.isEmpty(wImageUrl)){
            wImageView.setImageURI(wImageUrl);
        }else{
            wImageView.setImageURI("");
        }
    }

    public static void setImageUri(SimpleDraweeView imageView, Uri uri) {
        if (uri != null) {
            imageView.setImageURI(uri);
        } else {
            imageView.setImageURI("");
        }
    }

    /**
     * 设置CharSequence并且不支持空
     */
    public static void setTextSafe(TextView textView, CharSequence text) {
        // A null view is ignored, and null text is written as "" so the view never keeps older
        // text.
        if (textView == null)return;
        if (text != null) {
            textView.setText(text);
        } else {
            textView.setText("");
        }
    }

    public static void setFakeBold(TextView textView,boolean fakeBold){
        // Changes the TextView's own paint object, so the setting persists across later setText
        // calls.
        TextPaint tp = textView.getPaint();
        tp.setFakeBoldText(fakeBold);
    }

    public static BitmapDrawable createBitmapDrawable(Context context, @DrawableRes int drawableRes) {
        BitmapDrawable drawable = new BitmapDrawable(context.getResources(), createBitmap(context, drawableRes));
        return drawable;
    }

    /**
     * Rasterizes at the drawable's intrinsic size. AppCompatResources also inflates vector
     * resources. Bitmap.createBitmap rejects a drawable that reports no positive intrinsic width
     * or height.
     */
    public static Bitmap createBitmap(Context context, @DrawableRes int drawableRes){
        Drawable drawable = AppCompatResources.getDrawable(context, drawableRes);
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // A drawable's bounds start empty, so without this it would draw nothing into the bitmap.
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Fixes the iteration count at 3 and forwards the ratio unchanged.
     */
    public static void setImageBlurred(SimpleDraweeView imageView, String imageUrl, float ratio) {
        setImageWithPostProcessor(imageView, imageUrl, 3, ratio);
    }

    /**
     * Unlike setImageWithSizeOrRes, there is no empty-URL check and no resize. Any exception is
     * printed and swallowed, so the caller never sees a failure.
     */
    public static void setImageWithPostProcessor(SimpleDraweeView imageView, String imageUrl, int iterations, float ratio) {
        try {
            ImageRequest request = ImageRequestBuilder
                    .newBuilderWithSource(Uri.parse(imageUrl))
                    .setPostprocessor(new RatioBlurPostprocessor(iterations, ratio))
                    .build();

            DraweeController controller = Fresco
                    .newDraweeControllerBuilder()
                    .setOldController(imageView.getController())
                    .setImageRequest(request)
                    .build();

            imageView.setController(controller);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses Fresco's IterativeBoxBlurPostProcessor, which repeats a box blur of the given radius
     * the given number of times.
     */
    public static void setImageWithBoxBlur(SimpleDraweeView imageView, String imageUrl, int iterations, int radius) {
        try {
            ImageRequest request = ImageRequestBuilder
                    .newBuilderWithSource(Uri.parse(imageUrl))
                    .setPostprocessor(new IterativeBoxBlurPostProcessor(iterations, radius))
                    .build();

            DraweeController controller = Fresco
                    .newDraweeControllerBuilder()
                    .setOldController(imageView.getController())
                    .setImageRequest(request)
                    .build();

            imageView.setController(controller);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setVisibilitySafe(View v, int vs){
        if(v!=null)
            v.setVisibility(vs);
    }
}
