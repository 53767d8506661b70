/*
 * Holds one account entry: enterprise id, unread-message count, title text and time, head-picture
 * flag and number, last-read time, nickname and avatar URL. It can be passed both as an Android
 * Parcelable and through Java serialization; the parcel path writes and reads its nine fields in
 * one fixed order, with the count as an int and the rest as strings.
 */
package com.mivaro.mobile.ebuy.cloud.model.suningweibo;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class MyPublicAccountListBean implements Parcelable, Serializable {
	/**
	 * Fixed version id for Java serialization; changing it makes objects serialized under the old
	 * value fail to deserialize with InvalidClassException.
	 */
	private static final long serialVersionUID = -7902549324743625320L;
	String enterpriseId;
	int unreadMessages;
	String titleName;
	String titleTime;
	String sysHeadPicFlag;
	String sysHeadPicNum;
	String lastReadTime;
	String nickName;
	String userAvatarUrl;

	public String getEnterpriseId() {
		return enterpriseId;
	}

	public int getUnreadMessages() {
		return unreadMessages;
	}

	public String getTitleName() {
		return titleName;
	}

	public String getTitleTime() {
		return titleTime;
	}

	public String getSysHeadPicFlag() {
		return sysHeadPicFlag;
	}

	public String getSysHeadPicNum() {
		return sysHeadPicNum;
	}

	public String getLastReadTime() {
		return lastReadTime;
	}

	public String getNickName() {
		return nickName;
	}

	public String getUserAvatarUrl() {
		return userAvatarUrl;
	}

	public void setEnterpriseId(String enterpriseId) {
		this.enterpriseId = enterpriseId;
	}

	public void setUnreadMessages(int unreadMessages) {
		this.unreadMessages = unreadMessages;
	}

	public void setTitleName(String titleName) {
		this.titleName = titleName;
	}

	public void setTitleTime(String titleTime) {
		this.titleTime = titleTime;
	}

	public void setSysHeadPicFlag(String sysHeadPicFlag) {
		this.sysHeadPicFlag = sysHeadPicFlag;
	}

	public void setSysHeadPicNum(String sysHeadPicNum) {
		this.sysHeadPicNum = sysHeadPicNum;
	}

	public void setLastReadTime(String lastReadTime) {
		this.lastReadTime = lastReadTime;
	}

	/**
	 * Unlike the other setters this one returns the value it just stored, which lets a caller use
	 * the assignment as an expression.
	 */
	public String setNickName(String nickName) {
		this.nickName = nickName;
		return nickName;
	}

	public void setUserAvatarUrl(String userAvatarUrl) {
		this.userAvatarUrl = userAvatarUrl;
	}

	@Override
	public String toString() {
		// Lists all nine fields by name for logging and debugging; a null field prints as the text
		// null.
		return "MyPublicAccountListBean [enterpriseId=" + enterpriseId + ", unreadMessages=" + unreadMessages + ", titleName=" + titleName + ", titleTime=" + titleTime + ", sysHeadPicFlag=" + sysHeadPicFlag + ", sysHeadPicNum=" + sysHeadPicNum
				+ ", lastReadTime=" + lastReadTime + ", nickName=" + nickName + ", userAvatarUrl=" + userAvatarUrl + "]";
	}

	/**
	 * The creator fills the package-private fields directly on a fresh bean, reading in the same
	 * order writeToParcel writes.
	 */
	public static final Creator<MyPublicAccountListBean> CREATOR = new Creator<MyPublicAccountListBean>() {
		@Override
		public MyPublicAccountListBean createFromParcel(Parcel in) {
			MyPublicAccountListBean mMyPublicAccountListBean = new MyPublicAccountListBean();
			mMyPublicAccountListBean.enterpriseId = in.readString();
			// The int sits second in the parcel; if readInt and writeInt fall out of step with the
			// string reads, every later field gets the wrong value.
			mMyPublicAccountListBean.unreadMessages = in.readInt();
			mMyPublicAccountListBean.titleName = in.readString();
			mMyPublicAccountListBean.titleTime = in.readString();
			mMyPublicAccountListBean.sysHeadPicFlag = in.readString();
			mMyPublicAccountListBean.sysHeadPicNum = in.readString();
			mMyPublicAccountListBean.lastReadTime = in.readString();
			mMyPublicAccountListBean.nickName = in.readString();
			mMyPublicAccountListBean.userAvatarUrl = in.readString();
			return mMyPublicAccountListBean;
		}

		@Override
		public MyPublicAccountListBean[] newArray(int size) {
			return new MyPublicAccountListBean[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(enterpriseId);
		dest.writeInt(unreadMessages);
		dest.writeString(titleName);
		dest.writeString(titleTime);
		dest.writeString(sysHeadPicFlag);
		dest.writeString(sysHeadPicNum);
		dest.writeString(lastReadTime);
		dest.writeString(nickName);
		dest.writeString(userAvatarUrl);
	}

}
