/*
 * Builds the trace id request against EnvConfig's message URL, sending the custNum given to
 * setCustNum.
 */
package com.mivaro.mobile.ebuy.cloud.net.api.misc;

import com.mivaro.mobile.ebuy.cloud.net.handler.HttpResponseHandler;
import com.mivaro.mobile.ebuy.cloud.net.request.BaseRequest;
import com.mivaro.mobile.ebuy.cloud.prefs.EnvConfig;
import com.mivaro.mobile.ebuy.cloud.utils.ParamPair;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * trace id获取接口
 */
public class TraceIdRequest extends BaseRequest {

    private String custNum;

    public TraceIdRequest(HttpResponseHandler handler) {
        super(handler);
    }

    @Override
    public String getBaseUrl() {
        return EnvConfig.getInstance().getMsgHttpUrl();
    }

    /**设置参数
     * 
     * @param custNum
     */
    public void setCustNum(String... custNum) {
        // Only the first argument is kept and any extras are dropped. A call with no arguments
        // throws ArrayIndexOutOfBoundsException.
        this.custNum = custNum[0];
    }

    @Override
    public String getPath() {
        return "mobile/getTraceId.do";
    }

    @Override
    public List<NameValuePair> getParams() {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new ParamPair("custNum", custNum));
        return params;
    }
}
