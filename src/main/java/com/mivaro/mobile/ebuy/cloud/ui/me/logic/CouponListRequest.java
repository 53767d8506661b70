/*
 * Builds the paged coupon-list HTTP request. The base URL comes from EnvConfig's message URL and
 * the path is fixed. getParams sends couponType "2", a start offset and a page size. setPageParams
 * must run before getParams, or both fields stay 0.
 */
package com.mivaro.mobile.ebuy.cloud.ui.me.logic;

import com.mivaro.mobile.ebuy.cloud.net.handler.HttpResponseHandler;
import com.mivaro.mobile.ebuy.cloud.net.request.BaseRequest;
import com.mivaro.mobile.ebuy.cloud.prefs.EnvConfig;
import com.mivaro.mobile.ebuy.cloud.utils.ParamPair;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

public class CouponListRequest extends BaseRequest {

    private int pageSize;

    private int pageIndex;

    public CouponListRequest(HttpResponseHandler listener) {
        super(listener);
    }

    @Override
    public String getBaseUrl() {
        return EnvConfig.getInstance().getMsgHttpUrl();
    }

    /**
     * Integer.parseInt throws NumberFormatException for null or non-numeric text, so callers must
     * pass plain integer strings such as "10" and "1".
     */
    public void setPageParams(String pageSize, String pageIndex) {
        this.pageSize = Integer.parseInt(pageSize);
        this.pageIndex = Integer.parseInt(pageIndex);
    }

    @Override
    public String getPath() {
        return "card/queryCouponListNew.do";
    }

    @Override
    public List<NameValuePair> getParams() {
        List<NameValuePair> paramsList = new ArrayList<NameValuePair>();
        paramsList.add(new ParamPair("couponType", "2"));
        // The offset multiplies by a fixed 10, not by pageSize: pageIndex 3 gives startIndex (3 -
        // 1) * 10 = 20, and pageIndex 1 gives 0.
        paramsList.add(new ParamPair("startIndex",
                String.valueOf((pageIndex - 1) * 10)));
        paramsList.add(new ParamPair("pageSize", String.valueOf(pageSize)));
        return paramsList;
    }

}
