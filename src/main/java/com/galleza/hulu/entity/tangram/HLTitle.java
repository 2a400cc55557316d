/*
 * Serializable holder of a header or footer title: a left text, a centred text and an icon. Each
 * is a plain string with a getter and setter and no logic.
 */
package com.galleza.hulu.entity.tangram;

import java.io.Serializable;

/**
 * The title of a Tangram header or footer cell.
 */
public class HLTitle implements Serializable {
    private String leftTitle;
    private String centerTitle;
    private String icon;

    public String getLeftTitle() {
        return leftTitle;
    }

    public void setLeftTitle(String leftTitle) {
        this.leftTitle = leftTitle;
    }

    public String getCenterTitle() {
        return centerTitle;
    }

    public void setCenterTitle(String centerTitle) {
        this.centerTitle = centerTitle;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
