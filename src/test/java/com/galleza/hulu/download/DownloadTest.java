/*
 * Walks one episode through download and deletion as a signed-up user. The episode's more button
 * opens a DialogAudioListItem whose cache entry asks for the download; the test starts the
 * requested service, waits until DownloadManager reports the item downloaded and checks the file
 * has bytes. It then deletes the row on the downloads screen and expects the empty-list text, no
 * file and the not-downloaded state.
 */
package com.galleza.hulu.download;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.galleza.hulu.R;
import com.galleza.hulu.common.UserManager;
import com.galleza.hulu.common.dialog.DialogAudioListItem;
import com.galleza.hulu.entity.resource.article.AudioDBItem;
import com.galleza.hulu.host.HostTestBase;
import com.galleza.hulu.host.ListItems;
import com.galleza.hulu.media.AudioListActivity;
import com.galleza.hulu.mine.DownloadAudioActivity;

import org.junit.Test;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Offline audio: an episode's "more" menu downloads its audio, the downloads screen lists it, and
 * deleting it there removes the row and the file.
 */
public class DownloadTest extends HostTestBase {

    @Test
    public void downloadedEpisodeIsListedAndCanBeDeleted() throws Exception {
        UserManager.getInstance().logout("new test");
        signUp("13900000025", "secret1");
        AudioListActivity list = open(AudioListActivity.class,
                new Intent().putExtra("resourceId", "r802").putExtra("resourceType", 8));
        ListItems.click((RecyclerView) list.findViewById(R.id.rv_audio_list), "早安英语 第1篇", R.id.iv_audio_list_item_more);
        // The menu is a dialog fragment, so it is looked up among the activity's fragments; the
        // last match wins, and no match leaves it null.
        DialogAudioListItem menu = null;
        for (android.support.v4.app.Fragment f : list.getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogAudioListItem) {
                menu = (DialogAudioListItem) f;
            }
        }
        menu.getDialog().findViewById(R.id.tv_dialog_audio_list_cache).performClick();
        // The cache click only requests the download service, so the test starts it here for the
        // download to run.
        startRequestedDownloadService();
        waitFor("download", () -> DownloadManager.getInstance().getDownloadState("a31") == AudioDBItem.STATE_DOWNLOAD_ED);
        // Kept to check after deletion that the file is gone from disk.
        File file = new File(DownloadManager.getInstance().getDownloadedPath("a31"));
        assertTrue(file.length() > 0);

        DownloadAudioActivity downloads = open(DownloadAudioActivity.class);
        waitForText(downloads, "早安英语 第1篇");
        // The message prints all visible texts, so a failure shows what the screen held.
        assertTrue(texts(downloads).toString(), texts(downloads).toString().contains("已下载 1期"));
        // Clicking the row's right-hand control deletes it; the empty-list text then confirms the
        // row went.
        ListItems.click((RecyclerView) downloads.findViewById(R.id.rv_download), "早安英语 第1篇", R.id.right);
        waitForText(downloads, "您还没有下载音频");
        assertFalse(file.exists());
        assertEquals(AudioDBItem.STATE_NO_DOWNLOAD, DownloadManager.getInstance().getDownloadState("a31"));
    }
}
