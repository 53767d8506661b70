/*
 * Mutable holder for one loaded cart: the product lists, the per-group lists shown by the
 * expandable list, and the price, coupon, promotion, store and delivery texts. Amounts are kept as
 * strings and formatted only when shown; the handler, for example, passes totalPrice, savings and
 * total through CommonUtils.formatPrice. Object fields stay null, and cartCount 0, until a setter
 * runs.
 */
package com.mivaro.mobile.ebuy.cloud.ui.shoppingcart;

import com.mivaro.mobile.ebuy.cloud.model.Product;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ShoppingCartData {

	/**
	 * 购物车
	 */
	private List<Product> products;
	
	/**
	 * Kept apart from products; clearLists does not reset it.
	 */
	private List<Product> selectedProducts;
	
	/**
	 * One entry per list group; the listeners and watchers cast each entry to List<Product> and
	 * index it by child position.
	 */
	private List<Object> groups;
	
	/**
	 * Per-group data used as the group count: a null or empty list is treated as an empty cart,
	 * and its size decides how many groups are expanded, so it must line up with groups by index.
	 */
	private List<Map<String, Object>> groupMaps;
	
	private String total;

	private String freightPrice;
	/**
	 * Shown after the "含运费￥" prefix; null means no freight line is written.
	 */
	private String freightText;
	/**
	 * Shown after a resource-string prefix, as are savings and total.
	 */
	private String totalPrice;
	
	private String savings;
	private String subtotal;

	private String couponAmount;
	private String couponCode;
	
	private String promotionText;
	private String activityText;
	private String memberText;
	private String storeName;
	
	private String storeId;
	private String storeType;
	private String storeTip;
	private String voucherText;
	
	private String bonusText;
	private String giftText;
	private int cartCount;
	
	private String deliveryTime;
	private String deliveryDate;
	
	/**
	 * Replaces products, groupMaps and groups with new empty lists instead of clearing the old
	 * ones, so lists handed out earlier keep their contents; selectedProducts and all the text
	 * fields are left as they were.
	 */
	public void clearLists() {
		setProducts(new ArrayList<Product>());
		setGroupMaps(new ArrayList<Map<String, Object>>());
		setGroups(new ArrayList<Object>());
	}
	
	public void setCartCount(int cartCount) {
		this.cartCount = cartCount;
	}

	public void setSubtotal(String subtotal) {
		this.subtotal = subtotal;
	}
	
	public void setProducts(List<Product> products) {
		this.products = products;
	}
	
	public String getSubtotal() {
		return subtotal;
	}

	public void setSavings(String savings) {
		this.savings = savings;
	}
	
	public void setSelectedProducts(List<Product> selectedProducts) {
		this.selectedProducts = selectedProducts;
	}

	public String getSavings() {
		return savings;
	}

	/**
	 * The list is stored by reference, so later changes made through the caller's list show here
	 * too.
	 */
	public void setGroups(List<Object> groups) {
		this.groups = groups;
	}

	public void setFreightPrice(String freightPrice) {
		this.freightPrice = freightPrice;
	}

	public String getFreightText() {
		return freightText;
	}

	public void setGroupMaps(List<Map<String, Object>> groupMaps) {
		this.groupMaps = groupMaps;
	}

	public void setFreightText(String freightText) {
		this.freightText = freightText;
	}

	public String getTotal() {
		return total;
	}

	public void setTotal(String total) {
		this.total = total;
	}

	public String getCouponAmount() {
		return couponAmount;
	}

	public void setCouponAmount(String couponAmount) {
		this.couponAmount = couponAmount;
	}

	public String getPromotionText() {
		return promotionText;
	}

	public void setPromotionText(String promotionText) {
		this.promotionText = promotionText;
	}

	public String getGiftText() {
		return giftText;
	}

	public void setGiftText(String giftText) {
		this.giftText = giftText;
	}

	public String getActivityText() {
		return activityText;
	}

	public void setActivityText(String activityText) {
		this.activityText = activityText;
	}

	public String getMemberText() {
		return memberText;
	}

	public void setMemberText(String memberText) {
		this.memberText = memberText;
	}

	public String getVoucherText() {
		return voucherText;
	}

	public void setVoucherText(String voucherText) {
		this.voucherText = voucherText;
	}

	public String getBonusText() {
		return bonusText;
	}

	public void setBonusText(String bonusText) {
		this.bonusText = bonusText;
	}

	public String getDeliveryDate() {
		return deliveryDate;
	}

	public void setDeliveryDate(String deliveryDate) {
		this.deliveryDate = deliveryDate;
	}

	public String getDeliveryTime() {
		return deliveryTime;
	}

	public void setDeliveryTime(String deliveryTime) {
		this.deliveryTime = deliveryTime;
	}

	public int getCartCount() {
		return cartCount;
	}

	public void setTotalPrice(String totalPrice) {
		this.totalPrice = totalPrice;
	}

	public String getTotalPrice() {
		return totalPrice;
	}

	public void setCouponCode(String couponCode) {
		this.couponCode = couponCode;
	}

	public String getCouponCode() {
		return couponCode;
	}

	public void setStoreName(String storeName) {
		this.storeName = storeName;
	}

	public String getStoreName() {
		return storeName;
	}

	public void setStoreId(String storeId) {
		this.storeId = storeId;
	}

	public String getStoreId() {
		return storeId;
	}

	public void setStoreType(String storeType) {
		this.storeType = storeType;
	}

	public String getStoreType() {
		return storeType;
	}

	public void setStoreTip(String storeTip) {
		this.storeTip = storeTip;
	}

	public String getStoreTip() {
		return storeTip;
	}
	
	public List<Product> getProducts() {
		return products;
	}

	public List<Product> getSelectedProducts() {
		return selectedProducts;
	}

	public List<Object> getGroups() {
		return groups;
	}

	public List<Map<String, Object>> getGroupMaps() {
		return groupMaps;
	}

}
