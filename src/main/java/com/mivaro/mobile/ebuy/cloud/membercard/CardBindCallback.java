/*
 * Drives a two-step member-card bind: bindCard sends registration details together with the card,
 * and verifyCode sends the SMS code. Both steps use the same command type and the same reply
 * listener, so the isVerifying flag is what tells onSuccess which step a reply belongs to. Success
 * after verification sends 2101 with no data, success after bindCard sends 2103 with an account
 * map, and any failure sends 2102.
 */
package com.mivaro.mobile.ebuy.cloud.membercard;

import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.ebuy.cloud.net.handler.JsonResponseHandler;
import com.mivaro.mobile.ebuy.cloud.net.handler.HttpResponseHandler;
import com.mivaro.mobile.ebuy.cloud.net.account.MergeNewAccountCmd;
import com.mivaro.mobile.ebuy.cloud.net.parser.json.DefaultJsonListener;
import com.mivaro.mobile.ebuy.cloud.net.parser.json.DefaultJSONParser.JSONDataHolder;

import java.util.HashMap;
import java.util.Map;

/**
 * 会员卡绑定
 */
public final class CardBindCallback implements DefaultJsonListener {

    private Handler handler;

    private HttpResponseHandler requestManager;

    /**
     * Set to true by verifyCode and to false by bindCard; onSuccess reads it to choose between
     * 2101 and 2103.
     */
    private boolean isVerifying = false; // 是否正在进行短信验证

    public CardBindCallback(Handler handler) {
        this.handler = handler;
        this.requestManager = new JsonResponseHandler(this);
    }

    @Override
    public void onError(int status, String error) {
        // Network or parse failures send 2102 without obj, whereas the server-reported failure
        // below carries the errorMessage text.
        handler.sendEmptyMessage(2102);
    }

    public void verifyCode(String code) {
        MergeNewAccountCmd cmd = new MergeNewAccountCmd(requestManager);
        cmd.setRegisterId(code);
        // Set before the request is sent, so a reply delivered at any point is read as a verify.
        isVerifying = true;
        cmd.executeSync();
    }

    public void bindCard(String username, String password, String passwordAgain, String mobile, String cardNo, String cardPwd) {
        MergeNewAccountCmd cmd = new MergeNewAccountCmd(requestManager);
        cmd.setRegisterInfo(username, password, passwordAgain, mobile, cardNo, cardPwd);
        cmd.executeAsync();
        isVerifying = false;
    }

    @Override
    public void onSuccess(Map<String, JSONDataHolder> data) {

        String result = data.get("isSuccess").getString();

        if ("1".equals(result)) {
            // 绑定成功
            if(isVerifying) {
                handler.sendEmptyMessage(2101);
            } else {
                // Copies the account, card number, cellphone and achieve fields into a map that is
                // sent as obj with 2103; each of the four keys is read without a presence check.
                Map<String, String> platform = new HashMap<String, String>();
                platform.put("suningAccount", data.get("suningAccount").getString());
                platform.put("cardNum", data.get("cardNum").getString());
                platform.put("cellphone", data.get("cellphone").getString());
                platform.put("achieve", data.get("achieve").getString());
                Message msg = new Message();
                msg.what = 2103;
                msg.obj = platform;
                handler.sendMessage(msg);
            }
        } else {
            Message msg = new Message();
            msg.what = 2102;
            msg.obj = data.get("errorMessage").getString();
            handler.sendMessage(msg);
        }
    }
}
