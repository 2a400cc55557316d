/*
 * Parcelable holder of the choices for a new store: a name fixed at construction, plus category,
 * cover image and display image ids set later. Because it is Parcelable, it can travel between
 * Android components inside an Intent or Bundle. writeToParcel and the Parcel constructor must
 * handle the four strings in the same order.
 */
package com.galleza.hulu.entity.store;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A store being created: the name, category, cover and image chosen step by step in the wizard.
 */
public class UserStore implements Parcelable {
    private String name;
    private String categoryId;
    private String coverImageId;
    private String displayImageId;

    /**
     * The name has no setter, so it is fixed once the object is built; the three ids start as
     * null.
     */
    public UserStore(String name) {
        this.name = name;
    }

    /**
     * This reads the fields in exactly the order writeToParcel writes them: name, category, cover,
     * display. Changing one order without the other shifts values into the wrong fields.
     */
    protected UserStore(Parcel in) {
        name = in.readString();
        categoryId = in.readString();
        coverImageId = in.readString();
        displayImageId = in.readString();
    }

    public String getName() {
        return name;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getCoverImageId() {
        return coverImageId;
    }

    public void setCoverImageId(String coverImageId) {
        this.coverImageId = coverImageId;
    }

    public String getDisplayImageId() {
        return displayImageId;
    }

    public void setDisplayImageId(String displayImageId) {
        this.displayImageId = displayImageId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(categoryId);
        dest.writeString(coverImageId);
        dest.writeString(displayImageId);
    }

    /**
     * Parcelable requires CREATOR; it rebuilds each instance through the Parcel constructor above.
     */
    public static final Creator<UserStore> CREATOR = new Creator<UserStore>() {
        @Override
        public UserStore createFromParcel(Parcel in) {
            return new UserStore(in);
        }

        @Override
        public UserStore[] newArray(int size) {
            return new UserStore[size];
        }
    };
}
