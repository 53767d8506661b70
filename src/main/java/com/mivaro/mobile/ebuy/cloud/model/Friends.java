/*
 * Holds one contact's profile for the chat and contact features and moves it between Android
 * components as a Parcel or through Java serialization. An instance can be built empty, from a
 * profile record, from an XMPP roster entry, from a group chat member, or from explicit values.
 * Each source fills a different subset of fields, and the rest keep their declared defaults.
 * writeToParcel and CREATOR must stay in lockstep, writing and reading all 26 instance fields in
 * the same order. The head image is described by a HeadImageInfo built from the id and image path,
 * and hasHeadImage uses the same info to look for a file on disk.
 */
package com.mivaro.mobile.ebuy.cloud.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.mivaro.mobile.ebuy.cloud.auth.AccountInfo;
import com.mivaro.mobile.ebuy.cloud.common.image.HeadImageInfo;
import com.mivaro.mobile.ebuy.cloud.common.image.IImageInfo;
import com.mivaro.mobile.ebuy.cloud.common.image.ImageConfiguration;
import com.mivaro.mobile.ebuy.cloud.common.image.ImageConfigurations;
import com.mivaro.mobile.ebuy.cloud.common.image.ImageInfoProvider;
import com.mivaro.mobile.ebuy.cloud.im.state.PinYinUtil;
import com.mivaro.mobile.ebuy.cloud.im.model.CertificationBean;
import com.mivaro.mobile.ebuy.cloud.im.model.DynamicLable.DynamicLableItem;
import com.mivaro.mobile.ebuy.cloud.im.model.GroupChatMembers;
import com.mivaro.mobile.ebuy.cloud.im.model.SpecialtyListBean;
import com.mivaro.mobile.ebuy.cloud.utils.SafeIntParser;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.jivesoftware.smack.RosterEntry;
import org.jivesoftware.smack.util.StringUtils;

public class Friends implements Parcelable, ImageInfoProvider, Serializable {
    private static final long serialVersionUID = -9192939825748094720L;
    /**
     * Rebuilds a Friends from a Parcel by reading values in exactly the order writeToParcel wrote
     * them. If a field is added, removed or moved on one side, the other side must change too, or
     * every later value is read as the wrong type or into the wrong field.
     */
    public static final Parcelable.Creator<Friends> CREATOR = new Parcelable.Creator<Friends>() {

        @Override
        public Friends createFromParcel(Parcel source) {
            // Starts from the no-argument constructor, so every declared default is then
            // overwritten by a value from the parcel.
            Friends friends = new Friends();
            friends.friendIconBase = source.readString();
            friends.friendId = source.readString();
            friends.friendName = source.readString();
            friends.friendChar = source.readString();
            friends.friendAlias = source.readString();
            friends.friendSex = source.readInt();
            friends.friendNote = source.readString();
            friends.friendType = source.readInt();
            friends.friendPhone = source.readString();
            friends.friendLocation = source.readString();
            friends.friendIconPath = source.readString();
            friends.friendImagePath = source.readString();
            friends.friendRemoteImageUrl = source.readString();
            friends.friendFrom = source.readInt();
            friends.groupNickName = source.readString();
            friends.noticeFlag = source.readInt();
            friends.status = source.readInt();
            friends.updateTime = source.readLong();
            // owerId and index are private, so they are restored through their setters; their
            // values are whatever writeToParcel took from the matching getters.
            friends.setOwerId(source.readString());
            friends.setIndex(source.readString());
			// Each list is read into a fresh ArrayList with this class's loader, and the element
			// classes must be loadable by that loader. Because the reader always supplies a new
			// list, a list that was null when written arrives as an empty, non-null list.
			friends.specialtyList = new ArrayList<SpecialtyListBean>();
			source.readList(friends.specialtyList, friends.getClass().getClassLoader());
            friends.certificationInfo = source.readString();
            friends.dianYuanCertificationFlag = source.readInt();
			friends.lableItems = new ArrayList<DynamicLableItem>();
			source.readList(friends.lableItems, friends.getClass().getClassLoader());
            // specialtyListBean is written with writeSerializable, so it is read back with
            // readSerializable, not readList. A null bean comes back as null.
            friends.specialtyListBean = (SpecialtyListBean) source.readSerializable();
			friends.certificationList = new ArrayList<CertificationBean>();
			source.readList(friends.certificationList, friends.getClass().getClassLoader());
            return friends;
        }

        @Override
        public Friends[] newArray(int size) {
            return new Friends[size];
        }

    };

