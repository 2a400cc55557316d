/*
 * Parses integers with a fallback and formats prices behind a currency-sign prefix. The formatters
 * share the pattern "######0.00": at least one integer digit, exactly two fraction digits, no
 * grouping, and DecimalFormat's default half-even rounding.
 */
package com.galleza.hulu.lib.utils;

import java.text.DecimalFormat;

public class ParseUtils {
    public static int parseIntOrZero(String value) {
        return parseIntOrDefault(value, 0);
    }

    public static int parseIntOrDefault(String value, int defaultValue) {
        try {
            // Integer.parseInt throws NumberFormatException for null as well as malformed text, so
            // both yield defaultValue.
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }



    public static String formatPrice(double price){
        return "\uFFE5"+formatTwoDecimals(price);
    }

    public static String formatPricePerYear(double price){
        DecimalFormat df = new DecimalFormat("######0.00");
        StringBuilder sb=new StringBuilder("\uFFE5");
        String value=String.valueOf(df.format(price));
        // Reading the separator from the format keeps the split correct in locales that print a
        // comma. For example, 12 becomes "12.00", whose fraction "00" parses to 0, so only "12"
        // and the per-year suffix follow the prefix. 12.5 keeps "12.50".
        char sep = df.getDecimalFormatSymbols().getDecimalSeparator();
        String format= value.substring(value.indexOf(sep) + 1,value.length());
        int isFloat=parseIntOrZero(format);
        if(isFloat>0){
            sb.append(value);
            sb.append("/年");
        }else {
            sb.append(value.substring(0,value.indexOf(sep)));
            sb.append("/年");
        }



        return sb.toString();
    }

    public static String formatTwoDecimals(double value){
        DecimalFormat df = new DecimalFormat("######0.00");
        return df.format(value);
    }

    public static String nullToEmpty(String value){
        return value==null?"":value;
    }
}
