/*
 * Extends SimpleResource with the users who bought a resource, kept both as a list and as a
 * separate count.
 */
package com.galleza.hulu.entity.resource;

import com.galleza.hulu.entity.account.SimpleUser;

import java.util.List;

/**
 *
 * ResourceEntity 内容主要由 复杂圈和杂质组成
 */

public class ResourceInfo extends SimpleResource {

    //购买该资源的用户信息
    private List<SimpleUser> buyUsers;
    /**
     * Set on its own, so it need not equal buyUsers.size().
     */
    private int buyUsersCount;

    public List<SimpleUser> getBuyUsers() {
        return buyUsers;
    }

    public void setBuyUsers(List<SimpleUser> buyUsers) {
        this.buyUsers = buyUsers;
    }

    public int getBuyUsersCount() {
        return buyUsersCount;
    }

    public void setBuyUsersCount(int buyUsersCount) {
        this.buyUsersCount = buyUsersCount;
    }
}
