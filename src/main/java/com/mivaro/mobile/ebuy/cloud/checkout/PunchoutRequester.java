/*
 * Turns recharge order input into a RechargeOrderRequest and reports the server's reply to a UI
 * Handler as Message objects. onResult starts the request, choosing six or eight parameters by the
 * type given at construction. The reply is handled in onSuccess or onError. A successful reply
 * sends a 4874 message carrying the HTML-unescaped payment form. Failures send 4875 with display
 * text, except HomeConstants.CODE_5015, which sends a bare 269.
 */
package com.mivaro.mobile.ebuy.cloud.checkout;

import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.ebuy.cloud.common.log.LogUtil;
import com.mivaro.mobile.ebuy.cloud.net.handler.BaseResponseHandler;
import com.mivaro.mobile.ebuy.cloud.net.handler.JsonResponseHandler;
import com.mivaro.mobile.ebuy.cloud.net.parser.json.DefaultJSONParser.JSONDataHolder;
import com.mivaro.mobile.ebuy.cloud.net.parser.json.DefaultJsonListener;
import com.mivaro.mobile.ebuy.cloud.net.parser.json.JsonStringsListener;
import com.mivaro.mobile.ebuy.cloud.net.checkout.RechargeOrderRequest;
import com.mivaro.mobile.ebuy.cloud.ui.home.HomeConstants;

import java.util.Map;

public class PunchoutRequester implements DefaultJsonListener, JsonStringsListener {
    private BaseResponseHandler request = new JsonResponseHandler(this);
    private Handler handler;
    /**
     * Compared with "PHONE" and "SDM" in onResult; any other value makes onResult do nothing.
     */
    private String type;
    public PunchoutRequester(Handler handler, String t) {
        this.handler = handler;
        type = t;
    }

    @Override
    public void onError(int errorCode, String errorMessage) {
        // Transport-level failures reuse the 4875 failure code but carry an empty string as obj
        // rather than display text.
        Message msg = new Message();
        msg.obj = "";
        msg.what = 4875;
        handler.sendMessage(msg);
    }

    @Override
    public void onSuccess(Map<String, JSONDataHolder> result) {
        // Only the exact string T counts as success; any other value, null included, takes the
        // failure branch.
        String isSuccess = result.get("isSuccess").getString();
        if (isSuccess != null && "T".equals(isSuccess)) {
            // unescape the HTML-encoded payment form
            String punchoutForm = result.get("netpayInfo").getString().trim().replace(
                    "&quot;", "\"").replace("\\", "").replace(
                    "&#xd;", " ").replace("&gt;", ">").replace("&lt;", "<");

            LogUtil.logInfo("punchoutForm==========>", punchoutForm);

            Message message = new Message();
            message.obj = punchoutForm;
            message.what = 4874;
            handler.sendMessage(message);

        } else {
            // Trimmed so that a code with surrounding whitespace still matches the comparisons
            // below.
            String errorCode = result.get("errorCode").getString().trim();
            Message message = new Message();
            // This code gets its own what value and no obj, unlike every other failure, which goes
            // out as 4875 with text.
            if (errorCode.equals(HomeConstants.CODE_5015)) {
                message.what = 269;
                handler.sendMessage(message);

            } else {
                // Known gateway codes map to fixed Chinese messages; matching is exact and
                // case-sensitive.
                if ("service_illegal".equals(errorCode)) {
                    message.obj = "服务参数不正确";
                } else if ("service_inexist".equals(errorCode)) {
                    message.obj = "服务不存在";
                } else if ("service_inefficacy".equals(errorCode)) {
                    message.obj = "服务无效";
                } else if ("service_query_system_error".equals(errorCode)) {
                    message.obj = "查询服务时系统出错";
                } else if ("partner_illegal".equals(errorCode)) {
                    message.obj = "合作伙伴参数不正确";
                } else if ("partner_inexist".equals(errorCode)) {
                    message.obj = "合作伙伴不存在";
                } else if ("partner_inefficacy".equals(errorCode)) {
                    message.obj = "合作伙伴无效";
                } else if ("partner_query_system_error".equals(errorCode)) {
                    message.obj = "查询合作伙伴系统出错";
                } else if ("partner_service_inexist".equals(errorCode)) {
                    message.obj = "合作伙伴对应的服务无效";
                } else if ("partner_service_query_system_error".equals(errorCode)) {
                    message.obj = "查询合作伙伴对应的服务时系统出错";
                } else if ("signtype_illegal".equals(errorCode)) {
                    message.obj = "无签名参数";
                } else if ("signtype_inexist".equals(errorCode)) {
                    message.obj = "签名不存在";
                } else if ("signcontent_illegal".equals(errorCode)) {
                    message.obj = "无签名内容参数";
                } else if ("sign_error".equals(errorCode)) {
                    message.obj = "签名验证错误";
                } else {
                    // Unknown codes show the server's errorDesc when it is present and not blank
                    // after trimming, else a generic busy-system message.
                    if (result.containsKey("errorDesc") && !"".equals(result.get("errorDesc").getString().trim())) {
                        message.obj = result.get("errorDesc").getString().trim();
                    } else {
                        message.obj = "服务器系统繁忙，请稍后再试！";
                    }
                }
                message.what = 4875;
                handler.sendMessage(message);
            }
        }
    }

    @Override
    public void onResult(String... text) {
        // PHONE needs at least six strings in text and SDM at least eight; fewer throws
        // ArrayIndexOutOfBoundsException, and any extra entries are ignored.
        if (type.equals("PHONE")) {
            RechargeOrderRequest rechargeRequest = new RechargeOrderRequest(request, "PHONE");
            rechargeRequest.setOrderParams(new String[]{text[0], text[1], text[2], text[3], text[4], text[5]});
            rechargeRequest.executeAsync();
        } else if (type.equals("SDM")) {
            RechargeOrderRequest rechargeRequest = new RechargeOrderRequest(request, "SDM");
            rechargeRequest.setOrderParams(new String[]{text[0], text[1], text[2], text[3], text[4], text[5], text[6], text[7]});
            rechargeRequest.executeAsync();
        }
    }
}
