package com.mivaro.mobile.ebuy.cloud.ui.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.mivaro.mobile.ebuy.cloud.MiscLaunch;
import com.mivaro.mobile.ebuy.cloud.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** 话费充值: the number and amount form under 缴费充值, and the bill-pay screen of the balance. */
@RunWith(RobolectricTestRunner.class)
public class PhoneRechargeTest {

    @Before
    public void setUp() throws Exception {
        MiscLaunch.launch(System.out);
    }

    @After
    public void tearDown() {
        System.clearProperty("shop.server.data");
    }

    @Test
    public void aNumberAndAnAmountGoOnToThePayModeScreen() throws Exception {
        ServiceActivity home = Robolectric.buildActivity(ServiceActivity.class).setup().get();
        home.findViewById(R.id.service_charging).performClick();
        ActivityChargingPayment charging = ServiceTest.open(ActivityChargingPayment.class, home);
        charging.findViewById(R.id.phone_recharge).performClick();
        PhoneRechargeActivity recharge = ServiceTest.open(PhoneRechargeActivity.class, charging);

        recharge.findViewById(R.id.phone_recharge_next).performClick();
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        ((EditText) recharge.findViewById(R.id.phone_recharge_number)).setText("0251234567");
        recharge.findViewById(R.id.phone_recharge_next).performClick();
        assertEquals("手机号格式不正确", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(recharge).getNextStartedActivity());

        ((EditText) recharge.findViewById(R.id.phone_recharge_number)).setText("+86 138-1234-5678");
        recharge.findViewById(R.id.phone_recharge_100).performClick();
        recharge.findViewById(R.id.phone_recharge_next).performClick();
        Intent next = shadowOf(recharge).getNextStartedActivity();
        assertEquals("com.mivaro.mobile.ebuy.cloud.ui.shoppingcart.SelectPhonePayModeActivity",
                next.getComponent().getClassName());
        assertEquals("13812345678", next.getStringExtra("phonenumber"));
        assertEquals("100元", next.getStringExtra("fillmoney"));
    }

    @Test
    public void theBillPayScreenAsksTheCodeAndThePassword() throws Exception {
        Intent intent = new Intent().putExtra("phonenumber", "13812345678").putExtra("fillmoney", "10000")
                .putExtra("reducemoney", "9850");
        PhoneBillPayActivity pay = Robolectric.buildActivity(PhoneBillPayActivity.class, intent).setup().get();
        assertEquals("应付：98.50元", ServiceTest.text(pay, R.id.phonepaybill_amount));

        pay.findViewById(R.id.phonepaybill_submit_pay).performClick();
        assertEquals("请输入短信验证码", ShadowToast.getTextOfLatestToast());
        ((EditText) pay.findViewById(R.id.phonepaybill_code)).setText("123456");
        pay.findViewById(R.id.phonepaybill_submit_pay).performClick();
        assertEquals("请输入支付密码", ShadowToast.getTextOfLatestToast());

        ServiceTest.useFeeServer();
        pay.findViewById(R.id.phonepaybill_code_button).performClick();
        ServiceTest.idle();
        assertFalse(pay.findViewById(R.id.phonepaybill_code_button).isClickable());
    }
}
