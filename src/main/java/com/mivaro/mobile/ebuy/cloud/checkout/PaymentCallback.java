/*
 * Requests a payment form for an order and reports the outcome to a caller-supplied Handler.
 * onResult starts an asynchronous PaymentPolicyRequest for the given order id and pay type; the
 * response returns to onSuccess or onError through the JsonResponseHandler built around this
 * instance. A successful reply sends the cleaned punchout form under a what chosen by payType; a
 * business failure sends 269 or 4873 with a Chinese message, and a transport error sends 4873 with
 * an empty string.
 */
package com.mivaro.mobile.ebuy.cloud.checkout;

import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.ebuy.cloud.common.log.LogUtil;
import com.mivaro.mobile.ebuy.cloud.net.handler.BaseResponseHandler;
import com.mivaro.mobile.ebuy.cloud.net.handler.JsonResponseHandler;
import com.mivaro.mobile.ebuy.cloud.net.checkout.PaymentPolicyRequest;
import com.mivaro.mobile.ebuy.cloud.net.parser.json.DefaultJSONParser;
import com.mivaro.mobile.ebuy.cloud.net.parser.json.DefaultJsonListener;
import com.mivaro.mobile.ebuy.cloud.net.parser.json.JsonStringsListener;
import com.mivaro.mobile.ebuy.cloud.ui.home.HomeConstants;

import java.util.Map;

public class PaymentCallback implements DefaultJsonListener, JsonStringsListener {
    /**
     * Fixed at construction; sent with every request and used to pick the success message code.
     */
    private String payType;
    private BaseResponseHandler connector = new JsonResponseHandler(this);
    private Handler handler;
    
    public PaymentCallback(Handler hdler, String type)
    {
        handler = hdler;
        payType = type;
    }

    @Override
    public void onError(int httpCode, String errorDesc)
    {     
        // Uses the same what as business failures but with an empty obj, unlike the business
        // failure branches below, each of which sets a text.
        Message msg = new Message();
        msg.obj ="";
        msg.what = 4873;
        handler.sendMessage(msg);
    }

