/*
 * Describes one emoji package in the emoji shop: identity, icon and preview images, name, file,
 * description, price, and a set of status fields such as pay, download, local, validity, overdue
 * and on-sale state. Every status is kept as a string code, and a download progress status is kept
 * as an int. String fields start as empty strings or as "0" or "1" rather than null, so a freshly
 * built object can be read without null checks until a setter stores null. Like Emotion it
 * implements ImageInfoProvider, and both image methods return null.
 */
package com.mivaro.mobile.ebuy.cloud.im.model;

import com.mivaro.mobile.ebuy.cloud.common.image.IImageInfo;
import com.mivaro.mobile.ebuy.cloud.common.image.ImageConfiguration;
import com.mivaro.mobile.ebuy.cloud.common.image.ImageInfoProvider;

import java.io.Serializable;

/**
 * @title 表情商店详情
 */
public class EmotionShopDetail implements ImageInfoProvider, Serializable {
    /**
     * The two constant pairs share values: UP_SALE and IN_DATE are both "0", ON_SALE and
     * OUT_OF_DATE are both "1". Compare onSale only against UP_SALE or ON_SALE and overdue only
     * against IN_DATE or OUT_OF_DATE; an equality check against the wrong pair still passes
     * because the strings are equal.
     */
    public static final String UP_SALE = "0";//未上架
    public static final String ON_SALE = "1";//已上架
    public static final String OUT_OF_DATE = "1";//失效
    public static final String IN_DATE = "0";//有效期内
    /**
     * A fixed serialVersionUID keeps stored objects deserializable; changing it breaks reading
     * data written before the change.
     */
    private static final long serialVersionUID = 7313335773780640848L;
    /**
     * Defaults to an empty string, as most fields below do, so a getter returns "" rather than
     * null for a value that was never set.
     */
    private String emojiPacketId = "";//表情商品Id
    private String emojiComId = "";//公共商品标示
    private String emojiPacketIcon = "";//图标
    private String emojiTitleImg = "";//预览图
    private String emojiPacketName = "";//名称
    private String emojiPackageFile = "";//商品文件
    private String emojiPacketExplain = "";//描述
    private String emojiPacketPrice = "";//价格
    private String emojiPayStatus = "";//付费状态
    private String emojiIsRecommend = "";//是否推荐
    private String emojiuseTimerLimit = "";//有效期
    private String emojiType = "";//表情类型
    private String emojiDownStatus = "";//是否可下载
    /**
     * The local status starts as "0"; every other status code that is not listed with "0" or "1"
     * below starts as "".
     */
    private String emojiLocalStatus = "0";//本地表情包状态
    private String emojiIsImageType = "";//表情图类型标识
    private String emojiOrderId = "";//订单id
    private String validValue = "";//是否已分配/过期
    /**
     * Held as a string with default "0"; parse it before numeric ordering, because as text "10"
     * sorts before "9".
     */
    private String emojiIndex = "0";//排序
    /**
     * Starts as "0", the IN_DATE value, so a new package counts as not overdue.
     */
    private String overdue = "0";//0:未过期1:过期
    /**
     * Starts as "1", the ON_SALE value, so a new package counts as on sale until told otherwise.
     */
    private String onSale = "1";//0:未上架 1:已上架
    /**
     * Download state kept as a plain int starting at 0; it is not transient, so it is written when
     * the object is serialized.
     */
    private int mProgressStatus = 0;//下载状态

    public String getEmojiComId() {
        return emojiComId;
    }

    public String getEmojiDownStatus() {
        return emojiDownStatus;
    }

    public String getEmojiIndex() {
        return emojiIndex;
    }

    public String getEmojiIsImageType() {
        return emojiIsImageType;
    }

    public String getEmojiIsRecommend() {
        return emojiIsRecommend;
    }

    public String getEmojiLocalStatus() {
        return emojiLocalStatus;
    }

    public String getEmojiOrderId() {
        return emojiOrderId;
    }

    public String getEmojiPackageFile() {
        return emojiPackageFile;
    }

    public String getEmojiPacketExplain() {
        return emojiPacketExplain;
    }

    public String getEmojiPacketIcon() {
        return emojiPacketIcon;
    }

    public String getEmojiPacketId() {
        return emojiPacketId;
    }

    public String getEmojiPacketName() {
        return emojiPacketName;
    }

