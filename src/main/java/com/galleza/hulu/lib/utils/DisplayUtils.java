/*
 * Caches display density, scaled density and screen size in static fields. init fills them once
 * from a Context and the getters read them back; DimenUtil relies on the densities. The values are
 * a snapshot taken at init, and before init the densities read -1 and the sizes 0.
 */
package com.galleza.hulu.lib.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.support.annotation.NonNull;
import android.util.DisplayMetrics;

public class DisplayUtils {
    private static float density = -1;
    private static float scaledDensity = -1;
    private static int screenWidth;
    private static int screenHeight;

    public static void init(@NonNull Context context) {
        Resources resources = context.getResources();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        density = displayMetrics.density;
        scaledDensity = displayMetrics.scaledDensity;
        Configuration configuration = resources.getConfiguration();
        // Swapping axes outside portrait keeps screenWidth as the portrait width. For example, a
        // landscape report of 1920x1080 stores width 1080 and height 1920. An undefined
        // orientation is treated like landscape.
        screenWidth = configuration.orientation == Configuration.ORIENTATION_PORTRAIT
                ? displayMetrics.widthPixels : displayMetrics.heightPixels;
        screenHeight = configuration.orientation == Configuration.ORIENTATION_PORTRAIT
                ? displayMetrics.heightPixels : displayMetrics.widthPixels;
    }

    public static int getScreenWidth() {
        return screenWidth;
    }

    public static int getScreenHeight() {
        return screenHeight;
    }

    public static float getDensity() {
        return density;
    }

    public static float getScaledDensity() {
        return scaledDensity;
    }
}
