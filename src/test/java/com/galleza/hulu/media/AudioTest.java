package com.galleza.hulu.media;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v7.widget.RecyclerView;

import com.galleza.hulu.R;
import com.galleza.hulu.common.UserManager;
import com.galleza.hulu.host.ListItems;
import com.galleza.hulu.thor.ui.ResourceActivity;
import com.galleza.hulu.host.HostTestBase;

import com.quavevex.audio.metadata.AudioMetadataManager;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Playing audio: the audio column lists its episodes from the server, and a tap on one hands the
 * column's list to the music service, which then serves it as its queue to the screens bound to it.
 * (Robolectric's framework MediaController is a shadow that passes no transport controls to the
 * session, so the play request itself can't reach the service here.)
 */
public class AudioTest extends HostTestBase {

    @Test
    public void tapOnEpisodeHandsTheListToTheMusicService() throws Exception {
        UserManager.getInstance().logout("new test");
        signUp("13900000024", "secret1");
        Intent intent = new Intent().putExtra("resourceId", "r802").putExtra("resourceType", 8);
        final AudioListActivity list = open(AudioListActivity.class, intent);
        waitForText(list, "早安英语 第2篇");
        waitFor("music service", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return MediaControllerCompat.getMediaController(list) != null;
            }
        });

        RecyclerView rv = list.findViewById(R.id.rv_audio_list);
        rv.findViewHolderForAdapterPosition(1).itemView.performClick();
        final List<String> queue = new ArrayList<>();
        list.getMediaBrowser().subscribe("MUSIC ID", new MediaBrowserCompat.SubscriptionCallback() {
            @Override
            public void onChildrenLoaded(@NonNull String parentId, @NonNull List<MediaBrowserCompat.MediaItem> children) {
                for (MediaBrowserCompat.MediaItem item : children) {
                    queue.add(item.getMediaId());
                }
            }
        });
        waitFor("queue of the music service", () -> !queue.isEmpty());
        assertEquals(Arrays.asList("a31", "a32", "a33"), queue);
        assertEquals("早安英语 第2篇", AudioMetadataManager.getInstance().getMetadata("a32")
                .getString(MediaMetadataCompat.METADATA_KEY_TITLE));
    }

    @Test
    public void tapOnEpisodeOfAudioResourcePageHandsItsListToo() throws Exception {
        UserManager.getInstance().logout("new test");
        signUp("13900000124", "secret1");
        final ResourceActivity page = open(ResourceActivity.class,
                new Intent().putExtra("resourceId", "r801").putExtra("resourceType", 8));
        waitFor("music service", () -> MediaControllerCompat.getMediaController(page) != null);
        ListItems.click((RecyclerView) page.findViewById(R.id.rv_resource_content), "睡前十分钟 第1篇", 0);
        List<String> queue = new ArrayList<>();
        for (MediaMetadataCompat metadata : AudioMetadataManager.getInstance().getAllMetadata()) {
            queue.add(metadata.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID));
        }
        assertTrue(queue.toString(), queue.contains("a28"));
    }
}
