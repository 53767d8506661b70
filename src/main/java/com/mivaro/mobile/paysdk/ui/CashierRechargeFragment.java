/*
 * Builds its form in code from the prepare bean passed as the "cashier" argument, and collects the
 * order's base values in mBundle. Clicks go through onClick: the card row opens the card dialog,
 * whose choice comes back through signCardsControl, and the SMS button and the pay button both
 * need a chosen card and send their requests through QPayNetHelper. The two listener classes take
 * the answers. A successful SMS answer stores mSmsSessionId, may replace the pay order id, and
 * starts the countdown and SMS reading; the pay button only sends once that session exists.
 * onDestroy stops the requests, the countdown and the SMS observer.
 */
package com.mivaro.mobile.paysdk.ui;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.mobile.paysdk.BaseFragment;
import com.mivaro.mobile.paysdk.R;
import com.mivaro.mobile.paysdk.core.net.NetDataListener;
import com.mivaro.mobile.paysdk.model.CashierBean;
import com.mivaro.mobile.paysdk.model.CashierPrepareBean;
import com.mivaro.mobile.paysdk.model.cashierprepare.EppAccountInfo;
import com.mivaro.mobile.paysdk.model.cashierprepare.OrderInfo;
import com.mivaro.mobile.paysdk.model.cashierprepare.QPayStamp;
import com.mivaro.mobile.paysdk.model.quickpay.QuickPaySmsBean;
import com.mivaro.mobile.paysdk.ui.net.QPayNetHelper;
import com.mivaro.mobile.paysdk.utils.ResUtil;
import com.mivaro.mobile.paysdk.utils.SMS.SMSUtil;
import com.mivaro.mobile.paysdk.utils.StringUtil;
import com.mivaro.mobile.paysdk.utils.TimeCount;
import com.mivaro.mobile.paysdk.utils.ToastUtil;
import com.mivaro.mobile.paysdk.utils.view.ButtonUtils;
import com.mivaro.mobile.paysdk.view.ProgressView;

/**
 * Cashier for a recharge order (order type "01"): the whole amount comes from a signed quick-pay
 * card. The card is chosen in DialogSignCards, the bank SMS code is asked for that card, and next
 * sends the recharge with the code and the pay password. Only a success status from the server
 * opens the pay-success screen.
 */
public class CashierRechargeFragment extends BaseFragment implements View.OnClickListener {

    public static final String TAG = CashierRechargeFragment.class.getSimpleName();

    OrderInfo mOrderInfo;
    QPayStamp mQPayStamp;
    /** Card paid with, or null while none is chosen. */
    QPayStamp.Card mCard;
    /** Base values of every request and of the pay-success screen. */
    Bundle mBundle;
    /** Session of the last bank SMS code, sent back with the recharge. */
    String mSmsSessionId;
    /**
     * Countdown on the SMS button, made anew on each successful SMS answer; it stays set after
     * being cancelled.
     */
    TimeCount mTimeCount;
    /**
     * Watches incoming SMS for the bank code while registered.
     */
    SMSUtil mSmsUtil = new SMSUtil();
    private TextView mBankCard;
    private EditText mPayPwd;
    private EditText mSmsCode;
    private Button mGetSmsCode;
    private Button mNext;
    /**
     * Sends both requests and calls QuickPayRechargeSms and Recharge with their answers.
     */
    private QPayNetHelper mNetDataHelper;

