/*
 * Plain data holder for one store's detail page that can cross Android component boundaries. The
 * no-argument constructor and the setters build an instance, for example from parsed JSON.
 * writeToParcel and the Parcel constructor must stay mirror images, since a Parcel carries only
 * values and no field names. The nested creator is the one field that travels by Java
 * serialization instead of as a primitive or string.
 */
package com.galleza.hulu.entity.account;

import android.os.Parcel;
import android.os.Parcelable;
import com.galleza.hulu.entity.common.BaseBean;

/**
 * A store's full page: name, images, intro and notice, contact details, follow/like state and its creator; passed between screens as a Parcelable.
 */
public class DetailStore extends BaseBean implements Parcelable {
    private String resourceId;
    private String resourceName;
    private String coverImage;
    private String displayImage;
    private String intro;
    private String note;
    private String webSite;
    private String email;
    private String phone;
    private String webUrl;
    /**
     * Follow and like states are plain ints rather than booleans, and they are copied with
     * writeInt/readInt without any range check.
     */
    private int isFollow;
    private int isLike;
    private SimpleUser creator;

    public DetailStore() {
    }

    /**
     * Reads back the fields in exactly the order writeToParcel wrote them: ten strings, two ints,
     * then the creator. Adding, removing or reordering a field on only one side shifts every later
     * read and yields wrong values or a parcel exception.
     */
    protected DetailStore(Parcel in) {
        resourceId = in.readString();
        resourceName = in.readString();
        coverImage = in.readString();
        displayImage = in.readString();
        intro = in.readString();
        note = in.readString();
        webSite = in.readString();
        email = in.readString();
        phone = in.readString();
        webUrl = in.readString();
        isFollow = in.readInt();
        isLike = in.readInt();
        // readSerializable returns a Serializable, and the cast works because SimpleUser is
        // Serializable through BaseBean. A null creator written on the other side comes back as
        // null.
        creator = (SimpleUser) in.readSerializable();
    }

    public String getResourceId() {
        return resourceId;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    public String getResourceName() {
        return resourceName;
    }

    public void setResourceName(String resourceName) {
        this.resourceName = resourceName;
    }

    public String getCoverImage() {
        return coverImage;
    }

    public void setCoverImage(String coverImage) {
        this.coverImage = coverImage;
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

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getWebSite() {
        return webSite;
    }

    public void setWebSite(String webSite) {
        this.webSite = webSite;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }

    public int getIsFollow() {
        return isFollow;
    }

    public void setIsFollow(int isFollow) {
        this.isFollow = isFollow;
    }

    public int getIsLike() {
        return isLike;
    }

    public void setIsLike(int isLike) {
        this.isLike = isLike;
    }

    public SimpleUser getCreator() {
        return creator;
    }

    public void setCreator(SimpleUser creator) {
        this.creator = creator;
    }

    /**
     * Zero means the parcel holds no file descriptors. None of the fields written below is one.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order here is the contract for the Parcel constructor above, and the flags
     * argument is not used. Strings may be null, because writeString and readString carry null
     * through.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(resourceId);
        dest.writeString(resourceName);
        dest.writeString(coverImage);
        dest.writeString(displayImage);
        dest.writeString(intro);
        dest.writeString(note);
        dest.writeString(webSite);
        dest.writeString(email);
        dest.writeString(phone);
        dest.writeString(webUrl);
        dest.writeInt(isFollow);
        dest.writeInt(isLike);
        dest.writeSerializable(creator);
    }

    /**
     * Android finds this field by reflection to rebuild DetailStore from a Parcel. It must stay
     * public, static and named CREATOR.
     */
    public static final Creator<DetailStore> CREATOR = new Creator<DetailStore>() {
        @Override
        public DetailStore createFromParcel(Parcel in) {
            return new DetailStore(in);
        }

        @Override
        public DetailStore[] newArray(int size) {
            // Returns an array of nulls of the requested size, which Parcel fills when it reads
            // typed arrays of this class.
            return new DetailStore[size];
        }
    };
}
