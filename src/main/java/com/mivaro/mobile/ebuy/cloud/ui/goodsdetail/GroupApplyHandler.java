/*
 * Receives result messages for the group-buy sign-up screen and turns each what code into one
 * screen action: account sync, view setup, closing, a success dialog or an error toast. The
 * loading overlay is hidden first on every message, including unknown codes, which are otherwise
 * ignored.
 */
package com.mivaro.mobile.ebuy.cloud.ui.goodsdetail;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.ebuy.cloud.auth.AccountUtils;

class GroupApplyHandler extends Handler {

    final GroupApplyActivity activity;

    GroupApplyHandler(GroupApplyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        this.activity.hideLoadingOverlay();

        switch (msg.what) {

            case 269:
                AccountUtils.syncAccount(this.activity, this.activity.handler);
                return;

            case 285:
                this.activity.initView();
                return;

            case 291:
                this.activity.finish();
                return;

            case 297:
                // 297 carries the sign-up position as text in obj. It is parsed to an int for the
                // result, so "12" becomes 12, and the success dialog names customer number 12.
                String count = msg.obj.toString();
                if (count != null) {
                    Intent data = new Intent();
                    data.putExtra("count", Integer.parseInt(count));
                    // The caller receives the sign-up count in the "count" extra, as the int the
                    // group-buy page reads.
                    this.activity.setResult(Activity.RESULT_OK, data);
                    String message = "报名成功，恭喜您成为第" + count + "位团购顾客！\n请关注报名信息，于团购报名结束半小时后，24小时内下单购买！";
                    this.activity.showDialog(message);
                }
                return;

            case 298:
                this.activity.showToast("团购报名异常失败，请重新提交信息或拨打客服电话4000000000");
                return;

            case 299:
                this.activity.showToastRes(2131362369);
                return;

            // 300 shows the message in obj when it is non-empty. For an exact empty string it
            // falls back to the same resource toast as 299.
            case 300:
                if ("".equals(msg.obj.toString())) {
                    this.activity.showToastRes(2131362369);
                }
                else {
                    this.activity.showToast(msg.obj.toString());
                }
                return;

            default:
                return;
        }

    }
}
