// Stand-in for the maker's toolkit library (com.toolkit), written for this app: text helpers.
package com.toolkit.base.util.text;

public class StringUtils {
    /** True for null or "". */
    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }
}
