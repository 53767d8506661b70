/*
 * Receives WeChat SDK callbacks in an activity. onCreate builds an IWXAPI, registers the app id
 * and passes the launching intent to handleIntent with this activity as the event handler;
 * onNewIntent does the same for later intents. Requests are ignored, and onResp shows a toast
 * chosen by the response error code, then finishes the activity.
 */
package com.mivaro.mobile.ebuy.cloud.wxapi;

import android.content.Intent;
import android.os.Bundle;

import com.mivaro.mobile.ebuy.cloud.SuningEBuyActivity;
import com.tencent.mm.sdk.openapi.BaseReq;
import com.tencent.mm.sdk.openapi.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXEntryActivity extends SuningEBuyActivity implements IWXAPIEventHandler
{
    private IWXAPI api;

    @Override
    public void onReq(BaseReq req)
    {
    }

    @Override
    public void onResp(BaseResp resp)
    {
        // The default branch is written first, but Java matches cases by value, so only codes
        // other than -4, -2 and 0 reach it.
        switch (resp.errCode)
        {
            default:
                this.showToast((CharSequence) "发送返回");
                break;
            case -4:
                // An empty message: showToast shows nothing.
                this.showToast((CharSequence) "");
                break;
            case -2:
                this.showToast((CharSequence) "分享微信取消");
                break;
            case 0:
                this.showToast((CharSequence) "分享微信成功");

        }
        // Runs for every error code, so the activity always closes after the toast.
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        this.api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        this.api.registerApp("YOUR_WECHAT_APP_ID");
        this.api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);
        setIntent(intent);
        this.api.handleIntent(intent, this);
    }
}
