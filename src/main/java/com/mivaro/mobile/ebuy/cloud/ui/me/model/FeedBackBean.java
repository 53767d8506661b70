/*
 * Holds one row of the feedback type list: the type text and whether it is the one currently
 * ticked.
 */
package com.mivaro.mobile.ebuy.cloud.ui.me.model;

/**
 * One feedback type in the type list, and whether it is the checked one.
 */
public class FeedBackBean {

    private String type;

    private boolean check;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
