/*
 * Fills an int array of pixel sizes from a style value given in dp, accepting either a JSON array
 * or a bracketed comma-separated string under the key. Each entry goes through Style.dp2px, and
 * trailing slots the input does not cover repeat the last parsed value.
 */
package com.galleza.hulu.tangram.style;

import android.text.TextUtils;

import com.tmall.wireless.tangram.dataparser.concrete.Style;

import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONObject;

public class DpArrayParser {

    public static void parseDpArray(JSONObject object, String key, int[] result) {
        JSONArray jsonArray = object.optJSONArray(key);
        if (null != jsonArray) {
            // For a result of length 4 and JSON [8, 4], len is 2: slots 0 and 1 get dp2px(8) and
            // dp2px(4), then slots 2 and 3 copy slot 1.
            int len = Math.min(result.length, jsonArray.length());
            for (int i = 0; i < len; ++i) {
                try {
                    result[i] = (int) Style.dp2px(jsonArray.optDouble(i));
                } catch (Exception e) {
                    // invalid entry is skipped
                }
            }
            if (len > 0) {
                Arrays.fill(result, len, result.length, result[len-1]);
            }
        } else {
            String rawString = object.optString(key);
            if (!TextUtils.isEmpty(rawString)) {
                try {
                    rawString = rawString.trim();
                    // strip the surrounding brackets
                    rawString = rawString.substring(1, rawString.length() - 1);
                    String[] values = rawString.split(",");
                    // At most four entries are read; an empty entry leaves its slot unchanged and
                    // an unparsable one sets it to 0.
                    int len = values.length <= 4 ? values.length : 4;
                    for (int i = 0; i < len; i ++) {
                        String value = values[i];
                        try {
                            if (!TextUtils.isEmpty(value)) {
                                result[i] = (int) Style.dp2px(Float.parseFloat(value.trim()
                                        .replace("\"", "")));
                            }
                        } catch (NumberFormatException e) {
                            result[i] = 0;
                        }
                    }
                    Arrays.fill(result, len, result.length, result[len-1]);
                } catch (Exception e) {
                    // Any other failure, such as a string too short to strip or a result shorter
                    // than the entries read, zeroes the whole array.
                    Arrays.fill(result, 0);
                }
            }
        }
    }

}
