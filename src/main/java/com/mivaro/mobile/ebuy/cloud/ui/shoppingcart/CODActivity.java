/*
 * Shows two payment options, a POS row and a cash row, for an order whose details arrive as intent
 * extras. onCreate binds the views first, then reads the extras, then applies the support flags,
 * because refreshPaymentView needs both the views and the flags. Both option rows and both
 * checkboxes share one toggle listener, and the button has a submit listener; each listener is
 * built around this activity. handler and callbackHolder are also handed to codRequest.
 */
package com.mivaro.mobile.ebuy.cloud.ui.shoppingcart;

import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.SuningEBuyActivity;
import com.mivaro.mobile.ebuy.cloud.checkout.DelayedPaymentCallback;

public class CODActivity extends SuningEBuyActivity {

    private TextView posReasonView;

    private TextView cashReasonView;

    private Button submitButton;

    CheckBox posCheckBox;

    CheckBox cashCheckBox;

    RelativeLayout posLayout;

    RelativeLayout cashLayout;

    private String portage;

    private String totalAccountText;

    Float totalAccount;

    /**
     * 前台类型
     */
    String channelId = "11601";

    String orderId;

    String phoneNumber;

    String supplierCode;

    /**
     * 用于和线程交互
     */
    Handler handler = new CodHandler(this);

    String paymentType;

    /**
     * 是否支持POS机刷卡
     */
    private String supportPos;

    /**
     * 不支持POS机刷卡时的原因
     */
    private String codUnacceptablePosReason;

    /**
     * 是否支持现金
     */
    private String supportCash;

    /**
     * 不支持现金时的原因
     */
    private String codUnacceptableCashReason;

    private View.OnClickListener submitListener = new CodPaymentClickListener(this);

    private View.OnClickListener checkListener = new CodPaymentToggleListener(this);

    ShoppingCartTextInfo callbackHolder = new ShoppingCartTextInfo();

    /**
     * Field initializers run in declaration order, so handler and callbackHolder already exist
     * when they are passed here. Moving this line above them would pass null.
     */
    DelayedPaymentCallback codRequest = new DelayedPaymentCallback(handler, callbackHolder);

    /**
     * 设置Pos机刷卡是否可用
     */
    private void setPosEnabled(boolean b) {
        posLayout.setEnabled(b);
        posCheckBox.setEnabled(b);
    }

    /**
     * 设置现金支付是否可用
     */
    private void setCashEnabled(boolean b) {
        cashLayout.setEnabled(b);
        cashCheckBox.setEnabled(b);
    }

    /**
     * 刷新 "支付方式" 的radio button 和 checkbox
     */
    private void refreshPaymentView() {
        // Only the exact strings "true" and "false" count. supportPos "true" with supportCash
        // "false" hides the cash row and preselects POS, and the reverse pair hides the POS row.
        // Any other pair, including both "true", both "false" or a missing flag, leaves both rows
        // as laid out, with POS checked.
        if ("true".equals(supportPos) && "false".equals(supportCash)) {
        	cashLayout.setVisibility(View.GONE);
        	setPosEnabled(true);
        	setCashEnabled(false);
        	cashCheckBox.setVisibility(View.GONE);
        	posCheckBox.setChecked(true);        	
        	// The reason is wrapped in a font tag and parsed with Html.fromHtml so it shows in
        	// dark red.
        	cashReasonView.setText(Html.fromHtml("<font color='#910304'>" + codUnacceptableCashReason + "</FONT>"));            
        } else if ("false".equals(supportPos) && "true".equals(supportCash)) {
        	posLayout.setVisibility(View.GONE);
        	setPosEnabled(false);
        	setCashEnabled(true);
        	posCheckBox.setVisibility(View.GONE);
        	cashCheckBox.setChecked(true);            
            posReasonView.setText(Html.fromHtml("<font color='#910304'>" + codUnacceptablePosReason + "</FONT>"));
        } else {
            posCheckBox.setChecked(true);
            cashCheckBox.setChecked(false);
        }
    }

    private void initViews() {

        posCheckBox = (CheckBox) findViewById(R.id.cod_cb_pos);

        cashCheckBox = (CheckBox) findViewById(R.id.cod_cb_cash);
        posCheckBox.setOnClickListener(checkListener);

        cashCheckBox.setOnClickListener(checkListener);

        posLayout = (RelativeLayout) findViewById(R.id.cod_rl_pos);
        cashLayout = (RelativeLayout) findViewById(R.id.cod_rl_cash);
        posLayout.setOnClickListener(checkListener);
        cashLayout.setOnClickListener(checkListener);
        
        submitButton = (Button) findViewById(R.id.cod_btn);
        submitButton.setOnClickListener(submitListener);

        posReasonView = (TextView) findViewById(R.id.cod_tv_pos_reason);
        cashReasonView = (TextView) findViewById(R.id.cod_tv_cash_reason);
    }

    /**
     * 从Intent中获取参数
     */
    private void readIntentExtras() {
        // getExtras returns null when the intent carries no extras, so every read below depends on
        // the launcher supplying them.
        Bundle data = getIntent().getExtras();        
        orderId = data.getString("orderId");
        phoneNumber = data.getString("phoneNumber");
        portage = data.getString("portage");
        totalAccountText = data.getString("totalAccount");
        // Commas are stripped before parsing, so "1,299.50" becomes 1299.5. A missing value or
        // other non-numeric text throws here, and onCreate fails.
        totalAccount = Float.parseFloat(totalAccountText.replace(",", ""));
        supportPos = data.getString("supportPos");
        codUnacceptablePosReason = data.getString("codUnacceptablePOSReason");
        supportCash = data.getString("supportCash");
        codUnacceptableCashReason = data.getString("codUnacceptableCASHReason");
        supplierCode = data.getString("supplierCode");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.com_mivaro_ebuy_cloud_shoppingcart_cod);
        setPageTitle(R.string.title_generalactivity_cod);
        registerActivity(this);        
        // Views must be bound before refreshPaymentView touches them, and the extras must be read
        // before it tests the flags.
        initViews();
        readIntentExtras();
        refreshPaymentView();
    }
}
