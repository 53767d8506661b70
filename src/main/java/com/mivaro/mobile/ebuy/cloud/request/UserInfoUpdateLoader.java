/*
 * Sends an AccusationRequest built from three strings and reports the outcome to a Handler.
 * onResult runs the request asynchronously, and the reply reaches onSuccess or onError through the
 * JsonResponseHandler. Success posts 0x17001; a rejection posts 0x17002 with the server's errorMsg
 * as obj, and a transport error posts 0x17002 with an empty string.
 */
package com.mivaro.mobile.ebuy.cloud.request;

import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.ebuy.cloud.net.handler.JsonResponseHandler;
import com.mivaro.mobile.ebuy.cloud.net.parser.json.DefaultJSONParser.JSONDataHolder;
import com.mivaro.mobile.ebuy.cloud.net.parser.json.DefaultJsonListener;
import com.mivaro.mobile.ebuy.cloud.net.parser.json.JsonStringsListener;
import com.mivaro.mobile.ebuy.cloud.ui.me.logic.AccusationRequest;

import java.util.Map;

public class UserInfoUpdateLoader implements DefaultJsonListener, JsonStringsListener {

    private Handler handler;

    private JsonResponseHandler client;

    public UserInfoUpdateLoader(Handler handler) {
        this.handler = handler;
        client = new JsonResponseHandler(this);
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        Message msg = Message.obtain();
        msg.what = 0x17002;
        // An empty string keeps obj a String for both failure paths.
        msg.obj = "";
        handler.sendMessage(msg);
    }

    @Override
    public void onSuccess(Map<String, JSONDataHolder> jsonResponseMap) {
        // successFlg must be present in the reply; any value other than "1" is a rejection.
        String successFlg = jsonResponseMap.get("successFlg").getString();
        Message msg = Message.obtain();
        if (successFlg.equals("1")) {
            msg.what = 0x17001;
            handler.sendMessage(msg);
        } else {
            msg.obj = jsonResponseMap.get("errorMsg").getString();
            msg.what = 0x17002;
            handler.sendMessage(msg);
        }
    }

    @Override
    public void onResult(String... args) {
        AccusationRequest request = new AccusationRequest(client);
        // args needs at least three entries, passed in order; fewer makes the array access throw.
        request.setAccusationParams(args[0], args[1], args[2]);
        request.executeAsync();
    }
}
