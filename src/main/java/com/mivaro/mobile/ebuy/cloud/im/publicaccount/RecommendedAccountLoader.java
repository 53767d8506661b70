/*
 * Fetches a page of recommended public accounts and posts them to a Handler. onResult passes page
 * number, page size and user types to a RecommendedAccountRequest. onSuccess converts each
 * userList entry into a MyPublicAccount and sends the list with what 36894. Server-reported or
 * transport errors send 36895. Unlike the subscribed-account loader, it sets no certification
 * label and saves nothing locally.
 */
package com.mivaro.mobile.ebuy.cloud.im.publicaccount;

import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.ebuy.cloud.db.bean.MyPublicAccount;
import com.mivaro.mobile.ebuy.cloud.net.handler.JsonResponseHandler;
import com.mivaro.mobile.ebuy.cloud.net.parser.json.DefaultJSONParser.JSONDataHolder;
import com.mivaro.mobile.ebuy.cloud.net.parser.json.DefaultJsonListener;
import com.mivaro.mobile.ebuy.cloud.net.parser.json.JsonStringsListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RecommendedAccountLoader implements DefaultJsonListener, JsonStringsListener {
    private Handler handler;
    private JsonResponseHandler connection;

    public RecommendedAccountLoader(Handler handler) {
        this.handler = handler;
        this.connection = new JsonResponseHandler(this);
    }

    /**
     * Returns the holder's string for a present key, or the fallback; callers always pass "".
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
        // An empty payload tells the receiver that no server message is available.
        msg.obj = "";
        msg.what = 36895;
        handler.sendMessage(msg);
    }

    @Override
    public void onSuccess(Map<String, JSONDataHolder> jsonData) {
        String errorCode = jsonData.get("errorCode").getString();
        // An empty errorCode marks success; errorMsg is read only in the other branch.
        if ("".equals(errorCode)) {
            List<Map<String, JSONDataHolder>> userListMapList = jsonData.get("userList").getList();

            MyPublicAccount account;
            List<MyPublicAccount> accounts = new ArrayList<>();

            // A null or empty userList results in an empty list posted with 36894.
            if (userListMapList != null && userListMapList.size() > 0) {
                for (int i = 0; i < userListMapList.size(); i++) {
                    Map<String, JSONDataHolder> userListMap = userListMapList.get(i);
                    account = new MyPublicAccount();

                    account.setFollowStatus(getStringOrDefault("followStatus", userListMap, ""));
                    account.setSignature(getStringOrDefault("signature", userListMap, ""));
                    account.setSysHeadPicFlag(getStringOrDefault("sysHeadPicFlag", userListMap, ""));
                    account.setSysHeadPicNum(getStringOrDefault("sysHeadPicNum", userListMap, ""));
                    account.setUserId(getStringOrDefault("userId", userListMap, ""));
                    account.setUserNickName(getStringOrDefault("userNickName", userListMap, ""));
                    // The response's userFlag value becomes the account's user type.
                    account.setUserType(getStringOrDefault("userFlag", userListMap, ""));

                    accounts.add(account);
                }
            }

            Message msg = new Message();
            msg.obj = accounts;
            msg.what = 36894;
            handler.sendMessage(msg);
        } else {
            String errorMsg = jsonData.get("errorMsg").getString();
            Message msg = new Message();
            msg.obj = errorMsg;
            msg.what = 36895;
            handler.sendMessage(msg);
        }
    }

    @Override
    public void onResult(String... words) {
        RecommendedAccountRequest request = new RecommendedAccountRequest(connection);
        // words needs three entries, in the order page number, page size and user types.
        request.setParams(words[0], words[1], words[2]);
        request.executeAsync();
    }
}
