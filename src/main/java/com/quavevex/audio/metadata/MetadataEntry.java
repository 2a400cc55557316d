package com.quavevex.audio.metadata;

import android.support.v4.media.MediaMetadataCompat;

/**
 * One metadata entry of AudioMetadataManager; the metadata is replaced in place when its images
 * are updated.
 */
public class MetadataEntry {

    public final String mediaId;

    /**
     * Not final: it is replaced when the entry's images are updated, and mediaId stays the same.
     */
    public MediaMetadataCompat metadata;

    public MetadataEntry(String mediaId, MediaMetadataCompat metadata) {
        this.mediaId = mediaId;
        this.metadata = metadata;
    }
}
