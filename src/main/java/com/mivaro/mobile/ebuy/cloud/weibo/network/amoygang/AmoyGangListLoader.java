/*
 * Fetches one page of the list and reports back through a Handler. onResult builds and sends the
 * request, the JsonResponseHandler made in the constructor calls onSuccess or onError with the
 * reply, and these turn the reply into a Message. The refresh flag given at construction decides
 * which success code the caller sees.
 */
package com.mivaro.mobile.ebuy.cloud.weibo.network.amoygang;

import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.ebuy.cloud.auth.SessionKeeper;
import com.mivaro.mobile.ebuy.cloud.net.handler.JsonResponseHandler;
import com.mivaro.mobile.ebuy.cloud.net.parser.json.DefaultJSONParser.JSONDataHolder;
import com.mivaro.mobile.ebuy.cloud.net.parser.json.DefaultJsonListener;
import com.mivaro.mobile.ebuy.cloud.net.parser.json.JsonStringsListener;
import com.mivaro.mobile.ebuy.cloud.ui.suningweibo.support.BlogParser;

import java.util.Map;

public class AmoyGangListLoader implements DefaultJsonListener, JsonStringsListener {

    private Handler handler;
    private boolean refresh;
    private JsonResponseHandler responseParser;

    public AmoyGangListLoader(boolean refresh, Handler handler) {
        this.handler = handler;
        this.refresh = refresh;
        responseParser = new JsonResponseHandler(this);
    }

    @Override
    public void onError(int code, String msg) {
        // Transport failures send 4866 with no obj, so a handler must accept a null obj for that
        // code.
        Message message = Message.obtain();
        message.what = 4866;
        handler.sendMessage(message);
    }

    @Override
    public void onSuccess(Map<String, JSONDataHolder> dataMap) {
        String successFlg = dataMap.get("successFlg").getString();
        Message message = Message.obtain();
        if (successFlg.equals("1")) {
            message.obj = BlogParser.parseBlogList(dataMap);
            // A refresh reports 4865 and any other load reports 4867, both carrying the parsed
            // list as obj.
            if (refresh) {
                message.what = 4865;
            } else {
                message.what = 4867;
            }
            handler.sendMessage(message);
        } else {
            // On error code 0005 the token refresh starts and no message is sent, so the caller
            // gets no reply for this request.
            if ("0005".equals(dataMap.get("errorCode").getString())) {
                SessionKeeper.getInstance().refreshToken();
                return;
            }
            message.obj = dataMap.get("errorMsg").getString();
            message.what = 4866;
            handler.sendMessage(message);
        }
    }

    @Override
    public void onResult(String... strings) {
        AmoyGangListRequest request = new AmoyGangListRequest(responseParser);
        // strings[0] is taken as the time stamp and strings[1] as the page size; with fewer than
        // two values setParameters throws.
        request.setParameters(strings);
        request.executeAsync();
    }
}
