/*
 * Holds one product line of an order, parsed from a JSON item map. Supplier fields and order-level
 * values are copied onto each item afterwards by the list adapter. Values stay as strings except
 * the flags: three string setters turn exactly "1" into true and anything else, null included,
 * into false. getTotalPrice computes a line total from the price and quantity strings.
 */
package com.mivaro.mobile.ebuy.cloud.ui.myebuy.order;

import android.text.TextUtils;

import com.mivaro.mobile.ebuy.cloud.net.parser.json.DefaultJSONParser;

import java.math.BigDecimal;
import java.util.Map;

public class OrderItemInfo {

    private String productCode;
    private String productId;
    private String orderItemId;
    private String productName;
    private String supplierName;
    private String supplierCode;
    /**
     * Price and quantity are kept as decimal strings and are only parsed in getTotalPrice.
     */
    private String itemPrice;
    private String quantity;
    private String orderType;
    private String orderStatus;
    /**
     * Order form marker copied from the order. OrderItemActionClickListener compares it with
     * "11601" to choose between the cancel dialog and direct submission.
     */
    private String ormOrder;
    /**
     * Order-level permission flags, copied onto every item of an order by
     * OrderListAdapter.parseOrderItems.
     */
    private boolean canCheckLogistics;
    private boolean canConfirmAccept;
    private boolean canTwiceBuy;
    private boolean canMerchantOrder;
    private boolean canCancel;

    public OrderItemInfo() { }

    /**
     * Reads only six keys; an absent key sets that field to null. Supplier, status and flag fields
     * must be set afterwards through their setters.
     */
    public OrderItemInfo(Map<String, DefaultJSONParser.JSONDataHolder> itemMap) {
        setProductCode(itemMap.containsKey("productCode") ? itemMap.get("productCode").getString() : null);
        setProductId(itemMap.containsKey("productId") ? itemMap.get("productId").getString() : null);
        setOrderItemId(itemMap.containsKey("orderItemId") ? itemMap.get("orderItemId").getString() : null);
        setProductName(itemMap.containsKey("productName") ? itemMap.get("productName").getString() : null);
        setQuantity(itemMap.containsKey("quantity") ? itemMap.get("quantity").getString() : null);
        setItemPrice(itemMap.containsKey("itemPrice") ? itemMap.get("itemPrice").getString() : null);
    }

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getOrderItemId() {
        return orderItemId;
    }

    public void setOrderItemId(String orderItemId) {
        this.orderItemId = orderItemId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getSupplierName() {
        return supplierName;
    }

    public void setSupplierName(String supplierName) {
        // A null or empty supplier name falls back to a fixed default label, so after this setter
        // runs getSupplierName is never null or empty.
        this.supplierName = TextUtils.isEmpty(supplierName)? "示例自营" : supplierName;
    }

    public String getSupplierCode() {
        return supplierCode;
    }

    public void setSupplierCode(String supplierCode) {
        this.supplierCode = supplierCode;
    }

    public String getItemPrice() {
        return itemPrice;
    }

    public void setItemPrice(String itemPrice) {
        this.itemPrice = itemPrice;
    }

    /**
     * Item price times quantity, e.g. "12.50" and "2" give "25.00".
     */
    public String getTotalPrice() {
        // Both strings must be valid decimals: null throws NullPointerException and text such as
        // "abc" throws NumberFormatException. The result's scale is the sum of both scales, so
        // "1.5" times "2.0" gives "3.00".
        return new BigDecimal(itemPrice).multiply(new BigDecimal(quantity)).toString();
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public void setCanCheckLogistics(boolean canCheckLogistics) {
        this.canCheckLogistics = canCheckLogistics;
    }

    public boolean getCanConfirmAccept() {
        return canConfirmAccept;
    }

    public void setCanConfirmAccept(boolean canConfirmAccept) {
        this.canConfirmAccept = canConfirmAccept;
    }

    public void setCanTwiceBuy(String canTwiceBuy) {
        // Only the exact string "1" sets the flag; "true", "01" or null give false.
        this.canTwiceBuy = "1".equals(canTwiceBuy);
    }

    public boolean getCanTwiceBuy() {
        return canTwiceBuy;
    }

    public void setCanMerchantOrder(String canMerchantOrder) {
        // Same rule as setCanTwiceBuy: only "1" counts as true.
        this.canMerchantOrder = "1".equals(canMerchantOrder);
    }

    public boolean getCanMerchantOrder() {
        return canMerchantOrder;
    }

    public void setOrmOrder(String ormOrder) {
        this.ormOrder = ormOrder;
    }

    public String getOrmOrder() {
        return ormOrder;
    }

    public void setCanCancel(String canCancel) {
        // Same rule: only "1" counts as true.
        this.canCancel = "1".equals(canCancel);
    }
}