    @Override
    public void onSuccess(Map<String, DefaultJSONParser.JSONDataHolder> holder)
    {
        String result = holder.get("isSuccess").getString();
        // Success requires isSuccess to be exactly "1"; any other value, such as "0" or "true",
        // takes the error branch and reads errorCode.
        if (result != null && "1".equals(result))
        {
            String formStr = holder.get("punchoutForm").getString().trim();
            // Undoes escaping on the HTML form: each &quot; becomes a double quote and every
            // backslash is removed, so value=&quot;a\/b&quot; becomes value="a/b".
            formStr = formStr.replace("&quot;", "\"").replace("\\", "");

            LogUtil.logInfo("punchoutForm==========>", formStr);

            Message msg = new Message();
            msg.obj = formStr;
            // eppWapPay sends 5129, cyberPay sends 5130 and any other pay type sends 4872, each
            // with the form string in obj.
            if(payType.equals("eppWapPay")){
                msg.what = 5129;
            }else if(payType.equals("cyberPay")){
                msg.what = 5130;
            }else{
                msg.what = 4872;
            }
            handler.sendMessage(msg);
        } else
        {
            String errorDesc = holder.get("errorCode").getString();
            LogUtil.logInfo("errorCode=====errorDesc=====>", errorDesc);

            Message msg = new Message();
            // Unlike the other names, the CODE_5015 constant is compared without trimming, and
            // this branch sends 269 with no obj.
            if (errorDesc.equals(HomeConstants.CODE_5015))
            {
                msg.what = 269;
            } else if ("PaymentError".equals(errorDesc.trim()))
            {
                msg.what = 4873;
                msg.obj = "您选择的支付方式有误，请您返回首页重新下单！";
            }
            else if ("OrderStateSucess".equals(errorDesc.trim()))
            {
                msg.what = 4873;
                msg.obj = "订单已支付成功，重复支付";
            } 
            else if ("OrderError".equals(errorDesc.trim()))
            {
                msg.what = 4873;
                msg.obj = "您的订单发生异常，请您返回首页重新下单！";
            } else if ("OrderStateError".equals(errorDesc.trim()))
            {
                msg.what = 4873;
                msg.obj = "您的订单状态存在异常，请您返回首页重新下单！";
            } else if ("AmountError".equals(errorDesc.trim()))
            {
                msg.what = 4873;
                msg.obj = "您的订单金额非法，请您返回首页重新下单！";
            } else if ("LogonError".equals(errorDesc.trim()))
            {
                msg.what = 4873;
                msg.obj = "您未登录，请您返回首页登录 ！";
            } else if ("CHECK_ORDER_STATUS_ERROR".equalsIgnoreCase(errorDesc.trim()))
            {
                msg.what = 4873;
                msg.obj = "您的订单无效，请重新购买！";
            } else if ("CHECK_INVENTORY_ERROR".equalsIgnoreCase(errorDesc.trim()))
            {
                msg.what = 4873;
                msg.obj = "所购商品无货，请重新选择！";
            } else if ("CHECK_VOUCHER_ERROR".equalsIgnoreCase(errorDesc.trim()))
            {
                msg.what = 4873;
                msg.obj = "优惠信息无效，请重新选择！";
            } else if ("CHECK_ECOUPON_ERROR".equalsIgnoreCase(errorDesc.trim()))
            {
                msg.what = 4873;
                msg.obj = "优惠信息无效，请重新选择！";
            } else if ("CHECK_ORDER_COUPON_ERROR".equalsIgnoreCase(errorDesc.trim()))
            {
                msg.what = 4873;
                msg.obj = "对不起，您支付时订单中使用的券资源已发生变动，请重新下单！";
            } else if ("CHECK_RUSH_PURCH_ERROR".equalsIgnoreCase(errorDesc.trim()))
            {
                msg.what = 4873;
                msg.obj = "您的订单未在限定时间内完成支付，您将失去本次抢购机会，如果该商品还没有抢完，您可重新参加抢购！";
            } else if ("CHECK_POLICYID_ERROR".equalsIgnoreCase(errorDesc.trim()))
            {
                msg.what = 4873;
                msg.obj = "支付方式异常，请重新选择！";
            } else if ("CHECK_PAYMENT_AMOUNT_ERROR".equalsIgnoreCase(errorDesc.trim()))
            {
                msg.what = 4873;
                msg.obj = "支付金额异常，请重新下单！";
            } else if ("CHECK_DELIVERYTIME_ERROR".equalsIgnoreCase(errorDesc.trim()))
            {
                msg.what = 4873;
                msg.obj = "配送时间异常，请重新下单！";
            } else if ("CHECK_INSTALLTIME_ERROR".equalsIgnoreCase(errorDesc.trim()))
            {
                msg.what = 4873;
                msg.obj = "安装时间异常，请重新下单！";
            } else if ("CHECK_SWAP_ERROR".equalsIgnoreCase(errorDesc.trim()))
            {
                msg.what = 4873;
                msg.obj = "所购商品不支持以旧换新，请重新选择！";
            } else if ("CHECK_CONTRACTPLAN_ERROR".equalsIgnoreCase(errorDesc.trim()))
            {
                msg.what = 4873;
                msg.obj = "您选择的套餐已失效，请重新下单！";
            } else if ("SystemError".equals(errorDesc.trim()))
            {
                msg.what = 4873;
                msg.obj = "系统发生故障，请稍后再试！";
            } else if ("ERR_SIMPLEGROUP_ACT_STATU".equals(errorDesc.trim()))
            {
                msg.what = 4873;
                msg.obj = "团购活动过期";
            } else if ("ERR_SIMPLEGROUP_TOTAL_AMT".equals(errorDesc.trim()))
            {
                msg.what = 4873;
                msg.obj = "团购余量不足";
            } else if ("ERR_SIMPLEGROUP_USER_AMT".equals(errorDesc.trim()))
            {
                msg.what = 4873;
                msg.obj = "超出每人限购";
            } else if ("checkgrpException".equals(errorDesc.trim()))
            {
                msg.what = 4873;
                msg.obj = "团购互动检查发生异常";
            } else if ("2110".equals(errorDesc.trim()))
            {
                // This branch sends what 4873 like the other failure branches.
                msg.what = 4873;
                msg.obj = "您的的会员卡状态异常,详情请咨询客服4000-000-000";
            } else
            {
                msg.what = 4873;
                msg.obj = "服务繁忙，请稍后再试！";
            }
            handler.sendMessage(msg);
        }
    }

    @Override
    public void onResult(String... args)
    {
        // The pay type given at construction travels with the request, and args[0] must hold the
        // order id; further arguments are ignored.
        PaymentPolicyRequest request = new PaymentPolicyRequest(connector, payType);
        request.setOrderId(args[0]);
        // Returns at once; the reply arrives later in onSuccess or onError.
        request.executeAsync();// 发送异步请求

    }
}
