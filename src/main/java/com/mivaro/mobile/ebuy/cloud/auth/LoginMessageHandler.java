/*
 * Turns login result messages into UI changes. Code 288 completes a successful login; 779 and 782
 * show a fixed error text; 791 through 814 each map to their own message resource and also refresh
 * whether a verification code is required. Every code other than 288 first re-enables the login
 * controls, and each error path hides the loading overlay and stops the logging-in animation.
 */
package com.mivaro.mobile.ebuy.cloud.auth;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import com.mivaro.mobile.ebuy.cloud.client.etop.XmppManager;
import com.mivaro.mobile.ebuy.cloud.im.chat.OfflineMessageManager;
import com.mivaro.mobile.ebuy.cloud.ui.initial.InitialService;

import java.util.UUID;

class LoginMessageHandler extends Handler {
    final LoginActivity activity;
    
    LoginMessageHandler(LoginActivity activity) {
        this.activity = activity;
    }
    
    /**
     * Shows the error for a failed attempt, then sets up the verification-code UI from the result;
     * resultData must be non-null here because REMAIN_TIMES and NEED_VERIFY_CODE are both read
     * from it.
     */
    private void showErrorDialog(int titleId, int messageId, Bundle resultData) {
        this.activity.hideLoadingOverlay();
        if (messageId == 2131363190) {
            // Replaces each % in the text with the remaining attempts, defaulting to 10 when the
            // key is missing; with REMAIN_TIMES 3, every % becomes 3.
            int remainTimes = resultData.getInt("REMAIN_TIMES", 10);
            String message = this.activity.getResources().getString(2131363190);
            message = message.replaceAll("%", remainTimes + "");
            this.activity.showMessageDialog(this.activity.getResources().getString(titleId), message);
        } else if (messageId == 2131363197) {
            // This reads the flag left by the previous attempt, because it is only updated from
            // resultData below; if no code was required before, a different message resource is
            // shown.
            if (!LoginActivity.isVerifyCodeRequired) {
                this.activity.showTitledAlert(titleId, 2131362641);
            } else {
                this.activity.showTitledAlert(titleId, messageId);
            }
        } else {
            this.activity.showTitledAlert(titleId, messageId);
        }
        // Stores the server's answer for the next attempt; a missing key counts as not required.
        LoginActivity.isVerifyCodeRequired = resultData.getBoolean("NEED_VERIFY_CODE", false);
        if (LoginActivity.isVerifyCodeRequired) {
            // When a code is required, a new random device id is made and a fresh image is loaded,
            // and the password field's action switches from done to next.
            this.activity.deviceId = UUID.randomUUID().toString();
            this.activity.verifyCodeLayout.setVisibility(View.VISIBLE);
            this.activity.loadVerifyImage();
            this.activity.passwordInput.setImeActionLabel("next", EditorInfo.IME_ACTION_NEXT);
        } else {
            this.activity.verifyCodeLayout.setVisibility(View.GONE);
            this.activity.passwordInput.setImeActionLabel("done", EditorInfo.IME_ACTION_DONE);
        }
        this.activity.stopLoggingInAnimation();
    }

    private void showErrorMessage(int titleId, String message) {
        this.activity.hideLoadingOverlay();
        this.activity.showMessageDialog(this.activity.getResources().getString(titleId), message);
        this.activity.stopLoggingInAnimation();
    }

    @Override
    public void handleMessage(Message msg) {
        // Success leaves the controls disabled; every other code, including ones no case handles,
        // re-enables them.
        if (288 != msg.what) {
            this.activity.enableLoginControls();
        }
        // May be null for messages sent empty; only 288 and 791 to 814 read it.
        Bundle resultData = (Bundle)msg.obj;
        switch(msg.what){
            case 288:
                // Success path: marks the login action, saves the account from the result, starts
                // InitialService, drops offline message groups for ACCOUNT_ID, notifies
                // B2cAuthenticator's listeners and then sets up the cashier.
                XmppManager.getInstance().setLoginAction(1035);
                this.activity.saveLoginAccount(resultData);
                this.activity.startService(new Intent(this.activity, InitialService.class));
                OfflineMessageManager.getInstance().removeGroupsForAccount(resultData.getString("ACCOUNT_ID"));
                B2cAuthenticator.notifyListeners();
                this.activity.initCashier();
                break;
            case 779:
                // These two codes ignore resultData and show a fixed string under the same title.
                showErrorMessage(2131362384, this.activity.getString(2131362392));
                break;
            case 782:
                showErrorMessage(2131362384, this.activity.getString(2131361961));
                break;
            case 791:
                // Codes 791 to 814 map in order to message resources 2131363180 to 2131363203, so
                // code c uses 2131363180 + (c - 791); for example, 801 gives 2131363190, the text
                // that receives the remaining count.
                showErrorDialog(2131362384, 2131363180,resultData);
                break;
            case 792:
                showErrorDialog(2131362384, 2131363181,resultData);
                break;
            case 793:
                showErrorDialog(2131362384, 2131363182,resultData);
                break;
            case 794:
                showErrorDialog(2131362384, 2131363183,resultData);
                break;
            case 795:
                showErrorDialog(2131362384, 2131363184,resultData);
                break;
            case 796:
                showErrorDialog(2131362384, 2131363185,resultData);
                break;
            case 797:
                showErrorDialog(2131362384, 2131363186,resultData);
                break;
            case 798:
                showErrorDialog(2131362384, 2131363187,resultData);
                break;
            case 799:
                showErrorDialog(2131362384, 2131363188,resultData);
                break;
            case 800:
                showErrorDialog(2131362384, 2131363189,resultData);
                break;
            case 801:
                showErrorDialog(2131362384, 2131363190,resultData);
                break;
            case 802:
                showErrorDialog(2131362384, 2131363191,resultData);
                break;
            case 803:
                showErrorDialog(2131362384, 2131363192,resultData);
                break;
            case 804:
                showErrorDialog(2131362384, 2131363193,resultData);
                break;
            case 805:
                showErrorDialog(2131362384, 2131363194,resultData);
                break;
            case 806:
                showErrorDialog(2131362384, 2131363195,resultData);
                break;
            case 807:
                showErrorDialog(2131362384, 2131363196,resultData);
                break;
            case 808:
                showErrorDialog(2131362384, 2131363197,resultData);
                break;
            case 809:
                showErrorDialog(2131362384, 2131363198,resultData);
                break;
            case 810:
                showErrorDialog(2131362384, 2131363199,resultData);
                break;
            case 811:
                showErrorDialog(2131362384, 2131363200,resultData);
                break;
            case 812:
                showErrorDialog(2131362384, 2131363201,resultData);
                break;
            case 813:
                showErrorDialog(2131362384, 2131363202,resultData);
                break;
            case 814:
                showErrorDialog(2131362384, 2131363203,resultData);
                break;
        }
    }
}
