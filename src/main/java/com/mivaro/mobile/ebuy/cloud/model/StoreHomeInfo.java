/*
 * Carries the flags and text shown on a store's home page: name and address, binding and follow
 * state, coupon and gift values, and switches for optional sections. Every value, including the
 * 0/1 flags described beside each field, is kept as a String, so callers compare against strings
 * such as "1" rather than numbers.
 */
package com.mivaro.mobile.ebuy.cloud.model;

public class StoreHomeInfo {

	/**
	 * All fields start null; the defaults noted in the field comments are not applied by this
	 * class, so code reading an unset flag gets null, not the noted default.
	 */
	private String isFavor;// 是否为收藏操作， 0：否（默认）；1是必须为关注
	private String storeName;// 店铺名称
	private String storeAddress;// 店铺地址
	private String bindCustno;// 会员是否已绑定到该店铺， 0、未绑定（默认）；1、已绑定；2、未绑定并且不能绑定
	private String couponValue;// 优惠券金额
	private String largessPoints;// 赠送红包
	private String isMoreInfo;// 当前登陆用户是否需显示关注 提示语：0 不需要， 1 需要（默认）
	private String isStoreBlog;// 是否显示微门店，1 显示（默认）、0不显示（预留）
	private String isShowExpert;// 是否显示私家参谋
        private String isFollowed;//是否已经关注
        private  String storeId;//门店id
        private String canCheck;//可否打卡功能

        public String getCanCheck() {
            return canCheck;
        }

        public void setCanCheck(String canCheck) {
            this.canCheck = canCheck;
        }

        public String getStoreId() {
            return storeId;
        }

        public void setStoreId(String storeId) {
            this.storeId = storeId;
        }

        /**
         * isFollowed is stored apart from isFavor; the two are set independently and nothing here
         * keeps them in agreement.
         */
        public String getIsFollowed() {
            return isFollowed;
        }

        public void setIsFollowed(String isFollowed) {
            this.isFollowed = isFollowed;
        }



	public String getBindCustno() {
		return bindCustno;
	}

	public String getCouponValue() {
		return couponValue;
	}

	public String getIsFavor() {
		return isFavor;
	}

	public String getIsMoreInfo() {
		return isMoreInfo;
	}

	public String getIsShowExpert() {
		return isShowExpert;
	}

	public String getIsStoreBlog() {
		return isStoreBlog;
	}

	public String getLargessPoints() {
		return largessPoints;
	}

	public String getStoreAddress() {
		return storeAddress;
	}

	public String getStoreName() {
		return storeName;
	}

	public void setBindCustno(final String bindCustno) {
		this.bindCustno = bindCustno;
	}

	public void setCouponValue(final String couponValue) {
		this.couponValue = couponValue;
	}

	public void setIsFavor(final String isFavor) {
		this.isFavor = isFavor;
	}

	public void setIsMoreInfo(final String isMoreInfo) {
		this.isMoreInfo = isMoreInfo;
	}

	public void setIsShowExpert(final String isShowExpert) {
		this.isShowExpert = isShowExpert;
	}

	public void setIsStoreBlog(final String isStoreBlog) {
		this.isStoreBlog = isStoreBlog;
	}

	public void setLargessPoints(final String largessPoints) {
		this.largessPoints = largessPoints;
	}

	public void setStoreAddress(final String storeAddress) {
		this.storeAddress = storeAddress;
	}

	public void setStoreName(final String storeName) {
		this.storeName = storeName;
	}

}
