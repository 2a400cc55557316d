/*
 * Pads or truncates the fraction of an amount string by text operations alone, with no numeric
 * parsing or rounding.
 */
package com.galleza.hulu.lib.utils;

/**
 * 将金额字符串格式化为保留两位小数的形式的工具类,类似“9999.99元”
 */
public class PriceFormatter {
    /**
     * 将金额字符串的小数部分补足或截取为两位,可选追加“元”
     *
     * @param amount 金额
     * @param showRMBTag 是否追加“元”
     * @return 格式化后的金额
     */
    public static String formatAmount(String amount, boolean showRMBTag) {
        StringBuffer sb = new StringBuffer();
        // Null yields "0.00" with no suffix, even when showRMBTag is true.
        if (amount == null) return "0.00";

        int i = amount.indexOf(".");

        // Without a dot the amount is returned as is, so "12" becomes "12元", not "12.00元".
        if (i == -1) {
            if (showRMBTag) {
                return amount + "元";
            } else {
                return amount;
            }
        }

        String integerPart = amount.substring(0, i);
        String dot = ".";
        String decimalPart = amount.substring(i + 1);
        if (decimalPart.length() == 1) {
            decimalPart = decimalPart + "0";
        } else if (decimalPart.length() > 2) {
            decimalPart = decimalPart.substring(0, 2);
        }

        sb.append(integerPart);
        sb.append(dot);
        sb.append(decimalPart);
        if (showRMBTag) sb.append("元");
        return sb.toString();
    }

    public static String formatAmount(String amount) {
        return formatAmount(amount, true);
    }
}
