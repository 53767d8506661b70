/*
 * Holds one post user, such as someone who praised a post, as strings: avatar flag and number,
 * user id, nickname, user flag, remark name and an info count. The setters and getters are plain
 * field access. writeToParcel and CREATOR carry the seven fields across a Parcel in one fixed
 * order.
 */
package com.mivaro.mobile.ebuy.cloud.weibo.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 微博用户
 * 赞者VO对象
 */
public class UserBean implements Parcelable {
	
	//系统头像标记
	private String sysHeadPicFlag;

	//头像编号
	private String sysHeadPicNum;
	// 认可微博用户ID
	private String userId;  
	//用户名
	private String userNickName;    
	//用户标识
	private String userFlag;   
	//用户备注
	private String userRemarkName;  
	//人气
	private String infoCount;

	public String getInfoCount() {
		return infoCount;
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

	public String getUserId() {
		return userId;
	}

	public String getUserNickName() {
		return userNickName;
	}

	public String getUserRemarkName() {
		return userRemarkName;
	}


	public void setInfoCount(String infoCount) {
		this.infoCount = infoCount;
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

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setUserNickName(String userNickName) {
		this.userNickName = userNickName;
	}

	public void setUserRemarkName(String userRemarkName) {
		this.userRemarkName = userRemarkName;
	}

	@Override
    public int describeContents() {
        return 0;
    }
	
	/**
	 * Writes seven strings, from the avatar flag to the info count, and createFromParcel depends
	 * on this exact sequence. The order differs from BlogPraiseBean's, which starts with the user
	 * id, so a parcel written by one bean cannot be read by the other.
	 */
	@Override
    public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(getSysHeadPicFlag());
		dest.writeString(getSysHeadPicNum());
		dest.writeString(getUserId());
		dest.writeString(getUserNickName());
		dest.writeString(getUserFlag());
		dest.writeString(getUserRemarkName());
		dest.writeString(getInfoCount());
    }
	
	public static final Parcelable.Creator<UserBean> CREATOR = new Parcelable.Creator<UserBean>() {

        // Reads the strings back in the order they were written: the third becomes userId and the
        // seventh becomes infoCount. Null strings written for unset fields come back as null.
        @Override
        public UserBean createFromParcel(Parcel source) {
        	UserBean item = new UserBean();
        	item.setSysHeadPicFlag(source.readString());
        	item.setSysHeadPicNum(source.readString());
        	item.setUserId(source.readString());
        	item.setUserNickName(source.readString());
        	item.setUserFlag(source.readString());
        	item.setUserRemarkName(source.readString());
        	item.setInfoCount(source.readString());
            return item;
        }

        @Override
        public UserBean[] newArray(int size) {
            return new UserBean[size];
        }
    };
}
