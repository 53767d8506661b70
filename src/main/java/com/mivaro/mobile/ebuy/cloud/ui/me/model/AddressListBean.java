/*
 * Holds a list of addresses, each AddressBean carrying region codes and display names for
 * province, city, district and town, plus street text, recipient, phone, an address number and a
 * flag string. Only AddressBean is Parcelable; the outer holder just exposes mList. writeToParcel
 * writes thirteen strings in a fixed order, and CREATOR.createFromParcel reads them back in that
 * same order. Because the strings carry no keys, the two sequences must always be edited together.
 */
package com.mivaro.mobile.ebuy.cloud.ui.me.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class AddressListBean {
	/**
	 * Public and never initialised here, so it stays null until a caller assigns it.
	 */
	public List<AddressBean> mList;

	/**
	 * Every field is a String, so codes, phone numbers and the flag are stored exactly as
	 * received, with no parsing or checks.
	 */
	public static class AddressBean implements Parcelable {

	    private String addressContent;

	    private String addressNo;

	    private String city;

	    private String cityName;

	    private String district;

	    private String districtName;

	    private String province;

	    private String provinceName;

	    private String recipient;

	    private String tel;

	    private String town;

	    private String townName;

	    /**
	     * Kept as a String rather than a boolean, and written to the parcel last.
	     */
	    private String usedByEasilyBuy;

	    public String getAddressContent() {
	        return addressContent;
	    }

	    public void setAddressContent(String addressContent) {
	        this.addressContent = addressContent;
	    }

	    public String getAddressNo() {
	        return addressNo;
	    }

	    public void setAddressNo(String addressNo) {
	        this.addressNo = addressNo;
	    }

	    public String getCity() {
	        return city;
	    }

	    public void setCity(String city) {
	        this.city = city;
	    }

	    public String getCityName() {
	        return cityName;
	    }

	    public void setCityName(String cityName) {
	        this.cityName = cityName;
	    }

	    public String getDistrict() {
	        return district;
	    }

	    public void setDistrict(String district) {
	        this.district = district;
	    }

	    public String getDistrictName() {
	        return districtName;
	    }

	    public void setDistrictName(String districtName) {
	        this.districtName = districtName;
	    }

	    public String getProvince() {
	        return province;
	    }

	    public void setProvince(String province) {
	        this.province = province;
	    }

	    public String getProvinceName() {
	        return provinceName;
	    }

	    public void setProvinceName(String provinceName) {
	        this.provinceName = provinceName;
	    }

	    public String getRecipient() {
	        return recipient;
	    }

	    public void setRecipient(String recipient) {
	        this.recipient = recipient;
	    }

	    public String getTel() {
	        return tel;
	    }

	    public void setTel(String tel) {
	        this.tel = tel;
	    }

	    public String getTown() {
	        return town;
	    }

	    public void setTown(String town) {
	        this.town = town;
	    }

	    public String getTownName() {
	        return townName;
	    }

	    public void setTownName(String townName) {
	        this.townName = townName;
	    }

	    public String getUsedByEasilyBuy() {
	        return usedByEasilyBuy;
	    }

	    public void setUsedByEasilyBuy(String usedByEasilyBuy) {
	        this.usedByEasilyBuy = usedByEasilyBuy;
	    }

	    /**
	     * Returns 0 because the parcel holds only strings and no file descriptors.
	     */
	    @Override
	    public int describeContents() {
	        return 0;
	    }

	    /**
	     * The order here is the wire format: display names first, then street text, recipient, tel
	     * and addressNo, then the codes as city, town, province, district, then the flag. Note
	     * that the codes are not written in the same order as the names.
	     */
	    @Override
	    public void writeToParcel(Parcel dest, int flags) {
	        dest.writeString(getProvinceName());
	        dest.writeString(getCityName());
	        dest.writeString(getDistrictName());
	        dest.writeString(getTownName());
	        dest.writeString(getAddressContent());
	        dest.writeString(getRecipient());
	        dest.writeString(getTel());
	        dest.writeString(getAddressNo());
	        dest.writeString(getCity());
	        dest.writeString(getTown());
	        dest.writeString(getProvince());
	        dest.writeString(getDistrict());
	        dest.writeString(getUsedByEasilyBuy());
	    }

	    /**
	     * Android looks up a public static field named CREATOR to rebuild AddressBean objects from
	     * a Parcel, so its name and modifiers must stay as they are.
	     */
	    public static final Parcelable.Creator<AddressBean> CREATOR = new Creator<AddressBean>() {

	        @Override
	        public AddressBean[] newArray(int size) {
	            return new AddressBean[size];
	        }

	        @Override
	        public AddressBean createFromParcel(Parcel source) {
	            // Each readString consumes the next string, so fields are filled purely by
	            // position. Swapping two reads, such as city and town, would silently store each
	            // value in the other field.
	            AddressBean addressItems = new AddressBean();
	            addressItems.setProvinceName(source.readString());
	            addressItems.setCityName(source.readString());
	            addressItems.setDistrictName(source.readString());
	            addressItems.setTownName(source.readString());
	            addressItems.setAddressContent(source.readString());
	            addressItems.setRecipient(source.readString());
	            addressItems.setTel(source.readString());
	            addressItems.setAddressNo(source.readString());
	            // The codes are read as city, town, province, district, matching the order
	            // writeToParcel used for them.
	            addressItems.setCity(source.readString());
	            addressItems.setTown(source.readString());
	            addressItems.setProvince(source.readString());
	            addressItems.setDistrict(source.readString());
	            addressItems.setUsedByEasilyBuy(source.readString());
	            return addressItems;
	        }
	    };

	}

}
