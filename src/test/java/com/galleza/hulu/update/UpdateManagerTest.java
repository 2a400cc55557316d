package com.galleza.hulu.update;

import com.galleza.hulu.host.HostTestBase;
import com.galleza.hulu.mine.ui.AboutActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertNull;

/**
 * The update check: the stand-in server answers the version this build already has, so no update
 * dialog appears.
 */
public class UpdateManagerTest extends HostTestBase {

    @Test
    public void currentVersionShowsNoUpdateDialog() throws Exception {
        AboutActivity screen = open(AboutActivity.class);
        new UpdateManager(screen).checkUpdate();
        for (int i = 0; i < 10; i++) {
            step();
        }
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