    /**
     * Shared by every instance; the no-argument getImageInfo always uses this small-image
     * configuration.
     */
    private static final ImageConfiguration imgConf = ImageConfigurations.createSmallImageConfig();

    String friendIconBase = "";
    String friendId;
    String friendName = "";
    String friendChar = "";
    String friendAlias = "";
    /**
     * friendSex, friendType and status start at 1, 10 and 1. The roster-entry constructor sets
     * none of them, and the group-member constructor does not set status, so in those cases these
     * defaults remain.
     */
    int friendSex = 1;
    String friendNote = "";
    int friendType = 10;
    String friendPhone = "";
    String friendLocation = "";
    String friendIconPath = "";
    String friendImagePath = "";
    String friendRemoteImageUrl = "";
    int friendFrom = 0;

    String groupNickName = "";
    int noticeFlag = 0;// 忽略消息提醒标志位
    long updateTime;
    int status = 1;
    /**
     * Unlike the package-private fields around them, owerId and index are private, so other
     * classes in the package reach them only through their accessors.
     */
    private String owerId = "";
    private String index = "";
	/**
	 * The three lists and specialtyListBean start null. Only the first full constructor, the
	 * setters and unparceling fill the lists, and only the setter and unparceling fill the bean.
	 */
	List<SpecialtyListBean> specialtyList;
    String certificationInfo = "";
    int dianYuanCertificationFlag;
    List<DynamicLableItem> lableItems;
    SpecialtyListBean specialtyListBean;
	List<CertificationBean> certificationList;

	/**
	 * Leaves every field at its declared default; CREATOR relies on this before it fills each
	 * field from the parcel.
	 */
	public Friends() {
    }

	/**
	 * 构造方法
	 * @param specialtyList 专业列表
	 * @param certificationInfo 行业认证
	 * @param dianYuanCertificationFlag 店员认证
	 * @param lableItems 标签列表
	 * @param certificationList 行业认证列表
	 */
    public Friends(String friendId, String friendName, String friendAlias, int friendSex, String friendNote,
			int friendType, String friendPhone, String friendLocation, String friendIconPath, String friendImagePath,
			String friendRemoteImageUrl, int friendFrom, int noticeFlag, int status, long updateTime,
			List<SpecialtyListBean> specialtyList,String certificationInfo, int dianYuanCertificationFlag, List<DynamicLableItem> lableItems,
			List<CertificationBean> certificationList) {
        // Fields that are not among the parameters, such as friendIconBase, groupNickName, owerId,
        // index and specialtyListBean, keep their defaults. The list arguments are stored by
        // reference, so later changes by the caller show through.
        this.friendId = friendId;
        this.friendName = friendName;
        this.friendAlias = friendAlias;
        this.friendSex = friendSex;
        this.friendNote = friendNote;
        this.friendType = friendType;
        this.friendPhone = friendPhone;
        this.friendLocation = friendLocation;
        this.friendIconPath = friendIconPath;
        this.friendImagePath = friendImagePath;
        this.friendRemoteImageUrl = friendRemoteImageUrl;
        this.friendFrom = friendFrom;
        this.noticeFlag = noticeFlag;
        this.status = status;
        this.updateTime = updateTime;
		this.specialtyList = specialtyList;
        this.certificationInfo = certificationInfo;
        this.dianYuanCertificationFlag = dianYuanCertificationFlag;
        this.lableItems = lableItems;
		this.certificationList = certificationList;

        // friendChar is the upper-cased pinyin of the alias when the alias is non-null and
        // non-empty, otherwise of the name. It is an empty string when the name is also null or
        // empty; for example, alias null and name "" give "".
        if (friendAlias != null && !friendAlias.equals("")) {
            this.friendChar = PinYinUtil.toPinyin(friendAlias).toUpperCase();
        } else {
			if (TextUtils.isEmpty(friendName)) {
				this.friendChar = "";
			}else{
				this.friendChar = PinYinUtil.toPinyin(friendName).toUpperCase();
			}
            
        }
    }

