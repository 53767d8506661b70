/*
 * Carries one group-buy product offer as plain text fields, with a getter and a setter for each.
 * No method converts, checks or derives anything: prices, quantities, counts, times and flags are
 * all kept as the strings that were set. Any arithmetic, time comparison or flag test therefore
 * belongs to the caller, which must also handle null for any field never set.
 */
package com.mivaro.mobile.ebuy.cloud.model;

/**
 * 拼团商品
 * 
 */
public class GroupProduct {
    private static final long serialVersionUID = 1L;

    /**
     * Flag fields hold text, so testing them needs a string comparison rather than a boolean
     * check, and a flag never set is null.
     */
    private String applyFulledFlag;//申请是否满员 Y N
    /**
     * Price-like values stay strings, so a caller computing totals or differences must parse them
     * first and decide how to treat null or malformed text.
     */
    private String currentPrice;// 当前拼团价
    /**
     * currentTime and startTime are text in no format fixed here, while the two millisecond values
     * are separate strings. Nothing here keeps the two forms of the start time consistent with
     * each other.
     */
    private String currentTime;// 当前时间
    private String deposit;// 押金
    private String depot;// 库存
    private String ebuyPrice;// 商城售价
    private String endTimeMillisecond;// 结束时间（MS）
    private String gpFinishFlag;// 是否已结束 Y N
    private String groupName;// 团名称
    /**
     * id identifies the group offer and productId the product it sells; the two are set
     * independently and never checked against each other.
     */
    private String id;// 拼团id
    private String imgGroupUri;// 商品图片地址
    private String limitQty;// 限购数量
    private String personNum;// 开团人数
    private String productFeature;// 团描述（关键词）
    private String productId;// 商品code
    private String productVendor;// 商品供应商编码
    private String salesOrg;// 团所属销售组织编码
    private String startPrice;// 拼团底价
    private String startTime;// 开始时间
    private String startTimeMillisecond;// 开始时间（MS）
    private String vendor;// 供应商编码
    private String virtualGPFlag;// 是否虚拟库存 Y N

    /**
     * Each getter returns the stored value unchanged, which is null until its setter is called.
     */
    public String getApplyFulledFlag() {
        return applyFulledFlag;
    }

    public String getCurrentPrice() {
        return currentPrice;
    }

    public String getCurrentTime() {
        return currentTime;
    }

    public String getDeposit() {
        return deposit;
    }

    public String getDepot() {
        return depot;
    }

    public String getEbuyPrice() {
        return ebuyPrice;
    }

    public String getEndTimeMillisecond() {
        return endTimeMillisecond;
    }

    public String getGpFinishFlag() {
        return gpFinishFlag;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getId() {
        return id;
    }

    public String getImgGroupUri() {
        return imgGroupUri;
    }

    public String getLimitQty() {
        return limitQty;
    }

    public String getPersonNum() {
        return personNum;
    }

    public String getProductFeature() {
        return productFeature;
    }

    public String getProductId() {
        return productId;
    }

    public String getProductVendor() {
        return productVendor;
    }

    public String getSalesOrg() {
        return salesOrg;
    }

    public String getStartPrice() {
        return startPrice;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getStartTimeMillisecond() {
        return startTimeMillisecond;
    }

    public String getVendor() {
        return vendor;
    }

    public String getVirtualGPFlag() {
        return virtualGPFlag;
    }

    /**
     * Each setter stores the value as given, including null and empty strings, with no trimming or
     * validation.
     */
    public void setApplyFulledFlag(String applyFulledFlag) {
        this.applyFulledFlag = applyFulledFlag;
    }

    public void setCurrentPrice(String currentPrice) {
        this.currentPrice = currentPrice;
    }

    public void setCurrentTime(String currentTime) {
        this.currentTime = currentTime;
    }

    public void setDeposit(String deposit) {
        this.deposit = deposit;
    }

    public void setDepot(String depot) {
        this.depot = depot;
    }

    public void setEbuyPrice(String ebuyPrice) {
        this.ebuyPrice = ebuyPrice;
    }

    public void setEndTimeMillisecond(String endTimeMillisecond) {
        this.endTimeMillisecond = endTimeMillisecond;
    }

    public void setGpFinishFlag(String gpFinishFlag) {
        this.gpFinishFlag = gpFinishFlag;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImgGroupUri(String imgGroupUri) {
        this.imgGroupUri = imgGroupUri;
    }

    public void setLimitQty(String limitQty) {
        this.limitQty = limitQty;
    }

    public void setPersonNum(String personNum) {
        this.personNum = personNum;
    }

    public void setProductFeature(String productFeature) {
        this.productFeature = productFeature;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setProductVendor(String productVendor) {
        this.productVendor = productVendor;
    }

    public void setSalesOrg(String salesOrg) {
        this.salesOrg = salesOrg;
    }

    public void setStartPrice(String startPrice) {
        this.startPrice = startPrice;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setStartTimeMillisecond(String startTimeMillisecond) {
        this.startTimeMillisecond = startTimeMillisecond;
    }

    public void setVendor(String vendor) {
        this.vendor = vendor;
    }

    public void setVirtualGPFlag(String virtualGPFlag) {
        this.virtualGPFlag = virtualGPFlag;
    }
}
