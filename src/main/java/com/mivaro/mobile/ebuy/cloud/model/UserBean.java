/*
 * Represents one user in social lists: identity, head-picture, nickname and signature text, follow
 * relation and user kind, remark name and creation time, all as strings. It implements Parcelable
 * so a user can be passed between Android components; writeToParcel pushes the nine values through
 * the getters, and CREATOR rebuilds a bean through the setters in the same order.
 */
package com.mivaro.mobile.ebuy.cloud.model;

import android.os.Parcel;
import android.os.Parcelable;

public class UserBean implements Parcelable {
	private String userId;
	private String sysHeadPicFlag;
	private String sysHeadPicNum;
	private String userNickName;
	private String signature; // 签名
	private String followStatus; // 关注状态：0，本人；1、已关注；2、未关注 3相互关注
	private String userFlag; // 用户类型： 0，普通用户；1，V；2，达人
        private String userRemarkName;
        private String createTime;

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getUserRemarkName() {
            return userRemarkName;
        }

        public void setUserRemarkName(String userRemarkName) {
            this.userRemarkName = userRemarkName;
        }

        public String getUserId() {
		return userId;
	}

	public String getSysHeadPicFlag() {
		return sysHeadPicFlag;
	}

	public String getSysHeadPicNum() {
		return sysHeadPicNum;
	}

	public String getUserNickName() {
		return userNickName;
	}

	public String getSignature() {
		return signature;
	}

	public String getFollowStatus() {
		return followStatus;
	}

	public String getUserFlag() {
		return userFlag;
	}

	public void setUserId(final String userId) {
		this.userId = userId;
	}

	public void setSysHeadPicFlag(final String sysHeadPicFlag) {
		this.sysHeadPicFlag = sysHeadPicFlag;
	}

	public void setSysHeadPicNum(final String sysHeadPicNum) {
		this.sysHeadPicNum = sysHeadPicNum;
	}

	public void setUserNickName(final String userNickName) {
		this.userNickName = userNickName;
	}

	public void setSignature(final String signature) {
		this.signature = signature;
	}

	public void setFollowStatus(final String followStatus) {
		this.followStatus = followStatus;
	}

	public void setUserFlag(final String userFlag) {
		this.userFlag = userFlag;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(final Parcel dest, final int flags) {
		// This sequence is the parcel format shared with createFromParcel: the seven profile
		// values first, then userRemarkName and createTime. A new field must go at the same
		// position in both methods, otherwise every later string lands in the wrong field.
		dest.writeString(getUserId());
		dest.writeString(getSysHeadPicFlag());
		dest.writeString(getSysHeadPicNum());
		dest.writeString(getUserNickName());
		dest.writeString(getSignature());
		dest.writeString(getFollowStatus());
		dest.writeString(getUserFlag());
                dest.writeString(getUserRemarkName());
                dest.writeString(getCreateTime());
	}

	/**
	 * Android looks up this field by name when unparcelling a UserBean.
	 */
	public static Parcelable.Creator<UserBean> CREATOR = new Parcelable.Creator<UserBean>() {

		@Override
		public UserBean createFromParcel(final Parcel source) {
			// Starts from an empty bean and fills each field with one readString call in write
			// order; a null written by the sender is read back as null.
			UserBean bean = new UserBean();
			bean.setUserId(source.readString());
			bean.setSysHeadPicFlag(source.readString());
			bean.setSysHeadPicNum(source.readString());
			bean.setUserNickName(source.readString());
			bean.setSignature(source.readString());
			bean.setFollowStatus(source.readString());
			bean.setUserFlag(source.readString());
                        bean.setUserRemarkName(source.readString());
                        bean.setCreateTime(source.readString());
			return bean;
		}

		@Override
		public UserBean[] newArray(final int size) {
			// Returns a null-filled array of the requested size for typed-array reads.
			return new UserBean[size];
		}
	};

}
