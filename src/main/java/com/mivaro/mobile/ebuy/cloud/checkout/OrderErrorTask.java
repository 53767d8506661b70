/*
 * Turns the error code held by a DelayedPaymentCallback into a Handler message when run as a
 * TimerTask. An empty code sends 40001, the HomeConstants.CODE_5015 code sends 269 and a password
 * error sends 2, each with no payload. Every other code sends what 40002 with a Chinese
 * user-facing text in obj, chosen by a chain of string comparisons that ends in a generic
 * server-busy text.
 */
package com.mivaro.mobile.ebuy.cloud.checkout;

import android.os.Message;

import com.mivaro.mobile.ebuy.cloud.ui.home.HomeConstants;

import java.util.TimerTask;

/**
 * 订单支付结果处理线程
 * 
 */
class OrderErrorTask extends TimerTask {
    final DelayedPaymentCallback owner;

    OrderErrorTask(DelayedPaymentCallback delayedCallback)
    {
        owner = delayedCallback;
    }

    @Override
    public void run()
    {
        // Only the exact empty string matches here; a code made of spaces skips this branch and,
        // once trimmed, matches no later name, so it gets the default busy text with 40002.
        if ("".equals(owner.errorCode))
        {
            owner.handler.sendEmptyMessage(40001);
        } else if (HomeConstants.CODE_5015.equals(owner.errorCode))
        {
            owner.handler.sendEmptyMessage(269);
        } else if ("PasswordError".trim().equalsIgnoreCase(owner.errorCode))
        {
            owner.handler.sendEmptyMessage(2);
        } else
        {
            // From here on errorCode is trimmed before each comparison, and the message is sent
            // from the timer thread through the handler, which delivers it on the handler's own
            // thread.
            Message msg = new Message();
            // Case rules differ by name: upper-case codes such as CHECK_COD_ERROR are matched
            // ignoring case, while mixed-case ones such as LogonError must match exactly, so
            // "logonerror" ends in the default text.
            if ("VALIDATE_CODE_ERROR".equalsIgnoreCase(owner.errorCode.trim()))
            {
                msg.obj = "验证码输入有误！";
            } else if ("OrderError".equals(owner.errorCode.trim()))
            {
                msg.obj = "您的订单发生异常，请您返回首页重新下单！";
            } else if ("OrderStateError".equals(owner.errorCode.trim()))
            {
                msg.obj = "您的订单状态存在异常，请您返回首页重新下单！";
            } else if ("PaymentError".equals(owner.errorCode.trim()))
            {
                msg.obj = "您选择的支付方式有误，请您返回首页重新下单！";
            } else if ("CHECK_BALANCE_ERROR".equalsIgnoreCase(owner.errorCode.trim()))
            {
                msg.obj = "您的易付宝余额不足，请您重新选择支付方式！";
            } else if ("EPP_DEPOSIT_ERROR".equalsIgnoreCase(owner.errorCode.trim()))
            {
                msg.obj = "您的易付宝余额扣减失败，请您稍后再试！";
            } else if ("AmountError".equals(owner.errorCode.trim()))
            {
                msg.obj = "您的订单金额非法，请您返回首页重新下单！";
            } else if ("LogonError".equals(owner.errorCode.trim()))
            {
                msg.obj = "您未登录，请您返回首页登录 ！";
            } else if ("CHECK_ORDER_STATUS_ERROR".equalsIgnoreCase(owner.errorCode.trim()))
            {
                msg.obj = "您的订单无效，请重新购买！";
            } else if ("CHECK_INVENTORY_ERROR".equalsIgnoreCase(owner.errorCode.trim()))
            {
                msg.obj = "所购商品无货，请重新选择！";
            } else if ("CHECK_VOUCHER_ERROR".equalsIgnoreCase(owner.errorCode.trim()))
            {
                msg.obj = "优惠信息无效，请重新选择！";
            } else if ("CHECK_ECOUPON_ERROR".equalsIgnoreCase(owner.errorCode.trim()))
            {
                // Shares its text with the voucher case above, so the user sees no difference
                // between these two codes.
                msg.obj = "优惠信息无效，请重新选择！";
            } else if ("CHECK_ORDER_COUPON_ERROR".equalsIgnoreCase(owner.errorCode.trim()))
            {
                msg.obj = "对不起，您支付时订单中使用的券资源已发生变动，请重新下单！";
            } else if ("CHECK_RUSH_PURCH_ERROR".equalsIgnoreCase(owner.errorCode.trim()))
            {
                msg.obj = "您的订单未在限定时间内完成支付，您将失去本次抢购机会，如果该商品还没有抢完，您可重新参加抢购！";
            } else if ("CHECK_POLICYID_ERROR".equalsIgnoreCase(owner.errorCode.trim()))
            {
                msg.obj = "支付方式异常，请重新选择！";
            } else if ("CHECK_PAYMENT_AMOUNT_ERROR".equalsIgnoreCase(owner.errorCode.trim()))
            {
                msg.obj = "支付金额异常，请重新下单！";
            } else if ("CHECK_DELIVERYTIME_ERROR".equalsIgnoreCase(owner.errorCode.trim()))
            {
                msg.obj = "配送时间异常，请重新下单！";
            } else if ("CHECK_INSTALLTIME_ERROR".equalsIgnoreCase(owner.errorCode.trim()))
            {
                msg.obj = "安装时间异常，请重新下单！";
            } else if ("CHECK_PHONE_ERROR".equalsIgnoreCase(owner.errorCode.trim()))
            {
                msg.obj = "您选择的号码已失效，请重新下单！";
            } else if ("CHECK_SWAP_ERROR".equalsIgnoreCase(owner.errorCode.trim()))
            {
                msg.obj = "所购商品不支持以旧换新，请重新选择！";
            } else if ("CHECK_CONTRACTPLAN_ERROR".equalsIgnoreCase(owner.errorCode.trim()))
            {
                msg.obj = "您选择的套餐已失效，请重新下单！";
            } else if ("CHECK_COD_ERROR".equalsIgnoreCase(owner.errorCode.trim()))
            {
                msg.obj = "您的订单不支持货到付款，请重新购买！";
            } else if ("SystemError".equals(owner.errorCode.trim()))
            {
                msg.obj = "系统发生故障，请稍后再试！";
            } else if ("ERR_SIMPLEGROUP_ACT_STATU".equals(owner.errorCode.trim()))
            {
                msg.obj = "团购活动过期";
            } else if ("ERR_SIMPLEGROUP_TOTAL_AMT".equals(owner.errorCode.trim()))
            {
                msg.obj = "团购余量不足";
            } else if ("ERR_SIMPLEGROUP_USER_AMT".equals(owner.errorCode.trim()))
            {
                msg.obj = "超出每人限购";
            } else if ("checkgrpException".equals(owner.errorCode.trim()))
            {
                msg.obj = "团购互动检查发生异常";
            } else if ("2110".equals(owner.errorCode.trim()))
            {
                msg.obj = "您的的会员卡状态异常,详情请咨询客服4000-000-000";
            } else
            {
                // Any code not named above ends here, still with what 40002, so every message from
                // this else branch carries a displayable string.
                msg.obj = "服务器繁忙，请稍后再试！";
            }
            msg.what = 40002;
            owner.handler.sendMessage(msg);
        }
    }
}
