/*
 * Plain value holder: setters store each parsed value as given and getters return them with no
 * checks or copies. Every string field is null and shareType is 0 until its setter runs.
 */
package com.mivaro.mobile.ebuy.cloud.im.ui.chat;

/**
 * An activity shared in chat, as parsed by ChatAdapter.parseActivityJson. The readers name the
 * fields by their role on screen: getTitle gives the activity image URL, getImageUrl the activity
 * title, getContent the activity type, getSender, getTime and getExtra the three expand values and
 * getType the share type.
 */
public class ChatInfo {
    private String activityType;
    private String url;
    private String imageUrl;
    private String title;
    private String expand1;
    private String expand2;
    private String expand3;
    /**
     * Stays 0 when setShareType is never called, so getType cannot tell an unset value from a
     * share type of 0.
     */
    private int shareType;

    public void setActivityType(String activityType) {
        this.activityType = activityType;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setExpand1(String expand1) {
        this.expand1 = expand1;
    }

    public void setExpand2(String expand2) {
        this.expand2 = expand2;
    }

    public void setExpand3(String expand3) {
        this.expand3 = expand3;
    }

    public void setShareType(int shareType) {
        this.shareType = shareType;
    }

    /**
     * The only reader of activityType.
     */
    public String getContent() {
        return activityType;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Returns the value given to setImageUrl, not setTitle; callers rely on this crossing, so
     * swapping the two getters changes what is displayed.
     */
    public String getTitle() {
        return imageUrl;
    }

    /**
     * Returns the value given to setTitle, the mirror of getTitle.
     */
    public String getImageUrl() {
        return title;
    }

    /**
     * The three expand getters keep their setters' order: expand1, expand2, expand3.
     */
    public String getSender() {
        return expand1;
    }

    public String getTime() {
        return expand2;
    }

    public String getExtra() {
        return expand3;
    }

    public int getType() {
        return shareType;
    }
}
