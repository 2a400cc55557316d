// Stand-in for Banner 1.4 (com.youth.banner), written for this app: builds the view of one banner
// page and shows one image (any object the app passes to setImages) in it.
package com.youth.banner.loader;

import android.content.Context;
import android.view.View;

import java.io.Serializable;

public interface ImageLoaderInterface<T extends View> extends Serializable {
    void displayImage(Context context, Object path, T imageView);

    T createImageView(Context context);
}
