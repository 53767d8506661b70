/*
 * Holds one "praised me" entry as strings: the user who endorsed a post, with that user's avatar,
 * name and flag fields, plus the endorsement time and the post's id, text, date, delete flag and
 * image URL. Values come in through the setters and go out through the getters. writeToParcel and
 * CREATOR carry the same twelve strings across a Parcel in one fixed order, so an instance can
 * move between Android components or travel inside a list such as HelperPraiseBean.infoList.
 */
package com.mivaro.mobile.ebuy.cloud.weibo.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 赞我的
 */
public class BlogPraiseBean implements Parcelable {
	//认可微博用户ID
	private String suningUserId;
	//系统头像标记	
	private String sysHeadPicFlag;
	//头像编号
	private String sysHeadPicNum;
	//用户名
	private String userNickName;
	//用户备注		
	private String userRemarkName;
	//用户标识	
	private String userFlag;
	//认可时间
	private String endorsementTime;
	//认可的微博内容       
	private String infoText;
	//微博ID	
	private String infoId;
	//微博-关联日期      
	private String dateString;
	//删除标识
	private String deleteFlg;
	//微博图片URL
	private String publicInfoUrl;
	
	public String getDateString() {
		return dateString;
	}

	public String getDeleteFlg() {
		return deleteFlg;
	}

	public String getEndorsementTime() {
		return endorsementTime;
	}

	public String getInfoId() {
		return infoId;
	}

	public String getInfoText() {
		return infoText;
	}

	public String getPublicInfoUrl() {
		return publicInfoUrl;
	}

	public String getSuningUserId() {
		return suningUserId;
	}

	public String getSysHeadPicFlag() {
		return sysHeadPicFlag;
	}

	public String getSysHeadPicNum() {
		return sysHeadPicNum;
	}

	public String getUserFlag() {
		return userFlag;
	}

	public String getUserNickName() {
		return userNickName;
	}

	public String getUserRemarkName() {
		return userRemarkName;
	}

	public void setDateString(String dateString) {
		this.dateString = dateString;
	}

	public void setDeleteFlg(String deleteFlg) {
		this.deleteFlg = deleteFlg;
	}

	public void setEndorsementTime(String endorsementTime) {
		this.endorsementTime = endorsementTime;
	}

	public void setInfoId(String infoId) {
		this.infoId = infoId;
	}

	public void setInfoText(String infoText) {
		this.infoText = infoText;
	}

	public void setPublicInfoUrl(String publicInfoUrl) {
		this.publicInfoUrl = publicInfoUrl;
	}

	public void setSuningUserId(String suningUserId) {
		this.suningUserId = suningUserId;
	}

	public void setSysHeadPicFlag(String sysHeadPicFlag) {
		this.sysHeadPicFlag = sysHeadPicFlag;
	}

	public void setSysHeadPicNum(String sysHeadPicNum) {
		this.sysHeadPicNum = sysHeadPicNum;
	}

	public void setUserFlag(String userFlag) {
		this.userFlag = userFlag;
	}

	public void setUserNickName(String userNickName) {
		this.userNickName = userNickName;
	}

	public void setUserRemarkName(String userRemarkName) {
		this.userRemarkName = userRemarkName;
	}

	/**
	 * Returns 0 because the bean holds only strings and declares no file descriptors.
	 */
	@Override
    public int describeContents() {
        return 0;
    }
	
	/**
	 * Writes all twelve fields as strings in a fixed order, and createFromParcel reads them back
	 * purely by position. Adding, removing or reordering a field here must be mirrored there, or
	 * every later field shifts into the wrong slot. The flags argument is not consulted. A null
	 * field is written as a null string and read back as null.
	 */
	@Override
    public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(getSuningUserId());
		dest.writeString(getSysHeadPicFlag());
		dest.writeString(getSysHeadPicNum());
		dest.writeString(getUserNickName());
		dest.writeString(getUserRemarkName());
		dest.writeString(getUserFlag());
		dest.writeString(getEndorsementTime());
		dest.writeString(getInfoText());
		dest.writeString(getInfoId());
		dest.writeString(getDateString());
		dest.writeString(getDeleteFlg());
		dest.writeString(getPublicInfoUrl());
    }
	
	/**
	 * Rebuilds a bean through the no-argument constructor and the setters, reading strings in
	 * exactly the order writeToParcel wrote them. For example, the first string read becomes
	 * suningUserId and the twelfth becomes publicInfoUrl.
	 */
	public static final Parcelable.Creator<BlogPraiseBean> CREATOR = new Parcelable.Creator<BlogPraiseBean>() {
        @Override
        public BlogPraiseBean createFromParcel(Parcel source) {
        	BlogPraiseBean item = new BlogPraiseBean();
        	item.setSuningUserId(source.readString());
        	item.setSysHeadPicFlag(source.readString());
        	item.setSysHeadPicNum(source.readString());
        	item.setUserNickName(source.readString());
        	item.setUserRemarkName(source.readString());
        	item.setUserFlag(source.readString());
        	item.setEndorsementTime(source.readString());
        	item.setInfoText(source.readString());
        	item.setInfoId(source.readString());
        	item.setDateString(source.readString());
        	item.setDeleteFlg(source.readString());
        	item.setPublicInfoUrl(source.readString());
            return item;
        }

        @Override
        public BlogPraiseBean[] newArray(int size) {
            return new BlogPraiseBean[size];
        }
    };
}
