/*
 * Applies the results of BindPhoneMailActivity's code requests and verification. Every message
 * first hides the loading overlay, and then the what code picks a branch. The code-sent branches
 * start the resend countdown through timerHandler and record the account input as inputValue. The
 * verification branches set RESULT_OK and finish the activity. Failure branches toast the reply
 * text when there is one, or a network message otherwise. The getCodeStep and verifyStep fields
 * decide which flow a 1000 or 1300 reply belongs to.
 */
package com.mivaro.mobile.ebuy.cloud.ui.logon.merge;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.mivaro.mobile.ebuy.R;
import com.mivaro.mobile.ebuy.cloud.auth.UserSessionManager;

import java.util.HashMap;

class BindPhoneMailHandler extends Handler {
    final BindPhoneMailActivity activity;

    BindPhoneMailHandler(BindPhoneMailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        // Hidden before the switch, so every reply clears the overlay, including codes the switch
        // does not handle.
        this.activity.hideLoadingOverlay();
        switch (message.what) {
            case 526:
                this.activity.showToastRes(R.string.merge_send_code_message);
                this.activity.timerHandler.postDelayed(this.activity.resendRunnable, 1000L);
                if (!this.activity.isPhone) {
                    this.activity.tipText.setVisibility(View.VISIBLE);
                }

                // inputValue keeps the account text as it stood when the code was sent. The 1300
                // and 5889 branches later store that value through updatePhoneNo, so edits made
                // after this point are not used there.
                this.activity.inputValue = this.activity.accountInput.getText().toString();
                break;
            case 527:
                // An arg1 above 3 takes precedence over any text: for example, arg1 4 shows
                // send_code_error_tip even if obj carries a message.
                if (message.arg1 > 3) {
                    this.activity.showToastRes(R.string.send_code_error_tip);
                } else if (message.obj != null) {
                    this.activity.showToast((CharSequence) (String) message.obj);
                } else {
                    this.activity.showToastRes(R.string.network_not_available);
                }
                break;
            case 1000:
                // obj here is an Object[] whose element 0 is the step string; for the verify step,
                // element 1 is the HashMap returned to the caller as the data extra.
                Object[] data = (Object[]) message.obj;
                String step = (String) data[0];
                // getCodeStep is checked first, so if both step fields held the same string, the
                // code-sent path would run.
                if (this.activity.getCodeStep.equals(step)) {
                    this.activity.timerHandler.postDelayed(this.activity.resendRunnable, 1000L);
                    // Mail flows show tipText and phone flows toast instead, unlike case 526,
                    // which toasts for both.
                    if (!this.activity.isPhone) {
                        this.activity.tipText.setVisibility(View.VISIBLE);
                    } else {
                        this.activity.showToastRes(R.string.merge_send_code_message);
                    }

                    this.activity.inputValue = this.activity.accountInput.getText().toString();
                } else if (this.activity.verifyStep.equals(step)) {
                    Intent intent = new Intent();
                    intent.putExtra("account", this.activity.account);
                    intent.putExtra("data", (HashMap) data[1]);
                    this.activity.setResult(Activity.RESULT_OK, intent);
                    this.activity.finish();
                }
                break;
            case 1001:
                if (message.arg1 > 3) {
                    this.activity.showToastRes(R.string.send_code_error_tip);
                } else if (message.obj != null) {
                    // Unlike 527, obj here is an array, and the text shown is its element 1.
                    this.activity.showToast((CharSequence) (String) ((Object[]) message.obj)[1]);
                } else {
                    this.activity.showToastRes(R.string.network_not_available);
                }
                break;
            case 1300:
                // obj is the bare step string here, not an array as in case 1000.
                String resultStep = (String) message.obj;
                if (this.activity.getCodeStep.equals(resultStep)) {
                    if (!this.activity.isPhone) {
                        this.activity.tipText.setVisibility(View.VISIBLE);
                    } else {
                        this.activity.showToastRes(R.string.merge_send_code_message);
                    }

                    this.activity.timerHandler.postDelayed(this.activity.resendRunnable, 1000L);
                    this.activity.inputValue = this.activity.accountInput.getText().toString();
                } else if (this.activity.verifyStep.equals(resultStep)) {
                    // The session gets the bind flag "1" and inputValue only when verifyStep is
                    // the literal "mabcvcc"; any other verify step finishes without touching the
                    // session.
                    if (this.activity.verifyStep.equals("mabcvcc")) {
                        UserSessionManager.getInstance().updateIsBindMobile("1");
                        UserSessionManager.getInstance().updatePhoneNo(this.activity.inputValue);
                    }

                    // No data Intent goes back here, unlike the verify branch of case 1000.
                    this.activity.setResult(Activity.RESULT_OK);
                    this.activity.finish();
                }
                break;
            case 1301:
                if (message.obj != null) {
                    this.activity.showToast((CharSequence) (String) message.obj);
                } else {
                    this.activity.showToastRes(R.string.network_not_available);
                }
                break;
            case 5889:
                // Sets the bind flag and stores inputValue with no step check, then closes with
                // RESULT_OK.
                UserSessionManager.getInstance().updateIsBindMobile("1");
                UserSessionManager.getInstance().updatePhoneNo(this.activity.inputValue);
                this.activity.setResult(Activity.RESULT_OK);
                this.activity.finish();
                break;
            case 5890:
                // A null code shows bind_error_tip, the string "1003" shows send_mail_error_tip,
                // and any other code shows bind_phone_error_tip.
                String errorCode = (String) message.obj;
                if (errorCode != null) {
                    if (errorCode.equals("1003")) {
                        this.activity.showToastRes(R.string.send_mail_error_tip);
                    } else {
                        this.activity.showToastRes(R.string.bind_phone_error_tip);
                    }
                } else {
                    this.activity.showToastRes(R.string.bind_error_tip);
                }
                break;
            default:
                break;
        }

    }
}
