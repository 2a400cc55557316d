package com.galleza.hulu.entity.tangram;

import com.galleza.hulu.entity.account.SimpleUser;
import java.io.Serializable;
import java.util.List;

/**
 * The followers shown on a store page: how many, and the first few of them.
 */
public class Subscribers implements Serializable {
    /**
     * total is the full count, while users holds only the first few. total can therefore exceed
     * users.size().
     */
    private int total;
    private List<SimpleUser> users;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<SimpleUser> getUsers() {
        return users;
    }

    public void setUsers(List<SimpleUser> users) {
        this.users = users;
    }
}
