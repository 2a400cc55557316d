package com.galleza.hulu.lib.utils;

import java.text.DecimalFormat;

/**
 * Turns a size in bytes into text with the fitting unit.
 */
public enum SizeConverter {

    /**
     * Bytes to B/KB/MB/GB with up to two decimals and no trailing zeros, e.g. 1536 -> "1.5KB".
     */
    BTrim {
        @Override
        public String convert(long size) {
            String[] units = {"B", "KB", "MB", "GB", "TB"};
            double value = size;
            int unit = 0;
            // Division stops at TB, so 2048 TB stays "2048TB". Negative sizes stay in B.
            while (value >= 1024 && unit < units.length - 1) {
                value /= 1024;
                unit++;
            }
            // DecimalFormat follows the default locale, so the decimal mark may be a comma.
            return new DecimalFormat("#.##").format(value) + units[unit];
        }
    };

    public abstract String convert(long size);
}
