/*
 * Integer constants for portrait and landscape screen orientation, with a source-only marker
 * annotation.
 */
package com.quavevex.audio.floatwindow;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class Screen {

    @Retention(RetentionPolicy.SOURCE)
    @interface screenType{}

    public final static int PORTRAIT = 0;
    public final static int LANDSCAPE = 1;
}
