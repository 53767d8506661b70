package com.mivaro.mobile.ebuy.cloud.net.parser;

import org.apache.http.HttpEntity;

/**
 * 数据流解析器
 *
 */
public abstract class ResponseParser {
    
    /**
     * 当解析错误时，该方法会被调用
     * @param statusCode 网络请求的响应码
     * @param message 失败的原因
     */
    public void onFailure(int statusCode, String message, Object... obj){
    }

    /**
     * 如何从数据流中解析出你需要的数据
     * @param entity 要解析的http entity
     * @param obj 额外数据
     */
    public abstract void parse(HttpEntity entity,Object... obj);
}
