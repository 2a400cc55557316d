package com.galleza.hulu.lib.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Formats the server's time stamps (milliseconds, or ISO-8601 / "yyyy-MM-dd HH:mm:ss" text) for display.
 */
public class DateUtils {

    /**
     * Order matters. Parsing accepts a matching prefix, so "yyyy-MM-dd" must come last or it would
     * take full time stamps and drop the time.
     */
    private static final String[] PATTERNS = {
            "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "yyyy-MM-dd'T'HH:mm:ss'Z'", "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"
    };

    /**
     * The time stamp in the given pattern; text that can't be read is returned as it is.
     */
    public static String formatDate(String time, String pattern) {
        Date date = parse(time);
        if (date == null) {
            // Null input gives "". Unreadable text is returned unchanged.
            return time == null ? "" : time;
        }
        // Output uses the device's locale and time zone.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    /**
     * The time stamp as date and time of day.
     */
    public static String formatTime(String time) {
        return formatDate(time, "yyyy-MM-dd HH:mm");
    }

    private static Date parse(String time) {
        if (TextUtils.isEmpty(time)) {
            return null;
        }
        // All-digit text is taken as epoch milliseconds.
        if (TextUtils.isDigitsOnly(time)) {
            return new Date(Long.parseLong(time));
        }
        for (String pattern : PATTERNS) {
            // Locale.US keeps the parsing of digits and separators independent of the device
            // locale.
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
            // Patterns ending in a literal Z are read as UTC. The others use the device time zone.
            if (pattern.endsWith("'Z'")) {
                format.setTimeZone(TimeZone.getTimeZone("UTC"));
            }
            try {
                return format.parse(time);
            } catch (ParseException e) {
                // try the next pattern
            }
        }
        return null;
    }
}
