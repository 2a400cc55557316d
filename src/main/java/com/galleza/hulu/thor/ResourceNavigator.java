/*
 * Opens the screen for a resource based on its numeric type, sending folders to FolderActivity and
 * the listed resource kinds to ResourceActivity.
 */
package com.galleza.hulu.thor;

import android.content.Context;

import com.galleza.hulu.entity.resource.type.ResourceType;
import com.galleza.hulu.thor.ui.FolderActivity;
import com.galleza.hulu.thor.ui.ResourceActivity;

public class ResourceNavigator implements ResourceType {
    public static void openResource(Context context, String resourceId, int resourceType) {
        // Delegates with a null title.
        openResourceWithTitle(context, resourceId, resourceType, null);
    }

    // Type 3 opens a folder; types 4, 8, 1 and 6 open the resource page.
    public static void openResourceWithTitle(Context context, String resourceId, int resourceType, String title) {
        // Any type not listed does nothing, with no error and no fallback screen.
        if (resourceType == 3) {
            FolderActivity.start(context, resourceId);
        } else if (resourceType == 4 || resourceType == 8 || resourceType == 1 ||
                resourceType == 6) {
            ResourceActivity.start(context, resourceId, resourceType, title);
        }
    }
}
