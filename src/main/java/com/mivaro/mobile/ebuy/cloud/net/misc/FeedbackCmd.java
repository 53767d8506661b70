/*
 * Builds the addClientFeedbackInfo.do request on the URL from EnvConfig.getZhishiUrlSelected.
 * setFeedbackInfo supplies the user's text and app details, and getParams adds fixed terminal and
 * app ids plus a device description read from android.os.Build at call time.
 */
package com.mivaro.mobile.ebuy.cloud.net.misc;

import android.os.Build;

import com.mivaro.mobile.ebuy.cloud.prefs.EnvConfig;
import com.mivaro.mobile.ebuy.cloud.net.handler.HttpResponseHandler;
import com.mivaro.mobile.ebuy.cloud.net.request.BaseRequest;
import com.mivaro.mobile.ebuy.cloud.utils.ParamPair;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

public class FeedbackCmd extends BaseRequest {

    private String feedbackType;
    private String feedbackContext;
    private String contactInfo;
    private String terminalAppVersion;
    private String clientId;

    public FeedbackCmd(HttpResponseHandler handler) {
        super(handler);
    }

    @Override
    public String getBaseUrl() {
        return EnvConfig.getInstance().getZhishiUrlSelected();
    }

    public void setFeedbackInfo(String feedbackType, String feedbackContext, String contactInfo,
            String terminalAppVersion, String clientId) {
        this.feedbackType = feedbackType;
        this.feedbackContext = feedbackContext;
        this.contactInfo = contactInfo;
        this.terminalAppVersion = terminalAppVersion;
        this.clientId = clientId;
    }

    @Override
    public String getPath() {
        return "addClientFeedbackInfo.do";
    }

    @Override
    public List<NameValuePair> getParams() {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new ParamPair("feedbackType", feedbackType));
        params.add(new ParamPair("feedbackContext", feedbackContext));
        // contactInfo is optional and dropped when null or empty; the other caller values are
        // always sent, null or not.
        if (contactInfo != null && contactInfo.length() > 0) {
            params.add(new ParamPair("contactInfo", contactInfo));
        }
        // terminal and appId below are fixed for every request this class builds.
        params.add(new ParamPair("terminal", "4"));
        // Joins manufacturer, model and OS release as "maker model, V:release", e.g. "maker X1,
        // V:9" for a device reporting those values.
        params.add(new ParamPair("terminalOsVersion", Build.MANUFACTURER + " " + Build.MODEL + ", V:"
                + Build.VERSION.RELEASE));
        params.add(new ParamPair("appId", "1"));
        params.add(new ParamPair("terminalAppVersion", terminalAppVersion));
        params.add(new ParamPair("clientId", clientId));
        return params;
    }
}
