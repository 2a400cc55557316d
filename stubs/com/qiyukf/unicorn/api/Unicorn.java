// Stand-in for the NetEase Qiyu customer-service SDK (com.qiyukf.unicorn), written for this app: the
// Qiyu service cannot be reached from here, so no customer-service session can be opened.
// Unicorn: opening the service screen only logs that it is not available.
package com.qiyukf.unicorn.api;

import android.content.Context;
import android.util.Log;

public class Unicorn {
    public static void openServiceActivity(Context context, String title, ConsultSource source) {
        Log.w("Unicorn", "customer service is not available in this build: " + title);
    }
}
