/*
 * Keeps a process-wide, in-memory map from object id to LeanchatUser and fills it from the server
 * on demand. fetchUsersWithCallback works out which requested ids are missing, queries only those
 * in one background request and stores the results. It then answers from the map, so the returned
 * list holds only users that ended up cached, in request order. No shown code removes entries.
 */
package com.galleza.hulu.im.util;

import android.text.TextUtils;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVQuery;
import com.avos.avoscloud.FindCallback;
import com.galleza.hulu.im.model.LeanchatUser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class UserFetcher {
  private static Map<String, LeanchatUser> userMap = new HashMap<String, LeanchatUser>();

  public static LeanchatUser getCachedUser(String id) {
    return userMap.get(id);
  }

  public static boolean isCached(String id) {
    return userMap.containsKey(id);
  }

  public static void cacheUser(LeanchatUser user) {
    // Users without an object id are skipped, because the id is the map key.
    if (user != null && !TextUtils.isEmpty(user.getObjectId())) {
      userMap.put(user.getObjectId(), user);
    }
  }

  public static void cacheUsers(List<LeanchatUser> users) {
    if (users != null) {
     for (LeanchatUser user : users) {
       cacheUser(user);
     }
    }
  }

  public static void fetchUsers(List<String> userIds) {
    fetchUsersWithCallback(userIds, null);
  }

  public static void fetchUsersWithCallback(final List<String> userIds, final UsersCallback callback) {
    Set<String> leftOverIds = new HashSet<String>();
    // userIds must not be null; duplicate ids collapse in the set, so each is queried once.
    for (String id : userIds) {
      if (!userMap.containsKey(id)) leftOverIds.add(id);
    }
    if (leftOverIds.isEmpty() && callback != null) {
      callback.onUsersFetched(getCachedUsers(userIds), null);
    } else {
      AVQuery<LeanchatUser> query = LeanchatUser.getQuery(LeanchatUser.class);
      query.whereContainedIn("objectId", leftOverIds);
      // At most 1000 users come back from one call; any further missing ids stay uncached.
      query.setLimit(1000);
      // Tries the server first and falls back to the SDK's query cache when the network request
      // fails.
      query.setCachePolicy(AVQuery.CachePolicy.NETWORK_ELSE_CACHE);
      query.findInBackground(new FindCallback<LeanchatUser>() {
        @Override
        public void done(List<LeanchatUser> list, AVException e) {
          // On error nothing is stored, but the callback still runs with the previously cached
          // users along with the exception.
          if (e == null) {
            for (LeanchatUser user : list) {
              userMap.put(user.getObjectId(), user);
            }
          }
          if (callback != null) {
            callback.onUsersFetched(getCachedUsers(userIds), e);
          }
        }
      });
    }
  }


  /**
   * For example, ids [a, b, c] with only a and c cached yield [userA, userC]; missing ids are
   * dropped rather than filled with null.
   */
  public static List<LeanchatUser> getCachedUsers(List<String> userIds) {
    List<LeanchatUser> users = new ArrayList<LeanchatUser>();
    for (String userId : userIds) {
      if (userMap.containsKey(userId)) {
        users.add(userMap.get(userId));
      }
    }
    return users;
  }

  public static abstract class UsersCallback {
    public abstract void onUsersFetched(List<LeanchatUser> users, Exception e);
  }
}
