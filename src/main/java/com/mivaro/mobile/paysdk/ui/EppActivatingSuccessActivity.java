/*
 * Hosts EppActivatingSuccess with the launching intent's extras as its arguments, and routes both
 * the head-left button and the back key to exitSDK, which broadcasts the exit action, records
 * SUCCESS and calls cashierUpdate.
 */
package com.mivaro.mobile.paysdk.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;

import com.mivaro.mobile.paysdk.BaseActivity;
import com.mivaro.mobile.paysdk.core.SDKStateManager;
import com.mivaro.mobile.paysdk.core.SDKStateManager.SDKResult;

/**
 * 开通小额自由支付成功页
 */
public class EppActivatingSuccessActivity extends BaseActivity {

    /**
     * 关闭sdk
     */
    final void exitSDK() {
        Intent intent = new Intent("com.mivaro.mobile.paysdk.intent.action.EXIT");
        sendBroadcast(intent);
        SDKStateManager.getInstance().setSdkResult(SDKResult.SUCCESS);
        SDKStateManager.getInstance().cashierUpdate();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EppActivatingSuccess fg = new EppActivatingSuccess();
        // May be null when the intent has no extras; the fragment then skips the paid-amount tip.
        Bundle bundle = getIntent().getExtras();
        fg.setArguments(bundle);
        initFragment(fg, "");

        setHeadLeftBtn(new OnClickListener() {

            @Override
            public void onClick(View v) {
                exitSDK();
            }
        });

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key goes to exitSDK instead of the superclass, so the default back handling is
        // not started for it; every other key still reaches super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitSDK();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
