/*
 * Handles the answer to a friend-verification query for one friend id. onReceive accepts only the
 * queryAddFriendVerify action and passes its result extra to handleVerifyResult. A result of "0"
 * adds the friend over XMPP at once, and any other result reports that the query failed. The
 * constructor takes arguments, so the receiver has to be registered from code rather than declared
 * in the manifest.
 */
package com.mivaro.mobile.ebuy.cloud.ui.store.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.client.etop.XmppManager;
import com.mivaro.mobile.ebuy.cloud.im.widget.OptionalTextDialog;
import com.mivaro.mobile.ebuy.cloud.utils.ListUtils;

public class FriendVerfityBroadCast extends BroadcastReceiver {
    private Context context;
    private OptionalTextDialog loadingDialog;
    private String friendId;
    public FriendVerfityBroadCast(Context context, String friendId) {
        this.context = context;
        if (loadingDialog == null) {
            loadingDialog = new OptionalTextDialog(context, context.getString(R.string.get_data));
        }
        this.friendId = friendId;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // 接收好友验证查询结果广播并处理
        if (intent == null || !"queryAddFriendVerify".equals(intent.getAction())) {
            return;
        }
        // A missing result extra gives null, which takes the failure branch of handleVerifyResult.
        handleVerifyResult(intent.getStringExtra("result"));
    }

    public void handleVerifyResult(String result) {
        // Both branches first dismiss the dialog and then check the network with the stored
        // context, not the broadcast's context. A lost connection is reported in place of adding
        // the friend or showing the failure message.
        if ("0".equals(result)) { // 0:无验证，话不多说直接加
            loadingDialog.dismiss();
            if (!ListUtils.isNetworkAvailable(context)) {
                Toast.makeText(context, "\u7f51\u7edc\u5f02\u5e38\uff0c\u8bf7\u68c0\u67e5\u662f\u5426\u8fde\u63a5\uff01", Toast.LENGTH_SHORT).show();
                return;
            }
            XmppManager.getInstance().addFriend(friendId, "", "");
            return;
        }
        loadingDialog.dismiss();
        if (!ListUtils.isNetworkAvailable(context)) {
            Toast.makeText(context, "\u7f51\u7edc\u5f02\u5e38\uff0c\u8bf7\u68c0\u67e5\u662f\u5426\u8fde\u63a5\uff01", Toast.LENGTH_SHORT).show();
            return;
        }
        Toast.makeText(context, R.string.query_verify_fail, Toast.LENGTH_SHORT).show();
    }
}
