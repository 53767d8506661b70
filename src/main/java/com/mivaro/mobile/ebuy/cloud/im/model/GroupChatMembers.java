/*
 * Holds one member of a group chat as a serializable value, filled field by field through the
 * constructors and setters or copied from a Friends record. Identity rests on memberjid alone:
 * equals, hashCode and compareTo read only that field, so sets, maps and sorting treat two
 * instances with the same jid as one member whatever their other fields hold. As an
 * ImageInfoProvider it turns memberjid and memberImagePath into a HeadImageInfo for the member's
 * head image.
 */
package com.mivaro.mobile.ebuy.cloud.im.model;

import com.mivaro.mobile.ebuy.cloud.common.image.HeadImageInfo;
import com.mivaro.mobile.ebuy.cloud.common.image.IImageInfo;
import com.mivaro.mobile.ebuy.cloud.common.image.ImageConfiguration;
import com.mivaro.mobile.ebuy.cloud.common.image.ImageInfoProvider;
import com.mivaro.mobile.ebuy.cloud.common.image.ImageConfigurations;
import com.mivaro.mobile.ebuy.cloud.model.Friends;

import java.io.Serializable;

/**
 * 群成员
 */
public class GroupChatMembers implements ImageInfoProvider,Serializable,
		Comparable<GroupChatMembers> {

	/**
	 * Fixed serialization version; changing it makes previously serialized instances unreadable by
	 * this class.
	 */
	private static final long serialVersionUID = -3260557844161866484L;
	/**
	 * Leaves every field at its declared default: empty strings, zeros, and null for
	 * groupChatNickName.
	 */
	public GroupChatMembers(){}
	/**
	 * Copies a friend's profile into member fields, and a null friend gives the same result as the
	 * no-argument constructor. groupChatId, groupName, friendFlag, isDeleted, owerId and index are
	 * not taken from the friend and keep their defaults. The friend's group nick name becomes
	 * groupChatNickName.
	 */
	public GroupChatMembers(Friends friend){
		if(friend!=null){
			setFriendType(friend.getFriendType());
			setMemberIconPath(friend.getFriendIconPath());
			setMemberImagePath(friend.getFriendImagePath());
			setMemberjid(friend.getFriendId());
			setMemberLocation(friend.getFriendLocation());
			setMemberNote(friend.getFriendNote());
			setMemberPhone(friend.getFriendPhone());
			setMemberRemoteImageUrl(friend.getFriendRemoteImageUrl());
			setGroupChatNickName(friend.getGroupNickName());
			setMemberSex(friend.getFriendSex());
			setName(friend.getFriendName());
			setMemberAlias(friend.getFriendAlias());
		}
		
	}
	/**
	 * Builds a member of the given group from separate values, and the comment argument is stored
	 * as groupChatNickName. Field initializers run before this body, so the empty-string defaults
	 * below never overwrite these arguments.
	 */
	public GroupChatMembers(String groupId, String memberJid,
			String memberName, String memberAlias, String memberLocation,
			int memberSex, String memberNote, String memberPhone,
			String memberIconPath, String memberRemoteImgUrl,
			String memberImgPath, int friendFlag, String comment) {
		this.groupChatId = groupId;
		this.memberjid = memberJid;
		this.name = memberName;
		this.memberAlias = memberAlias;
		this.memberLocation = memberLocation;
		this.memberSex = memberSex;
		this.memberNote = memberNote;
		this.memberPhone = memberPhone;
		this.memberIconPath = memberIconPath;
		this.memberRemoteImageUrl = memberRemoteImgUrl;
		this.memberImagePath = memberImgPath;
		this.friendFlag = friendFlag;
		this.groupChatNickName = comment;
	}

	/**
	 * Same as the constructor above but without the alias argument, so memberAlias stays the empty
	 * string.
	 */
	public GroupChatMembers(String groupId, String memberJid,
			String memberName, String memberLocation, int memberSex,
			String memberNote, String memberPhone, String memberIconPath,
			String memberRemoteImgUrl, String memberImgPath, int friendFlag,
			String comment) {
		this.groupChatId = groupId;
		this.memberjid = memberJid;
		this.name = memberName;
		this.memberLocation = memberLocation;
		this.memberSex = memberSex;
		this.memberNote = memberNote;
		this.memberPhone = memberPhone;
		this.memberIconPath = memberIconPath;
		this.memberRemoteImageUrl = memberRemoteImgUrl;
		this.memberImagePath = memberImgPath;
		this.friendFlag = friendFlag;
		this.groupChatNickName = comment;
	}


	/**
	 * Most string fields start as empty strings rather than null, so a freshly built member shows
	 * "" until a setter or constructor replaces the value; passing null still stores null.
	 */
	private String groupChatId = "";
	private String groupName = "";
	private String memberjid = "";
	private String name = "";
	private String memberAlias = "";
	private String memberLocation = "";
	private int memberSex;
	private String memberNote = "";
	private String memberPhone = "";
	private String memberIconPath = "";
	private String memberRemoteImageUrl = "";
	private String memberImagePath = "";
	private int friendFlag;
	/**
	 * Unlike its neighbours this field has no initializer and is null until set.
	 */
	private String groupChatNickName;
	/**
	 * Stored as an int flag, not a boolean; isDeleted() and setDeleted read and write it
	 * unchanged.
	 */
	private int isDeleted = 0;
	private String owerId="";
	private String index="";
	private int friendType =0;

	public String getGroupChatId() {
		return groupChatId;
	}

	public String getGroupName() {
		return groupName;
	}

	public String getMemberjid() {
		return memberjid;
	}

	public String getName() {
		return name;
	}

	public String getMemberAlias() {
		return memberAlias;
	}

	public String getMemberLocation() {
		return memberLocation;
	}

	public int getMemberSex() {
		return memberSex;
	}

	public String getMemberNote() {
		return memberNote;
	}

	public String getMemberPhone() {
		return memberPhone;
	}

	public String getMemberIconPath() {
		return memberIconPath;
	}

	public String getMemberRemoteImageUrl() {
		return memberRemoteImageUrl;
	}

	public String getMemberImagePath() {
		return memberImagePath;
	}

	public int getFriendFlag() {
		return friendFlag;
	}

	public String getGroupChatNickName() {
		return groupChatNickName;
	}

	public int isDeleted() {
		return isDeleted;
	}

	public String getOwerId() {
		return owerId;
	}

	public String getIndex() {
		return index;
	}

	public void setFriendType(int friendType) {
		this.friendType = friendType;
	}

	public int getFriendType() {
		return friendType;
	}

	public void setGroupChatId(String groupId) {
		this.groupChatId = groupId;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public void setMemberjid(String memberJid) {
		this.memberjid = memberJid;
	}

	public void setName(String memberName) {
		this.name = memberName;
	}

	public void setMemberAlias(String memberAlias) {
		this.memberAlias = memberAlias;
	}

	public void setMemberLocation(String memberLocation) {
		this.memberLocation = memberLocation;
	}

	public void setMemberSex(int memberSex) {
		this.memberSex = memberSex;
	}

	public void setMemberNote(String memberNote) {
		this.memberNote = memberNote;
	}

	public void setMemberPhone(String memberPhone) {
		this.memberPhone = memberPhone;
	}

	public void setMemberIconPath(String memberIconPath) {
		this.memberIconPath = memberIconPath;
	}

	public void setMemberRemoteImageUrl(String memberRemoteImageUrl) {
		this.memberRemoteImageUrl = memberRemoteImageUrl;
	}

	public void setMemberImagePath(String memberImagePath) {
		this.memberImagePath = memberImagePath;
	}

	public void setFriendFlag(int friendFlag) {
		this.friendFlag = friendFlag;
	}

	public void setGroupChatNickName(String groupChatNickName) {
		this.groupChatNickName = groupChatNickName;
	}

	public void setDeleted(int isDeleted) {
		this.isDeleted = isDeleted;
	}

	public void setOwerId(String owerId) {
		this.owerId = owerId;
	}

	public void setIndex(String index) {
		this.index = index;
	}

	/**
	 * Lists every field except friendType; owerId and index are read through their getters, which
	 * return the same fields.
	 */
	@Override
	public String toString() {
		return "GroupChatMembers [groupChatId=" + groupChatId + ", groupName="
				+ groupName + ", memberjid=" + memberjid + ", name=" + name
				+ ", memberAlias=" + memberAlias + ", memberLocation="
				+ memberLocation + ", memberSex=" + memberSex + ", memberNote="
				+ memberNote + ", memberPhone=" + memberPhone
				+ ", memberIconPath=" + memberIconPath
				+ ", memberRemoteImageUrl=" + memberRemoteImageUrl
				+ ", memberImagePath=" + memberImagePath + ", friendFlag="
				+ friendFlag + ", groupChatNickName=" + groupChatNickName
				+ ", isDeleted=" + isDeleted + ", owerId=" + getOwerId()
				+ ", index=" + getIndex() + "]";
	}

	/**
	 * Follows memberjid, so members equal by memberjid share a hash.
	 */
	@Override
	public int hashCode() {
		return memberjid == null ? 0 : memberjid.hashCode();
	}

	/**
	 * Compares only memberjid, so two instances with equal jids are equal even when groupChatId or
	 * any profile field differs; this matches hashCode above.
	 */
	@Override
	public boolean equals(Object o) {
		GroupChatMembers member = (GroupChatMembers) o;
		return this.memberjid.equals(member.getMemberjid());
	}

	/**
	 * Orders by memberjid using String.compareTo, which is lexicographic by UTF-16 code units: a
	 * jid "a1" compared with "b2" returns a negative value and sorts first.
	 */
	@Override
	public int compareTo(GroupChatMembers member) {
		return memberjid.compareTo(member.memberjid);
	}
	

	/**
	 * Uses the small image configuration from ImageConfigurations as the default.
	 */
	@Override
	public IImageInfo getImageInfo() {
		return getImageInfo(ImageConfigurations.createSmallImageConfig());
	}

	/**
	 * Creates a new HeadImageInfo on each call from memberjid and memberImagePath, then attaches
	 * the given configuration; memberIconPath and memberRemoteImageUrl are not passed in.
	 */
	public IImageInfo getImageInfo(ImageConfiguration configuration) {
		HeadImageInfo info = new HeadImageInfo(getMemberjid(), getMemberImagePath());
		info.setConfiguration(configuration);
		return info;
	}


}
