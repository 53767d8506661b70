/*
 * Turns Yixin SDK responses to a share into a result text. onCreate sets the layout, creates and
 * registers the API object, and hands it the launching intent with this activity as handler;
 * onNewIntent does the same for later intents. onResp writes the text for the response code into
 * the yx_result view, and requests are ignored.
 */
package com.mivaro.mobile.ebuy.cloud.yxapi;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.SuningEBuyActivity;

import im.yixin.sdk.api.BaseReq;
import im.yixin.sdk.api.BaseResp;
import im.yixin.sdk.api.IYXAPI;
import im.yixin.sdk.api.IYXAPIEventHandler;
import im.yixin.sdk.api.YXAPIFactory;

/**
 * Receives the Yixin client's answer to a share: shows the result until the user closes it.
 */
public class YXEntryActivity extends SuningEBuyActivity implements IYXAPIEventHandler {

    /**
     * Created in onCreate and reused by onNewIntent.
     */
    private IYXAPI api;

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        String result;
        // Codes 0 and -2 get their own texts; any other code shows the generic one.
        switch (resp.errCode) {
            case 0:
                result = "分享易信成功";
                break;
            case -2:
                result = "分享易信取消";
                break;
            default:
                result = "发送返回";
                break;
        }
        ((TextView) findViewById(R.id.yx_result)).setText(result);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before handleIntent, which passes the answer to onResp, and
        // onResp writes into yx_result.
        setContentView(R.layout.activity_yx_entry);
        findViewById(R.id.yx_close).setOnClickListener(new FinishOnClickListener(this));
        // The same app id as the share dialog registers.
        api = YXAPIFactory.createYXAPI(this, "YOUR_YIXIN_APP_ID");
        api.registerApp();
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return the latest intent.
        setIntent(intent);
        api.handleIntent(intent, this);
    }
}
