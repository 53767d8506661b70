/*
 * Plain holder for one parameter shown in a product's details, pairing a parameter name with its
 * content text; it does no parsing or parceling of its own.
 */
package com.mivaro.mobile.ebuy.cloud.model.gooddetail;

/**
 * 用于商品详情分类参数<br>
 */
public class GoodsParameters {
    private String parameterName;//参数名称
    private String parameterContents;//参数内容

    public String getParameterContents() {
        return parameterContents;
    }

    public String getParameterName() {
        return parameterName;
    }

    public void setParameterContents(String parameterContents) {
        this.parameterContents = parameterContents;
    }

    public void setParameterName(String parameterName) {
        this.parameterName = parameterName;
    }

}
