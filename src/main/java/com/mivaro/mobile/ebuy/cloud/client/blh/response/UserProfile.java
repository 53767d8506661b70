/*
 * Read-only profile of one user from a batch query. The fields have no setters and stay null, or 0
 * for userFlag, when the response omits them.
 */
package com.mivaro.mobile.ebuy.cloud.client.blh.response;

/**
 * 批量查询的用户资料（讨论组成员信息用）
 */
public class UserProfile {

    private String userId;
    private String userNickName;
    private String sysHeadPicFlag;
    private String sysHeadPicNum;
    private String mobile;
    private int userFlag;

    public String getUserId() {
        return userId;
    }

    public String getUserNickName() {
        return userNickName;
    }

    public String getSysHeadPicFlag() {
        return sysHeadPicFlag;
    }

    public String getSysHeadPicNum() {
        return sysHeadPicNum;
    }

    public String getMobile() {
        return mobile;
    }

    public int getUserFlag() {
        return userFlag;
    }
}
