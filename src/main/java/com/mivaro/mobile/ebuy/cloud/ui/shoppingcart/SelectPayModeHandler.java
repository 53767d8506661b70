/*
 * Applies payment results posted to a SelectPayModeActivity and chooses the action by msg.what.
 * The action can be an error toast, an account sync, leaving the page, or opening the next screen.
 * That screen is the UnionPay plugin, the order success screen, EppWapPayActivity, an activity
 * started by intent action, or launchCashier. Every case except default first hides the loading
 * overlay, so an overlay shown before the request stays until one of these messages arrives.
 * Payloads come in msg.obj and are read through String.valueOf; some are kept on the activity as
 * extraPayFlag, cashierUrlA or cashierUrlB before being passed on.
 */
package com.mivaro.mobile.ebuy.cloud.ui.shoppingcart;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.mivaro.mobile.ebuy.cloud.auth.AccountUtils;
import com.mivaro.mobile.ebuy.cloud.common.log.LogUtil;
import com.mivaro.mobile.ebuy.cloud.prefs.EnvConfig;
import com.unionpay.UPPayAssistEx;
import com.unionpay.upomp.bypay.util.UPOMP;
import com.unionpay.upomp.bypay.util.Utils;
import com.unionpay.uppay.PayActivity;

class SelectPayModeHandler extends Handler {
    final SelectPayModeActivity activity;

    SelectPayModeHandler(SelectPayModeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case -1000:
                activity.hideLoadingOverlay();
                activity.showToastRes(2131362849);
                break;
            case 269:
                // 用户cookie不存在的时候跳登录
                activity.hideLoadingOverlay();
                AccountUtils.syncAccount(activity, activity.payHandler);
                break;
            case 4096:
                activity.hideLoadingOverlay();
                // 4096 only leaves the page; 4097 also shows a resource message after exitPage.
                activity.exitPage();
                break;
            case 4097:
                activity.hideLoadingOverlay();
                activity.exitPage();
                activity.showToast(activity.getResources().getString(2131362643));
                break;
            case 4098:
                activity.hideLoadingOverlay();
                activity.showToast(activity.getResources().getString(2131362152));
                break;
            case 4872:
                activity.hideLoadingOverlay();
                activity.extraPayFlag = String.valueOf(msg.obj);
                // The obj text becomes the pay data for startPayByJAR, together with the pay code
                // of the current EnvConfig environment.
                UPPayAssistEx.startPayByJAR(activity, PayActivity.class, null, null, activity.extraPayFlag, EnvConfig.getInstance().getCurrentPayCode());
                break;
            case 4873:
                activity.hideLoadingOverlay();
                // A null or empty obj falls back to a fixed network-error message.
                if (msg.obj != null && !"".equals(String.valueOf(msg.obj))) {
                    activity.showToast(String.valueOf(msg.obj));
                } else {
                    activity.showToast("网络异常，请求失败！");
                }
                break;
            case 4877: {
                activity.hideLoadingOverlay();
                Intent successActivityIntent = new Intent();
                successActivityIntent.setClass(activity, SubmitOrderSuccessActivity.class);
                // The success screen gets orderId, type "M", totalAccount as orderMoney and
                // supplierCode. This activity is not finished and stays beneath it.
                successActivityIntent.putExtra("orderId", activity.orderId);
                successActivityIntent.putExtra("type", "M");
                successActivityIntent.putExtra("orderMoney", activity.totalAccount);
                successActivityIntent.putExtra("supplierCode", activity.supplierCode);
                activity.startActivity(successActivityIntent);
                break;
            }
            case 4878: {
                activity.hideLoadingOverlay();
                // Empty obj text shows the fixed resource message; 4882 below does the same.
                String strErrCode = String.valueOf(msg.obj);
                if (!TextUtils.isEmpty(strErrCode)) {
                    activity.showToast(strErrCode);
                } else {
                    activity.showToastRes(2131362474);
                }
                break;
            }
            case 4882: {
                activity.hideLoadingOverlay();
                String strErrCode = String.valueOf(msg.obj);
                if (!TextUtils.isEmpty(strErrCode)) {
                    activity.showToast(strErrCode);
                } else {
                    activity.showToastRes(2131362474);
                }
                break;
            }
            case 4883:
            case 4884:
            case 4885:
            case 4886: {
                activity.hideLoadingOverlay();
                String strErrCode = String.valueOf(msg.obj);
                if (!TextUtils.isEmpty(strErrCode)) {
                    activity.showToast(strErrCode);
                } else {
                    // The fallback here is the resource the click listener shows when there is no
                    // active network, unlike 4878 and 4882.
                    activity.showToastRes(2131362705);
                }
                break;
            }
            case 5129: {
                activity.hideLoadingOverlay();
                // cashierUrlA goes to EppWapPayActivity as punchoutForm, with from set to
                // "eppWapPayReal" and the same order extras as the success screen plus isCOrder.
                activity.cashierUrlA = String.valueOf(msg.obj);
                Intent intentA = new Intent();
                intentA.setClass(activity, EppWapPayActivity.class);
                intentA.putExtra("from", "eppWapPayReal");
                intentA.putExtra("isCOrder", activity.isCOrder);
                intentA.putExtra("punchoutForm", activity.cashierUrlA);
                intentA.putExtra("orderId", activity.orderId);
                intentA.putExtra("type", "M");
                intentA.putExtra("orderMoney", activity.totalAccount);
                intentA.putExtra("supplierCode", activity.supplierCode);
                activity.startActivity(intentA);
                break;
            }
            case 5130: {
                activity.hideLoadingOverlay();
                activity.cashierUrlB = String.valueOf(msg.obj);

                // The package name and UPOMP.init are set up before the intent is sent, and
                // cashierUrlB travels in the bundle under "xml".
                Utils.setPackageName(EnvConfig.getInstance().getPackageName());
                UPOMP.init();
                Intent intent = new Intent("hanxin_303310048990001_1_1");
                Bundle bundle = new Bundle();
                LogUtil.logMessage3(this, "mCyberPayForm===================>" + activity.cashierUrlB);
                bundle.putString("xml", activity.cashierUrlB);
                intent.putExtras(bundle);
                activity.startActivity(intent);
                break;
            }
            case 5135: {
                activity.hideLoadingOverlay();
                // The obj text is handed to launchCashier as the address to open.
                String redirectUrl = String.valueOf(msg.obj);
                activity.launchCashier(redirectUrl);
                break;
            }
            default:
                break;
        }
    }
}
