package com.galleza.hulu.lib.utils;

import android.text.TextUtils;

/**
 * Input checks and texts of the account screens: phone numbers, passwords, name lengths and the
 * membership line.
 */
public class DensityUtils {

    /**
     * An 11-digit mainland mobile number starting with 1.
     */
    public static boolean isPhoneNumber(String phone) {
        // matches requires the whole string to fit, so spaces or a "+86" prefix fail.
        return phone != null && phone.matches("1\\d{10}");
    }

    /**
     * "true" when the password can be used, otherwise the message to show.
     */
    public static String checkPassword(String password) {
        if (TextUtils.isEmpty(password)) {
            return "密码不能为空";
        }
        // The length counts chars, so both 6 and 16 are accepted.
        if (password.length() < 6 || password.length() > 16) {
            return "密码长度应为6-16位";
        }
        // Callers compare the result against the text "true".
        return "true";
    }

    /**
     * Length counting each Chinese character (4E00-9FA5) as two, as ChineseLengthFilter does.
     */
    public static int getTextLength(String text) {
        if (text == null) {
            return 0;
        }
        int length = 0;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            // For example, "ab" followed by one Chinese character counts 1 + 1 + 2 = 4.
            length += (c >= '\u4e00' && c <= '\u9fa5') ? 2 : 1;
        }
        return length;
    }

    /**
     * The membership line: the end of the membership for a member (isValid 1), otherwise
     * notMemberText.
     */
    public static String formatValidTime(int isValid, String validTime, String notMemberText) {
        // A member with an empty validTime also gets notMemberText.
        if (isValid == 1 && !TextUtils.isEmpty(validTime)) {
            return "会员有效期至" + validTime;
        }
        return notMemberText;
    }
}
