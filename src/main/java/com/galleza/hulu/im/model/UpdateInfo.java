/*
 * Maps a cloud object of class UpdateInfo to typed accessors for an integer version, a download
 * link and a description text. Each accessor reads or writes the object's inherited key-value data
 * under its key constant.
 */
package com.galleza.hulu.im.model;

import com.avos.avoscloud.AVClassName;
import com.avos.avoscloud.AVObject;

@AVClassName("UpdateInfo")
public class UpdateInfo extends AVObject {

    public static final String DESC = "desc";
    public static String VERSION = "version";
    public static String APK_URL = "apkUrl";

    public int getVersion() {
        return getInt(VERSION);
    }

    public void setVersion(int version) {
        put(VERSION, version);
    }

    public String getApkUrl() {
        return getString(APK_URL);
    }

    public void setApkUrl(String apkUrl) {
        put(APK_URL, apkUrl);
    }

    public String getDesc() {
        return getString(DESC);
    }

    public void setDesc(String desc) {
        put(DESC, desc);
    }
}
