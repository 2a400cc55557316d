/*
 * Holds the current media items in one process-wide instance, keeping each item and a
 * MediaMetadataCompat built from it in two insertion-ordered maps keyed by media ID. setMediaItems
 * replaces both maps together, so lookups, list copies, shuffled order and browse children all
 * reflect the last non-empty list given. updateMetadataImages swaps an entry's metadata for a copy
 * that carries bitmaps. getBrowseItems returns a single browsable root for "__ROOT__" and
 * otherwise one playable item per entry.
 */
package com.quavevex.audio.metadata;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.MediaMetadataCompat;

import com.quavevex.audio.util.AppLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;

public class AudioMetadataManager<T extends MediaItemInfo> {
  private static final String TAG = AppLog.makeTag(AudioMetadataManager.class);

  /**
   * Kept with the same key set as itemsById by setMediaItems; the MetadataEntry wrapper lets
   * updateMetadataImages replace metadata without putting the key again.
   */
  private final LinkedHashMap<String, MetadataEntry> metadataById;

  private final LinkedHashMap<String, T> itemsById;

  /**
   * Raw-typed and created lazily by getInstance.
   */
  private static AudioMetadataManager instance;

  private AudioMetadataManager() {
    metadataById = new LinkedHashMap<>();
    itemsById = new LinkedHashMap<>();
  }



  /**
   * Get the singleton instance of AudioMetadataManager.
   **/
  public static synchronized AudioMetadataManager<MediaItemInfo> getInstance() {
    // Checked under the class lock, so concurrent first calls all get the same instance.
    if (instance == null) {
      instance = new AudioMetadataManager();
    }
    return instance;
  }

  //set new  MediaItem, clear all then add.
  public void setMediaItem(T mediaItem) {
    // Wrapping the item in a one-element list reuses the replace-all logic, so any earlier items
    // are dropped.
    List<T> items = new ArrayList<>();
    items.add(mediaItem);
    setMediaItems(items);
  }

  /**
   * Set the  MediaItems.  Generates the MediaMetadata and put them in HashMaps
   */
  public void setMediaItems(List<? extends T> items){
    // Null or empty input returns early and leaves the previous items in place, so this method
    // cannot clear the maps.
    if(items == null || items.size() == 0 ){
      return;
    }
    // Both maps are cleared before refilling so their keys match. With duplicate IDs the later
    // item wins but keeps the first one's position: for IDs a, b, a the order is a, b, holding the
    // second a.
    itemsById.clear();
    metadataById.clear();
    for (T mediaItem : items) {
      itemsById.put(mediaItem.getMediaId(), mediaItem);
      metadataById.put(mediaItem.getMediaId(), createMetadata(mediaItem));
    }
  }

  public <T> T getMediaItem(String id) {
    // The method's own type parameter shadows the class's T, so the cast is unchecked and a wrong
    // type fails only at the caller's assignment; an unknown ID gives null.
    return itemsById.containsKey(id) ? (T) itemsById.get(id) : null;
  }

  public <T> List<T> getAllItems(){
    // Returns a new list in insertion order, cast unchecked to the caller's type.
    List<T> mediaItems = new ArrayList<>();
    for (MediaItemInfo mediaItem : itemsById.values()) {
      mediaItems.add((T) mediaItem);
    }
    return mediaItems;
  }

  /**
   * 乱序列表
   */
  public Iterable<MediaMetadataCompat> getShuffledMetadata() {
    if(metadataById== null || metadataById.size() == 0){
      // With no entries this returns the shared immutable empty list instead of a new one.
      return Collections.emptyList();
    }
    List<MediaMetadataCompat> shuffled = new ArrayList<>(metadataById.size());
    for ( MetadataEntry entry : metadataById.values() ) {
      shuffled.add(entry.metadata);
    }
    // Only the copy is shuffled, so the map's order stays as set.
    Collections.shuffle( shuffled );

    return shuffled;
  }

  /**
   * 所有媒体信息列表
   */
  public  List<MediaMetadataCompat> getAllMetadata() {
    // Copies current metadata in insertion order, including images added by updateMetadataImages.
    List<MediaMetadataCompat> metadatas = new ArrayList<>();
    for (MetadataEntry  entry : metadataById.values() ) {
      metadatas.add(entry.metadata);
    }
    return metadatas;
  }

