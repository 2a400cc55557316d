/*
 * Plays audio from the home tab, an audio list and a resource page, and checks the media session
 * through the MediaControllerCompat attached to each activity. waitForPlaying waits until the
 * controller's metadata names the expected media id and its playback state equals the expected
 * one. floatPlayer finds the floating player among the views held by Robolectric's window manager
 * shadow, and tapFloat taps one control inside it. The second and third tests log out and sign up
 * a fresh number before opening their screen.
 */
package com.galleza.hulu.media;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;

import com.galleza.hulu.R;
import com.galleza.hulu.common.UserManager;
import com.galleza.hulu.common.dialog.DialogPlayerAudioList;
import com.galleza.hulu.host.ListItems;
import com.galleza.hulu.main.ui.MainActivity;
import com.galleza.hulu.thor.ui.ResourceActivity;
import com.galleza.hulu.host.HostTestBase;

import com.quavevex.audio.floatwindow.FloatMediaPlayerView;
import com.quavevex.audio.metadata.AudioMetadataManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Playing audio: a tap on an episode hands its list to the music service, which plays it; the
 * floating mini player follows playback, and the player screen's controls move through the list.
 */
public class AudioTest extends HostTestBase {

    /**
     * The condition is true only when a controller is attached and both its metadata and playback
     * state exist. A null anywhere makes it false rather than throwing, so the wait may begin
     * before the music service has connected.
     */
    private static void waitForPlaying(final Activity screen, final String mediaId, final int state) throws Exception {
        waitFor(mediaId + " in state " + state, () -> {
            MediaControllerCompat controller = MediaControllerCompat.getMediaController(screen);
            return controller != null && controller.getMetadata() != null && controller.getPlaybackState() != null
                    && mediaId.equals(controller.getMetadata().getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID))
                    && controller.getPlaybackState().getState() == state;
        });
    }

    /** The floating mini player, while the window shows it. */
    private static FloatMediaPlayerView floatPlayer() {
        // The mini player is added to the application's window manager rather than to an
        // activity's layout, so it is found by scanning the shadow's added views. The first
        // FloatMediaPlayerView found is returned, and null means none is shown.
        WindowManager windows = (WindowManager) RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE);
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(windows)).getViews()) {
            if (view instanceof FloatMediaPlayerView) {
                return (FloatMediaPlayerView) view;
            }
        }
        return null;
    }

    private static void tapFloat(int id) throws Exception {
        FloatMediaPlayerView player = floatPlayer();
        // The float view is passed as the root together with the control inside it; step then runs
        // before the caller checks the playback state.
        ListItems.tap(player, player.findViewById(id));
        step();
    }

    @Test
    public void floatingPlayerFollowsAnEpisodePlayedFromTheHomeTab() throws Exception {
        MainActivity main = open(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("mainPage", 0));
        RecyclerView home = main.getSupportFragmentManager().findFragmentByTag("0").getView().findViewById(R.id.recyclerview);
        // Clicking the audio view of that episode row is expected to start media id a28.
        ListItems.click(home, "睡前十分钟 第1篇", R.id.item_home_audio);
        waitForPlaying(main, "a28", PlaybackStateCompat.STATE_PLAYING);
        assertTrue(floatPlayer() != null);

        // The same play button toggles: the first tap pauses and the second resumes, each awaited
        // through the session state.
        tapFloat(R.id.iv_float_player_play);
        waitForPlaying(main, "a28", PlaybackStateCompat.STATE_PAUSED);
        tapFloat(R.id.iv_float_player_play);
        waitForPlaying(main, "a28", PlaybackStateCompat.STATE_PLAYING);
        // A click on the player's blank area, after the play button's, acts on no control.
        floatPlayer().performClick();
        step();
        assertEquals(PlaybackStateCompat.STATE_PLAYING, MediaControllerCompat.getMediaController(main).getPlaybackState().getState());

        // The cover tap records its intent on the application rather than on main, so the intent
        // is read from the application's shadow and opened by hand.
        tapFloat(R.id.iv_float_player_cover);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        AudioPlayerActivity player = open(AudioPlayerActivity.class, next);
        waitForText(player, "睡前十分钟 第1篇");

        // The mini player is still shown over the player screen, so its play button pauses there
        // too. Closing it must remove the float view and leave the session stopped.
        tapFloat(R.id.iv_float_player_play);
        waitForPlaying(player, "a28", PlaybackStateCompat.STATE_PAUSED);
        tapFloat(R.id.v_float_player_close);
        waitFor("float player closed", () -> floatPlayer() == null);
        assertEquals(PlaybackStateCompat.STATE_STOPPED, MediaControllerCompat.getMediaController(player).getPlaybackState().getState());
    }

    @Test
    public void playerScreenControlsMoveThroughTheList() throws Exception {
        // Logging out and signing up a new number means the list is opened by a signed-in account
        // that no other test in this class uses.
        UserManager.getInstance().logout("new test");
        signUp("13900000024", "secret1");
        // In list r802, tapping the second episode plays a32, so next and previous are expected to
        // give a33 and then a32 again.
        AudioListActivity list = open(AudioListActivity.class, new Intent().putExtra("resourceId", "r802").putExtra("resourceType", 8));
        RecyclerView episodes = list.findViewById(R.id.rv_audio_list);
        ListItems.click(episodes, "早安英语 第2篇", 0);
        waitForPlaying(list, "a32", PlaybackStateCompat.STATE_PLAYING);
        // The test expects a second tap on the episode already playing to start the player screen,
        // which follow then opens.
        ListItems.click(episodes, "早安英语 第2篇", 0);
        AudioPlayerActivity player = (AudioPlayerActivity) follow(list);

        player.findViewById(R.id.btn_player_next).performClick();
        waitForPlaying(player, "a33", PlaybackStateCompat.STATE_PLAYING);
        player.findViewById(R.id.btn_player_prev).performClick();
        waitForPlaying(player, "a32", PlaybackStateCompat.STATE_PLAYING);

        final MediaControllerCompat controller = MediaControllerCompat.getMediaController(player);
        // The position is captured before fast-forward, and the wait passes once it is at least
        // 15000 ms further. For example, a start at 2000 passes at 17000 or later.
        final long position = controller.getPlaybackState().getPosition();
        player.findViewById(R.id.btn_player_ffwd).performClick();
        waitFor("15 s further on", () -> controller.getPlaybackState().getPosition() >= position + 15000);

        player.findViewById(R.id.tv_player_catalog).performClick();
        step();
        DialogPlayerAudioList playlist = null;
        // The catalog dialog is found among the player's fragments, and the last match is kept. If
        // none matches, playlist stays null and the click below throws a NullPointerException.
        for (Fragment f : player.getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogPlayerAudioList) {
                playlist = (DialogPlayerAudioList) f;
            }
        }
        ListItems.click((RecyclerView) playlist.getDialog().findViewById(R.id.rv_dialog_audio_list), "早安英语 第1篇", 0);
        waitForPlaying(player, "a31", PlaybackStateCompat.STATE_PLAYING);
    }

    @Test
    public void tapOnEpisodeOfAudioResourcePageHandsItsListToo() throws Exception {
        UserManager.getInstance().logout("new test");
        signUp("13900000124", "secret1");
        final ResourceActivity page = open(ResourceActivity.class,
                new Intent().putExtra("resourceId", "r801").putExtra("resourceType", 8));
        // Waiting for a controller means the page is connected to the music service before the
        // episode tap hands over its list.
        waitFor("music service", () -> MediaControllerCompat.getMediaController(page) != null);
        ListItems.click((RecyclerView) page.findViewById(R.id.rv_resource_content), "睡前十分钟 第1篇", 0);
        List<String> queue = new ArrayList<>();
        // Collects the media id of each metadata entry held by the metadata manager. The list's
        // text is the assertion message, so a failure shows what was queued.
        for (MediaMetadataCompat metadata : AudioMetadataManager.getInstance().getAllMetadata()) {
            queue.add(metadata.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID));
        }
        assertTrue(queue.toString(), queue.contains("a28"));
    }
}
