/*
 * Holds one nearby-person record as plain fields and is Java-serializable, so it can be stored or
 * passed as a whole. Two constructors fill the same sixteen fields and differ only in the name's
 * initial. One derives mFriendChar by converting friendName through PinYinUtil.toPinyin and
 * upper-casing the result; the other takes the initial from the caller. mFriendIconBase, mOwerId,
 * mMetric and mIndex are set by neither constructor and stay null until their setters run.
 */
package com.mivaro.mobile.ebuy.cloud.db.bean;

import com.mivaro.mobile.ebuy.cloud.im.state.PinYinUtil;

import java.io.Serializable;

/**
 * 附近的人Bean
 */
public class NearbyPerson implements Serializable {

    /**
     * Declared explicitly so the JVM does not compute an ID from the class shape; keeping 1 after
     * adding a field lets older serialized copies load, with the new field left at its default.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 朋友头像Base64编码
     */
    private String mFriendIconBase;
    /**
     * 朋友帐号id
     */
    private String mFriendId;

    /**
     * 距离
     */
    private String mDistance;
    /**
     * 朋友名字
     */
    private String mFriendName;
    /**
     * 朋友名字首字母
     */
    private String mFriendChar;
    /**
     * 朋友备注名
     */
    private String mFriendAlias;
    /**
     * 朋友性别
     */
    private int mFriendSex;
    /**
     * 朋友备注
     */
    private String mFriendNote;
    /**
     * 朋友类型
     */
    private int mFriendType;
    /**
     * 朋友电话
     */
    private String mFriendPhone;
    /**
     * 朋友所在地
     */
    private String mFriendLocation;
    /**
     * 朋友头像图片本地路径
     */
    private String mFriendIconPath;
    /**
     * 朋友头像图片保存路径
     */
    private String mFriendImagePath;
    /**
     * 朋友头像图片远程链接
     */
    private String mFriendRemoteImageUrl;
    /**
     * 朋友来源
     */
    private int mFriendFrom;
    /**
     * 朋友通知标示
     */
    private int mNoticeFlag;
    /**
     * 朋友状态
     */
    private int mStatus;
    /**
     * 朋友更新时间
     */
    private long mUpdateTime;
    /**
     * 所属者id
     */
    private String mOwerId;
    /**
     * 计量单位
     */
    private String mMetric;
    /**
     * 索引字段
     */
    private String mIndex;

    /**
     * Leaves all reference fields null and all numbers zero, including mFriendChar, which only the
     * full constructors or setFriendChar fill.
     */
    public NearbyPerson() {}

    /**
     * Sets every field through its setter first and derives the initial last, so friendName is
     * already stored when the conversion runs.
     */
    public NearbyPerson(String friendId, String distance, String friendName, String friendAlias, int friendSex, String friendNote,
            int friendType, String friendPhone, String friendLocation, String friendIconPath, String friendImagePath,
            String friendRemoteImageUrl, int friendFrom, int noticeFlag, int status, long updateTime) {
        super();
        setFriendId(friendId);
        setDistance(distance);
        setFriendName(friendName);
        setFriendAlias(friendAlias);
        setFriendSex(friendSex);
        setFriendNote(friendNote);
        setFriendType(friendType);
        setFriendPhone(friendPhone);
        setFriendLocation(friendLocation);
        setFriendIconPath(friendIconPath);
        setFriendImagePath(friendImagePath);
        setFriendRemoteImageUrl(friendRemoteImageUrl);
        setFriendFrom(friendFrom);
        setNoticeFlag(noticeFlag);
        setStatus(status);
        setUpdateTime(updateTime);
        // toUpperCase is called directly on the conversion result, so a null returned by toPinyin
        // would throw here. A name whose conversion starts with a lowercase letter ends up stored
        // in upper case.
        setFriendChar(PinYinUtil.toPinyin(friendName).toUpperCase());
    }

    /**
     * Takes friendChar exactly as given, with no pinyin conversion or upper-casing, so a
     * mixed-case value passed here stays mixed-case.
     */
    public NearbyPerson(String friendId, String distance, String friendName, String friendChar, String friendAlias, int friendSex,
            String friendNote, int friendType, String friendPhone, String friendLocation, String friendIconPath, String friendImagePath,
            String friendRemoteImageUrl, int friendFrom, int noticeFlag, int status, long updateTime) {
        super();
        setFriendId(friendId);
        setDistance(distance);
        setFriendName(friendName);
        setFriendChar(friendChar);
        setFriendAlias(friendAlias);
        setFriendSex(friendSex);
        setFriendNote(friendNote);
        setFriendType(friendType);
        setFriendPhone(friendPhone);
        setFriendLocation(friendLocation);
        setFriendIconPath(friendIconPath);
        setFriendImagePath(friendImagePath);
        setFriendRemoteImageUrl(friendRemoteImageUrl);
        setFriendFrom(friendFrom);
        setNoticeFlag(noticeFlag);
        setStatus(status);
        setUpdateTime(updateTime);
    }

