// Replacement for the LeanChat library (com.avoscloud.leanchatlib), written for this app from its
// callers in im/ and main/ui/msg, on the LeanCloud IM stand-in (com.avos.avoscloud.im.v2):
// the text of a message as shown in a summary. The emotion images are not part of this app, so
// the text is shown as written.
package com.avoscloud.leanchatlib.core;

import android.content.Context;

import com.nostra13.universalimageloader.core.assist.ImageSize;

public class EmotionHelper {
    public static CharSequence replace(Context context, String text, ImageSize emotionSize) {
        // Context and emotionSize are ignored here, while the library swaps emotion codes for
        // images.
        return text == null ? "" : text;
    }
}
