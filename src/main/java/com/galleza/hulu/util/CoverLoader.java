package com.galleza.hulu.util;

import android.app.Activity;

import com.galleza.hulu.common.callback.BeanResponseCallback;
import com.galleza.hulu.entity.common.CoverImage;
import com.galleza.hulu.entity.common.ErrorMessage;
import com.network.request.RequestBuilder;

import java.io.File;

/**
 * Uploads a (cropped) local image; the server answers with the stored image's id and url, which
 * the screens then send as coverImageId / displayImageId.
 */
public class CoverLoader {

    /**
     * Exactly one of these is called for each finished upload, as BeanResponseCallback reports it.
     */
    public interface CoverCallback {
        void onSuccess(CoverImage coverImage);

        void onError(ErrorMessage errorMessage);
    }

    /**
     * Sends the file at localPath to the server's "upload" call as the multipart part named by
     * type (the callers pass "file", the part name the request's file() uses).
     */
    public static void loadCover(Activity activity, String localPath, String type, final CoverCallback callback) {
        // The callback must not be null, since both outcomes are passed straight to it.
        RequestBuilder.getInstance().api("upload").file(new File(localPath)).tag(activity)
                .callback(new BeanResponseCallback<CoverImage>(CoverImage.class) {
                    @Override
                    public void onBean(CoverImage coverImage) {
                        callback.onSuccess(coverImage);
                    }

                    @Override
                    public void onError(ErrorMessage errorMessage) {
                        callback.onError(errorMessage);
                    }
                }).execute();
    }
}
