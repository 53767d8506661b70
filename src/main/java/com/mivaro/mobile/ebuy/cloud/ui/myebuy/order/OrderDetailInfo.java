/*
 * Plain holder for one order's detail, filled through setters and read by OrderDetailActivity to
 * fill its page and each product view. Every value is kept as text, amounts included, so any
 * formatting such as the "￥" prefix happens in the screen.
 */
package com.mivaro.mobile.ebuy.cloud.ui.myebuy.order;

import java.util.List;

/**
 * 订单信息 订单详情使用
 */
public class OrderDetailInfo {
    /**
     * 订单号
     */
    private String orderId;
    /**
     * 用户
     */
    private String userId;

    /**
     * 创建时间
     */
    private String createTime;
    /**
     * 订单状态码
     */
    private String statusCode;
    /**
     * 订单总额
     */
    private String totalAmount;
    /**
     * 运费
     */
    private String freight;
    /**
     * 供应商代码
     */
    private String supplierCode;
    /**
     * 店名
     */
    private String shopName;
    /**
     * 收货人姓名
     */
    private String receiverName;
    /**
     * 收货人手机号
     */
    private String receiverPhone;
    /**
     * 收货人地址
     */
    private String receiverAddress;
    /**
     * 支付方式
     */
    private String payType;
    /**
     * 发票扩展
     */
    private String invoiceTitle;

    /**
     * 订单商品信息
     */
    private List<OrderItemInfo> items;
    
    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    /**
     * Keeps the given list itself, so later changes the caller makes to it show through getItems.
     */
    public void setItems(List<OrderItemInfo> items) {
        this.items = items;
    }

    /**
     * createTime is shown as given on the detail page and is also passed to each product view.
     */
    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    public String getFreight() {
        return freight;
    }

    public void setFreight(String freight) {
        this.freight = freight;
    }

    public String getSupplierCode() {
        return supplierCode;
    }

    public void setSupplierCode(String supplierCode) {
        this.supplierCode = supplierCode;
    }

    /**
     * When this is null or empty, OrderDetailActivity leaves the invoice line blank and ignores
     * invoiceTitle.
     */
    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getReceiverName() {
        return receiverName;
    }

    public void setReceiverName(String receiverName) {
        this.receiverName = receiverName;
    }

    /**
     * OrderDetailActivity reads this twice: once for the receiver line and once for every product
     * view.
     */
    public String getReceiverPhone() {
        return receiverPhone;
    }

    public void setReceiverPhone(String receiverPhone) {
        this.receiverPhone = receiverPhone;
    }

    public String getReceiverAddress() {
        return receiverAddress;
    }

    public void setReceiverAddress(String receiverAddress) {
        this.receiverAddress = receiverAddress;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getInvoiceTitle() {
        return invoiceTitle;
    }

    public void setInvoiceTitle(String invoiceTitle) {
        this.invoiceTitle = invoiceTitle;
    }

    /**
     * Null until setItems is called, and OrderDetailActivity iterates it without a null check.
     */
    public List<OrderItemInfo> getItems() {
        return items;
    }

	public void setUserId(String userId) {
		this.userId = userId;
	}

	/**
	 * OrderDetailActivity passes this value to each product view.
	 */
	public String getUserId() {
		return userId;
	}
    
}
