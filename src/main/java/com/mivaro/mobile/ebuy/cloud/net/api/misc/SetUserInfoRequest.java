/*
 * Builds a user profile update request against EnvConfig's message URL. setUserInfo stores the
 * token and the profile fields, and getParams sends the token plus only those fields that hold
 * text.
 */
package com.mivaro.mobile.ebuy.cloud.net.api.misc;

import android.text.TextUtils;

import com.mivaro.mobile.ebuy.cloud.net.handler.HttpResponseHandler;
import com.mivaro.mobile.ebuy.cloud.net.request.BaseRequest;
import com.mivaro.mobile.ebuy.cloud.prefs.EnvConfig;
import com.mivaro.mobile.ebuy.cloud.utils.ParamPair;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

public class SetUserInfoRequest extends BaseRequest {

    private String token , nickName, indSignature,gender,imgData;

    public SetUserInfoRequest(HttpResponseHandler handler) {
        super(handler);
    }

    @Override
    public String getBaseUrl() {
        return EnvConfig.getInstance().getMsgHttpUrl();
    }

    /**设置参数
     * 
     */
    public void setUserInfo(String token, String nickname, String indSignature, String gender, String imgData) {
        // The argument is named nickname but is stored in nickName, which getParams sends under
        // the key nickName.
        this.token = token;
        this.nickName = nickname;
        this.indSignature = indSignature;
        this.gender = gender;
        this.imgData = imgData;
    }

    @Override
    public String getPath() {
        return "user/setUserInfo.do?";
    }

    @Override
    public List<NameValuePair> getParams() {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        // token is always added. Every other field is skipped when TextUtils.isEmpty finds it null
        // or empty, so a call that sets only the gender sends just token and gender. Keys follow
        // the order token, nickName, gender, indSignature, imgData.
        params.add(new ParamPair("token", token));
        if(!TextUtils.isEmpty(nickName))
            params.add(new ParamPair("nickName", nickName));
        if(!TextUtils.isEmpty(gender))
            params.add(new ParamPair("gender", gender));
        if(!TextUtils.isEmpty(indSignature))
            params.add(new ParamPair("indSignature", indSignature));
        if(!TextUtils.isEmpty(imgData))
            params.add(new ParamPair("imgData", imgData));
        return params;
    }
}
