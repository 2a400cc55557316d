/*
 * Holds what an empty-list placeholder shows: an icon resource, a message, optional button text
 * and the action code the button triggers. EmptyView reads these fields to decide which parts to
 * show and how its button reacts. equals compares all four fields.
 */
package com.galleza.hulu.common.view.emptyview;

/**
 * 空视图model
 */
public class EmptyModel {

    /**
     * 空视图按钮点击后触发的动作
     */
    public static final int ACTION_LOGIN = 1;
    /**
     * EmptyView's click handler switches on these codes.
     */
    public static final int ACTION_RETRY = 2;

    /**
     * 空视图图标资源
     */
    private int iconRes;

    /**
     * 空视图信息
     */
    private String message;

    /**
     * 空视图的操作按钮上的文本
     */
    private String buttonText;

    /**
     * 空视图按钮的动作
     */
    private int action;

    /**
     * Variant without a button: the empty text makes EmptyView hide the button, and -1 matches
     * neither action constant.
     */
    public EmptyModel(int iconRes, String message) {
        this(iconRes, message, "", -1);
    }

    public EmptyModel(int iconRes, String message, String buttonText, int action) {
        this.iconRes = iconRes;
        this.message = message;
        this.buttonText = buttonText;
        this.action = action;
    }

    public int getIconRes() {
        return iconRes;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getButtonText() {
        return buttonText;
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        EmptyModel that = (EmptyModel) o;

        if (iconRes != that.iconRes) return false;
        if (action != that.action) return false;
        // Null-tolerant comparison: two null messages are equal, but a null and a non-null message
        // are not.
        if (message != null ? !message.equals(that.message) : that.message != null) return false;
        return buttonText != null ? buttonText.equals(that.buttonText) : that.buttonText == null;

    }
}
