/*
 * Reads a flag from a URL's query and launches system intents for a browser chooser and the phone
 * dialer. Each launcher does nothing for empty input and applies a simple pattern check first.
 */
package com.galleza.hulu.lib.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Intent跳转工具类
 */
public class IntentUtils {

    private static final String TAG = "RoundButton";

    /**
     * 查询url是否enable
     */
    public static boolean hasEnabledQueryFlag(String url) {
        // Only the text after the first '?' and its first '=' is read, whatever the parameter
        // name. "a.png?v=1" gives true and "a.png?v=2" gives false. "a.png?v=1&w=2" also gives
        // false, because "1&w" fails to parse.
        if (TextUtils.isEmpty(url)) return false;

        String[] urlQueryParts = url.split("\\?");
        if (urlQueryParts.length > 1) {
            String[] queryParts = urlQueryParts[1].split("=");
            if (queryParts.length > 1) {
                String key = queryParts[0];
                int value;
                try {
                    value = Integer.parseInt(queryParts[1]);
                } catch (NumberFormatException e) {
                    return false;
                }
                return value == 1;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * 打开外部浏览器
     *
     * @param url     链接
     */
    public static void openBrowser(final Context context, String url) {
        if (!TextUtils.isEmpty(url)) {
            String regext = "^((https|http|ftp|rtsp|mms)?:\\/\\/)[^\\s]+";
            Pattern pattern = Pattern.compile(regext);
            if (!pattern.matcher(url).matches()) {
                url = "http://" + url;
            }
            Log.i(TAG, url);
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            Uri uri = Uri.parse(url);
            intent.setData(uri);
            // The chooser makes the user pick a browser each time, even when a default is set.
            context.startActivity(Intent.createChooser(intent, "请选择浏览器"));
        }
    }

    /**
     * 打开拨号界面拨打电话
     *
     * @param phone 电话
     */
    public static void dialPhone(Context context, String phone) {
        if (!TextUtils.isEmpty(phone)) {
            // Under matches(), this accepts only a digit string with no leading zero, or exactly
            // "0". Input like "0123", "+123" or "123-456" is dropped silently.
            String regext = "^[1-9]\\d*|0$";
            Pattern p = Pattern.compile(regext);
            Matcher m = p.matcher(phone);
            if (m.matches()) {
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                // NEW_TASK lets a non-Activity context start the dialer.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        }
    }

}
