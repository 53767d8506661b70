/*
 * Holds one user's profile for display and image loading, filled from a login account record, a
 * user name card, a stored friend record or explicit values, or left empty for the setters. Each
 * constructor sets only the fields its source carries, so which fields are null, or 0 for userType
 * and updateTime, depends on the path that built the object. Gender is kept as one of two code
 * strings, and getGenderAsInt turns those back into 1, 0 or -1. As an ImageInfoProvider it hands
 * image loaders a new HeadImageInfo made from the id and imageUrl, and toJsonString serializes the
 * fields through the application's shared Gson.
 */
package com.mivaro.mobile.ebuy.cloud.auth;

import com.mivaro.mobile.ebuy.cloud.StorePlusApplication;
import com.mivaro.mobile.ebuy.cloud.client.blh.response.UserNameCard;
import com.mivaro.mobile.ebuy.cloud.client.blh.response.UserNameCard.AutheInfo;
import com.mivaro.mobile.ebuy.cloud.client.blh.response.UserNameCard.Label;
import com.mivaro.mobile.ebuy.cloud.common.image.HeadImageInfo;
import com.mivaro.mobile.ebuy.cloud.common.image.IImageInfo;
import com.mivaro.mobile.ebuy.cloud.common.image.ImageConfiguration;
import com.mivaro.mobile.ebuy.cloud.common.image.ImageConfigurations;
import com.mivaro.mobile.ebuy.cloud.common.image.ImageInfoProvider;
import com.mivaro.mobile.ebuy.cloud.net.netutil.image.ImageUrlBuilder;
import com.mivaro.mobile.ebuy.cloud.model.Friends;

import java.util.List;

/**
 * 账户信息
 *
 */
public class AccountInfo implements ImageInfoProvider {

	/**
	 * 用户id
	 */
	private String id;

	/**
	 * 用户昵称
	 */
	private String nickName;
	/**
	 * 用户性别
	 */
	private String gender;

	/**
	 * 用户手机号
	 */
	private String phone;

	/**
	 * 本地头像
	 */
	private String iconUrl;

	/**
	 * 头像的本地路径
	 */
	private String imageUrl;

	/**
	 * 远程头像的url
	 */
	private String imageRemoteUrl;

	/**
	 * 二维名片的url
	 */
	private String qrUrl;

	/**
	 * 签名
	 */
	private String signature;
	
	/**
	 * 城市
	 */
	private String location;
	
	
	/**
	 * 更新时间
	 */
	private long updateTime;
	
	/**
	 * Text form of the card's invisible value, made with String.valueOf in the card constructor;
	 * no other constructor sets it.
	 */
	private String invisible;
	
	/**
	 * Passed with the user id to ImageUrlBuilder in the card constructor; the friend constructor
	 * fills this and sysHeadPicNum from the record's owner id and index instead.
	 */
	private String sysHeadPicFlag;
	
	private String sysHeadPicNum;
	
	
	/***
	 * 用户类型
	 */
	private int userType;
	
	//简介
	private String resume;
	
	//认证信息字符串
	private String autheInfo;
	
	//认证信息
	public List<AutheInfo> autheInfoObj;
	
	
	/**
	 * Both label lists are set only by the card constructor or the setters, so they are null for
	 * objects built any other way.
	 */
	private List<Label> specialty ;//    -- 擅长标签
	
	private List<Label> labels; // -- 标签
	
	//美店店长认证标识
	private String   autheStoreManFlag; 
	
	
	public String getAutheInfo() {
		return autheInfo;
	}

	public void setAutheInfo(String autheInfo) {
		this.autheInfo = autheInfo;
	}
   //个人信息
	public AccountInfo(B2cInfo info) {

		// Only id, nickname, gender and phone are filled from the login record, and the id takes
		// the customer number (custNum), not userId.
		id = info.getCustNum();

		nickName = info.getNickName();

		// getSex() must not be null here, because equals is called on it; "M" maps to the first
		// code and any other value, an empty string included, maps to the second, which
		// getGenderAsInt reads as 0.
		gender = info.getSex().equals("M") ? "124000000010" : "124000000020"; // 男，女

		phone = info.getPhoneNo();

	}
	
