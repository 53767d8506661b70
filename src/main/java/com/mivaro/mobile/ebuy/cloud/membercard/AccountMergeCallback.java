/*
 * Sends a combined account and member-card bind request and reports the bind and merge outcome to
 * a Handler as one of three message codes. mergeAccount builds the command from both sets of
 * credentials and records the binding flag. When the reply arrives, onSuccess reads that flag to
 * decide which code to send.
 */
package com.mivaro.mobile.ebuy.cloud.membercard;

import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.ebuy.cloud.net.handler.JsonResponseHandler;
import com.mivaro.mobile.ebuy.cloud.net.handler.HttpResponseHandler;
import com.mivaro.mobile.ebuy.cloud.net.account.MemberCardBindAccountCmd;
import com.mivaro.mobile.ebuy.cloud.net.parser.json.DefaultJsonListener;
import com.mivaro.mobile.ebuy.cloud.net.parser.json.DefaultJSONParser.JSONDataHolder;

import java.util.HashMap;
import java.util.Map;

/**
 * 会员卡绑定账号，返回合并结果
 */
public class AccountMergeCallback implements DefaultJsonListener {

    private Handler handler;

    private HttpResponseHandler requestManager;
    /**
     * Holds the isBindingCmd value from the latest mergeAccount call; when it is true, a
     * successful bind is reported as 111 whatever the merge result.
     */
    private boolean mergeOnly;

    public AccountMergeCallback(Handler handler) {
        this.handler = handler;

        this.requestManager = new JsonResponseHandler(this);
    }

    @Override
    public void onError(int status, String error) {

        handler.sendEmptyMessage(110);
    }

    public void mergeAccount(String suningAccount, String password, String cardNo, String cardPassword, boolean isBindingCmd) {

        MemberCardBindAccountCmd loginCmd = new MemberCardBindAccountCmd(requestManager, suningAccount, password, cardNo, cardPassword, isBindingCmd);

        loginCmd.executeAsync();

        mergeOnly = isBindingCmd;
    }


    @Override
    public void onSuccess(Map<String, JSONDataHolder> data) {

        String result = data.get("isSuccess").getString();
        Message msg = new Message();
        if ("1".equals(result)) {
            //绑定成功 提示成功
            String mergeErrorCode = data.get("isMergeSuccess").getString();
            // A merged result sends 112 with a map of the account, card number, cellphone and
            // achieve fields. Any other isMergeSuccess value sends 111 with a three-item array of
            // that value, the account type and the bound cellphone.
            if ("1".equals(mergeErrorCode)) {
                Map<String, String> hashMap = new HashMap<String, String>();
                hashMap.put("suningAccount", data.get("suningAccount").getString());
                hashMap.put("cardNum", data.get("cardNum").getString());
                hashMap.put("cellphone", data.get("cellphone").getString());
                hashMap.put("achieve", data.get("achieve").getString());
                msg.what = 112;
                msg.obj = hashMap;
            } else {
                msg.what = 111;
                msg.obj = new Object[]{mergeErrorCode, data.get("accountType").getString(), data.get("accountBindCellPhone").getString()};
            }
            // The override changes only what, not obj, so with mergeOnly set a merged reply
            // arrives as 111 carrying the HashMap rather than the array; under 111, obj may be
            // either type.
            if (mergeOnly) {
                msg.what = 111;
            }
            handler.sendMessage(msg);

        } else {
            //绑定失败
            String faileMsg = data.get("errorMessage").getString();
            msg.obj = faileMsg;
            // A server-reported failure sends 110 with the errorMessage text, whereas onError
            // sends 110 with a null obj.
            msg.what = 110;
            handler.sendMessage(msg);
        }
    }
}
