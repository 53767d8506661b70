/*
 * Builds a topic list request against EnvConfig's message URL, paged by the page number given to
 * setCurrentPage.
 */
package com.mivaro.mobile.ebuy.cloud.net.api.misc;

import com.mivaro.mobile.ebuy.cloud.net.handler.HttpResponseHandler;
import com.mivaro.mobile.ebuy.cloud.net.request.BaseRequest;
import com.mivaro.mobile.ebuy.cloud.prefs.EnvConfig;
import com.mivaro.mobile.ebuy.cloud.utils.ParamPair;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

public class TopicListRequest extends BaseRequest {

    private String currentPage;

    public TopicListRequest(HttpResponseHandler handler) {
        super(handler);
    }

    @Override
    public String getBaseUrl() {
        return EnvConfig.getInstance().getMsgHttpUrl();
    }

    /**设置参数
     * 
     * @param pageNum
     */
    public void setCurrentPage(String pageNum) {
        // The page number is kept as a string and sent unchanged; it stays null until this method
        // is called.
        this.currentPage = pageNum;
    }

    @Override
    public String getPath() {
        return "mobile/topicList.do?";
    }

    @Override
    public List<NameValuePair> getParams() {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        // pageSize is fixed at 1000 and hotTopicFlg at 1, so currentPage is the only value that
        // changes between calls.
        params.add(new ParamPair("pageSize", "1000"));
        params.add(new ParamPair("currentPage", currentPage));
        params.add(new ParamPair("hotTopicFlg", "1")); // 热门话题标志
        return params;
    }
}
