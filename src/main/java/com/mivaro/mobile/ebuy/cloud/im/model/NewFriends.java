/*
 * Serializable entry in the new-friends list, holding the other user's profile, the verification
 * text, where the entry came from and whether it has been added and read. The long constructor
 * maps its parameters onto these fields, and the accessors read and write them one by one. As an
 * ImageInfoProvider it turns friendId and friendImagePath into a HeadImageInfo for the head image.
 * With no equals or hashCode of its own, instances compare by identity.
 */
package com.mivaro.mobile.ebuy.cloud.im.model;

import com.mivaro.mobile.ebuy.cloud.common.image.HeadImageInfo;
import com.mivaro.mobile.ebuy.cloud.common.image.IImageInfo;
import com.mivaro.mobile.ebuy.cloud.common.image.ImageConfiguration;
import com.mivaro.mobile.ebuy.cloud.common.image.ImageInfoProvider;
import com.mivaro.mobile.ebuy.cloud.common.image.ImageConfigurations;

import java.io.Serializable;

/**
 * 新的朋友
 */
public class NewFriends implements ImageInfoProvider, Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * Leaves all fields null or zero.
	 */
	public NewFriends(){}
	/**
	 * Parameter names differ from the fields they fill: jid goes to friendId, nickname to
	 * friendName, alias to friendAlias, signature to friendNote, phoneNumber to friendPhone, city
	 * to friendLocation, iconHash to friendIconPath, iconPath to friendImagePath, iconRemotePath
	 * to friendRemoteImageUrl, from to friendFrom, added to friendAdded and isread to isRead.
	 * mobileContactName is not among the arguments and stays null until setMobileContactName.
	 */
	public NewFriends(String jid, String nickname, String alias, int sex, String signature, int type,
			String phoneNumber, String city, String iconHash, String iconPath, String iconRemotePath, String confirmation, int from, int added, int isread) {
		this.friendId = jid;
		this.friendName = nickname;
		this.friendAlias = alias;
		this.friendSex = sex;
		this.friendNote = signature;
		this.friendType = type;
		this.friendPhone = phoneNumber;
		this.friendLocation = city;
		this.friendIconPath = iconHash;
		this.friendImagePath = iconPath;
		this.friendRemoteImageUrl = iconRemotePath;
		this.confirmation = confirmation;
		this.friendFrom = from;
		this.friendAdded = added;
		this.isRead = isread;
	}
	private String friendId;//jid
	private String friendName; //姓名
	private String friendAlias; //备注
	private int friendSex; //性别
	private String friendNote; //个性签名
	private int friendType;
	private String friendPhone; //号码
	private String friendLocation; //地址
	private String friendIconPath; //头像hash
	private String friendImagePath; //头像本地地址
	private String friendRemoteImageUrl; //头像新地址
	private String confirmation;  //验证信息
	private int friendFrom;  //来自
	/**
	 * Kept as an int like isRead below, so callers compare it against int values rather than true
	 * and false.
	 */
	private int friendAdded; //是否已添加
	private int isRead; //是否已读
	private String mobileContactName;
	public String getFriendAlias() {
		return friendAlias;
	}
	public void setFriendAlias(String friendAlias) {
		this.friendAlias = friendAlias;
	}
	public String getConfirmation() {
		return confirmation;
	}
	public void setConfirmation(String confirmation) {
		this.confirmation = confirmation;
	}
	public String getFriendName() {
		return friendName;
	}
	public void setFriendName(String name) {
		this.friendName = name;
	}
	public int getFriendSex() {
		return friendSex;
	}
	public void setFriendSex(int sex) {
		this.friendSex = sex;
	}
	public String getFriendId() {
		return friendId;
	}
	public void setFriendId(String jid) {
		this.friendId = jid;
	}
	public int getFriendType() {
		return friendType;
	}
	public void setFriendType(int friendType) {
		this.friendType = friendType;
	}
	public String getFriendNote() {
		return friendNote;
	}
	public void setFriendNote(String note) {
		this.friendNote = note;
	}
	public String getFriendPhone() {
		return friendPhone;
	}
	public void setFriendPhone(String friendPhone) {
		this.friendPhone = friendPhone;
	}
	public String getFriendLocation() {
		return friendLocation;
	}
	public void setFriendLocation(String friendLocation) {
		this.friendLocation = friendLocation;
	}
	public String getFriendIconPath() {
		return friendIconPath;
	}
	public void setFriendIconPath(String friendIconPath) {
		this.friendIconPath = friendIconPath;
	}
	public String getFriendImagePath() {
		return friendImagePath;
	}
	public void setFriendImagePath(String friendImagePath) {
		this.friendImagePath = friendImagePath;
	}
	public String getFriendRemoteImageUrl() {
		return friendRemoteImageUrl;
	}
	public void setFriendRemoteImageUrl(String friendRemoteImageUrl) {
		this.friendRemoteImageUrl = friendRemoteImageUrl;
	}
	public int getFriendFrom() {
		return friendFrom;
	}
	public void setFriendFrom(int friendFrom) {
		this.friendFrom = friendFrom;
	}
	public int getFriendAdded() {
		return friendAdded;
	}
	public void setFriendAdded(int friendAdded) {
		this.friendAdded = friendAdded;
	}
	public int getIsRead() {
		return isRead;
	}
	public void setIsRead(int isRead) {
		this.isRead = isRead;
	}
	public String getMobileContactName() {
		return mobileContactName;
	}
	public void setMobileContactName(String mobileContactName) {
		this.mobileContactName = mobileContactName;
	}
	/**
	 * Defaults to the small image configuration from ImageConfigurations.
	 */
	@Override
	public IImageInfo getImageInfo() {
	
		return getImageInfo(ImageConfigurations.createSmallImageConfig());
	}

	/**
	 * Builds a fresh HeadImageInfo on each call from friendId and friendImagePath, then applies
	 * the configuration; friendIconPath and friendRemoteImageUrl are not used here.
	 */
	public IImageInfo getImageInfo(ImageConfiguration configuration) {
		HeadImageInfo info = new HeadImageInfo(getFriendId(), getFriendImagePath());
		info.setConfiguration(configuration);
		return info;
	}
}
