/*
 * Pairs an HTTP status, which CabHttpClient sets to -1 after a failed request, with the response
 * body as text; the body is empty unless the status was 200.
 */
package com.mivaro.mobile.ebuy.cloud.client.cab;

/**
 * 功能描述：Http请求结果对象
 */
public class HttpResult {
    
    private int code;
    private String result;
    
    public HttpResult(int code, String result) {
        this.setCode(code);
        this.setResult(result);
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getResult() {
        return result;
    }
    
    @Override
    public String toString() {
        return "HttpResponse[code:" + code + " result:" + result + "]";
    }
}
