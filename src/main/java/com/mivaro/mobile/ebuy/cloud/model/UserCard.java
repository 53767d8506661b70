/*
 * Wraps a user's name card in a BaseResult response: the outer class adds a single NameCard, and
 * the nested NameCard holds the profile text and counters for one user. NameCard is a static
 * nested class, so it can be created and filled on its own before being passed to setNameCard.
 */
package com.mivaro.mobile.ebuy.cloud.model;

import com.mivaro.mobile.ebuy.cloud.model.suningweibo.BaseResult;

public class UserCard extends BaseResult {
	/**
	 * Null until setNameCard is called; getNameCard returns the same instance, so edits to it show
	 * through this card.
	 */
	private NameCard nameCard;


	public NameCard getNameCard() {
		return nameCard;
	}

	public void setNameCard(final NameCard nameCard) {
		this.nameCard = nameCard;
	}

	/**
	 * Many fields match UserBean's, but NameCard is not Parcelable and nothing here converts
	 * between the two, so values have to be copied across field by field.
	 */
	public static class NameCard {

		private String userRemarkName;// 用户备注名
		private String userId;// 用户id
		private String sysHeadPicFlag;// 是否是系统头像标识
		private String sysHeadPicNum;// 头像标识
		private String userNickName;// 用户昵称
		private String gender;// 性别
		private String signature;// 签名
		private String resume;// 简要简介
		/**
		 * The four counts are strings as received; callers parse them, and an empty or non-numeric
		 * value is not rejected here.
		 */
		private String fansCnt; // 粉丝数量
		private String followCnt;// 关注数量
		private String friendCnt;// 好友数量
		private String collectionCnt; // 收藏数量
		/**
		 * Only plain accessors touch these fields, so any value, including null, is stored exactly
		 * as given.
		 */
		private String isFollowed;// 是否已关注当前用户
		private String userFlag; // 0，普通用户；1，V；2，达人
		private String autheInfo;// 认证信息


		public String getAutheInfo() {
			return autheInfo;
		}

		public String getCollectionCnt() {
			return collectionCnt;
		}

		public String getFansCnt() {
			return fansCnt;
		}

		public String getFollowCnt() {
			return followCnt;
		}

		public String getFriendCnt() {
			return friendCnt;
		}

		public String getGender() {
			return gender;
		}

		public String getIsFollowed() {
			return isFollowed;
		}

		public String getResume() {
			return resume;
		}

		public String getSignature() {
			return signature;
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

		public void setAutheInfo(final String autheInfo) {
			this.autheInfo = autheInfo;
		}

		public void setCollectionCnt(final String collectionCnt) {
			this.collectionCnt = collectionCnt;
		}

		public void setFansCnt(final String fansCnt) {
			this.fansCnt = fansCnt;
		}

		public void setFollowCnt(final String followCnt) {
			this.followCnt = followCnt;
		}

		public void setFriendCnt(final String friendCnt) {
			this.friendCnt = friendCnt;
		}

		public void setGender(final String gender) {
			this.gender = gender;
		}

		public void setIsFollowed(final String isFollowed) {
			this.isFollowed = isFollowed;
		}

		public void setResume(final String resume) {
			this.resume = resume;
		}

		public void setSignature(final String signature) {
			this.signature = signature;
		}

		public void setSysHeadPicFlag(final String sysHeadPicFlag) {
			this.sysHeadPicFlag = sysHeadPicFlag;
		}

		public void setSysHeadPicNum(final String sysHeadPicNum) {
			this.sysHeadPicNum = sysHeadPicNum;
		}

		public void setUserFlag(final String userFlag) {
			this.userFlag = userFlag;
		}

		public void setUserId(final String userId) {
			this.userId = userId;
		}

		public void setUserNickName(final String userNickName) {
			this.userNickName = userNickName;
		}

		public void setUserRemarkName(final String userRemarkName) {
			this.userRemarkName = userRemarkName;
		}

	}
}
