// Replacement for the LeanChat library (com.avoscloud.leanchatlib), written for this app from its
// callers in im/ and main/ui/msg, on the LeanCloud IM stand-in (com.avos.avoscloud.im.v2):
// names and avatars of chat users by id, asked once of the app's profile provider and kept.
package com.avoscloud.leanchatlib.utils;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ProfileCache {
    private static ProfileCache instance;
    private static ProfileProvider profileProvider;

    private final Map<String, UserInfo> users = new HashMap<String, UserInfo>();
    private final Set<String> requested = new HashSet<String>();

    /** The app's source of user profiles. */
    public interface ProfileProvider {
        UserInfo getCurrentUser();

        void fetchProfile(String userId, ProfilesCallback callback);

        void fetchProfiles(List<String> userIds, ProfilesCallback callback);

        void getAllUsers(int skip, int limit, ProfilesCallback callback);
    }

    public interface ProfilesCallback {
        void done(List<UserInfo> userList, Exception e);
    }

    public static class UserInfo {
        private final String userId;
        private final String name;
        private final String avatarUrl;

        public UserInfo(String userId, String name, String avatarUrl) {
            this.userId = userId;
            this.name = name;
            this.avatarUrl = avatarUrl;
        }

        public String getUserId() {
            return userId;
        }

        public String getName() {
            return name;
        }

        public String getAvatarUrl() {
            return avatarUrl;
        }
    }

    /** Posted when profiles have come in, so names on screen can be shown again. */
    public static class ProfileUpdatedEvent {
    }

    public static void setProfileProvider(ProfileProvider provider) {
        profileProvider = provider;
    }

    public static synchronized ProfileCache getInstance() {
        if (instance == null) {
            instance = new ProfileCache();
        }
        return instance;
    }

    /** The user's name, or the id itself while the name is not known. */
    public String getUserName(String userId) {
        UserInfo user = getUser(userId);
        return user != null && user.getName() != null ? user.getName() : userId;
    }

    public String getUserAvatar(String userId) {
        UserInfo user = getUser(userId);
        return user != null && user.getAvatarUrl() != null ? user.getAvatarUrl() : "";
    }

    private UserInfo getUser(String userId) {
        if (userId == null) {
            return null;
        }
        synchronized (this) {
            UserInfo user = users.get(userId);
            if (user != null || profileProvider == null || !requested.add(userId)) {
                return user;
            }
        }
        profileProvider.fetchProfile(userId, new ProfilesCallback() {
            @Override
            public void done(List<UserInfo> userList, Exception e) {
                if (userList == null || userList.isEmpty()) {
                    return;
                }
                synchronized (ProfileCache.this) {
                    for (UserInfo info : userList) {
                        users.put(info.getUserId(), info);
                    }
                }
                EventBus.getDefault().post(new ProfileUpdatedEvent());
            }
        });
        synchronized (this) {
            return users.get(userId);
        }
    }
}
