/*
 * Fetches a user's name card once an auth token is available and reports the outcome to a Handler.
 * doRequestWithToken runs a UserNameCardRequest asynchronously. The request's JsonResponseHandler
 * calls back onSuccess or onError on this same object. A successFlg of "1" posts the nested
 * nameCard map with what 36878. Any other flag, or a transport error, posts 36879. parseUserCard
 * is a standalone helper that turns a flat response map into a UserCard.
 */
package com.mivaro.mobile.ebuy.cloud.im.publicaccount;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.ebuy.cloud.auth.AuthTokenTask;
import com.mivaro.mobile.ebuy.cloud.model.UserCard;
import com.mivaro.mobile.ebuy.cloud.model.UserCard.NameCard;
import com.mivaro.mobile.ebuy.cloud.net.handler.JsonResponseHandler;
import com.mivaro.mobile.ebuy.cloud.net.parser.json.DefaultJSONParser.JSONDataHolder;
import com.mivaro.mobile.ebuy.cloud.utils.StringUtils2;

import java.util.Map;

public class NameCardLoader extends AuthTokenTask {
    private Handler resultHandler;
    private JsonResponseHandler connection;

    public NameCardLoader(Handler handler, Activity activity) {
        super(activity);
        this.resultHandler = handler;
        // The handler is given this instance as its listener, which is how responses reach
        // onSuccess and onError here.
        this.connection = new JsonResponseHandler(this);
    }

    public static UserCard parseUserCard(Map<String, JSONDataHolder> jsonData) {
        UserCard userCard = null;
        // A null or empty map returns null instead of an empty UserCard.
        if (null != jsonData && !jsonData.isEmpty()) {
            userCard = new UserCard();
            userCard.errorCode = StringUtils2.getString(jsonData, "errorCode");
            userCard.successFlg = StringUtils2.getString(jsonData, "successFlg");
            userCard.errorMsg = StringUtils2.getString(jsonData, "errorMsg");

            // Card fields are read from the same flat map as the status fields, not from a nested
            // object.
            NameCard nameCard = new NameCard();

            nameCard.setUserId(StringUtils2.getString(jsonData, "userId"));
            nameCard.setSysHeadPicFlag(StringUtils2.getString(jsonData, "sysHeadPicFlag"));
            nameCard.setSysHeadPicNum(StringUtils2.getString(jsonData, "sysHeadPicNum"));
            nameCard.setGender(StringUtils2.getString(jsonData, "gender"));
            nameCard.setUserNickName(StringUtils2.getString(jsonData, "userNickName"));
            nameCard.setSignature(StringUtils2.getString(jsonData, "signature"));
            nameCard.setFollowCnt(StringUtils2.getString(jsonData, "followCnt"));
            nameCard.setFansCnt(StringUtils2.getString(jsonData, "fansCnt"));
            nameCard.setFriendCnt(StringUtils2.getString(jsonData, "friendCnt"));
            nameCard.setCollectionCnt(StringUtils2.getString(jsonData, "collectionCnt"));
            nameCard.setIsFollowed(StringUtils2.getString(jsonData, "isFollowed"));
            nameCard.setUserFlag(StringUtils2.getString(jsonData, "userFlag"));
            nameCard.setResume(StringUtils2.getString(jsonData, "resume"));
            nameCard.setUserRemarkName(StringUtils2.getString(jsonData, "userRemarkName"));
            nameCard.setAutheInfo(StringUtils2.getString(jsonData, "autheInfo"));
            userCard.setNameCard(nameCard);
        }

        return userCard;
    }

    @Override
    public void onError(int errorCode, String responseString) {
        Message msg = Message.obtain();
        // An empty string signals that no server message is available for the error.
        msg.obj = "";
        msg.what = 36879;
        resultHandler.sendMessage(msg);
    }

    @Override
    public void onSuccess(Map<String, JSONDataHolder> jsonData) {
        // The response must contain successFlg; only the exact value "1" counts as success.
        String resFlag = jsonData.get("successFlg").getString();
        Message msg = Message.obtain();

        if (resFlag.equals("1")) {
            // What is posted is the raw nested map of holders, not a parsed UserCard.
            msg.obj = jsonData.get("nameCard").getJsonObjectMap();
            msg.what = 36878;
            resultHandler.sendMessage(msg);
        } else {
            String errorCode = jsonData.get("errorCode").getString();
            msg.obj = jsonData.get("errorMsg").getString();
            msg.what = 36879;
            resultHandler.sendMessage(msg);
        }
    }

    @Override
    public void doRequestWithToken(String[] words, String token) {
        UserNameCardRequest request = new UserNameCardRequest(connection);
        // words must hold at least two entries. They are sent as the second and third query values
        // after the token.
        request.setQueryParams(token, words[0], words[1]);
        request.executeAsync();
    }
}
