/*
 * Shows the payment result, either by forwarding to the activation success screen or by hosting
 * PaySuccessFragment, depending on two flags in the launch extras. The head bar's left button and
 * the back key both leave through exitSDK, which broadcasts the SDK exit action and reports
 * success to SDKStateManager.
 */
package com.mivaro.mobile.paysdk.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.mivaro.mobile.paysdk.BaseActivity;
import com.mivaro.mobile.paysdk.core.SDKStateManager;
import com.mivaro.mobile.paysdk.core.SDKStateManager.SDKResult;
import com.mivaro.mobile.paysdk.ui.net.QPayNetHelper;

/**
 * 支付成功页面
 */
public class PaySuccessActivity extends BaseActivity {

    private Bundle mBundle;

    private boolean mIsActivate;
    private boolean mJotPayEnabled;

    private QPayNetHelper mNetDataHelper;

    final void exitSDK() {
        // When the user is not activated, a cancel contract request is sent with the launch extras
        // before exiting.
        if (!mIsActivate) {
            mNetDataHelper.sendCancelContractRequest(mBundle);
        }
        sendBroadcast(new Intent("com.mivaro.mobile.paysdk.intent.action.EXIT"));
        SDKStateManager.getInstance().setSdkResult(SDKResult.SUCCESS);
        SDKStateManager.getInstance().cashierUpdate();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBundle = getIntent().getExtras();
        mIsActivate = mBundle.getBoolean("isActivate");
        mJotPayEnabled = mBundle.getBoolean("jotPayEnabled");
        mNetDataHelper = new QPayNetHelper();
        setHeadLeftBtn(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitSDK();
            }
        });
        // Missing keys read as false, so when both are absent the fragment path is taken; the
        // forward passes only totalFee and finishes this activity.
        if (mIsActivate && !mJotPayEnabled) {
            Intent intent = new Intent();
            intent.putExtra("totalFee", getIntent().getStringExtra("totalFee"));
            intent.setClass(PaySuccessActivity.this, EppActivatingSuccessActivity.class);
            startActivity(intent);
            this.finish();
        } else {
            PaySuccessFragment paySuccessFragment = new PaySuccessFragment();
            paySuccessFragment.setArguments(mBundle);
            initFragment(paySuccessFragment);
        }
    }

    @Override
    protected void onDestroy() {
        if (mNetDataHelper != null) {
            // Pending requests are cancelled before the superclass tears down the activity.
            mNetDataHelper.cancelPendingRequests();
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean back = false;
        // The back key is routed to exitSDK without calling the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitSDK();
        } else {
            back = super.onKeyDown(keyCode, event);
        }
        return back;
    }
}
