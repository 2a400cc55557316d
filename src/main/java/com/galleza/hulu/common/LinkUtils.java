package com.galleza.hulu.common;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.galleza.hulu.main.ui.BrowserActivity;

/**
 * Links inside the app: web pages open in BrowserActivity, app links ("hulu://...",
 * "hulu-http://...") go to the screen that handles them.
 */
public class LinkUtils {

    public static void openUrl(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Uri uri = Uri.parse(url);
        // Only http and https open in BrowserActivity. Any other scheme, app links included, goes
        // out as ACTION_VIEW.
        if ("http".equals(uri.getScheme()) || "https".equals(uri.getScheme())) {
            BrowserActivity.start(context, "", url);
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // Starting from a context that is not an Activity needs a new task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // A link no app handles is dropped without a message.
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException ignored) {
        }
    }

    /**
     * App link of a resource, opened by ResourceActivity (which reads resourceId and resourceType).
     */
    public static String buildResourceUrl(String resourceId, int resourceType) {
        // A null resourceId becomes the text "null"; the id is not encoded.
        return "hulu://resource?resourceId=" + resourceId + "&resourceType=" + resourceType;
    }
}
