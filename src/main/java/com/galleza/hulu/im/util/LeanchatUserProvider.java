package com.galleza.hulu.im.util;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.FindCallback;
import com.avoscloud.leanchatlib.d.m;
import com.galleza.hulu.im.model.LeanchatUser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LeanchatUserProvider implements m.b_2 {

  @Override
  public m.c a() {
    return new m.c(
        "demo_user",
        "demo_user",
        "http://files.example/avatar.jpg"
    );
  }

  /**
   * A cached user is answered at once with a single-element list. Otherwise the id goes through a
   * one-id fetch.
   */
  @Override
  public void a(final String userId, final m.a_2 callback) {
    if (UserFetcher.isCached(userId)) {
      callback.a(Arrays.asList(toUserInfo(UserFetcher.getCachedUser(userId))), null);
    } else {
      UserFetcher.fetchUsersWithCallback(Arrays.asList(userId), new UserFetcher.UsersCallback() {
        @Override
        public void onUsersFetched(List<LeanchatUser> users, Exception e) {
          // Fetch errors are passed through. users may be null, and toUserInfoList turns that into
          // an empty list.
          callback.a(toUserInfoList(users), e);
        }
      });
    }
  }

  @Override
  public void a(final List<String> userIds, final m.a_2 callback) {
    UserFetcher.fetchUsersWithCallback(userIds, new UserFetcher.UsersCallback() {
      @Override
      public void onUsersFetched(List<LeanchatUser> users, Exception e) {
        callback.a(toUserInfoList(users), e);
      }
    });
  }

  @Override
  public void a(int skip, int limit, final m.a_2 callback) {
    // Reads friends cache first, since loadFriends is called with false.
    FriendIdCache.loadFriends(false, new FindCallback<LeanchatUser>() {
      @Override
      public void done(List<LeanchatUser> users, AVException exception) {
        callback.a(toUserInfoList(users), exception);
      }
    });
  }

  /**
   * Built from objectId, username and avatar URL, in that order.
   */
  private static m.c toUserInfo(LeanchatUser user) {
    return new m.c(
        user.getObjectId(),
        user.getUsername(),
        user.getAvatarUrl()
    );
  }

  /**
   * Always returns a list, which is empty when users is null, so callbacks never receive null.
   */
  public static List<m.c> toUserInfoList(List<LeanchatUser> users) {
    List<m.c> userInfos = new ArrayList<m.c>();
    // users is null when loading failed
    if (users != null) {
      for (LeanchatUser user : users) {
        userInfos.add(toUserInfo(user));
      }
    }
    return userInfos;
  }
}
