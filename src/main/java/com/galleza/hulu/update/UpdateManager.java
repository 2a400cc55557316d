/*
 * Runs a single version check. The success callback compares the server's version number with this
 * build's code and, if the server's is greater, shows an alert dialog whose update button opens
 * the download address in whatever app handles the link. When the update is required, the dialog
 * cannot be cancelled and has no later button. Its update button is also re-wired so that tapping
 * it leaves the dialog open.
 */
package com.galleza.hulu.update;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.network.request.RequestBuilder;
import com.galleza.hulu.common.HuluApp;
import com.galleza.hulu.common.callback.SingleResponseCallback;
import com.galleza.hulu.entity.common.ErrorMessage;
import com.galleza.hulu.entity.updata.Version;

/**
 * Asks the server for the newest app version ("version") and, when it is newer than this build,
 * offers to download it (appUrl); status 1 means the update is required.
 */
public class UpdateManager {

    private static final int STATUS_FORCE = 1;

    private Activity activity;

    public UpdateManager(Activity activity) {
        this.activity = activity;
    }

    public void checkUpdate() {
        RequestBuilder.getInstance()
                .api("version")
                .callback(new SingleResponseCallback() {
                    @Override
                    public void onData(JSONObject data) {
                        Version version = data.getObject("result", Version.class);
                        // Only a strictly greater version number prompts; a missing result shows
                        // nothing.
                        if (version != null && version.getVerno() > HuluApp.getVersionCode()) {
                            showUpdate(version);
                        }
                    }

                    // Failures are dropped, so a check that fails shows nothing.
                    @Override
                    public void onError(ErrorMessage error) {
                    }
                })
                .execute();
    }

    private void showUpdate(final Version version) {
        // The response may arrive while the screen is closing, and a dialog should not be shown on
        // a finishing activity.
        if (activity.isFinishing()) {
            return;
        }
        // Any status other than 1 is treated as optional.
        boolean force = version.getStatus() == STATUS_FORCE;
        // The title falls back to the version name when the server sends no title.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle(TextUtils.isEmpty(version.getTitle()) ? version.getVername() : version.getTitle())
                .setMessage(version.getNote())
                .setCancelable(!force)
                .setPositiveButton("更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(version.getAppUrl())));
                    }
                });
        if (!force) {
            // A null listener means the button just dismisses the dialog.
            builder.setNegativeButton("以后再说", null);
        }
        AlertDialog dialog = builder.show();
        if (force) {
            // Replacing the button's view listener after show skips the dialog's own dismiss on
            // click, so a required update stays on screen after the download page is opened.
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(version.getAppUrl())));
                }
            });
        }
    }
}
