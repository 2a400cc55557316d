/*
 * Keeps an input's weighted length within maxLength, counting each character matched by regex as
 * two. Input that would go over the limit is dropped and the listener is told. Further notices are
 * then muted for two seconds, until the countdown timer's onFinish turns them back on.
 */
package com.galleza.hulu.login.util;

import android.os.CountDownTimer;
import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ChineseLengthFilter implements InputFilter {

    int maxLength;
    private LimitListener listener;
    private boolean canNotify;
    String regex = "[\\u4e00-\\u9fa5]";
    private CountDownTimer countDownTimer = new CountDownTimer(2000, 1000) {
        @Override
        public void onTick(long l) {

        }

        @Override
        public void onFinish() {
            canNotify = true;
        }
    };

    public ChineseLengthFilter(int maxLength) {
        this.maxLength = maxLength;
        this.canNotify = true;
    }

    @Override
    public CharSequence filter(CharSequence src, int srcBegin, int srcEnd, Spanned dest, int dstBegin, int dstEnd) {
        String destString = dest.toString();
        String sourceString = src.toString();
        // The whole current text and the whole incoming text are weighed, not just the replaced
        // range. With maxLength 10, "ab中" weighs 4 and "你好" weighs 4, so 8 is accepted; typing
        // "abc" afterwards gives 11, which is rejected.
        int destLength = destString.length() + countChars(destString);
        int sourceLength = sourceString.length() + countChars(sourceString);
        if (destLength + sourceLength > maxLength) {
            if (canNotify && listener != null) {
                canNotify = false;
                countDownTimer.start();
                listener.onLimitExceeded();
            }
            return "";
        } else {
            return src;
        }
    }

    // 统计中文字符个数，中文字符按两个长度计算
    private int countChars(String target) {
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(target);
        int find = 0;
        while (m.find()) {
            // This pattern has no groups, so groupCount is 0 and each match adds exactly one.
            for (int j = 0; j <= m.groupCount(); j++) {
                find++;
            }
        }
        return find;
    }

    public void setListener(LimitListener listener) {
        this.listener = listener;
    }

    public interface LimitListener {
        void onLimitExceeded();
    }

}
