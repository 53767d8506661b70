/*
 * Builds the postURPhoto.action upload on EnvConfig's current review URL. setPhotoInfo stores the
 * review text, image and verify code, and getParams sends them with the profile id held by
 * UserSessionManager, read when the list is built. getTimeout lengthens the wait for this request
 * only.
 */
package com.mivaro.mobile.ebuy.cloud.net.misc;

import com.mivaro.mobile.ebuy.cloud.prefs.EnvConfig;
import com.mivaro.mobile.ebuy.cloud.auth.UserSessionManager;
import com.mivaro.mobile.ebuy.cloud.net.handler.HttpResponseHandler;
import com.mivaro.mobile.ebuy.cloud.net.request.BaseRequest;
import com.mivaro.mobile.ebuy.cloud.utils.ParamPair;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

public class PostPhotoCmd extends BaseRequest {

    private String userId;
    private String orderItemId;
    private String catEntryId;
    private String title;
    private String content;
    private String image;
    private String verifyCode;

    public PostPhotoCmd(HttpResponseHandler handler) {
        super(handler);
    }

    @Override
    public String getBaseUrl() {
        return EnvConfig.getInstance().getCurrentReviewUrl();
    }

    /**
     * Must be called before getParams; fields left unset are sent as null-valued pairs, since
     * getParams adds every one without checks.
     */
    public void setPhotoInfo(String userId, String orderItemId, String catEntryId,
                             String title, String content, String image, String verifyCode) {
        this.userId = userId;
        this.orderItemId = orderItemId;
        this.catEntryId = catEntryId;
        this.title = title;
        this.content = content;
        this.image = image;
        this.verifyCode = verifyCode;
    }

    @Override
    public String getPath() {
        return "postURPhoto.action";
    }

    @Override
    public List<NameValuePair> getParams() {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new ParamPair("userId", userId));
        params.add(new ParamPair("orderItemId", orderItemId));
        params.add(new ParamPair("catEntryId", catEntryId));
        params.add(new ParamPair("title", title));
        params.add(new ParamPair("content", content));
        params.add(new ParamPair("image", image));
        params.add(new ParamPair("verifyCode", verifyCode));
        // Taken from the session when getParams runs, not at setPhotoInfo, so the session must
        // hold a profile by then.
        params.add(new ParamPair("cmfUserId", UserSessionManager.getInstance().getProfileId()));

        return params;
    }

    /**
     * 180000 ms is 180 seconds, three minutes, returned for this request alone.
     */
    @Override
    protected int getTimeout() {
        // 上传图片，超时设为180000毫秒
        return 180000;
    }
}
