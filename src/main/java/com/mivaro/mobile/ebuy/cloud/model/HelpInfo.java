/*
 * Pairs a help title with one of its subtitles, each as an id and a display name, through plain
 * getters and setters. Nothing links the ids to the names or checks any value, and fields never
 * set read as null.
 */
package com.mivaro.mobile.ebuy.cloud.model;

/**
 * 帮助信息 标题和子标题
 *
 */
public class HelpInfo {

    private String subTitleId;
    private String subTitleName;
    private String titleId;
    private String titleName;

    public String getSubTitleId() {
        return subTitleId;
    }

    public String getSubTitleName() {
        return subTitleName;
    }

    public String getTitleId() {
        return titleId;
    }

    public String getTitleName() {
        return titleName;
    }

    public void setSubTitleId(String subTitleId) {
        this.subTitleId = subTitleId;
    }

    public void setSubTitleName(String subTitleName) {
        this.subTitleName = subTitleName;
    }

    public void setTitleId(String titleId) {
        this.titleId = titleId;
    }

    public void setTitleName(String titleName) {
        this.titleName = titleName;
    }
}
