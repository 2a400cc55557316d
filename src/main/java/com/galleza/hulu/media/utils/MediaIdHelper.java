package com.galleza.hulu.media.utils;

/**
 * Builds hierarchy-aware media ids: the categories joined by '/', then '|' and the media id, e.g.
 * createMediaId("42", "__BY_GENRE__", "talk") gives "__BY_GENRE__/talk|42".
 */
public class MediaIdHelper {

    private static final char CATEGORY_SEPARATOR = '/';
    private static final char LEAF_SEPARATOR = '|';

    public static String createMediaId(String mediaId, String... categories) {
        StringBuilder sb = new StringBuilder();
        // Null categories give just "|id", and a null id also leaves out the '|'; with neither the
        // result is "".
        if (categories != null) {
            for (int i = 0; i < categories.length; i++) {
                if (i > 0) {
                    sb.append(CATEGORY_SEPARATOR);
                }
                sb.append(categories[i]);
            }
        }
        if (mediaId != null) {
            sb.append(LEAF_SEPARATOR).append(mediaId);
        }
        return sb.toString();
    }
}