  /**
   * Get the metadata of the MediaItem with a specific ID.
   */
  public MediaMetadataCompat getMetadata(String mediaId) {
    // Gives null for an unknown ID.
    return metadataById.containsKey(mediaId) ? metadataById.get(mediaId).metadata : null;
  }

  /**
   * Set Album Art and Display Images.
   */
  public synchronized void updateMetadataImages(String mediaId,Bitmap albumArt,Bitmap displayIcon){
    MediaMetadataCompat metadata=getMetadata(mediaId);

    // Copies every existing field and adds the two bitmaps, so text fields from createMetadata are
    // kept.
    MediaMetadataCompat upDatedMetadata = new MediaMetadataCompat.Builder(metadata)
            .putBitmap(MediaMetadataCompat.METADATA_KEY_ALBUM_ART, albumArt)
            .putBitmap(MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON, displayIcon)
            .build();

    MetadataEntry entry = metadataById.get(mediaId);
    if (entry == null) {
      throw new IllegalStateException("Unexpected error: Inconsistent data structures in " +
              "MusicProvider");
    }
    // The entry object stays in the map, so later getMetadata, getAllMetadata and getBrowseItems
    // calls see the new metadata.
    entry.metadata = upDatedMetadata;
  }

  private MetadataEntry createMetadata(MediaItemInfo mediaItem){
    // The int duration is widened to long; source and custom string go under the interface's own
    // keys because no standard key fits them.
    MediaMetadataCompat metadata = new MediaMetadataCompat.Builder()
            .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, mediaItem.getMediaId())
            .putString(MediaItemInfo.SOURCE_KEY, mediaItem.getMediaSource())
            .putString(MediaMetadataCompat.METADATA_KEY_ALBUM, mediaItem.getMediaAlbum())
            .putString(MediaMetadataCompat.METADATA_KEY_ARTIST, mediaItem.getMediaArtist())
            .putLong(MediaMetadataCompat.METADATA_KEY_DURATION, mediaItem.getMediaDuration())
            .putString(MediaMetadataCompat.METADATA_KEY_GENRE, mediaItem.getMediaGenre())
            .putString(MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI, mediaItem.getMediaCover())
            .putString(MediaMetadataCompat.METADATA_KEY_TITLE, mediaItem.getMediaTitle())
            .putString(MediaItemInfo.CUSTOM_KEY, mediaItem.getCustomStr())
            .build();

    return new MetadataEntry(mediaItem.getMediaId(),metadata);
  }

  /**
   * Create a List of MediaItems that can be browsed.
   * @param mediaId The mediaId of directory to be listed.
   * @return List of MediaItem children.
   */
  public List<MediaBrowserCompat.MediaItem> getBrowseItems(String mediaId, Resources resources) {
    List<MediaBrowserCompat.MediaItem> list = new ArrayList<>();
    // Only "__ROOT__" gives the root item; any other ID, known or not, lists every entry.
    if ("__ROOT__".equals(mediaId)) {
      list.add(createRootItem(resources));
    }else{
      for(MetadataEntry entry : metadataById.values()){
        list.add(createPlayableItem(entry.metadata));
      }
    }
    return list;
  }

  private MediaBrowserCompat.MediaItem createRootItem(Resources resources) {
    // The root has the fixed ID "MUSIC ID" and is flagged browsable, so a browser asking for its
    // children reaches the else branch.
    MediaDescriptionCompat description = new MediaDescriptionCompat.Builder()
            .setMediaId("MUSIC ID")
            .setTitle(resources.getString(com.quavevex.audio.R.string.browse_title))
            .setSubtitle(resources.getString(com.quavevex.audio.R.string.browse_subtitle))
            .setIconUri(Uri.parse("android.resource://" +
                    "com.example.android.uamp/drawable/ic_by_genre"))
            .build();
    return new MediaBrowserCompat.MediaItem(description, MediaBrowserCompat.MediaItem.FLAG_BROWSABLE);
  }

  private MediaBrowserCompat.MediaItem createPlayableItem(MediaMetadataCompat metadata) {
    // The description is derived from the stored metadata, so images added later show up here.
    return new MediaBrowserCompat.MediaItem(metadata.getDescription(), MediaBrowserCompat.MediaItem.FLAG_PLAYABLE);
  }

}
