/*
 * Basic user card and the parent class of DetailUser. Any field added here is inherited by the
 * full profile, and it is serialized along with DetailStore's creator.
 */
package com.galleza.hulu.entity.account;

import com.galleza.hulu.entity.common.BaseBean;

/**
 * A user as lists and cards show him: id, name, avatar, intro and whether the current user follows him.
 */
public class SimpleUser extends BaseBean {
    private String userId;
    private String username;
    private String displayImage;
    private String intro;
    /**
     * An int flag for whether the current user follows this user. Nothing in this class ties it to
     * a boolean range.
     */
    private int isFollow;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getDisplayImage() {
        return displayImage;
    }

    public void setDisplayImage(String displayImage) {
        this.displayImage = displayImage;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public int getIsFollow() {
        return isFollow;
    }

    public void setIsFollow(int isFollow) {
        this.isFollow = isFollow;
    }
}