    public String getEmojiPacketPrice() {
        return emojiPacketPrice;
    }

    public String getEmojiPayStatus() {
        return emojiPayStatus;
    }

    public String getEmojiTitleImg() {
        return emojiTitleImg;
    }

    public String getEmojiType() {
        return emojiType;
    }

    public String getEmojiuseTimerLimit() {
        return emojiuseTimerLimit;
    }

    public String getOnSale() {
        return onSale;
    }

    public String getOverdue() {
        return overdue;
    }

    public int getProgressStatus() {
        return mProgressStatus;
    }

    public String getValidValue() {
        return validValue;
    }

    public void setEmojiComId(String emojiComId) {
        this.emojiComId = emojiComId;
    }

    public void setEmojiDownStatus(String emojiDownStatus) {
        this.emojiDownStatus = emojiDownStatus;
    }

    public void setEmojiIndex(String emojiIndex) {
        this.emojiIndex = emojiIndex;
    }

    public void setEmojiIsImageType(String emojiIsImageType) {
        this.emojiIsImageType = emojiIsImageType;
    }

    public void setEmojiIsRecommend(String emojiIsRecommend) {
        this.emojiIsRecommend = emojiIsRecommend;
    }

    public void setEmojiLocalStatus(String emojiLocalStatus) {
        this.emojiLocalStatus = emojiLocalStatus;
    }

    public void setEmojiOrderId(String emojiOrderId) {
        this.emojiOrderId = emojiOrderId;
    }

    public void setEmojiPackageFile(String emojiPackageFile) {
        this.emojiPackageFile = emojiPackageFile;
    }

    public void setEmojiPacketExplain(String emojiPacketExplain) {
        this.emojiPacketExplain = emojiPacketExplain;
    }

    public void setEmojiPacketIcon(String emojiPacketIcon) {
        this.emojiPacketIcon = emojiPacketIcon;
    }

    public void setEmojiPacketId(String emojiPacketId) {
        this.emojiPacketId = emojiPacketId;
    }

    public void setEmojiPacketName(String emojiPacketName) {
        this.emojiPacketName = emojiPacketName;
    }

    public void setEmojiPacketPrice(String emojiPacketPrice) {
        this.emojiPacketPrice = emojiPacketPrice;
    }

    public void setEmojiPayStatus(String emojiPayStatus) {
        this.emojiPayStatus = emojiPayStatus;
    }

    public void setEmojiTitleImg(String emojiTitleImg) {
        this.emojiTitleImg = emojiTitleImg;
    }

    public void setEmojiType(String emojiType) {
        this.emojiType = emojiType;
    }

    public void setEmojiuseTimerLimit(String emojiuseTimerLimit) {
        this.emojiuseTimerLimit = emojiuseTimerLimit;
    }

    public void setOnSale(String onSale) {
        this.onSale = onSale;
    }

    public void setOverdue(String overdue) {
        this.overdue = overdue;
    }

    public void setProgressStatus(int progressStatus) {
        this.mProgressStatus = progressStatus;
    }

    public void setValidValue(String validValue) {
        this.validValue = validValue;
    }

    @Override
    public String toString() {
        // Lists fifteen fields; the local status, order id, validValue, overdue, onSale and
        // progress status are not included, so log lines from this method do not show them.
        return "EmotionShopDetail [emojiPacketId=" + emojiPacketId + ", emojiComId=" + emojiComId + ", emojiPacketIcon=" + emojiPacketIcon + ", emojiTitleImg=" + emojiTitleImg
                + ", emojiPacketName=" + emojiPacketName + ", emojiPackageFile=" + emojiPackageFile + ", emojiPacketExplain=" + emojiPacketExplain + ", emojiPacketPrice="
                + emojiPacketPrice + ", emojiPayStatus=" + emojiPayStatus + ", emojiIsRecommend=" + emojiIsRecommend + ", emojiuseTimerLimit=" + emojiuseTimerLimit
                + ", emojiType=" + emojiType + ", emojiDownStatus=" + emojiDownStatus + ", emojiIsImageType=" + emojiIsImageType + ", emojiIndex=" + emojiIndex + "]";
    }

    /**
     * Returns null for any configuration; the no-argument form below does the same.
     */
    public IImageInfo getImageInfo(ImageConfiguration imageConfiguration) {
        return null;
    }

    @Override
    public IImageInfo getImageInfo() {
        return null;
    }
}