	//由用户名片UserNameCard构造
	public AccountInfo(UserNameCard userNameCard) {

		// Copies identity, head-picture, visibility, user flag, profile text, auth and label
		// fields from the card; imageRemoteUrl, qrUrl, updateTime and resume stay unset.
		this.id = userNameCard.getUserId();
		this.sysHeadPicFlag = userNameCard.getSysHeadPicFlag();
		this.sysHeadPicNum = userNameCard.getSysHeadPicNum();
		this.invisible = String.valueOf(userNameCard.getInvisible());
		this.userType =  userNameCard.getUserFlag();
		this.nickName = userNameCard.getUserNickName();
		this.gender = userNameCard.getGender();

		this.phone = userNameCard.getMobile();

		this.signature = userNameCard.getSignature();
		this.location = userNameCard.getArea();

		this.iconUrl = HeadImageInfo.updateFriendImage(userNameCard.getUserId());

		// The URL is built from the card's user id, at a fixed size of "120".
		this.imageUrl = ImageUrlBuilder.buildHeadPicUrl(userNameCard.getUserId(),
				userNameCard.getSysHeadPicFlag(), userNameCard.getSysHeadPicNum(), "120");
		
		//两个认证信息的处理
		this.autheInfo = userNameCard.autheInfo;
		// Read straight from the card's public field, so this object and the card refer to the
		// same list object (or both hold null), and a change made through one shows through the
		// other.
		this.autheInfoObj =  userNameCard.autheInfoObj;
		//标签
		this.labels = userNameCard.getLabels();
		
		this.specialty = userNameCard.getSpecialty();
		
		this.autheStoreManFlag = userNameCard.getAutheStoreManFlag();
	}
	
	/**
	 * Builds the profile from a stored friend record, including its icon and image paths, remote
	 * image URL and update time; userType stays 0 and invisible, qrUrl, resume, labels and auth
	 * fields stay null.
	 */
	public AccountInfo(Friends friends) {

		this.id = friends.getFriendId();
		this.nickName = friends.getFriendName();
		// Only a friend sex of exactly 1 gives the first code; 0, 2 or any other value gives the
		// second, so getGenderAsInt returns 1 or 0 for objects built here unless setGender later
		// changes the value.
		this.gender = friends.getFriendSex() == 1 ? "124000000010" : "124000000020";
		this.phone = friends.getFriendPhone();
		this.iconUrl = friends.getFriendIconPath();
		this.imageUrl = friends.getFriendImagePath();
		this.imageRemoteUrl = friends.getFriendRemoteImageUrl();

		this.signature = friends.getFriendNote();
		this.location =   friends.getFriendLocation();
		this.updateTime = friends.getUpdateTime();
		
		// getImageInfo reads neither of these two fields, only the id and imageUrl.
		this.sysHeadPicFlag =  friends.getOwerId();
		this.sysHeadPicNum = friends.getIndex();
	}

	/**
	 * Sets the eleven listed fields directly with no checks or conversion; gender must already be
	 * one of the two code strings for getGenderAsInt to give 1 or 0 rather than -1.
	 */
	public AccountInfo(String id, String nickName, String gender, String phone, String iconUrl, String imageUrl,
                       String imageRemoteUrl, String qrUrl, String signature, String location, long updateTime) {
		this.id = id;
		this.nickName = nickName;
		this.gender = gender;
		this.phone = phone;
		this.iconUrl = iconUrl;
		this.imageUrl = imageUrl;
		this.imageRemoteUrl = imageRemoteUrl;
		this.qrUrl = qrUrl;
		this.signature = signature;
		this.location = location;
		this.updateTime = updateTime;
	}

	public String getGender() {
		return gender;
	}
	
	/**
	 * Leaves every field null, or 0 for userType and updateTime, for callers that fill it through
	 * the setters.
	 */
	public AccountInfo(){
	}

	/**
	 * 获取性别
	 * 
	 * @return int 1,男；0，女；其他 -1
	 */
	public int getGenderAsInt() {
		// The constants sit on the left of equals so a null gender gives -1 instead of throwing;
		// for example "124000000020" gives 0 and "M" gives -1.
		return "124000000010".equals(gender) ? 1
				: ("124000000020".equals(gender) ? 0 : -1);
	}