	/**
	 * Takes friendChar as given rather than deriving it, and leaves the lists, certificationInfo
	 * and the certification flag at their defaults.
	 */
	public Friends(String friendId, String friendName, String friendChar, String friendAlias, int friendSex, String friendNote,
			int friendType, String friendPhone, String friendLocation, String friendIconPath, String friendImagePath,
			String friendRemoteImageUrl, int friendFrom, int noticeFlag, int status, long updateTime) {
        this.friendId = friendId;
        this.friendName = friendName;
        this.friendChar = friendChar;
        this.friendAlias = friendAlias;
        this.friendSex = friendSex;
        this.friendNote = friendNote;
        this.friendType = friendType;
        this.friendPhone = friendPhone;
        this.friendLocation = friendLocation;
        this.friendIconPath = friendIconPath;
        this.friendImagePath = friendImagePath;
        this.friendRemoteImageUrl = friendRemoteImageUrl;
        this.friendFrom = friendFrom;
        this.noticeFlag = noticeFlag;
        this.status = status;
        this.updateTime = updateTime;
    }
	/**
	 * Copies a profile record; friendAlias, friendChar and friendFrom are not touched and keep
	 * their defaults.
	 */
	public Friends(AccountInfo info) {
		friendId = info.getId();
		friendName = info.getNickName();
		friendSex = info.getGenderAsInt();
		friendPhone = info.getPhone();
		friendIconPath = info.getIconUrl();
		friendImagePath = info.getImageUrl();
		friendRemoteImageUrl = info.getImageRemoteUrl();
		friendNote = info.getSignature();
		friendLocation = info.getLocation();
		updateTime = info.getUpdateTime();
		friendType = info.getUserType();
		// status changes only when the invisible value is non-empty, so null or empty leaves it at
		// 1. A non-numeric value makes Integer.parseInt throw NumberFormatException out of the
		// constructor.
		if (!TextUtils.isEmpty(info.getInvisible())) {
			status = Integer.parseInt(info.getInvisible());
		}
	}
    /**
     * StringUtils.parseName keeps the part of the roster JID before '@', so an entry for
     * "user01@host" gets friendId "user01". The roster name becomes the alias, while friendName
     * and friendChar stay empty.
     */
    public Friends(RosterEntry rosterEntry) {
    	setFriendId(StringUtils.parseName(rosterEntry.getUser()));
    	setFriendAlias(rosterEntry.getName());
        // Smack's roster entries carry no source attribute, so the missing source falls back to 0.
        setFriendFrom(0);
    }
	public Friends(GroupChatMembers member){
		// A null member yields an object that holds only the declared defaults.
		if(member != null){
			setFriendType(member.getFriendType());
			setFriendIconPath(member.getMemberIconPath());
			setFriendImagePath(member.getMemberImagePath());
			setFriendId(member.getMemberjid());
			setFriendLocation(member.getMemberLocation());
			setFriendNote(member.getMemberNote());
			setFriendPhone(member.getMemberPhone());
			setFriendRemoteImageUrl(member.getMemberRemoteImageUrl());
			setGroupNickName(member.getGroupChatNickName());
			setFriendSex(member.getMemberSex());
			setFriendName(member.getName());
			setFriendAlias(member.getMemberAlias());
			// Unlike the first full constructor, friendChar is taken from the member's name even
			// when an alias is set.
			setFriendChar(PinYinUtil.toPinyin(member.getName()).toUpperCase());
		}
	}

	@Override
	public int describeContents() {
		// No file descriptors are written, so no content flags are reported.
		return 0;
	}

