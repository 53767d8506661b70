/*
 * Posts a photo entry with its user, order item, product and contact details, and reports the
 * result to a Handler. submit hands the fields to PostPhotoCmd through the shared
 * JsonResponseHandler, whose reply lands in onSuccess or onError here. onSuccess sends what=1 when
 * errCode is "0", or what=2 with the server's errDesc text when it is "1". onError also sends
 * what=2 carrying the reason string, so the UI shows both failure kinds the same way.
 */
package com.mivaro.mobile.ebuy.cloud.order.processor;

import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.ebuy.cloud.net.misc.PostPhotoCmd;
import com.mivaro.mobile.ebuy.cloud.net.handler.BaseResponseHandler;
import com.mivaro.mobile.ebuy.cloud.net.handler.JsonResponseHandler;
import com.mivaro.mobile.ebuy.cloud.net.parser.json.DefaultJSONParser;
import com.mivaro.mobile.ebuy.cloud.net.parser.json.DefaultJsonListener;

import java.util.Map;

public class ErrDescProcessor implements DefaultJsonListener {

    private Handler handler;

    public ErrDescProcessor(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void onError(int errorCode, String why) {
        Message mess = new Message();
        mess.what = 2;
        mess.obj = why;
        handler.sendMessage(mess);
    }

    /**
     * Field initialisers run before the constructor body, so this handler already exists when
     * submit is first called; every submit reuses it.
     */
    private BaseResponseHandler request = new JsonResponseHandler(this);

    public void submit(String userID, String orderItemId, String catentryId,
                       String emailAddr, String content, String photopathReq, String orderType) {
        PostPhotoCmd postPhotoCmd = new PostPhotoCmd(request);
        postPhotoCmd.setPhotoInfo(userID, orderItemId, catentryId, emailAddr, content, photopathReq, orderType);
        postPhotoCmd.executeAsync();
    }

    @Override
    public void onSuccess(Map<String, DefaultJSONParser.JSONDataHolder> jsonResult) {
        DefaultJSONParser.JSONDataHolder errCodeHolder = jsonResult.get("errCode");
        String errCodeStr = errCodeHolder.getString();
        // Any errCode other than "0" or "1" falls through both branches, and the Handler gets no
        // message for that reply.
        if (errCodeStr.equals("0")) {
            handler.sendEmptyMessage(1);
        } else if (errCodeStr.equals("1")) {
            DefaultJSONParser.JSONDataHolder errDescHolder = jsonResult.get("errDesc");
            String errDescStr = errDescHolder.getString();
            Message mess = new Message();
            mess.what = 2;
            mess.obj = errDescStr;
            handler.sendMessage(mess);
        }
    }
}
