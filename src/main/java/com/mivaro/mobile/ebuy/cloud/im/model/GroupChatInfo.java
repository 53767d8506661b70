/*
 * Describes one group chat: id, name, do-not-disturb flag, contact-list flag, icon URL, update
 * time, owner, inviter and a show-nickname flag. Flags use the class constants, ints for the
 * contact list and "1"/"0" strings for nickname display. As an ImageInfoProvider it builds a
 * GroupHeadImageInfo from the group id on each call, and the no-argument form uses the small image
 * configuration.
 */
package com.mivaro.mobile.ebuy.cloud.im.model;

import com.mivaro.mobile.ebuy.cloud.common.image.GroupHeadImageInfo;
import com.mivaro.mobile.ebuy.cloud.common.image.IImageInfo;
import com.mivaro.mobile.ebuy.cloud.common.image.ImageConfiguration;
import com.mivaro.mobile.ebuy.cloud.common.image.ImageConfigurations;
import com.mivaro.mobile.ebuy.cloud.common.image.ImageInfoProvider;

import java.io.Serializable;

public class GroupChatInfo implements ImageInfoProvider, Serializable {
	private static final long serialVersionUID = 2275874507744543443L;

	/**
	 * Values stored in isShowName; new objects start with HIDE_NAME ("0").
	 */
	public static final String SHOW_NAME = "1";
	public static final String HIDE_NAME = "0";

	/**
	 * Values for inContactlistFlag: 1 lists the group in the contact group list, 0 hides it, and 0
	 * is the default.
	 */
	public static final int GROUP_IN_CONTACT = 1;
	public static final int GROUP_NOT_CONTACT = 0;

	private String groupChatId = "";// 群id
	private String groupChatName = "";// 群名称
	private int noticeFlag = 0;// 是否消息免打扰
	private int inContactlistFlag = 0;// 群是否在联系人列表中显示，若为1则在群列表显示，若为0中不显示
	private String groupiconUrl = "";// 群icon
	private long updateTime;// 群更新时间
	private String owner = "";// 群主

	private String inviter = "";// 邀请者
	private String isShowName = HIDE_NAME;// 是否显示昵称

	/**
	 * Leaves every field at its default: empty strings, zero flags, updateTime 0 and isShowName
	 * "0".
	 */
	public GroupChatInfo() {
		super();
	}

	public GroupChatInfo(String groupChatId) {
		super();
		this.groupChatId = groupChatId;
	}

	/**
	 * Sets every field except isShowName, which stays HIDE_NAME until setIsShowName is called.
	 */
	public GroupChatInfo(String groupChatId, String groupChatName,
			int noticeFlag, int inContactlistFlag, String groupiconUrl, long updateTime,
			String owner, String inviter) {
		super();
		this.groupChatId = groupChatId;
		this.groupChatName = groupChatName;
		this.noticeFlag = noticeFlag;
		this.inContactlistFlag = inContactlistFlag;
		this.groupiconUrl = groupiconUrl;
		this.updateTime = updateTime;
		this.owner = owner;
		this.inviter = inviter;
	}

	public String getGroupChatId() {
		return groupChatId;
	}

	public String getGroupChatName() {
		return groupChatName;
	}

	public String getGroupiconUrl() {
		return groupiconUrl;
	}

	@Override
	public IImageInfo getImageInfo() {
		// Uses the small image configuration; callers that need another size call the overload
		// directly.
		return getImageInfo(ImageConfigurations.createSmallImageConfig());
	}

	public IImageInfo getImageInfo(ImageConfiguration configuration) {
		// A new info object is built on each call from the current group id, so a later
		// setGroupChatId changes the image of later calls but not of objects already returned.
		GroupHeadImageInfo info = new GroupHeadImageInfo(getGroupChatId());
		info.setConfiguration(configuration);
		return info;
	}

	public int getInContactlistFlag() {
		return inContactlistFlag;
	}

	public String getInviter() {
		return inviter;
	}

	public String getIsShowName() {
		return isShowName;
	}

	public int getNoticeFlag() {
		return noticeFlag;
	}

	public String getOwner() {
		return owner;
	}

	public long getUpdateTime() {
		return updateTime;
	}

	public void setGroupChatId(String groupChatId) {
		this.groupChatId = groupChatId;
	}

	public void setGroupChatName(String groupChatName) {
		this.groupChatName = groupChatName;
	}

	public void setGroupiconUrl(String groupiconUrl) {
		this.groupiconUrl = groupiconUrl;
	}

	public void setInContactlistFlag(int inContactlistFlag) {
		this.inContactlistFlag = inContactlistFlag;
	}

	public void setInviter(String inviter) {
		this.inviter = inviter;
	}

	public void setIsShowName(String isShowName) {
		this.isShowName = isShowName;
	}

	public void setNoticeFlag(int noticeFlag) {
		this.noticeFlag = noticeFlag;
	}

	public void setOwner(String owner) {
		this.owner = owner;
	}

	public void setUpdateTime(long updateTime) {
		this.updateTime = updateTime;
	}

	@Override
	public String toString() {
		return "GroupChatInfo [groupChatId=" + groupChatId + ", groupChatName="
				+ groupChatName + ", noticeFlag=" + noticeFlag
				+ ", inContactlistFlag=" + inContactlistFlag
				+ ", groupiconUrl=" + groupiconUrl + ", updateTime="
				+ updateTime + ", owner=" + owner + ", inviter=" + inviter
				+ ", isShowName=" + isShowName + "]";
	}

}
