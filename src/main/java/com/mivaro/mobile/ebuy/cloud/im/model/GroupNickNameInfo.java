/*
 * Carries a member's nickname within one group, keyed by friendId and groupId, as three plain
 * mutable strings with no validation.
 */
package com.mivaro.mobile.ebuy.cloud.im.model;

public class GroupNickNameInfo {

	public GroupNickNameInfo(){}
	 /**
	  * All three fields start as null until their setters are called.
	  */
	 private String nickName ;
	 private String friendId ;
	 private String groupId ;
	public String getNickName() {
		return nickName;
	}
	public String getFriendId() {
		return friendId;
	}
	public String getGroupId() {
		return groupId;
	}
	public void setNickName(String nickName) {
		this.nickName = nickName;
	}
	public void setFriendId(String friendId) {
		this.friendId = friendId;
	}
	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}
	@Override
	public String toString() {
		return "GroupNickNameInfo [nickName=" + nickName + ", friendId="
				+ friendId + ", groupId=" + groupId + "]";
	}
	 
	 
	
}