	public String getCertificationInfo() {
        return certificationInfo;
    }

	/**
	 * Returns the stored list itself rather than a copy, so changes made by the caller show up in
	 * this object and in its next parcel; getLableItems and getSpecialtyList behave the same way.
	 */
	public List<CertificationBean> getCertificationList() {
        return certificationList;
    }

	public int getDianYuanCertificationFlag() {
        return dianYuanCertificationFlag;
    }

    public String getFriendAlias() {
        return friendAlias;
    }

    public String getFriendChar() {
        return friendChar;
    }

    public int getFriendFrom() {
        return friendFrom;
    }

    public String getFriendIconBase() {
        return friendIconBase;
    }

    public String getFriendIconPath() {
        return friendIconPath;
    }

    public String getFriendId() {
        return friendId;
    }

    public String getFriendImagePath() {
        return friendImagePath;
    }

    public String getFriendLocation() {
        return friendLocation;
    }

    public String getFriendName() {
        return friendName;
    }

    public String getFriendNote() {
        return friendNote;
    }

    public String getFriendPhone() {
        return friendPhone;
    }

    public String getFriendRemoteImageUrl() {
        return friendRemoteImageUrl;
    }

    public int getFriendSex() {
        return friendSex;
    }

    public int getFriendType() {
        return friendType;
    }

    public String getGroupNickName() {
        return groupNickName;
    }

    @Override
    public IImageInfo getImageInfo() {
        // Delegates to the overload with the shared small-image configuration, so a new
        // HeadImageInfo is built on each call.
        return getImageInfo(imgConf);
    }

    public IImageInfo getImageInfo(ImageConfiguration configuration) {
        // The image is identified by friend id plus image path, so changing either between calls
        // yields info for a different image.
        HeadImageInfo imageInfo = new HeadImageInfo(getFriendId(), getFriendImagePath());
        imageInfo.setConfiguration(configuration);
        return imageInfo;
    }

    public String getIndex() {
        return index;
    }

	public List<DynamicLableItem> getLableItems() {
        return lableItems;
    }

    public int getNoticeFlag() {
        return noticeFlag;
    }

    public String getOwerId() {
        return owerId;
    }

	public List<SpecialtyListBean> getSpecialtyList() {
        return specialtyList;
    }

    public SpecialtyListBean getSpecialtyListBean() {
        return specialtyListBean;
    }

