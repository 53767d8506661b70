/*
 * Handles two buttons of the phone bill payment screen by the clicked view's id: the code button
 * asks the activity for a verification code, and the submit button checks the code and the
 * password before sending the payment. The payment data is gathered from the activity's fields
 * into an intent's extras and handed to a PhoneBillPayCallback built with the activity's handler.
 */
package com.mivaro.mobile.ebuy.cloud.ui.service;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.auth.UserSessionManager;
import com.mivaro.mobile.ebuy.cloud.lookup.PhoneBillPayCallback;
import com.mivaro.mobile.ebuy.cloud.utils.CommonUtils;

class PhoneBillPayClickListener implements View.OnClickListener {

    final PhoneBillPayActivity activity;

    PhoneBillPayClickListener(PhoneBillPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.phonepaybill_code_button:
            activity.requestCode();
            break;
        case R.id.phonepaybill_submit_pay:
            String validateCode = activity.codeEdit.getText().toString();
            // An empty code ends the submit here with a toast, and nothing is sent.
            if (TextUtils.isEmpty(validateCode)) {
                activity.hideLoading();
                Toast.makeText(activity, activity.getResources().getString(R.string.phonepaybill_code_null), Toast.LENGTH_LONG).show();
            } else {
                // When checkPassword returns false nothing is sent.
                if (activity.checkPassword()) {
                    Intent intent = new Intent();
                    intent.putExtra("mobilenum", activity.phoneNumber);
                    // 面额换算为分
                    if ("30元".equals(activity.fillMoney)) {
                        activity.fillMoney = "3000";
                    } else if ("50元".equals(activity.fillMoney)) {
                        activity.fillMoney = "5000";
                    } else if ("100元".equals(activity.fillMoney)) {
                        activity.fillMoney = "10000";
                    } else if ("300元".equals(activity.fillMoney)) {
                        activity.fillMoney = "30000";
                    }
                    intent.putExtra("fillmoney", activity.fillMoney);
                    intent.putExtra("reducemoney", activity.reduceMoney);
                    intent.putExtra("ispType", activity.ispType);
                    intent.putExtra("provinceId", activity.provinceId);
                    intent.putExtra("provinceName", activity.provinceName);
                    intent.putExtra("providerNo", activity.providerNo);
                    intent.putExtra("accountNo", activity.accountNo);
                    intent.putExtra("logonId", UserSessionManager.getInstance().getUserId());
                    intent.putExtra("yfbpassword", CommonUtils.md5(activity.passwordEdit.getText().toString()));
                    intent.putExtra("validateCode", validateCode);
                    // The submit button is disabled while the request is set up and enabled again
                    // as soon as submit returns.
                    activity.submitButton.setClickable(false);
                    activity.showMessage(R.string.loading);
                    PhoneBillPayCallback payment = new PhoneBillPayCallback(activity, activity.handler);
                    // The intent is never started; it only collects the extras, which the callback
                    // receives all at once as a Bundle.
                    payment.setParams(intent.getExtras());
                    payment.submit();
                    activity.submitButton.setClickable(true);
                }
            }
            break;
        default:
            break;
        }
    }
}
