/*
 * Lists audio items in a dialog and marks the one currently loaded in the activity's media
 * session. convert turns each item into one of the adapter's own state constants through
 * getPlayState. It then maps that state to an icon and a title colour, and reads the description
 * line from AudioMetadataManager by media id. The static helpers take the context or activity as a
 * parameter and keep no state, so they can be called without an adapter instance.
 */
package com.galleza.hulu.common.dialog.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quavevex.audio.metadata.AudioMetadataManager;
import com.quavevex.audio.utils.AudioUtils;
import com.galleza.hulu.R;
import com.galleza.hulu.common.adapter.HLViewHolder;

import java.util.List;

/**
 * 音频列表适配器
 */
public class AudioListAdapter extends BaseQuickAdapter<MediaBrowserCompat.MediaItem, HLViewHolder> {

    /**
     * These are the adapter's own values, not PlaybackStateCompat codes; getCurrentPlayState
     * translates between the two. None of the methods here produce STATE_UNKNOWN.
     */
    public static final int STATE_UNKNOWN = -1;
    public static final int STATE_NOT_PLAYABLE = 0;
    public static final int STATE_STOPPED = 1;
    public static final int STATE_PAUSED = 2;
    public static final int STATE_PLAYING = 3;

    /**
     * Activity whose media controller is asked for the state of the current item.
     */
    private Activity activity;

    public AudioListAdapter(List<MediaBrowserCompat.MediaItem> data, Activity activity) {
        super(R.layout.item_dialog_audio_list, data);
        this.activity = activity;
    }

    @Override
    protected void convert(final HLViewHolder helper, final MediaBrowserCompat.MediaItem item) {
        //播放状态
        int audioState = getPlayState(activity, item);
        Drawable stateDrawable = getPlayStateDrawable(mContext, audioState);
        int textColor = getTextColor(mContext, audioState);
        MediaDescriptionCompat description = item.getDescription();
        // Assumes every listed media id has metadata loaded; the description line comes from that
        // metadata's custom string entry.
        MediaMetadataCompat media = AudioMetadataManager.getInstance().getMetadata(description.getMediaId());
        helper.setText(R.id.iv_audio_list_item_title, description.getTitle())
                .setText(R.id.iv_audio_list_item_desc, media.getString("__CUSTOM__"))
                .setTextColor(R.id.iv_audio_list_item_title, textColor)
                .setImageDrawable(R.id.iv_audio_list_item_play_state, stateDrawable);
    }

    public static Drawable getPlayStateDrawable(Context context, int audioState) {
        // STATE_NOT_PLAYABLE and STATE_UNKNOWN match no case and return null, which clears the
        // icon.
        Drawable stateDrawable = null;
        switch (audioState){
            case STATE_PLAYING:
                stateDrawable = ContextCompat.getDrawable(context, R.mipmap.ic_player_item_play);
                break;
            case STATE_PAUSED:
                stateDrawable = ContextCompat.getDrawable(context, R.mipmap.ic_player_item_pause);
                break;
            case STATE_STOPPED:
                stateDrawable = ContextCompat.getDrawable(context, R.mipmap.ic_player_item_none);
                break;
        }
        return stateDrawable;
    }

    public static int getTextColor(Context context, int audioState) {
        // Black by default; only the current item, whether playing or paused, turns red.
        int textColor = context.getResources().getColor(R.color.text_black);
        switch (audioState){
            case STATE_PLAYING:
            case STATE_PAUSED:
                textColor = context.getResources().getColor(R.color.text_red);
                break;
        }
        return textColor;
    }

    public static int getPlayState(Activity activity, MediaBrowserCompat.MediaItem item) {
        // Example: a playable item that is not current is STATE_STOPPED, while a non-playable item
        // stays STATE_NOT_PLAYABLE even if it is current.
        int audioState = STATE_NOT_PLAYABLE;
        if (item.isPlayable()) {
            audioState = STATE_STOPPED;
            if (AudioUtils.isCurrentItem(activity, item)) {
                audioState = getCurrentPlayState(activity);
            }
        }
        return audioState;
    }

    public static int getCurrentPlayState(Activity activity) {
        // Requires a media controller to have been set on the activity.
        MediaControllerCompat mediaController = MediaControllerCompat.getMediaController(activity);
        PlaybackStateCompat pbState = mediaController.getPlaybackState();
        if (pbState == null || pbState.getState() == PlaybackStateCompat.STATE_ERROR) {
            return STATE_NOT_PLAYABLE;
        } else if (pbState.getState() == PlaybackStateCompat.STATE_PLAYING) {
            return STATE_PLAYING;
        } else {
            return STATE_PAUSED;
        }
    }
}
