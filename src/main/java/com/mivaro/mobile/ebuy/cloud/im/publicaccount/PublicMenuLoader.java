/*
 * Downloads the custom menu of one public account and stores it. onResult records the account id
 * and runs a PpmMenuRequest. onSuccess walks data.button, building a MenuButtonInfo per entry with
 * key, name, type and url, plus one level of subButton children. It saves the list under that
 * account id through PublicMenuManager. The Handler gets what 4393 when successFlg is "1" and 4394
 * with the server's errorMsg otherwise. Transport errors also send 4394, carrying the raw response
 * text.
 */
package com.mivaro.mobile.ebuy.cloud.im.publicaccount;

import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.ebuy.cloud.im.chat.PublicMenuManager;
import com.mivaro.mobile.ebuy.cloud.im.model.PublicButtonInfo.MenuButtonInfo;
import com.mivaro.mobile.ebuy.cloud.net.handler.JsonResponseHandler;
import com.mivaro.mobile.ebuy.cloud.net.parser.json.DefaultJSONParser.JSONDataHolder;
import com.mivaro.mobile.ebuy.cloud.net.parser.json.DefaultJsonListener;
import com.mivaro.mobile.ebuy.cloud.net.parser.json.JsonStringsListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PublicMenuLoader implements DefaultJsonListener, JsonStringsListener {
    private Handler handler;

    private JsonResponseHandler connection;
    /**
     * Written in onResult and read in onSuccess. A second onResult on the same loader overwrites
     * it before the first reply arrives.
     */
    private String publicAccountId;

    public PublicMenuLoader(Handler handler) {
        this.handler = handler;
        this.connection = new JsonResponseHandler(this);
    }

    /**
     * Absent keys fall back to the given default, which is always "" here.
     */
    protected String getStringOrDefault(String key, Map<String, JSONDataHolder> map, String oldKey) {
        if (map.containsKey(key)) {
            return map.get(key).getString();
        } else {
            return oldKey;
        }
    }


    @Override
    public void onError(int errorCode, String responseString) {
        Message msg = new Message();
        // Unlike the account loaders, the raw response body is passed on as the error payload.
        msg.obj = responseString;
        msg.what = 4394;
        handler.sendMessage(msg);
    }

    @Override
    public void onSuccess(Map<String, JSONDataHolder> jsonData) {
        String resFlag = jsonData.get("successFlg").getString();
        if ("1".equals(resFlag)) {
            // Without data or button nothing is saved, but 4393 is still sent below.
            if (jsonData.containsKey("data")) {
                Map<String, JSONDataHolder> dataMap = jsonData.get("data").getJsonObjectMap();

                if (dataMap.containsKey("button")) {
                    List<MenuButtonInfo> buttonInfoList = new ArrayList<>();
                    MenuButtonInfo buttonInfo;
                    List<Map<String, JSONDataHolder>> buttonDataList = dataMap.get("button").getList();
                    // A null button list ends the loop at once, so an empty list is saved.
                    for (int i = 0; buttonDataList != null && i < buttonDataList.size(); i++) {

                        buttonInfo = new MenuButtonInfo();
                        Map<String, JSONDataHolder> buttonDataMap = buttonDataList.get(i);

                        buttonInfo.setKey(getStringOrDefault("key", buttonDataMap, ""));
                        buttonInfo.setName(getStringOrDefault("name", buttonDataMap, ""));
                        buttonInfo.setType(getStringOrDefault("type", buttonDataMap, ""));
                        buttonInfo.setUrl(getStringOrDefault("url", buttonDataMap, ""));

                        // Only one level of nesting is read; a subButton's own subButton key is
                        // ignored.
                        if (buttonDataMap.containsKey("subButton")) {
                            List<MenuButtonInfo> subButtonList = new ArrayList<>();
                            MenuButtonInfo subButton;
                            List<Map<String, JSONDataHolder>> sub_button = buttonDataMap.get("subButton").getList();
                            // The same null guard: a null subButton list yields an empty child
                            // list.
                            for (int j = 0; sub_button != null && j < sub_button.size(); j++) {
                                subButton = new MenuButtonInfo();
                                Map<String, JSONDataHolder> subButtonDataMap = sub_button.get(j);
                                subButton.setKey(getStringOrDefault("key", subButtonDataMap, ""));
                                subButton.setName(getStringOrDefault("name", subButtonDataMap, ""));
                                subButton.setType(getStringOrDefault("type", subButtonDataMap, ""));
                                subButton.setUrl(getStringOrDefault("url", subButtonDataMap, ""));
                                subButtonList.add(subButton);
                            }
                            buttonInfo.setSub_button(subButtonList);
                        }

                        buttonInfoList.add(buttonInfo);
                    }

                    // The save runs on this callback's thread before the 4393 message is posted.
                    PublicMenuManager.getInstance().saveMenuButtons(buttonInfoList, publicAccountId);
                }
            }

            Message msg = new Message();
            msg.what = 4393;
            handler.sendMessage(msg);
        } else {
            String errorMsg = jsonData.get("errorMsg").getString();
            Message msg = new Message();
            msg.obj = errorMsg;
            msg.what = 4394;
            handler.sendMessage(msg);
        }
    }

    @Override
    public void onResult(String... words) {
        PpmMenuRequest request = new PpmMenuRequest(connection);
        request.setAccountId(words[0]);
        // Stored before executeAsync so the reply is saved under the id that was requested.
        publicAccountId = words[0];
        request.executeAsync();
    }
}
