/*
 * Confirms a utility bill payment from the wallet balance and applies it. onCreate copies the
 * bill's string extras into fields, takes the wallet account number from the stored user bean and
 * shows the company, account and amount. The submit button calls pay(), which requires a password
 * and sends every field through one MultiplyPaymentCallback built with this handler while the
 * overlay shows. The handler hides the overlay, then shows a success dialog, toasts the text
 * stored by setPayModeCode, or syncs the account on a lost session.
 */
package com.mivaro.mobile.ebuy.cloud.ui.service;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.SuningEBuyActivity;
import com.mivaro.mobile.ebuy.cloud.auth.AccountUtils;
import com.mivaro.mobile.ebuy.cloud.lookup.MultiplyPaymentCallback;
import com.mivaro.mobile.ebuy.cloud.model.persistent.UserBean;
import com.mivaro.mobile.ebuy.cloud.prefs.EnvConfig;

import java.math.BigDecimal;

/**
 * 水电煤缴费 by wallet balance, opened from the virtual goods' pay modes with the bill's extras
 * (amount in fen, unit, account, contract and term): asks the wallet password and applies the
 * payment (MultiplyPaymentCallback: 4869 paid, 4870 refused and 4871 failed with the text given
 * to setPayModeCode, 269 a lost session).
 */
public class PaymentMultiplyActivity extends SuningEBuyActivity {

    /**
     * Amount in fen as a decimal string; onCreate parses it with BigDecimal, which throws on a
     * missing or non-numeric value.
     */
    private String payAmount;
    private String userName;
    private String chargeAccount;
    private String model;
    private String contractNo;
    private String beginDate;
    private String endDate;
    private String accountTerm;
    /**
     * Null when no user bean is stored, and then sent as null.
     */
    private String accountNo;

    /** The text of the last failed payment. */
    private String payModeCode;

    private EditText passwordEdit;

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            hideLoadingOverlay();
            switch (msg.what) {
            case 4869:
                new AlertDialog.Builder(PaymentMultiplyActivity.this).setMessage(R.string.payment_multiply_paid)
                        .setPositiveButton(R.string.btn_ok, null).show();
                break;
            case 4870:
            case 4871:
                // Refusal and failure show the same text, whatever setPayModeCode stored last.
                showToast(payModeCode);
                break;
            case 269:
                // This handler is passed to the account sync; nothing here sends the payment
                // again.
                AccountUtils.syncAccount(PaymentMultiplyActivity.this, this);
                break;
            default:
                break;
            }
        }
    };

    public void setPayModeCode(String payModeCode) {
        this.payModeCode = payModeCode;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.payment_multiply);
        setPageTitle(R.string.confirm_payment);
        // Extras are read without a null check, so the screen needs the bill's extras. The amount
        // shown is payAmount moved two places left, e.g. "12345" fen shows as 123.45.
        Bundle extras = getIntent().getExtras();
        payAmount = extras.getString("payAmount");
        userName = extras.getString("userName");
        chargeAccount = extras.getString("chargeAccount");
        model = extras.getString("model");
        contractNo = extras.getString("contractNo");
        beginDate = extras.getString("beginDate");
        endDate = extras.getString("endDate");
        accountTerm = extras.getString("accountTerm");
        // The wallet account comes from the shared bean store, not from the intent.
        UserBean bean = (UserBean) EnvConfig.getInstance().getBeanStore().getBean("userBean");
        if (bean != null) {
            accountNo = bean.accountNo;
        }
        ((TextView) findViewById(R.id.payment_multiply_company)).setText(extras.getString("companyname"));
        ((TextView) findViewById(R.id.payment_multiply_account)).setText(chargeAccount);
        ((TextView) findViewById(R.id.payment_multiply_amount)).setText(getString(R.string.phonepaybill_amount,
                new BigDecimal(payAmount).movePointLeft(2).toPlainString()));
        passwordEdit = (EditText) findViewById(R.id.payment_multiply_password);
        findViewById(R.id.payment_multiply_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pay();
            }
        });
    }

    private void pay() {
        // Not trimmed, so a password of only spaces passes the empty check and is sent as typed.
        String password = passwordEdit.getText().toString();
        if (TextUtils.isEmpty(password)) {
            showToast(getString(R.string.phonepaybill_password_null));
            return;
        }
        // The callback's parameters go to the apply request by position: mode, account, amount,
        // wallet account, customer, contract, term dates and term, password.
        MultiplyPaymentCallback payment = new MultiplyPaymentCallback(this, handler);
        payment.setParams(model, chargeAccount, payAmount, accountNo, userName, contractNo, beginDate, endDate,
                accountTerm, password);
        // Every handler branch hides this overlay again.
        showLoadingOverlay();
        payment.submit();
    }
}
