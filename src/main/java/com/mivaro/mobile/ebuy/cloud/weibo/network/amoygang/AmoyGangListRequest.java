/*
 * Describes the list request for BaseRequest: the endpoint URL from EndpointRegistry, a fixed
 * path, and two form parameters that are set beforehand through setParameters.
 */
package com.mivaro.mobile.ebuy.cloud.weibo.network.amoygang;

import com.mivaro.mobile.ebuy.cloud.client.EndpointRegistry;
import com.mivaro.mobile.ebuy.cloud.net.handler.HttpResponseHandler;
import com.mivaro.mobile.ebuy.cloud.net.request.BaseRequest;
import com.mivaro.mobile.ebuy.cloud.utils.ParamPair;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

public class AmoyGangListRequest extends BaseRequest {
    private String timeStamp;
    private String pageSize;

    public AmoyGangListRequest(HttpResponseHandler responseParser) {
        super(responseParser);
    }

    @Override
    public String getBaseUrl() {
        return EndpointRegistry.getBlhEndpoint().getUrl();
    }

    /**
     * Must run before getParams, or both parameters go out as null; only the first two array
     * entries are read.
     */
    public void setParameters(String[] parameters) {
        this.timeStamp = parameters[0];
        this.pageSize = parameters[1];
    }

    @Override
    public String getPath() {
        return "/suning-web-mobile/microblog/getAmoyGangListNew.do";
    }

    @Override
    public List<NameValuePair> getParams() {
        List<NameValuePair> nameValuePairList = new ArrayList<NameValuePair>();
        // The parameters are sent with pageSize first and timeStamp second, the reverse of the
        // order in which setParameters takes them.
        nameValuePairList.add(new ParamPair("pageSize", pageSize));
        nameValuePairList.add(new ParamPair("timeStamp", timeStamp));
        return nameValuePairList;
    }
}