    public int getStatus() {
        return status;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public boolean hasHeadImage() {
        // Returns true at once when an image path is recorded. Only when the path is null or empty
        // does it ask the HeadImageInfo for its file name and check that the file exists on disk,
        // so the result can change as files are written or deleted.
        boolean result = !TextUtils.isEmpty(getFriendImagePath());
        if (!result) {
            IImageInfo imageInfo = getImageInfo();
            String filePath = imageInfo.getFileName();
            File file = new File(filePath);
            result = file.exists();
        }
        return result;
    }

    public void setCertificationInfo(String certificationInfo) {
        this.certificationInfo = certificationInfo;
    }

	public void setCertificationList(List<CertificationBean> certificationList) {
        this.certificationList = certificationList;
    }

    public void setDianYuanCertificationFlag(int dianYuanCertificationFlag) {
        this.dianYuanCertificationFlag = dianYuanCertificationFlag;
    }

    /**
     * Setting the alias or the name does not recompute friendChar, so call setFriendChar as well
     * when that value must follow.
     */
    public void setFriendAlias(String friendAlias) {
        this.friendAlias = friendAlias;
    }

    public void setFriendChar(String friendChar) {
        this.friendChar = friendChar;
    }

    public void setFriendFrom(int friendFrom) {
        this.friendFrom = friendFrom;
    }

    public void setFriendIconBase(String friendIconBase) {
        this.friendIconBase = friendIconBase;
    }

    public void setFriendIconPath(String friendIconPath) {
        this.friendIconPath = friendIconPath;
    }

    public void setFriendId(String friendId) {
        this.friendId = friendId;
    }

    public void setFriendImagePath(String friendImagePath) {
        this.friendImagePath = friendImagePath;
    }

    public void setFriendLocation(String friendLocation) {
        this.friendLocation = friendLocation;
    }

    public void setFriendName(String friendName) {
        this.friendName = friendName;
    }

    public void setFriendNote(String friendNote) {
        this.friendNote = friendNote;
    }

    public void setFriendPhone(String friendPhone) {
        this.friendPhone = friendPhone;
    }

    public void setFriendRemoteImageUrl(String friendRemoteImageUrl) {
        this.friendRemoteImageUrl = friendRemoteImageUrl;
    }

    public void setFriendSex(int friendSex) {
        this.friendSex = friendSex;
    }

    public void setFriendType(int friendType) {
        this.friendType = friendType;
    }

    public void setGroupNickName(String groupNickName) {
        this.groupNickName = groupNickName;
    }

    public void setIndex(String index) {
        this.index = index;
    }

	public void setLableItems(List<DynamicLableItem> lableItems) {
        this.lableItems = lableItems;
    }

    public void setNoticeFlag(int noticeFlag) {
        this.noticeFlag = noticeFlag;
    }

    public void setOwerId(String owerId) {
        this.owerId = owerId;
    }

	public void setSpecialtyList(List<SpecialtyListBean> specialtyList) {
        this.specialtyList = specialtyList;
    }

    public void setSpecialtyListBean(SpecialtyListBean specialtyListBean) {
        this.specialtyListBean = specialtyListBean;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    @Override
    public String toString() {
        // Builds a one-line dump for logging. List fields print through their own toString, and
        // null values print as "null".
        return "Friends [friendIconBase=" + friendIconBase + ", friendId=" + friendId + ", friendName=" + friendName
                + ", friendChar=" + friendChar + ", friendAlias=" + friendAlias + ", friendSex=" + friendSex
                + ", friendNote=" + friendNote + ", friendType=" + friendType + ", friendPhone=" + friendPhone
                + ", friendLocation=" + friendLocation + ", friendIconPath=" + friendIconPath + ", friendImagePath="
                + friendImagePath + ", friendRemoteImageUrl=" + friendRemoteImageUrl + ", friendFrom=" + friendFrom
                + ", groupNickName=" + groupNickName + ", noticeFlag=" + noticeFlag + ", status=" + status
                + ", updateTime=" + updateTime + ", owerId=" + getOwerId()+ ", index=" + getIndex()
                + ", specialtyList=" + specialtyList + ", certificationInfo=" + certificationInfo
                + ", dianYuanCertificationFlag=" + dianYuanCertificationFlag + ", lableItems=" + lableItems
                + ", certificationList=" + certificationList + "]";
    }

	@Override
	public void writeToParcel(Parcel dest, int flags) {
        // Writes in the exact order CREATOR reads. Strings and lists may be null, but a null list
        // is read back as an empty list.
        dest.writeString(friendIconBase);
        dest.writeString(friendId);
        dest.writeString(friendName);
        dest.writeString(friendChar);
        dest.writeString(friendAlias);
        dest.writeInt(friendSex);
        dest.writeString(friendNote);
        dest.writeInt(friendType);
        dest.writeString(friendPhone);
        dest.writeString(friendLocation);
        dest.writeString(friendIconPath);
        dest.writeString(friendImagePath);
        dest.writeString(friendRemoteImageUrl);
        dest.writeInt(friendFrom);
        dest.writeString(groupNickName);
        dest.writeInt(noticeFlag);
        dest.writeInt(status);
        dest.writeLong(updateTime);
        dest.writeString(getOwerId());
        dest.writeString(getIndex());
        dest.writeList(specialtyList);
        dest.writeString(certificationInfo);
        dest.writeInt(dianYuanCertificationFlag);
        dest.writeList(lableItems);
        // The bean is Serializable, not Parcelable.
        dest.writeSerializable(specialtyListBean);
        dest.writeList(certificationList);

    }
}
