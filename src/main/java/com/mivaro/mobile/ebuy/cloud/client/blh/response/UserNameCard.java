/*
 * Serializable user card as the server returns it, held as strings apart from the int userFlag,
 * with labels and specialties as Label lists. The private fields have only getters, while
 * autheInfo and autheInfoObj are public and set directly. toString gives a short form for logs.
 */
package com.mivaro.mobile.ebuy.cloud.client.blh.response;

import java.io.Serializable;
import java.util.List;

/**
 * 用户名片（服务端返回）
 */
public class UserNameCard implements Serializable {

    /**
     * Kept at 1, as in both nested types; changing it makes stored copies of older cards fail to
     * deserialize.
     */
    private static final long serialVersionUID = 1L;

    private String userId;
    private String sysHeadPicFlag;
    private String sysHeadPicNum;
    private String invisible;
    private int userFlag;
    private String userNickName;
    private String gender;
    private String mobile;
    private String signature;
    private String area;
    /** 认证信息原文 */
    public String autheInfo;
    /** 认证信息列表 */
    public List<AutheInfo> autheInfoObj;
    private List<Label> labels;
    private List<Label> specialty;
    private String autheStoreManFlag;

    public String getUserId() {
        return userId;
    }

    public String getSysHeadPicFlag() {
        return sysHeadPicFlag;
    }

    public String getSysHeadPicNum() {
        return sysHeadPicNum;
    }

    public String getInvisible() {
        return invisible;
    }

    public int getUserFlag() {
        return userFlag;
    }

    public String getUserNickName() {
        return userNickName;
    }

    public String getGender() {
        return gender;
    }

    public String getMobile() {
        return mobile;
    }

    public String getSignature() {
        return signature;
    }

    public String getArea() {
        return area;
    }

    public List<Label> getLabels() {
        return labels;
    }

    public List<Label> getSpecialty() {
        return specialty;
    }

    public String getAutheStoreManFlag() {
        return autheStoreManFlag;
    }

    @Override
    public String toString() {
        // Leaves out mobile, signature, the head-picture fields and the authentication fields; the
        // lists print through Label.toString.
        return "UserNameCard [userId=" + userId + ", userNickName=" + userNickName + ", userFlag=" + userFlag
                + ", gender=" + gender + ", area=" + area + ", labels=" + labels + ", specialty=" + specialty + "]";
    }

    /**
     * 标签：id 与名称
     */
    public static class Label implements Serializable {

        private static final long serialVersionUID = 1L;

        private String labelId;
        private String labelName;

        public String getLabelId() {
            return labelId;
        }

        public void setLabelId(String labelId) {
            this.labelId = labelId;
        }

        public String getLabelName() {
            return labelName;
        }

        public void setLabelName(String labelName) {
            this.labelName = labelName;
        }

        @Override
        public String toString() {
            // Gives "id-name", e.g. "3-Cook"; a null part prints as "null".
            return labelId + "-" + labelName;
        }
    }

    /**
     * 一条认证信息
     */
    public static class AutheInfo implements Serializable {

        /**
         * Holds no fields, so each entry serializes with no data of its own.
         */
        private static final long serialVersionUID = 1L;
    }
}
