/*
 * Dispatches taps on the login screen by view id: starting a login, opening password reset or
 * registration, capturing the typed name for an account switch, or reloading the verification-code
 * image. Login, reset and image reload first check connectivity and show a toast from a string
 * resource when offline; registration skips that check. Ids not listed in the switch do nothing.
 */
package com.mivaro.mobile.ebuy.cloud.auth;

import android.content.Intent;
import android.view.View;

import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.common.log.CacheUtil;
import com.mivaro.mobile.ebuy.cloud.common.log.LogUtil;
import com.mivaro.mobile.ebuy.cloud.ui.logon.RegisterActivity;
import com.mivaro.mobile.ebuy.cloud.ui.logon.ResetPwdStep1Activity;

import java.util.UUID;

class LoginClickListener implements View.OnClickListener {
    final LoginActivity activity;

    LoginClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
        case R.id.login_button_layout:
            if (CacheUtil.isNetworkConnected(this.activity)) {
                LogUtil.logDebug(LoginActivity.TAG, "start login yunxin");
                this.activity.doLogin();
            } else {
                this.activity.showToastRes(2131362705);
            }
            break;
        case R.id.forgot_password_button:
            if (CacheUtil.isNetworkConnected(this.activity)) {
                intent = new Intent(this.activity, ResetPwdStep1Activity.class);
                // Request code 1 lets the activity tell a returning reset screen apart from
                // registration, which uses 0.
                activity.startActivityForResult(intent, 1);
            } else {
                this.activity.showToastRes(2131362705);
            }
            break;
        case R.id.register_button:
            intent = new Intent(this.activity, RegisterActivity.class);
            activity.startActivityForResult(intent, 0);
            break;
        case R.id.switch_account_button:
            // Only copies the trimmed name into loginName; this button starts no login or
            // navigation.
            String loginName = this.activity.usernameInput.getText().toString().trim();
            if (loginName != null) {
                this.activity.loginName = loginName;
            }
            break;
        case R.id.image_verifycode:
            if (CacheUtil.isNetworkConnected(this.activity)) {
                // A fresh random device id is set before loadVerifyImage is called, so each reload
                // gets a new id, matching what LoginMessageHandler does when a code becomes
                // required.
                this.activity.deviceId = UUID.randomUUID().toString();
                this.activity.verifyCodeLayout.setVisibility(View.VISIBLE);
                this.activity.loadVerifyImage();
            } else {
                this.activity.showToastRes(2131362705);
            }
            break;
        }
    }
}
