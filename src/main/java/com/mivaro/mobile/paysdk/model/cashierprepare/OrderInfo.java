/*
 * Holds the order details from a JSON object: titles, the pay and trade order ids, supported
 * channels, order type and total fee. json2Bean, the ModelBean override, copies each of the seven
 * keys into its field only when that key is present, and it keeps all of them as strings. Getters
 * and setters expose each field without checks.
 */
package com.mivaro.mobile.paysdk.model.cashierprepare;

import com.mivaro.mobile.paysdk.model.ModelBean;
import com.mivaro.mobile.paysdk.utils.JsonUtils;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 对应着预返回数据中的orderinfo
 */
public class OrderInfo extends ModelBean implements Serializable {
    private static final long serialVersionUID = 1L;
    private String mainTitle;
    private String subDesc;
    private String payOrderId;
    /**
     * Stored as one string; this class does not split it into separate channels.
     */
    private String supportPayChannel;
    private String orderType;// 订单类型
    /**
     * Kept as the raw string from the JSON; nothing in this class parses it as a number.
     */
    private String totalFee;
    private String tradeOrderId;
    
    public OrderInfo(JSONObject json){
        super(json);
    }
    public String getMainTitle() {
        return mainTitle;
    }
    public String getSubDesc() {
        return subDesc;
    }
    public String getPayOrderId() {
        return payOrderId;
    }
    public String getSupportPayChannel() {
        return supportPayChannel;
    }
    public String getTotalFee() {
        return totalFee;
    }
    public String getTradeOrderId() {
        return tradeOrderId;
    }   
    
    public String getOrderType() {
        return orderType;
    }
    @Override
    protected void json2Bean(JSONObject json) {
        if(json.has("totalFee")) {
            totalFee = JsonUtils.getString(json, "totalFee");
        }
        if(json.has("orderType")) {
            orderType = JsonUtils.getString(json, "orderType");
        }
        if(json.has("supportPayChannel")) {
            supportPayChannel = JsonUtils.getString(json, "supportPayChannel");
        }
        if(json.has("payOrderId")) {
            payOrderId = JsonUtils.getString(json, "payOrderId");
        }
        if(json.has("subDesc")) {
            subDesc = JsonUtils.getString(json, "subDesc");
        }
        if(json.has("mainTitle")) {
            mainTitle = JsonUtils.getString(json, "mainTitle");
        }
        if(json.has("tradeOrderId")) {
            tradeOrderId = JsonUtils.getString(json, "tradeOrderId");
        }
        
    }
    public void setMainTitle(String mainTitle) {
        this.mainTitle = mainTitle;
    }
    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }
    public void setPayOrderId(String payOrderId) {
        this.payOrderId = payOrderId;
    }
    public void setSubDesc(String subDesc) {
        this.subDesc = subDesc;
    }
    public void setSupportPayChannel(String supportPayChannel) {
        this.supportPayChannel = supportPayChannel;
    }
    /**
     * Accepts any string, including null; no format check is made.
     */
    public void setTotalFee(String totalFee) {
        this.totalFee = totalFee;
    }
    public void setTradeOrderId(String tradeOrderId) {
        this.tradeOrderId = tradeOrderId;
    }
    
}
