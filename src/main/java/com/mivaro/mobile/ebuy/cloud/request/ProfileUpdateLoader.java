/*
 * Sends a profile edit and reports the result to a Handler. A caller passes five strings to
 * onResult, which builds a SetUserInfoRequest and runs it asynchronously; the reply arrives at
 * onSuccess or onError through the JsonResponseHandler. Success posts 0x9010; a rejection or
 * transport error posts 0x9011, with the server's errorMsg or an empty string as obj. The three
 * constructors set the same fields and differ only in the activity type they accept.
 */
package com.mivaro.mobile.ebuy.cloud.request;

import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.ebuy.cloud.net.api.misc.SetUserInfoRequest;
import com.mivaro.mobile.ebuy.cloud.net.handler.JsonResponseHandler;
import com.mivaro.mobile.ebuy.cloud.net.parser.json.DefaultJSONParser.JSONDataHolder;
import com.mivaro.mobile.ebuy.cloud.net.parser.json.DefaultJsonListener;
import com.mivaro.mobile.ebuy.cloud.net.parser.json.JsonStringsListener;
import com.mivaro.mobile.ebuy.cloud.ui.me.FreshUserProfileEditorActivity;
import com.mivaro.mobile.ebuy.cloud.ui.me.MeChangeUserInfoActivity;
import com.mivaro.mobile.ebuy.cloud.ui.me.ProfileEditActivity;

import java.util.Map;

public class ProfileUpdateLoader implements DefaultJsonListener,
        JsonStringsListener {

    /**
     * Must be non-null, since every callback sends to it without a check.
     */
    private Handler handler;

    private JsonResponseHandler client;

    public ProfileUpdateLoader(Handler handler, ProfileEditActivity activity) {
        this.handler = handler;
        client = new JsonResponseHandler(this);
    }

    public ProfileUpdateLoader(Handler handler, MeChangeUserInfoActivity activity) {
        this.handler = handler;
        client = new JsonResponseHandler(this);
    }

    public ProfileUpdateLoader(Handler handler, FreshUserProfileEditorActivity activity) {
        this.handler = handler;
        client = new JsonResponseHandler(this);
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        Message msg = Message.obtain();
        // An empty string gives obj the same String type as the server-rejection path.
        msg.obj = "";
        msg.what = 0x9011;
        handler.sendMessage(msg);
    }

    @Override
    public void onSuccess(Map<String, JSONDataHolder> jsonResponseMap) {
        // successFlg must be present in the reply; any value other than "1" is treated as failure.
        String successFlg = jsonResponseMap.get("successFlg").getString();
        Message msg = Message.obtain();
        if (successFlg.equals("1")) {
            msg.what = 0x9010;
            handler.sendMessage(msg);
        } else {
            String errorCode = jsonResponseMap.get("errorCode").getString();
            msg.obj = jsonResponseMap.get("errorMsg").getString();
            msg.what = 0x9011;
            handler.sendMessage(msg);

        }
    }

    @Override
    public void onResult(String... args) {

        // args needs at least five entries, passed in order; fewer makes the array access throw.
        SetUserInfoRequest modifyUserInfoRequest = new SetUserInfoRequest(client);
        modifyUserInfoRequest.setUserInfo(args[0], args[1], args[2],
                args[3],args[4]);// 修改个人资料
        modifyUserInfoRequest.executeAsync();
    }

}