    /**
     * Returns the distance string exactly as stored; no constructor sets mMetric, so any unit must
     * be supplied separately through setMetric.
     */
    public String getDistance() {
        return mDistance;
    }

    public String getFriendAlias() {
        return mFriendAlias;
    }

    public String getFriendChar() {
        return mFriendChar;
    }

    public int getFriendFrom() {
        return mFriendFrom;
    }

    public String getFriendIconBase() {
        return mFriendIconBase;
    }

    public String getFriendIconPath() {
        return mFriendIconPath;
    }

    public String getFriendId() {
        return mFriendId;
    }

    public String getFriendImagePath() {
        return mFriendImagePath;
    }

    public String getFriendLocation() {
        return mFriendLocation;
    }

    public String getFriendName() {
        return mFriendName;
    }

    public String getFriendNote() {
        return mFriendNote;
    }

    public String getFriendPhone() {
        return mFriendPhone;
    }

    public String getFriendRemoteImageUrl() {
        return mFriendRemoteImageUrl;
    }

    public int getFriendSex() {
        return mFriendSex;
    }

    public int getFriendType() {
        return mFriendType;
    }

    public String getIndex() {
        return mIndex;
    }

    public String getMetric() {
        return mMetric;
    }

    public int getNoticeFlag() {
        return mNoticeFlag;
    }

    public String getOwerId() {
        return mOwerId;
    }

    public int getStatus() {
        return mStatus;
    }

    public long getUpdateTime() {
        return mUpdateTime;
    }

    public void setDistance(String distance) {
        this.mDistance = distance;
    }

    public void setFriendAlias(String friendAlias) {
        this.mFriendAlias = friendAlias;
    }

    /**
     * Stores the value as given, without the conversion the first full constructor applies.
     */
    public void setFriendChar(String friendChar) {
        this.mFriendChar = friendChar;
    }

    public void setFriendFrom(int friendFrom) {
        this.mFriendFrom = friendFrom;
    }

    /**
     * mFriendIconBase has no constructor parameter, so this setter is the only way to fill it, and
     * toString prints it in full.
     */
    public void setFriendIconBase(String friendIconBase) {
        this.mFriendIconBase = friendIconBase;
    }

    public void setFriendIconPath(String friendIconPath) {
        this.mFriendIconPath = friendIconPath;
    }

    public void setFriendId(String friendId) {
        this.mFriendId = friendId;
    }

    public void setFriendImagePath(String friendImagePath) {
        this.mFriendImagePath = friendImagePath;
    }

    public void setFriendLocation(String friendLocation) {
        this.mFriendLocation = friendLocation;
    }

    /**
     * Does not update mFriendChar; call setFriendChar as well when the name changes, or the stored
     * initial no longer matches the name.
     */
    public void setFriendName(String friendName) {
        this.mFriendName = friendName;
    }

    public void setFriendNote(String friendNote) {
        this.mFriendNote = friendNote;
    }

    public void setFriendPhone(String friendPhone) {
        this.mFriendPhone = friendPhone;
    }

    public void setFriendRemoteImageUrl(String friendRemoteImageUrl) {
        this.mFriendRemoteImageUrl = friendRemoteImageUrl;
    }

    public void setFriendSex(int friendSex) {
        this.mFriendSex = friendSex;
    }

    public void setFriendType(int friendType) {
        this.mFriendType = friendType;
    }

    public void setIndex(String index) {
        this.mIndex = index;
    }

    public void setMetric(String metric) {
        this.mMetric = metric;
    }

    public void setNoticeFlag(int noticeFlag) {
        this.mNoticeFlag = noticeFlag;
    }

    /**
     * Like setIndex and setMetric, this is the only way to set the field, since neither
     * constructor takes it.
     */
    public void setOwerId(String owerId) {
        this.mOwerId = owerId;
    }

    public void setStatus(int status) {
        this.mStatus = status;
    }

    /**
     * Stores the caller's long unchanged; the code applies no unit or conversion.
     */
    public void setUpdateTime(long updateTime) {
        this.mUpdateTime = updateTime;
    }

    @Override
    public String toString() {
        // Lists every field except mMetric, reading each through its getter; null strings appear
        // as the text null.
        return "NearbyPerson [friendIconBase=" + getFriendIconBase() + ", friendId=" + getFriendId() + ", distance=" + getDistance()
                + ", friendName=" + getFriendName() + ", friendChar=" + getFriendChar() + ", friendAlias=" + getFriendAlias()
                + ", friendSex=" + getFriendSex() + ", friendNote=" + getFriendNote() + ", friendType=" + getFriendType()
                + ", friendPhone=" + getFriendPhone() + ", friendLocation=" + getFriendLocation() + ", friendIconPath="
                + getFriendIconPath() + ", friendImagePath=" + getFriendImagePath() + ", friendRemoteImageUrl=" + getFriendRemoteImageUrl()
                + ", friendFrom=" + getFriendFrom() + ", noticeFlag=" + getNoticeFlag() + ", status=" + getStatus() + ", updateTime="
                + getUpdateTime() + ", owerId=" + getOwerId() + ", index=" + getIndex() + "]";
    }

}
