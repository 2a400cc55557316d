/*
 * A single shared catalogue of playable tracks, held as an ordered map from article id to
 * MediaMetadataCompat. The map is rebuilt from a list of articles, from a resource entity, or from
 * downloaded audio items, and each rebuild first clears the previous contents. loadResource checks
 * resourceId and purchased through isCurrent and fetches the resource only when they do not match,
 * then refills the map from the response. getMediaItems and updateImages both read the same map,
 * so they only see tracks after one of the update paths has run.
 */
package com.galleza.hulu.media.model;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.text.TextUtils;

import com.galleza.hulu.log.LogUtils;
import com.galleza.hulu.entity.resource.ResourceEntity;
import com.galleza.hulu.entity.resource.article.AudioDBItem;
import com.galleza.hulu.entity.resource.article.SimpleArticle;
import com.galleza.hulu.thor.remote.ResourceApi;
import com.galleza.hulu.thor.remote.ResourceApiImpl;
import com.galleza.hulu.thor.remote.callback.ResourceEntityCallback;
import com.galleza.hulu.thor.download.DownloadTaskFactory;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class MusicProvider {

	private static final String logTag = LogUtils.makeLogTag(MusicProvider.class);
	/**
	 * Id of the resource whose tracks the map holds. isCurrent compares it, together with
	 * purchased, to decide whether a fetch can be skipped.
	 */
	private String resourceId;
	private boolean purchased;

	private MetadataCallback dataSource;
	private ResourceApi loader;

	/**
	 * Insertion order is kept, so getMediaItems lists tracks in the same order as their 1-based
	 * track numbers.
	 */
	private LinkedHashMap<String, MediaMetadataCompat> metadataMap;

	private volatile State state = State.NON_INITIALIZED;

	/**
	 * Set as resourceId by updateFromAudioItems, which marks the map as holding the downloaded
	 * list rather than a fetched resource.
	 */
	public static final String downloadListId = "downloadListId";

	/**
	 * The instance is created when InstanceHolder is first used, on the first getInstance call,
	 * and class initialization runs this only once.
	 */
	private static class InstanceHolder {
		private static MusicProvider instance = new MusicProvider();
	}

	private MusicProvider() {
		metadataMap = new LinkedHashMap<>();
	}

	public static MusicProvider getInstance() {
		return InstanceHolder.instance;
	}

	public void setResourceId(String resourceId) {
		this.resourceId = resourceId;
	}

	public void setPurchased(boolean purchased) {
		this.purchased = purchased;
	}

	/**
	 * Passes null for all the resource fields, so entries get no album or __RESOURCE_ID__, and any
	 * empty cover is replaced with null.
	 */
	public void updateFromArticles(List<SimpleArticle> articleList) {
		updateMetadata(articleList, null, null, null);
	}

	/**
	 * Free articles are always included, but paid ones only when getIsBuy() is 1. For example, 3
	 * free and 5 unbought paid articles give 3 tracks numbered 1 to 3.
	 */
	public void updateFromResource(ResourceEntity resource) {
		List<SimpleArticle> articleList = new ArrayList<>();
		if (resource.getFreeArticles() != null) {
			articleList.addAll(resource.getFreeArticles());
		}
		if (resource.getIsBuy() == 1 && resource.getArticles() != null) {
			articleList.addAll(resource.getArticles());
		}
		updateMetadata(articleList, resource.getResourceId(), resource.getResourceName(), resource.getSmallCoverImage());
	}

	/**
	 * When two articles share an id, the later one overwrites the earlier entry but keeps its
	 * first position. The map then holds fewer entries than NUM_TRACKS states.
	 */
	public void updateMetadata(List<SimpleArticle> articleList, String resourceId, String resourceName, String resourceImage) {
		metadataMap.clear();
		for (int i = 0; i < articleList.size(); i++) {
			SimpleArticle article = articleList.get(i);
			// The fallback cover is written into the caller's SimpleArticle itself, not only into
			// the metadata.
			if (TextUtils.isEmpty(article.getCoverImage())) {
				article.setCoverImage(resourceImage);
			}

			MediaMetadataCompat.Builder builder = new MediaMetadataCompat.Builder()
					.putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, article.getArticleId())
					.putString("__SOURCE__", DownloadTaskFactory.getSource(article.getArticleId()))
					.putString(MediaMetadataCompat.METADATA_KEY_ARTIST, article.getAuthor())
					.putLong(MediaMetadataCompat.METADATA_KEY_DURATION, article.getOriginalDuration())
					.putString(MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI, article.getCoverImage())
					.putString(MediaMetadataCompat.METADATA_KEY_TITLE, article.getTitle())
					.putLong(MediaMetadataCompat.METADATA_KEY_TRACK_NUMBER, i + 1)
					.putLong(MediaMetadataCompat.METADATA_KEY_NUM_TRACKS, articleList.size());

			if (!TextUtils.isEmpty(resourceName)) {
				builder.putString(MediaMetadataCompat.METADATA_KEY_ALBUM, resourceName);
			}
			if (!TextUtils.isEmpty(resourceId)) {
				builder.putString("__RESOURCE_ID__", resourceId);
			}
			metadataMap.put(article.getArticleId(), builder.build());
		}
	}

	/**
	 * Follows the same steps as updateMetadata, but the source is the item's audio field and the
	 * album and resource id come from each item. Afterwards isCurrent(downloadListId, true)
	 * returns true.
	 */
	public void updateFromAudioItems(List<AudioDBItem> itemList) {
		metadataMap.clear();

		for (int i = 0; i < itemList.size(); i++) {
			AudioDBItem item = itemList.get(i);
			MediaMetadataCompat.Builder builder = new MediaMetadataCompat.Builder()
					.putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, item.getArticleId())
					.putString("__SOURCE__", item.getAudio())
					.putString(MediaMetadataCompat.METADATA_KEY_ARTIST, item.getAuthor())
					.putLong(MediaMetadataCompat.METADATA_KEY_DURATION, item.getOriginalDuration())
					.putString(MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI, item.getAudioImage())
					.putString(MediaMetadataCompat.METADATA_KEY_TITLE, item.getTitle())
					.putLong(MediaMetadataCompat.METADATA_KEY_TRACK_NUMBER, i + 1)
					.putLong(MediaMetadataCompat.METADATA_KEY_NUM_TRACKS, itemList.size());

			if (!TextUtils.isEmpty(item.getResourceName())) {
				builder.putString(MediaMetadataCompat.METADATA_KEY_ALBUM, item.getResourceName());
			}
			if (!TextUtils.isEmpty(item.getResourceId())) {
				builder.putString("__RESOURCE_ID__", item.getResourceId());
			}
			metadataMap.put(item.getArticleId(), builder.build());
		}

		purchased = true;
		resourceId = downloadListId;
	}

	/**
	 * Only a match with purchased false counts as current, so a purchased or different resource is
	 * always fetched again. The loader is created on first use and reused after that.
	 */
	public void loadResource(@NonNull String resourceId, ResultCallback callback) {
		if (isCurrent(resourceId, false)) {
			if (callback != null) {
				callback.onResult(true);
			}
		} else {
			if (loader == null) {
				loader = new ResourceApiImpl();
			}
			loader.loadEntity(resourceId, 8, new ResourceEntityCallback() {
				@Override
				public void onSuccess(ResourceEntity resource) {
					// The id is set before the rebuild, and purchased is set after it from
					// getIsBuy.
					MusicProvider.this.resourceId = resource.getResourceId();
					updateFromResource(resource);
					purchased = resource.getIsBuy() == 1;
					callback.onResult(true);
				}

				@Override
				public void onError(int errorcode, String msg) {
					// On failure the map, resourceId and purchased are left as they were.
					callback.onResult(false);
				}
			});
		}
	}

	/**
	 * Returns the live map, so changes made by callers act on the provider's own state.
	 */
	public LinkedHashMap<String, MediaMetadataCompat> getMetadataMap() {
		return metadataMap;
	}

	/**
	 * Makes one playable item per map entry, in insertion order.
	 */
	public List<MediaBrowserCompat.MediaItem> getMediaItems() {
		List<MediaBrowserCompat.MediaItem> result = new ArrayList<>();
		for (MediaMetadataCompat metadata : getMetadataMap().values()) {
			result.add(toMediaItem(metadata));
		}
		return result;
	}

	public interface ResultCallback {
		void onResult(boolean success);
	}

	enum State {
		NON_INITIALIZED, INITIALIZING, INITIALIZED
	}

	/**
	 * A null stored id never matches, and the purchase flags must also be equal.
	 */
	public boolean isCurrent(String resourceId, boolean purchased) {
		return this.resourceId != null && this.resourceId.equals(resourceId) && this.purchased == purchased;
	}

	/**
	 * Returns null for an id that is not in the map.
	 */
	public MediaMetadataCompat getMetadata(String trackId) {
		return metadataMap.containsKey(trackId) ? metadataMap.get(trackId) : null;
	}

	/**
	 * Rebuilds the entry with both bitmaps and puts it back under the same key, which keeps its
	 * position in the map.
	 */
	public synchronized void updateImages(String articleId, Bitmap albumArt, Bitmap displayIcon) {
		MediaMetadataCompat  metadata = getMetadata(articleId);
		metadata = new MediaMetadataCompat.Builder(metadata)
				.putBitmap(MediaMetadataCompat.METADATA_KEY_ALBUM_ART, albumArt)

				.putBitmap(MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON, displayIcon)

				.build();

		metadataMap.put(articleId, metadata);
	}

	public interface MetadataCallback {
		void onReady();
		void onMetadata(MediaMetadataCompat metadata);
	}

	private MediaBrowserCompat.MediaItem toMediaItem(MediaMetadataCompat metadata) {
		// Media id made from the track's media id under the __BY_GENRE__ category and its genre.
		String genre = metadata.getString(MediaMetadataCompat.METADATA_KEY_GENRE);
		String hierarchyAwareMediaId = com.galleza.hulu.media.utils.MediaIdHelper.createMediaId(metadata.getDescription().getMediaId(), "__BY_GENRE__", genre);

		// Only the copy gets the hierarchy-aware id. The stored entry keeps its plain article id,
		// so getMetadata lookups still work.
		MediaMetadataCompat copy = new MediaMetadataCompat.Builder(metadata)
				.putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, hierarchyAwareMediaId)
				.build();
		// Items are marked playable only, not browsable.
		return new MediaBrowserCompat.MediaItem(copy.getDescription(), MediaBrowserCompat.MediaItem.FLAG_PLAYABLE);
	}

}
