// Stand-in for the LeanCloud SDK (com.avos.avoscloud), written for this app: the LeanCloud service
// cannot be reached from here, so objects are kept in memory in this process only.
// AVUser: no one signs in to LeanCloud here, so there is no current user.
package com.avos.avoscloud;

public class AVUser extends AVObject {
    public static void alwaysUseSubUserClass(Class<? extends AVUser> clazz) {
    }

    public static AVUser getCurrentUser() {
        return null;
    }

    public static <T extends AVUser> T getCurrentUser(Class<T> clazz) {
        return null;
    }

    public static <T extends AVUser> AVQuery<T> getQuery(Class<T> clazz) {
        return new AVQuery<T>(clazz);
    }

    public String getUsername() {
        return getString("username");
    }
}
