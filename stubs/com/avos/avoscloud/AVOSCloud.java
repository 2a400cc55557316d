// Stand-in for the LeanCloud SDK (com.avos.avoscloud), written for this app: the LeanCloud service
// cannot be reached from here, so objects are kept in memory in this process only.
// AVOSCloud: the SDK set-up calls; they remember the context and otherwise do nothing.
package com.avos.avoscloud;

import android.content.Context;

public class AVOSCloud {
    static Context applicationContext;

    public static void initialize(Context context, String applicationId, String clientKey) {
        applicationContext = context.getApplicationContext();
    }

    public static void setDebugLogEnabled(boolean enabled) {
    }

    public static void setLastModifyEnabled(boolean enabled) {
    }
}
