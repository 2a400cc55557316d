package com.galleza.hulu.im.model;

import com.avos.avoscloud.AVQuery;
import com.avos.avoscloud.AVUser;
import com.avos.avoscloud.FindCallback;

/**
 * LeanCloud user of the chat: the username and the avatar URL shown for a chat user. A user's
 * friends are the users whose friend list holds that user's id.
 */
public class LeanchatUser extends AVUser {
    public static final String AVATAR = "avatar";
    public static final String FRIENDS = "friends";

    /**
     * Returns null when no one is signed in.
     */
    public static LeanchatUser getCurrentUser() {
        return getCurrentUser(LeanchatUser.class);
    }

    /**
     * The id of the signed-in LeanCloud user, or null when no one is signed in.
     */
    public static String getCurrentUserId() {
        LeanchatUser currentUser = getCurrentUser();
        return currentUser != null ? currentUser.getObjectId() : null;
    }

    public String getAvatarUrl() {
        // Reads the "avatar" field, which is null when it was never set.
        return getString(AVATAR);
    }

    public void findFriendsWithCachePolicy(AVQuery.CachePolicy cachePolicy, FindCallback<LeanchatUser> findCallback) {
        AVQuery<LeanchatUser> query = getQuery(LeanchatUser.class);
        // Matches users whose FRIENDS field contains this user's object id.
        query.whereContains(FRIENDS, getObjectId());
        // The caller's policy decides whether cached results are used before the network.
        query.setCachePolicy(cachePolicy);
        query.findInBackground(findCallback);
    }
}
