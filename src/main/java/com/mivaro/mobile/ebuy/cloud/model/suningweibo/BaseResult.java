package com.mivaro.mobile.ebuy.cloud.model.suningweibo;

/**
 * kefu服务返回数据基类
 */
public class BaseResult {

    /** 是否成功：Y 成功； N 失败 */
    public String successFlg;
    /** 错误码 */
    public String errorCode;
    /** 错误信息 */
    public String errorMsg;
}
