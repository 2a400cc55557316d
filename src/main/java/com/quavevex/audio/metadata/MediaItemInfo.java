/*
 * Lists the fields AudioMetadataManager copies into metadata, and the keys used for source and
 * custom string.
 */
package com.quavevex.audio.metadata;

/**
 * 媒体条目基本信息接口
 */
public interface MediaItemInfo {
  String SOURCE_KEY = "__SOURCE__";

  String CUSTOM_KEY = "__CUSTOM__";

  public static final String CURRENT_MEDIA_DESCRIPTION = "com.quavevex.android.media.CURRENT_MEDIA_DESCRIPTION";

  String getMediaId();
  String getMediaSource();
  String getMediaTitle();
  String getMediaAlbum();
  String getMediaGenre();
  String getMediaArtist();
  int getMediaDuration();
  String getMediaCover();
  String getCustomStr();
}
