/*
 * Announces a newer version on the server, opens the main screen, and waits for the AlertDialog
 * that offers it. The dialog's texts are gathered from its decor view and must include the version
 * name, the notes and both buttons. Clicking the positive button must start an ACTION_VIEW intent
 * for the download address.
 */
package com.galleza.hulu.update;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;

import com.galleza.hulu.host.AppHost;
import com.galleza.hulu.host.HostTestBase;
import com.galleza.hulu.main.ui.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The update check of the main screen: when the server announces a newer version, a dialog offers
 * it, and its update button opens the download address.
 */
public class UpdateManagerTest extends HostTestBase {

    @Test
    public void newerVersionIsOfferedAndItsButtonOpensTheDownload() throws Exception {
        // Version code 2 with name 1.1 is what the main screen compares against to decide on
        // showing the dialog.
        server.announceVersion(2, "1.1", "修复了已知问题");
        MainActivity main = open(MainActivity.class);
        waitFor("update dialog", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The texts are read from the dialog's own decor view, since its window is separate from
        // the activity's.
        List<String> texts = AppHost.visibleTexts(dialog.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("1.1", "修复了已知问题", "更新", "以后再说")));

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        step();
        Intent view = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://share.example/app", view.getDataString());
    }
}
