/*
 * Loads the user's subscribed public accounts and stores them as local friend sessions. onResult
 * turns a page number and a numeric category into a SubscribedAccountsRequest. The reply reaches
 * onSuccess, which maps each userList entry to a MyPublicAccount with a certification label picked
 * by its type. It posts the list to the Handler with what 36894 and then starts a SessionSaveTask,
 * which calls createSessions in the background. Server-reported errors and transport errors both
 * post 36895.
 */
package com.mivaro.mobile.ebuy.cloud.im.publicaccount;

import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.ebuy.cloud.db.bean.MyPublicAccount;
import com.mivaro.mobile.ebuy.cloud.im.chat.FriendManager;
import com.mivaro.mobile.ebuy.cloud.im.chat.PublicAccountManager;
import com.mivaro.mobile.ebuy.cloud.common.log.LogUtil;
import com.mivaro.mobile.ebuy.cloud.model.Friends;
import com.mivaro.mobile.ebuy.cloud.net.netutil.image.ImageUrlBuilder;
import com.mivaro.mobile.ebuy.cloud.net.handler.JsonResponseHandler;
import com.mivaro.mobile.ebuy.cloud.net.parser.json.DefaultJSONParser.JSONDataHolder;
import com.mivaro.mobile.ebuy.cloud.net.parser.json.DefaultJsonListener;
import com.mivaro.mobile.ebuy.cloud.net.parser.json.JsonStringsListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PublicAccountListLoader implements DefaultJsonListener, JsonStringsListener {
    private static final String TAG = PublicAccountListLoader.class.getSimpleName();

    private Handler handler;

    private JsonResponseHandler connection;
    /**
     * Parsed from words[1] in onResult and used to choose which message types to request.
     */
    private int category;

    public PublicAccountListLoader(Handler handler) {
        this.handler = handler;
        this.connection = new JsonResponseHandler(this);
    }

    /**
     * 已关注公众账号 转换为 会话
     */
    void createSessions(List<MyPublicAccount> beans) {
        MyPublicAccount account;
        for (int k = 0; k < beans.size(); k++) {
            account = beans.get(k);
            // Each head picture URL is built at size "120" from the account's id and system
            // picture flag and number.
            String headPath = ImageUrlBuilder.buildFollowHeadPicUrl(account.getUserId(), account.getSysHeadPicFlag(), account.getSysHeadPicNum(), "120");

            // User type "300" becomes friend type 5; every other type, including "", becomes 1.
            int isCompany = account.getUserType().equals("300") ? 5 : 1;
            Friends newFriend = new Friends(account.getUserId(), account.getUserNickName(), "", 0, account.getSignature(), isCompany, "", "", "", headPath, "", 1, 0, 1, System.currentTimeMillis(), null, account.getCertificationInfo(), 0, null, null);
            // One friend record is inserted per account, and the log line below also runs once per
            // account.
            FriendManager.getInstance().insertFriend(newFriend);
            LogUtil.logInfo(TAG, "走了createSessions(List<MyPublicAccount> beans)方法");
        }
    }

    protected String getStringOrDefault(String key, Map<String, JSONDataHolder> map, String oldKey) {
        // Returns the holder's string when the key exists, otherwise the given fallback. Every
        // caller here passes "".
        if (map.containsKey(key)) {
            return map.get(key).getString();
        } else {
            return oldKey;
        }
    }

    @Override
    public void onError(int errorCode, String responseString) {
        Message msg = new Message();
        msg.obj = "";
        msg.what = 36895;
        handler.sendMessage(msg);
    }

    @Override
    public void onSuccess(Map<String, JSONDataHolder> jsonData) {
        String errorCode = jsonData.get("errorCode").getString();
        // An empty errorCode means success. The key itself must be present in the response.
        if ("".equals(errorCode)) {
            List<Map<String, JSONDataHolder>> userListMapList = jsonData.get("userList").getList();

            MyPublicAccount account;
            List<MyPublicAccount> accounts = new ArrayList<>();

            List<Friends> friendsList = new ArrayList<>();
            // A null or empty userList still posts an empty list and starts a save task with
            // nothing to insert.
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
                    // The response's userFlag field becomes the account's user type.
                    account.setUserType(getStringOrDefault("userFlag", userListMap, ""));

                    // Types 201 to 205 get fixed labels and 300 gets an empty label; any other
                    // type leaves certification info unset.
                    if (account.getUserType().equals("201")) {
                        account.setCertificationInfo("示例分公司");
                    } else if (account.getUserType().equals("202")) {
                        account.setCertificationInfo("示例门店");
                    } else if (account.getUserType().equals("203")) {
                        account.setCertificationInfo("示例商城运营品牌");
                    } else if (account.getUserType().equals("204")) {
                        account.setCertificationInfo("示例C店");
                    } else if (account.getUserType().equals("205")) {
                        account.setCertificationInfo("示例商城类目");
                    } else if (account.getUserType().equals("300")) {
                        account.setCertificationInfo("");
                    }
                    accounts.add(account);
                }
            }

            // The list is posted before the background task starts, so the Handler's receiver and
            // SessionSaveTask hold the same list object.
            Message msg = new Message();
            msg.obj = accounts;
            msg.what = 36894;
            handler.sendMessage(msg);

            // 异步保存
            new SessionSaveTask(this, accounts).execute();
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
        // words[0] is the page number and words[1] must parse as an int, or NumberFormatException
        // is thrown before any request is made.
        category = Integer.parseInt(words[1]);
        SubscribedAccountsRequest request = new SubscribedAccountsRequest(connection);
        request.setParams(words[0], PublicAccountManager.getInstance().getMessageTypes(category));
        request.executeAsync();
    }
}
