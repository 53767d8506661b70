package com.mivaro.mobile.ebuy.cloud.client.cab;

/**
 * 功能描述：请求结果回调接口
 */
public interface ResultCallback {
    
    /**
     * 请求结果回调
     * @param code
     * @param result
     */
    public void onResult(int code, String result);
}
