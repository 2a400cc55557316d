/*
 * Extended user profile holder that inherits id, name, avatar, intro and follow state from
 * SimpleUser, and code and message from BaseBean. It adds profile fields, a balance, social
 * counters, per-channel binding flags and the user's stores, all reached through plain getters and
 * setters with no checks. The class is not Parcelable, so it moves between screens only through
 * the Serializable it inherits.
 */
package com.galleza.hulu.entity.account;

import java.util.List;

/**
 * The full profile of a user (the signed-in account, or a user's main page): adds membership, balance, counts, bindings and own stores.
 */
public class DetailUser extends SimpleUser {
    private String backgroundImage;
    private String gender;
    private String dateBirth;
    private String place;
    private String validTime;
    /**
     * An int flag kept beside validTime. Neither field is checked against the other here.
     */
    private int isValid;
    /**
     * A double, so the balance is binary floating point: for example, 0.1 + 0.2 does not give
     * exactly 0.3, and money shown to the user needs rounding or formatting.
     */
    private double money;
    private int likesCount;
    /**
     * SimpleUser carries isFollow but no like state, so this flag exists only on the full profile.
     */
    private int isLike;
    /**
     * Counters are stored exactly as set, with no lower bound and no link between them and any
     * list.
     */
    private int followeeCount;
    private int followerCount;
    private int followStoresCount;
    /**
     * There is one int flag per binding channel, in the same int style as the other is* fields.
     */
    private int isBindMobile;
    private int isBindQQ;
    private int isBindWx;
    private int isBindSina;
    private int isSnsUser;
    /**
     * Stays null until setStores is called. For Java serialization of this object to succeed, the
     * list instance itself must be Serializable, which the List interface does not guarantee.
     */
    private List<SimpleStore> stores;
    /** Session key the server hands out with the signed-in account (sent back as the "accesskey" header). */
    private String accesskey;

    public String getBackgroundImage() {
        return backgroundImage;
    }

    public void setBackgroundImage(String backgroundImage) {
        this.backgroundImage = backgroundImage;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getDateBirth() {
        return dateBirth;
    }

    public void setDateBirth(String dateBirth) {
        this.dateBirth = dateBirth;
    }

    public String getPlace() {
        return place;
    }

    public void setPlace(String place) {
        this.place = place;
    }

    public String getValidTime() {
        return validTime;
    }

    public void setValidTime(String validTime) {
        this.validTime = validTime;
    }

    public int getIsValid() {
        return isValid;
    }

    public void setIsValid(int isValid) {
        this.isValid = isValid;
    }

    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public int getLikesCount() {
        return likesCount;
    }

    public void setLikesCount(int likesCount) {
        this.likesCount = likesCount;
    }

    public int getIsLike() {
        return isLike;
    }

    public void setIsLike(int isLike) {
        this.isLike = isLike;
    }

    public int getFolloweeCount() {
        return followeeCount;
    }

    public void setFolloweeCount(int followeeCount) {
        this.followeeCount = followeeCount;
    }

    public int getFollowerCount() {
        return followerCount;
    }

    public void setFollowerCount(int followerCount) {
        this.followerCount = followerCount;
    }

    public int getFollowStoresCount() {
        return followStoresCount;
    }

    public void setFollowStoresCount(int followStoresCount) {
        this.followStoresCount = followStoresCount;
    }

    public int getIsBindMobile() {
        return isBindMobile;
    }

    public void setIsBindMobile(int isBindMobile) {
        this.isBindMobile = isBindMobile;
    }

    public int getIsBindQQ() {
        return isBindQQ;
    }

    public void setIsBindQQ(int isBindQQ) {
        this.isBindQQ = isBindQQ;
    }

    public int getIsBindWx() {
        return isBindWx;
    }

    public void setIsBindWx(int isBindWx) {
        this.isBindWx = isBindWx;
    }

    public int getIsBindSina() {
        return isBindSina;
    }

    public void setIsBindSina(int isBindSina) {
        this.isBindSina = isBindSina;
    }

    public int getIsSnsUser() {
        return isSnsUser;
    }

    public void setIsSnsUser(int isSnsUser) {
        this.isSnsUser = isSnsUser;
    }

    public List<SimpleStore> getStores() {
        return stores;
    }

    public void setStores(List<SimpleStore> stores) {
        this.stores = stores;
    }

    public String getAccesskey() {
        return accesskey;
    }

    public void setAccesskey(String accesskey) {
        this.accesskey = accesskey;
    }
}
