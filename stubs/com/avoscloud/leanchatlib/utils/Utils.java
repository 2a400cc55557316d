// Replacement for the LeanChat library (com.avoscloud.leanchatlib), written for this app from its
// callers in im/ and main/ui/msg, on the LeanCloud IM stand-in (com.avos.avoscloud.im.v2):
// time shown on a chat row.
package com.avoscloud.leanchatlib.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Utils {
    public static String millisecsToDateString(long timestamp) {
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }
}
