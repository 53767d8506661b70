/*
 * Loads one page of topics and hands the result to a Handler. onResult takes the page from args[0]
 * and runs a TopicListRequest asynchronously. A "1" successFlg posts 0x9002 with the topicList
 * list as obj; a rejection posts 0x9003 with the server's errorMsg, and a transport error posts
 * 0x9003 with an empty string.
 */
package com.mivaro.mobile.ebuy.cloud.request;

import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.ebuy.cloud.net.api.misc.TopicListRequest;
import com.mivaro.mobile.ebuy.cloud.net.handler.JsonResponseHandler;
import com.mivaro.mobile.ebuy.cloud.net.parser.json.DefaultJSONParser.JSONDataHolder;
import com.mivaro.mobile.ebuy.cloud.net.parser.json.DefaultJsonListener;
import com.mivaro.mobile.ebuy.cloud.net.parser.json.JsonStringsListener;

import java.util.Map;

public class TopicListLoader implements DefaultJsonListener, JsonStringsListener {

    private Handler handler;

    private JsonResponseHandler client;

    public TopicListLoader(Handler handler) {
        this.handler = handler;
        client = new JsonResponseHandler(this);
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        Message msg = Message.obtain();
        msg.obj = "";
        msg.what = 0x9003;
        handler.sendMessage(msg);
    }

    @Override
    public void onSuccess(Map<String, JSONDataHolder> jsonResponseMap) {
        Message msg = Message.obtain();
        // There is no containsKey guard here, so successFlg must be present in every reply.
        if (jsonResponseMap.get("successFlg").getString().equals("1")) {
            // topicList is passed on as the holder's list, for the receiver to read from obj.
            msg.obj = jsonResponseMap.get("topicList").getList();
            msg.what = 0x9002;
            handler.sendMessage(msg);
        } else {
            msg.obj = jsonResponseMap.get("errorMsg").getString();
            msg.what = 0x9003;
            handler.sendMessage(msg);
        }

    }

    @Override
    public void onResult(String... args) {
        // Only args[0] is read; any further arguments are ignored.
        TopicListRequest topicListRequest = new TopicListRequest(client);
        topicListRequest.setCurrentPage(args[0]);
        topicListRequest.executeAsync();
    }

}
