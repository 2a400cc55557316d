// Stand-in for the LeanCloud SDK (com.avos.avoscloud), written for this app: the LeanCloud service
// cannot be reached from here, so objects are kept in memory in this process only.
// AVInstallation: this device's record, with an id made once per process.
package com.avos.avoscloud;

import java.util.UUID;

@AVClassName("_Installation")
public class AVInstallation extends AVObject {
    private static AVInstallation current;
    /**
     * Unlike the SDK's, this id is not kept across launches.
     */
    private final String installationId = UUID.randomUUID().toString();

    public static synchronized AVInstallation getCurrentInstallation() {
        if (current == null) {
            current = new AVInstallation();
        }
        return current;
    }

    public static AVQuery<AVInstallation> getQuery() {
        return new AVQuery<AVInstallation>(AVInstallation.class);
    }

    public String getInstallationId() {
        return installationId;
    }
}
