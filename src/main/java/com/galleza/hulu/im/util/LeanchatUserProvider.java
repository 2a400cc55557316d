/*
 * Supplies user profiles to ProfileCache by turning LeanchatUser objects from UserFetcher and
 * FriendIdCache into ProfileCache.UserInfo values. A single lookup is answered from UserFetcher's
 * cache when the user is cached and is fetched otherwise. Batch lookups and the all-users listing
 * go through a fetch. Results reach the caller only through the given ProfilesCallback, together
 * with any error.
 */
package com.galleza.hulu.im.util;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.FindCallback;
import com.avoscloud.leanchatlib.utils.ProfileCache;
import com.galleza.hulu.im.model.LeanchatUser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LeanchatUserProvider implements ProfileCache.ProfileProvider {

  @Override
  public ProfileCache.UserInfo getCurrentUser() {
    return new ProfileCache.UserInfo(
        "demo_user",
        "demo_user",
        "http://files.example/avatar.jpg"
    );
  }

  @Override
  public void fetchProfile(final String userId, final ProfileCache.ProfilesCallback callback) {
    // A cached user is answered synchronously with a one-element list and a null error.
    if (UserFetcher.isCached(userId)) {
      callback.done(Arrays.asList(toUserInfo(UserFetcher.getCachedUser(userId))), null);
    } else {
      UserFetcher.fetchUsersWithCallback(Arrays.asList(userId), new UserFetcher.UsersCallback() {
        @Override
        public void onUsersFetched(List<LeanchatUser> users, Exception e) {
          callback.done(toUserInfoList(users), e);
        }
      });
    }
  }

  @Override
  public void fetchProfiles(final List<String> userIds, final ProfileCache.ProfilesCallback callback) {
    UserFetcher.fetchUsersWithCallback(userIds, new UserFetcher.UsersCallback() {
      @Override
      public void onUsersFetched(List<LeanchatUser> users, Exception e) {
        callback.done(toUserInfoList(users), e);
      }
    });
  }

  @Override
  public void getAllUsers(int skip, int limit, final ProfileCache.ProfilesCallback callback) {
    // The whole friend list is returned whatever skip and limit are, and it is loaded cache first.
    FriendIdCache.loadFriends(false, new FindCallback<LeanchatUser>() {
      @Override
      public void done(List<LeanchatUser> users, AVException exception) {
        callback.done(toUserInfoList(users), exception);
      }
    });
  }

  private static ProfileCache.UserInfo toUserInfo(LeanchatUser user) {
    return new ProfileCache.UserInfo(
        user.getObjectId(),
        user.getUsername(),
        user.getAvatarUrl()
    );
  }

  /**
   * Returns an empty list rather than null when users is null, so callbacks get a list even
   * alongside an error.
   */
  public static List<ProfileCache.UserInfo> toUserInfoList(List<LeanchatUser> users) {
    List<ProfileCache.UserInfo> userInfos = new ArrayList<ProfileCache.UserInfo>();
    // users is null when loading failed
    if (users != null) {
      for (LeanchatUser user : users) {
        userInfos.add(toUserInfo(user));
      }
    }
    return userInfos;
  }
}
