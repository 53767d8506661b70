/*
 * Routes the three options of MyWalletActivity. The first opens MeWalletActivity, the second
 * MySpreadActivity, and the third the charge-record web page inside UnifyWebView.
 */
package com.mivaro.mobile.ebuy.cloud.ui.me;

import android.content.Intent;
import android.view.View;

import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.prefs.EnvConfig;

/**
 * 我的钱包点击事件
 *
 */
class WalletClickListener implements View.OnClickListener {

    final MyWalletActivity activity;

    WalletClickListener(MyWalletActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        switch (arg0.getId()) {
            case R.id.first_option:
                activity.startActivity(new Intent(activity, MeWalletActivity.class));
                break;
            case R.id.second_option:
                activity.startActivity(new Intent(activity, MySpreadActivity.class));
                break;
            case R.id.third_option:
                // 充值记录
                EnvConfig ec = EnvConfig.getInstance();
                // The path is appended directly, so getMobileWebUrl() must end with a slash. The
                // query asks for page 0 with 10 records and tokenSrc=0.
                String cardBalanceUrl = ec.getMobileWebUrl() + "sp/precharge/chargeRecords.htm?pageNo=0&pageSize=10"
                        + "&tokenSrc=0";
                // The value 7 is passed unchanged to createIntent along with the URL.
                Intent intent = UnifyWebView.createIntent(cardBalanceUrl,
                        7);
                activity.startActivity(intent);
                break;
            default:
                break;
        }
    }
}
