package com.quavevex.audio.utils;

import android.app.Activity;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;

/**
 * Helpers for comparing browse items with what the activity's media controller is playing.
 */
public class AudioUtils {

    /**
     * True when the item's media id is the id of the controller's current metadata.
     */
    public static boolean isCurrentItem(Activity activity, MediaBrowserCompat.MediaItem item) {
        MediaControllerCompat controller = MediaControllerCompat.getMediaController(activity);
        // A missing controller, missing metadata or null item all count as not current.
        if (controller == null || controller.getMetadata() == null || item == null) {
            return false;
        }
        MediaMetadataCompat metadata = controller.getMetadata();
        String currentId = metadata.getDescription().getMediaId();
        // A null current id never matches, not even an item whose id is null.
        return currentId != null && currentId.equals(item.getMediaId());
    }
}
