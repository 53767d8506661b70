/*
 * Handles result messages for the activation prompt screen by message code. Code 269 dismisses the
 * info dialog and resyncs the account, reporting to activity.handler. Code 520 dismisses the
 * dialog. If the session's Epp status and mobile-binding flag are both in accepted ranges, it
 * opens YfbBalanceActivity with name, card type and ID code taken from the message map; otherwise
 * it shows an info dialog. Code 521 dismisses the dialog and shows another one, and any other code
 * is ignored.
 */
package com.mivaro.mobile.ebuy.cloud.ui.service;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.ebuy.cloud.auth.AccountUtils;
import com.mivaro.mobile.ebuy.cloud.auth.UserSessionManager;
import com.mivaro.mobile.ebuy.cloud.net.parser.json.DefaultJSONParser.JSONDataHolder;
import com.mivaro.mobile.ebuy.cloud.ui.myebuy.myyfb.YfbBalanceActivity;

import java.util.Map;

class EppActivatePromptHandler extends Handler {
    final EppActivatePromptActivity activity;

    EppActivatePromptHandler(EppActivatePromptActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            default:
                return;

            case 269:
                activity.dismissInfoDialog();
                AccountUtils.syncAccount(activity, activity.handler);
                return;

            case 520:
                activity.dismissInfoDialog();
                // These defaults are what the balance screen receives when the message carries no
                // map.
                String name = "";
                String cardType = "";
                String idCode = "";
                String eppStatus = UserSessionManager.getInstance().getEppStatus();
                String isBindMobile = UserSessionManager.getInstance().getIsBindMobile();
                // Accepted values are eppStatus "0", "1" or "2" together with isBindMobile "0" or
                // "1". Status "3" or a null value fails and falls through to the info dialog.
                // Because the constant is the receiver of equals, a null value does not throw.
                if (("0".equals(eppStatus) || "1".equals(eppStatus) || "2".equals(eppStatus))
                        && ("0".equals(isBindMobile) || "1".equals(isBindMobile))) {
                    // With no obj the three extras are still put, each as an empty string.
                    if (message.obj != null) {
                        Map map = (Map) message.obj;
                        name = ((JSONDataHolder) map.get("name")).getString();
                        cardType = ((JSONDataHolder) map.get("cardType")).getString();
                        idCode = ((JSONDataHolder) map.get("idCode")).getString();
                    }
                    Intent intent = new Intent();
                    intent.putExtra("name", name);
                    intent.putExtra("cardType", cardType);
                    intent.putExtra("idCode", idCode);
                    intent.setClass(activity, YfbBalanceActivity.class);
                    activity.startActivity(intent);
                    return;
                }
                activity.showInfoDialogRes(2131362445);
                return;

            case 521:
                activity.dismissInfoDialog();
                activity.showInfoDialogRes(2131362474);
                return;
        }
    }
}
