/*
 * Serializable holder for six version values (title, verno, vername, status, appUrl and note), set
 * either all at once through the full constructor or one by one through setters after the empty
 * constructor.
 */
package com.galleza.hulu.entity.updata;

import java.io.Serializable;

public class Version implements Serializable{

    private String title;

    private  int verno;

    private String vername;

    private  int  status;

    private String appUrl;

    private  String note;

    /**
     * Stores each argument exactly as given, with no checks, so null strings and any int values
     * pass straight into the fields.
     */
    public Version(String title,int verno, String vername, int status, String appUrl, String note) {
        this.title=title;
        this.verno = verno;
        this.vername = vername;
        this.status = status;
        this.appUrl = appUrl;
        this.note = note;
    }

    /**
     * Leaves the four strings null and both ints zero until the setters fill them.
     */
    public Version() {
        super();
    }

    public int getVerno() {
        return verno;
    }

    public void setVerno(int verno) {
        this.verno = verno;
    }

    public String getVername() {
        return vername;
    }

    public void setVername(String vername) {
        this.vername = vername;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getAppUrl() {
        return appUrl;
    }

    public void setAppUrl(String appUrl) {
        this.appUrl = appUrl;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
