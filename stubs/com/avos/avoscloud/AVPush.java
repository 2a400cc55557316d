// Stand-in for the LeanCloud SDK (com.avos.avoscloud), written for this app: the LeanCloud service
// cannot be reached from here, so objects are kept in memory in this process only.
// AVPush: there is no push service, so sending does nothing.
package com.avos.avoscloud;

import java.util.Map;

public class AVPush {
    public void setQuery(AVQuery<? extends AVInstallation> query) {
    }

    public void setData(Map<String, Object> data) {
    }

    public void sendInBackground() {
    }
}
