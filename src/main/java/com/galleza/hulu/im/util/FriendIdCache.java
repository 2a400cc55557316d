/*
 * Holds the current user's friend ids in one shared static list and refills it from a friends
 * query. loadFriends first finds friends under a cache policy, then fetches those users by id
 * through UserFetcher. Only after that fetch succeeds does it replace the stored ids and pass the
 * users to the caller. Any failure reaches the callback with null users and leaves the stored ids
 * as they were.
 */
package com.galleza.hulu.im.util;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVQuery;
import com.avos.avoscloud.FindCallback;
import com.galleza.hulu.im.model.LeanchatUser;

import java.util.ArrayList;
import java.util.List;

public class FriendIdCache {

    private static volatile List<String> friendIds = new ArrayList<String>();

    /**
     * Returns the live shared list rather than a copy, so later setFriendIds calls change what
     * callers hold.
     */
    public static List<String> getFriendIds() {
        return friendIds;
    }

    public static void setFriendIds(List<String> ids) {
        // The list is cleared before adding, so a null argument leaves it empty.
        friendIds.clear();
        if (ids != null) {
            friendIds.addAll(ids);
        }
    }

    public static void loadFriends(boolean fromNetwork, final FindCallback<LeanchatUser> callback) {
        // fromNetwork true tries the network and falls back to the cache; false tries the cache
        // first.
        AVQuery.CachePolicy policy = fromNetwork ? AVQuery.CachePolicy.NETWORK_ELSE_CACHE
            : AVQuery.CachePolicy.CACHE_ELSE_NETWORK;
        LeanchatUser.getCurrentUser().findFriendsWithCachePolicy(policy, new FindCallback<LeanchatUser>() {
            @Override
            public void done(List<LeanchatUser> users, AVException exception) {
                if (exception != null) {
                    callback.done(null, exception);
                } else {
                    List<String> friendIds = new ArrayList<String>();
                    for (LeanchatUser user : users) {
                        friendIds.add(user.getObjectId());
                    }
                    UserFetcher.fetchUsersWithCallback(friendIds, new UserFetcher.UsersCallback() {
                        @Override
                        public void onUsersFetched(List<LeanchatUser> users, Exception e) {
                            // Ids are stored only after the user fetch has succeeded.
                            if (e != null) {
                                // Errors that are not AVException are wrapped, so the callback's
                                // error is an AVException in this branch.
                                callback.done(null, e instanceof AVException ? (AVException) e : new AVException(e.getMessage(), e));
                                return;
                            }
                            setFriendIds(friendIds);
                            callback.done(users, null);
                        }
                    });
                }
            }
        });
    }
}