    /**
     * Fills the code field from the first SMS that yields a code, then stops watching, so later
     * messages don't overwrite it.
     */
    SMSUtil.SmsListener mSmsListener = new SMSUtil.SmsListener() {

        @Override
        public void onSmsChanged(Cursor c, int smsStatus, String smsBody) {
            // An empty body is never parsed.
            String smsCode = TextUtils.isEmpty(smsBody) ? "" : mSmsUtil.getValidateCode(smsBody);
            if (!TextUtils.isEmpty(smsCode) && mSmsCode != null) {
                mSmsCode.setText(smsCode);
                mSmsUtil.unregisterSmsObserver();
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The fragment must be created with a CashierPrepareBean under "cashier".
        CashierPrepareBean cashierPrepareBean = (CashierPrepareBean) getArguments().getSerializable("cashier");
        mOrderInfo = cashierPrepareBean.getOrderInfo();
        mQPayStamp = cashierPrepareBean.getQpPayStamp();
        EppAccountInfo eppAccountInfo = null;
        // Only the first account is used; with none, the account counts as not activated and the
        // login id is empty.
        if (cashierPrepareBean.getEppAccountInfos() != null && !cashierPrepareBean.getEppAccountInfos().isEmpty()) {
            eppAccountInfo = cashierPrepareBean.getEppAccountInfos().get(0);
        }
        mBundle = new Bundle();
        mBundle.putString("totalFee", mOrderInfo.getTotalFee());
        mBundle.putBoolean("isActivate", null == eppAccountInfo ? false : eppAccountInfo.isActivate());
        mBundle.putString("loginId", null == eppAccountInfo ? "" : eppAccountInfo.getUserName());
        // Off when the bean has no security info.
        mBundle.putBoolean("jotPayEnabled", cashierPrepareBean.getSecurity() != null && cashierPrepareBean.getSecurity().isJotPayEnabled());
        mBundle.putString("payOrderId", mOrderInfo.getPayOrderId());
        mBundle.putString("tradeOrderId", mOrderInfo.getTradeOrderId());
        mBundle.putString("orderType", mOrderInfo.getOrderType());
        // The whole total is paid from the quick-pay card.
        mBundle.putString("payFromQPay", mOrderInfo.getTotalFee());

        LinearLayout form = new LinearLayout(getActivity());
        form.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(getActivity());
        // The total fee comes in fen and is shown in yuan.
        title.setText(mOrderInfo.getMainTitle() + "  " + String.format(ResUtil.getString(R.string.sdk_money_yuan),
                StringUtil.fenToYuan(mOrderInfo.getTotalFee())));
        form.addView(title);
        mBankCard = new TextView(getActivity());
        mBankCard.setText(R.string.sdk_bank_title);
        mBankCard.setOnClickListener(this);
        form.addView(mBankCard);
        mPayPwd = new EditText(getActivity());
        mPayPwd.setHint("支付密码");
        mPayPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        form.addView(mPayPwd);
        mSmsCode = new EditText(getActivity());
        mSmsCode.setInputType(InputType.TYPE_CLASS_NUMBER);
        form.addView(mSmsCode);
        mGetSmsCode = new Button(getActivity());
        mGetSmsCode.setText(R.string.sdk_get_sms_code);
        mGetSmsCode.setOnClickListener(this);
        form.addView(mGetSmsCode);
        mNext = new Button(getActivity());
        mNext.setText(R.string.sdk_confrim_pay);
        mNext.setOnClickListener(this);
        form.addView(mNext);

        mNetDataHelper = new QPayNetHelper();
        mNetDataHelper.setQuickPayRechargeSms(new QuickPayRechargeSms());
        mNetDataHelper.setRecharge(new Recharge());
        // The first signed card is preselected; with no signed cards none is chosen and the
        // add-card screen is not opened.
        if (mQPayStamp != null && mQPayStamp.getmCards() != null && !mQPayStamp.getmCards().isEmpty()) {
            signCardsControl(mQPayStamp.getmCards().get(0));
        }
        return form;
    }

    /**
     * Card picked in DialogSignCards; null (its add-card row) leaves no card chosen and opens the
     * recharge's add-card screen. A different card stops the countdown, because the code was sent
     * for the old card.
     */
    public void signCardsControl(QPayStamp.Card card) {
        // An existing countdown is stopped only when the card changes or is cleared, so choosing
        // the same card again keeps the running code. Dropping the session makes the pay button
        // refuse until a code is asked for the new card.
        if (mTimeCount != null && (card == null || mCard == null || !card.getAuthPK().equals(mCard.getAuthPK()))) {
            mTimeCount.cancel();
            mGetSmsCode.setText(ResUtil.getString(R.string.sdk_get_sms_code));
            ButtonUtils.btnSMSEnable(mGetSmsCode, true);
            mSmsSessionId = null;
        }
        mCard = card;
        if (card == null) {
            mBankCard.setText(R.string.sdk_bank_title);
            // The add-card screen gets the same base values, with
            // RechargeQPaySecondAddCardFragment named as its fragment.
            Intent intent = new Intent(getActivity(), RechargeQPayFirstActivity.class);
            intent.putExtras(mBundle);
            intent.putExtra("fragment", RechargeQPaySecondAddCardFragment.TAG);
            startActivity(intent);
        } else {
            // Shown as bank name, card type and the card's end number.
            mBankCard.setText(card.getBankName() + " " + card.getTypecn() + " "
                    + String.format(ResUtil.getString(R.string.sdk_card_endnum), card.getEndNum()));
        }
    }

    /** The request bundle for the chosen card. */
    private Bundle cardBundle() {
        // Copies mBundle, so the payOrderId from an SMS answer is part of every later request.
        Bundle bundle = new Bundle();
        bundle.putAll(mBundle);
        // Needs a chosen card; onClick checks mCard before calling this.
        bundle.putString("authPK", mCard.getAuthPK());
        bundle.putString("bankRescId", mCard.getBankRescId());
        return bundle;
    }

    @Override
    public void onClick(View v) {
        if (v == mBankCard) {
            // The dialog gets the whole stamp, so it lists every signed card; the row works even
            // while no card is chosen.
            Bundle bundle = new Bundle();
            bundle.putSerializable("qpayStamp", mQPayStamp);
            DialogSignCards.show(getFragmentManager(), bundle);
            return;
        }
        if (mCard == null) {
            ToastUtil.showMessage("请选择银行卡");
            return;
        }
        if (v == mGetSmsCode) {
            // QuickPayRechargeSms dismisses the spinner whatever the answer.
            ProgressView.getInstance().showProgressView(getActivity());
            mNetDataHelper.sendSecondQuickPayRechargeSmsRequest(cardBundle());
        } else if (v == mNext) {
            // The code is trimmed, but the password is sent exactly as typed.
            String smsCode = mSmsCode.getText().toString().trim();
            String payPwd = mPayPwd.getText().toString();
            // mSmsSessionId exists only after a successful SMS answer for the current card, so the
            // pay button also refuses before a code was asked for.
            if (TextUtils.isEmpty(mSmsSessionId) || TextUtils.isEmpty(smsCode) || TextUtils.isEmpty(payPwd)) {
                ToastUtil.showMessage("请输入短信验证码和支付密码");
                return;
            }
            Bundle bundle = cardBundle();
            bundle.putString("smsBankValideCode", smsCode);
            bundle.putString("smsSessionId", mSmsSessionId);
            bundle.putString("payPwd", payPwd);
            ProgressView.getInstance().showProgressView(getActivity());
            // The recharge carries the card, the code with its session and the password on top of
            // the base values.
            mNetDataHelper.sendRechargeRequest(bundle);
        }
    }

    @Override
    public void onDestroy() {
        // Stops what this fragment started: pending requests, the countdown and the SMS observer.
        if (mNetDataHelper != null) {
            mNetDataHelper.cancelPendingRequests();
        }
        if (mTimeCount != null) {
            mTimeCount.cancel();
        }
        mSmsUtil.unregisterSmsObserver();
        super.onDestroy();
    }

    /** Bank SMS sent for the chosen card: its session is kept and the countdown starts. */
    class QuickPayRechargeSms implements NetDataListener<CashierBean> {

        @Override
        public void onUpdate(CashierBean bean) {
            // Dismissed before the activity check, so the spinner never stays up.
            ProgressView.getInstance().dismissProgress();
            // A detached fragment ignores the answer.
            if (getActivity() == null) {
                return;
            }
            // null means the request failed.
            if (bean == null) {
                ToastUtil.showMessage(ResUtil.getString(R.string.sdk_networkerror));
                return;
            }
            if (bean.isSuccess()) {
                QuickPaySmsBean smsBean = (QuickPaySmsBean) bean.getData();
                // A success without data leaves no session, and the pay button keeps refusing.
                mSmsSessionId = null == smsBean ? null : smsBean.getSmsSessionId();
                // The server may give a new pay order id; it replaces the one in mBundle, so the
                // recharge and the success screen use it.
                if (null != smsBean && !TextUtils.isEmpty(smsBean.getOrderId())) {
                    mBundle.putString("payOrderId", smsBean.getOrderId());
                }
                // Counts down 60 seconds in 1 second steps on the SMS button.
                mTimeCount = new TimeCount(60 * 1000, 1000, mGetSmsCode);
                mTimeCount.start();
                // Starts watching incoming SMS to fill in the code; the listener stops it once a
                // code is found.
                mSmsUtil.registerSmsObserver(mSmsListener);
                ToastUtil.showMessage(ResUtil.getString(R.string.sdk_please_wait));
            } else {
                ToastUtil.showMessage(bean.getMessage());
            }
        }
    }

    /** Recharge result: only a success status opens the pay-success screen. */
    class Recharge implements NetDataListener<CashierBean> {

        @Override
        public void onUpdate(CashierBean bean) {
            ProgressView.getInstance().dismissProgress();
            if (getActivity() == null) {
                return;
            }
            if (bean == null) {
                ToastUtil.showMessage(ResUtil.getString(R.string.sdk_networkerror));
                return;
            }
            // The success screen gets mBundle, and the host activity finishes so it is not
            // returned to.
            if (bean.isSuccess()) {
                Intent intent = new Intent(getActivity(), PaySuccessActivity.class);
                intent.putExtras(mBundle);
                startActivity(intent);
                getActivity().finish();
            } else {
                // A failure keeps the form and the session as they are.
                ToastUtil.showMessage(bean.getMessage());
            }
        }
    }
}
