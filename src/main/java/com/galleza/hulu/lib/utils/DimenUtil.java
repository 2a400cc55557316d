/*
 * Converts dp and sp to whole pixels using the densities cached by DisplayUtils, and parses color
 * strings with a fallback.
 */
package com.galleza.hulu.lib.utils;

import android.graphics.Color;

public class DimenUtil {
    public static int parseColorOrDefault(String color){
        try {
            return Color.parseColor(color);
        } catch (Exception e) {
            // -1 on failure cannot be told apart from a color whose int value is -1.
            return -1;
        }
    }

    public static int dpToPx(double dp) {

        float density = DisplayUtils.getDensity();
        // Density stays -1 until DisplayUtils.init runs, so 1 is used. Rounding is half away from
        // zero: dp 1.5 at density 3 gives 5, and -1.5 gives -5.
        if (density < 0) {
            density = 1;
        }
        if (dp >= 0) {
            return (int) (dp * density + 0.5);
        } else {
            return -(int) ((-dp) * density + 0.5);
        }
    }

    public static int spToPx(double sp) {
        float scaledDensity = DisplayUtils.getScaledDensity();
        if (scaledDensity < 0) {
            scaledDensity = 1;
        }
        if (sp >= 0) {
            return (int) (sp * scaledDensity + 0.5);
        } else {
            return -(int) ((-sp) * scaledDensity + 0.5);
        }
    }
}