	public String getIconUrl() {
		return iconUrl;
	}

	public String getId() {
		return id;
	}

	/**
	 * 为加载用户头像提供图片信息
	 */
	@Override
	public IImageInfo getImageInfo() {
		// Uses the small image configuration; a caller that needs another size passes its own
		// configuration to the overload below.
		return getImageInfo(ImageConfigurations.createSmallImageConfig());
	}
	
	/**
	 * A new HeadImageInfo is made on each call from getId() and getImageUrl(), so it follows the
	 * current field values; imageRemoteUrl and iconUrl take no part in it.
	 */
	public IImageInfo getImageInfo(ImageConfiguration configuration) {
		HeadImageInfo headImageInfo = new HeadImageInfo(getId(), getImageUrl());
		headImageInfo.setConfiguration(configuration);
		return headImageInfo;
	}

	public String getImageRemoteUrl() {
		return imageRemoteUrl;
	}

	public String getImageUrl() {
		return imageUrl;
	}


	public String getInvisible() {
		return invisible;
	}

	public List<Label> getLabels() {
		return labels;
	}

	public String getLocation() {
		return location;
	}

	public String getNickName() {
		return nickName;
	}

	public String getPhone() {
		return phone;
	}

	public String getQrUrl() {
		return qrUrl;
	}
	


	public String getResume() {
		return resume;
	}

	public String getSignature() {
		return signature;
	}

	public List<Label> getSpecialty() {
		return specialty;
	}

	public String getSysHeadPicFlag() {
		return sysHeadPicFlag;
	}

	public String getSysHeadPicNum() {
		return sysHeadPicNum;
	}

	public long getUpdateTime() {
		return updateTime;
	}

	
	public int getUserType() {
		return userType;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setImageRemoteUrl(String imageRemoteUrl) {
		this.imageRemoteUrl = imageRemoteUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public void setInvisible(String invisible) {
		this.invisible = invisible;
	}

	public void setLabels(List<Label> labels) {
		this.labels = labels;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setQrUrl(String qrUrl) {
		this.qrUrl = qrUrl;
	}

	public void setResume(String resume) {
		this.resume = resume;
	}

	public void setSignature(String signature) {
		this.signature = signature;
	}

	public void setSpecialty(List<Label> specialty) {
		this.specialty = specialty;
	}

	public void setSysHeadPicFlag(String sysHeadPicFlag) {
		this.sysHeadPicFlag = sysHeadPicFlag;
	}

	public void setSysHeadPicNum(String sysHeadPicNum) {
		this.sysHeadPicNum = sysHeadPicNum;
	}

	public void setUpdateTime(long updateTime) {
		this.updateTime = updateTime;
	}

	public void setUserType(int userType) {
		this.userType = userType;
	}


	public String getAutheStoreManFlag() {
		return autheStoreManFlag;
	}

	public void setAutheStoreManFlag(String autheStoreManFlag) {
		this.autheStoreManFlag = autheStoreManFlag;
	}

	public String toJsonString() {
		// Needs the StorePlusApplication instance to exist; Gson writes the fields under their own
		// names, including autheInfoObj and both label lists, and by default leaves out fields
		// that are null.
		return StorePlusApplication.getInstance().getGson().toJson(this);
	}

	@Override
	public String toString() {
		return "AccountInfo [id=" + id + ", nickName=" + nickName + ", gender=" + gender + ", phone=" + phone + ", iconUrl=" + iconUrl + ", imageUrl="
				+ imageUrl + ", imageRemoteUrl=" + imageRemoteUrl + ", qrUrl=" + qrUrl + ", signature=" + signature + ", location=" + location
				+ ", updateTime=" + updateTime + ", invisible=" + invisible + ", sysHeadPicFlag=" + sysHeadPicFlag + ", sysHeadPicNum=" + sysHeadPicNum
				+ ", userType=" + userType + ", resume=" + resume + ", autheInfo=" + autheInfo + ", autheInfoObj=" + autheInfoObj + ", specialty="
				+ specialty + ", labels=" + labels + ", autheStoreManFlag=" + autheStoreManFlag + "]";
	}




}
