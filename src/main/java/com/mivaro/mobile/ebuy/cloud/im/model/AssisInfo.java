/*
 * Plain holder for an auxiliary record: a type string, a latest-time value as a long and a show
 * flag, each read and written through its own getter and setter.
 */
package com.mivaro.mobile.ebuy.cloud.im.model;

/**
 * @title 辅助信息类
 */
public class AssisInfo {
    private String type;
    private long LastestTime;
    private boolean isShow;

    public long getLastestTime() {
        return LastestTime;
    }

    public String getType() {
        return type;
    }

    public boolean isShow() {
        return isShow;
    }

    public void setLastestTime(long lastestTime) {
        LastestTime = lastestTime;
    }

    public void setShow(boolean isShow) {
        this.isShow = isShow;
    }

    public void setType(String type) {
        this.type = type;
    }
}
