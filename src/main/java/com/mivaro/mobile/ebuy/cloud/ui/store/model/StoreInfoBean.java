/*
 * Holds the full description of one store: fifteen string fields for picture, name, address,
 * coordinates, opening hours, transit, parking, appointment, sales and account settings, plus
 * three lists of services, floor entries and activities. writeToParcel writes the fifteen strings
 * and then the three lists, and the CREATOR reads them back in exactly that order into a new
 * instance. StoreDetailBean embeds this bean as its store payload, so this layout is also read
 * when a detail response is unparcelled.
 */
package com.mivaro.mobile.ebuy.cloud.ui.store.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class StoreInfoBean implements Parcelable {

    //门店图片
    private String storePicture;
    //门店名称
    private String storeName;
    //门店地址
    private String storeAddress;
    //门店经度
    private String gpsLongitude;
    //门店纬度
    private String gpsLatitude;
    //营业时间
    private String openingTime;
    //公交路线
    private String busChannel;
    //地铁路线
    private String subwayChannel;
    //停车场介绍
    private String parkLotInfo;
    //是否支持预约购买
    private String isAppoint;
    //预约购买链接
    private String appointUrl;
    //超级销售员编号
    private String superSaleId;
    //加好友开关
    private String friendFlag;
    //门店公众号
    private String publicAccountId;
    //关注公众号标识
    private String subscribeFlag;
    //门店服务
    private List<StoreServiceListBean> storeServiceList;
    //楼层品牌
    private List<StoreFloorListBean> storeFloorList;
    //门店活动
    private List<StoreActiveBean> actList;

    /**
     * Returns the field itself, not a copy; after unparcelling it is an ArrayList that callers can
     * modify.
     */
    public List<StoreActiveBean> getActList() {
        return actList;
    }

    public String getAppointUrl() {
        return appointUrl;
    }

    public String getBusChannel() {
        return busChannel;
    }

    public String getFriendFlag() {
        return friendFlag;
    }

    public String getGpsLatitude() {
        return gpsLatitude;
    }

    public String getGpsLongitude() {
        return gpsLongitude;
    }

    public String getIsAppoint() {
        return isAppoint;
    }

    public String getOpeningTime() {
        return openingTime;
    }

    public String getParkLotInfo() {
        return parkLotInfo;
    }

    public String getPublicAccountId() {
        return publicAccountId;
    }

    public String getStoreAddress() {
        return storeAddress;
    }

    public List<StoreFloorListBean> getStoreFloorList() {
        return storeFloorList;
    }

    public String getStoreName() {
        return storeName;
    }

    public String getStorePicture() {
        return storePicture;
    }

    public List<StoreServiceListBean> getStoreServiceList() {
        return storeServiceList;
    }

    public String getSubscribeFlag() {
        return subscribeFlag;
    }

    public String getSubwayChannel() {
        return subwayChannel;
    }

    public String getSuperSaleId() {
        return superSaleId;
    }

    public void setActList(List<StoreActiveBean> actList) {
        this.actList = actList;
    }

    public void setAppointUrl(String appointUrl) {
        this.appointUrl = appointUrl;
    }

    public void setBusChannel(String busChannel) {
        this.busChannel = busChannel;
    }

    public void setFriendFlag(String friendFlag) {
        this.friendFlag = friendFlag;
    }

    public void setGpsLatitude(String gpsLatitude) {
        this.gpsLatitude = gpsLatitude;
    }

    public void setGpsLongitude(String gpsLongitude) {
        this.gpsLongitude = gpsLongitude;
    }

    public void setIsAppoint(String isAppoint) {
        this.isAppoint = isAppoint;
    }

    public void setOpeningTime(String openingTime) {
        this.openingTime = openingTime;
    }

    public void setParkLotInfo(String parkLotInfo) {
        this.parkLotInfo = parkLotInfo;
    }

    public void setPublicAccountId(String publicAccountId) {
        this.publicAccountId = publicAccountId;
    }

    public void setStoreAddress(String storeAddress) {
        this.storeAddress = storeAddress;
    }

    public void setStoreFloorList(List<StoreFloorListBean> storeFloorList) {
        this.storeFloorList = storeFloorList;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public void setStorePicture(String storePicture) {
        this.storePicture = storePicture;
    }

    public void setStoreServiceList(List<StoreServiceListBean> storeServiceList) {
        this.storeServiceList = storeServiceList;
    }

    public void setSubscribeFlag(String subscribeFlag) {
        this.subscribeFlag = subscribeFlag;
    }

    public void setSubwayChannel(String subwayChannel) {
        this.subwayChannel = subwayChannel;
    }

    public void setSuperSaleId(String superSaleId) {
        this.superSaleId = superSaleId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.getStorePicture());
        dest.writeString(this.getStoreName());
        dest.writeString(this.getStoreAddress());
        // Longitude is written before latitude and the reader follows the same order; the
        // coordinates stay as text here, unparsed.
        dest.writeString(this.getGpsLongitude());
        dest.writeString(this.getGpsLatitude());
        dest.writeString(this.getOpeningTime());
        dest.writeString(this.getBusChannel());
        dest.writeString(this.getSubwayChannel());
        dest.writeString(this.getParkLotInfo());
        // isAppoint and the other flags travel as plain strings; this class gives their values no
        // meaning.
        dest.writeString(this.getIsAppoint());
        dest.writeString(this.getAppointUrl());
        dest.writeString(this.getSuperSaleId());
        dest.writeString(this.getFriendFlag());
        dest.writeString(this.getPublicAccountId());
        dest.writeString(this.getSubscribeFlag());
        // Elements go through Parcel's generic value encoding, which tags each with its type; the
        // three lists follow the strings in service, floor, activity order.
        dest.writeList(this.getStoreServiceList());
        dest.writeList(this.getStoreFloorList());
        dest.writeList(this.getActList());
    }

    /**
     * Parcel finds this public static CREATOR by name when a StoreInfoBean is read with
     * readParcelable, as StoreDetailBean does.
     */
    public static final Parcelable.Creator<StoreInfoBean> CREATOR = new Parcelable.Creator<StoreInfoBean>() {
        @Override
        public StoreInfoBean createFromParcel(Parcel source) {
            // Starts from a bean whose fields are all null and fills them in write order.
            StoreInfoBean storeInfoBean = new StoreInfoBean();

            // Reads must stay aligned with writeToParcel: adding a string field in one method but
            // not the other shifts every later string and makes the list reads start at the wrong
            // position.
            storeInfoBean.setStorePicture(source.readString());
            storeInfoBean.setStoreName(source.readString());
            storeInfoBean.setStoreAddress(source.readString());
            storeInfoBean.setGpsLongitude(source.readString());
            storeInfoBean.setGpsLatitude(source.readString());
            storeInfoBean.setOpeningTime(source.readString());
            storeInfoBean.setBusChannel(source.readString());
            storeInfoBean.setSubwayChannel(source.readString());
            storeInfoBean.setParkLotInfo(source.readString());
            storeInfoBean.setIsAppoint(source.readString());
            storeInfoBean.setAppointUrl(source.readString());
            storeInfoBean.setSuperSaleId(source.readString());
            storeInfoBean.setFriendFlag(source.readString());
            storeInfoBean.setPublicAccountId(source.readString());
            storeInfoBean.setSubscribeFlag(source.readString());

            // Each list gets a fresh ArrayList that readList appends into, so a list written as
            // null comes back empty rather than null. Example: a floor list of two entries is
            // written as 2 plus two tagged values and read back as a two-element list.
            List<StoreServiceListBean> storeServiceListBeanList = new ArrayList<>();
            storeInfoBean.setStoreServiceList(storeServiceListBeanList);
            // This bean's class loader is passed so the element types' CREATORs can be found from
            // the class names stored with each value.
            source.readList(storeInfoBean.getStoreServiceList(), storeInfoBean.getClass().getClassLoader());

            List<StoreFloorListBean> storeFloorListBeanList = new ArrayList<>();
            storeInfoBean.setStoreFloorList(storeFloorListBeanList);
            source.readList(storeInfoBean.getStoreFloorList(), storeInfoBean.getClass().getClassLoader());

            List<StoreActiveBean> StoreActiveBeanList = new ArrayList<>();
            storeInfoBean.setActList(StoreActiveBeanList);
            // The activity list is read last, matching its position at the end of writeToParcel.
            source.readList(storeInfoBean.getActList(), storeInfoBean.getClass().getClassLoader());

            return storeInfoBean;
        }

        @Override
        public StoreInfoBean[] newArray(int size) {
            // Allocates an array of the given size with every slot null, for callers that unparcel
            // arrays of this type.
            return new StoreInfoBean[size];
        }
    };

}
