/*
 * Payment-selection screen of the cashier. It lets the user split an order between wallet balance,
 * broken money and a bank card, works out each part from amounts in fen, decides which SMS code
 * and password inputs are needed, and sends the matching server requests. onCreateView binds the
 * views, reads the prepared cashier data from the arguments and lays out the screen. Checkbox and
 * card-choice changes then go through paySelect and smsCheckLayout, which recompute the amounts,
 * the SMS mode in mSmsCheck and the next step in mNextPage; the text watchers only toggle the
 * buttons. Next and the get-code button call updatePaymentParams, then route on those two codes to
 * a QPayNetHelper request, and the inner listener classes handle each result. All state lives in
 * the fragment's fields, so a later request reads what an earlier response stored, such as the
 * server order id and SMS session id.
 */
package com.mivaro.mobile.paysdk.ui;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.mobile.paysdk.BaseFragment;
import com.mivaro.mobile.paysdk.R;
import com.mivaro.mobile.paysdk.core.SDKStateManager;
import com.mivaro.mobile.paysdk.core.net.NetDataListener;
import com.mivaro.mobile.paysdk.model.CashierBean;
import com.mivaro.mobile.paysdk.model.CashierPrepareBean;
import com.mivaro.mobile.paysdk.model.cashierprepare.BrokenMoneyStamp;
import com.mivaro.mobile.paysdk.model.cashierprepare.EppAccountInfo;
import com.mivaro.mobile.paysdk.model.cashierprepare.EppAccountStamp;
import com.mivaro.mobile.paysdk.model.cashierprepare.OrderInfo;
import com.mivaro.mobile.paysdk.model.cashierprepare.QPayStamp;
import com.mivaro.mobile.paysdk.model.cashierprepare.Security;
import com.mivaro.mobile.paysdk.model.quickpay.QuickPaySmsBean;
import com.mivaro.mobile.paysdk.model.quickpay.SecurityBean;
import com.mivaro.mobile.paysdk.model.quickpay.SignCardCheck;
import com.mivaro.mobile.paysdk.ui.net.CashierNetHelper;
import com.mivaro.mobile.paysdk.ui.net.QPayNetHelper;
import com.mivaro.mobile.paysdk.utils.ResUtil;
import com.mivaro.mobile.paysdk.utils.SMS.SMSUtil;
import com.mivaro.mobile.paysdk.utils.StringUtil;
import com.mivaro.mobile.paysdk.utils.TimeCount;
import com.mivaro.mobile.paysdk.utils.ToastUtil;
import com.mivaro.mobile.paysdk.utils.log.LogUtils;
import com.mivaro.mobile.paysdk.utils.view.ButtonUtils;
import com.mivaro.mobile.paysdk.utils.view.EditTextUtils;
import com.mivaro.mobile.paysdk.view.ProgressView;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Owns every view of the screen and all payment state. The inner NetDataListener classes are
 * non-static, so their callbacks read and write the same fields as the click handlers. Clicks on
 * the SMS button, Next, the announcement and the card row all arrive in onClick.
 */
public class CashierConsumptionFragment extends BaseFragment implements View.OnClickListener {

    public static final String TAG = CashierConsumptionFragment.class.getSimpleName();

    /**
     * Says which SMS code the single code field holds: "0" none, "1" a code sent by the SDK
     * itself, "2" a wallet code, "3" a bank code. smsLayout sets it, sendSmsCodeRequest picks the
     * send request from it, and the payment requests pick the bundle key for the typed code from
     * it.
     */
    private String mSmsCheck = "0";
    /**
     * True when the balance box was checked at the last updatePaymentParams; copied into every
     * payment and SMS request.
     */
    boolean mUseEppBalance;
    /**
     * Step that Next takes, set by smsLayout and signCardsControl: "0" none, "1" pay now, "2" sign
     * a typed card number, "3" add a card while signed cards exist, "4" validate the wallet code
     * and then request a bank code.
     */
    String mNextPage = "0";

    private EditText mBankName;
    EditText mEppPassWord;
    EditText mSmSCode;
    Button mGetSMSCode;
    CheckBox mEppBalanceCheck;
    /**
     * Amount in fen left for the bank card, as a string; written only by updatePaymentParams.
     */
    String mPayFromQPay;
    /**
     * Amount in fen taken from broken money, as a string; written only by updatePaymentParams.
     */
    String mFundAmount;
    CheckBox mBrokenMoneyCheck;
    /**
     * Response data of the wallet SMS request. When it carries an order id, that id replaces the
     * order's own pay id in sendValidateEPPSmsRequest.
     */
    QuickPaySmsBean mAccountPaySmsBean;
    /**
     * Card that pays the bank part. It is null when bank pay is unchecked or no signed card is
     * chosen, and smsLayout reads null as the add-card or sign-card path. qpaySelect copies it
     * from mCardTemp.
     */
    QPayStamp.Card mCard;
    /**
     * Security values from the last sign-card check, passed on by addCard; empty strings are sent
     * when none arrived.
     */
    SecurityBean mSecurityBean;
    /** Card of the last passed sign-card check; mNextPage "2" opens its credit or debit form. */
    SignCardCheck mSignCardCheck;
    OrderInfo mOrderInfo;
    /**
     * Countdown on the get-code button. It is replaced on each successful SMS request and
     * cancelled when the amounts or the card change.
     */
    TimeCount mTimeCount;
    /**
     * Response data of the bank SMS request; sendQuickPayPaymentRequest takes its order id and SMS
     * session id from it.
     */
    QuickPaySmsBean mQuickPaySmsBean;
    /**
     * Base request values, built once by initBundle. Every outgoing bundle starts from a copy of
     * it through putAll.
     */
    Bundle mBundle;


    private TextView mOrderTitle;
    private TextView mTotalMoney;
    private TextView mUserName;
    private TextView mEppBalance;
    private TextView mBrokenMoney;
    private TextView mBankPay;
    private Button mNext;
    private EppAccountInfo mEppAccountInfo;
    private TextView mBankList;
    private TextView mSmallPayTips;
    private QPayStamp mQPayStamp;
    private RelativeLayout mSupportBankLayout;
    private LinearLayout mSmsCheckLayout;
    private TextView mBankTip;
    private RelativeLayout mBankLayout;
    private RelativeLayout mEppBalanceLayout;
    private RelativeLayout mBrokenMoneyLayout;
    private RelativeLayout mProclaSignCardsLayout;
    private EppAccountStamp mEppAccountStamp;
    private BrokenMoneyStamp mBrokenMoneyStamp;
    /**
     * Card shown in the card row even while bank pay is unchecked. qpaySelect moves it into mCard
     * when bank pay becomes checked.
     */
    private QPayStamp.Card mCardTemp;
    private CheckBox mBankPayCheck;
    private TextView mSdkProclamation;
    private ArrayList<EppAccountInfo> mEppAccountInfos;
    private CashierConsumptionFragment.QuickPayPayment mQuickPayPayment;
    private CashierConsumptionFragment.QuickPayPaymentSmsObserver mQuickPayPaymentSmsObserver;
    private CashierConsumptionFragment.AccountPaymentSmsObserver mAccountPaymentSmsObserver;
    private CashierConsumptionFragment.ValidateAccountPaymentSmsObserver mValidateAccountPaymentSmsObserver;
    private CashierConsumptionFragment.AccountPayment mAccountPayment;
    private CashierConsumptionFragment.SignCardCheckObserver mSignCardCheckObserver;
    private ImageView mBankArrow;
    private Security mSecurity;
    private CashierPrepareBean mCashierPrepareBean;
    private Bundle mCashierBundle;
    private QPayNetHelper mNetDataHelper;
    /**
     * Watches incoming SMS after a code request. The SMS listeners register it, and onDestroy
     * unregisters it.
     */
    SMSUtil mSmsUtil = new SMSUtil();


    /**
     * Fills the code field with the code that SMSUtil finds in a newly received message. An empty
     * body, or a body without a code, leaves the field as it is.
     */
    SMSUtil.SmsListener mSmsListener = new SMSUtil.SmsListener(){

        @Override
        public void onSmsChanged(Cursor c, int smsStatus, String smsBody) {
            String smsCode = TextUtils.isEmpty(smsBody) ? "" : mSmsUtil.getValidateCode(smsBody);
            if(!TextUtils.isEmpty(smsCode) && mSmSCode!=null) {
                mSmSCode.setText(smsCode);
            }
        }

    };

    /**
     * Attached only to the card-number field by initViewControl. In signed-card mode it does
     * nothing, because the field then shows a card name instead of a typed number.
     */
    TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s,int start, int count, int after) {

        }

        // Only applies when there are no signed cards and the user types a card number. Spaces are
        // stripped first because the field is formatted in groups. Next and the code button are enabled
        // only for at least 14 digits, for example "6222 0000 0000 00" gives 14 digits.
        @Override
        public void onTextChanged(CharSequence s,int start, int before, int count) {
            if(mQPayStamp.getmCards()==null||mQPayStamp.getmCards().size()<=0){
                String cardNum = mBankName.getText().toString();
                cardNum = cardNum.trim().replace(" ","");
                if(TextUtils.isEmpty(mBankName.getText())|| cardNum.length()<14){
                    mNext.setEnabled(false);
                }else{
                    mNext.setEnabled(true);
                }
                // bankCardNumCheck applies the same 14-digit rule here, so the get-code button
                // follows Next.
                ButtonUtils.btnSMSEnable(mGetSMSCode, bankCardNumCheck());
            }

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };


    /**
     * Attached to both the SMS code field and the password field, so typing in either rechecks
     * Next with the same rules as passWordControlNext. It does not look at whether the code field
     * is empty.
     */
    TextWatcher passWordTextWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s,int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s,int start, int before, int count) {
            if(mEppPassWord.getVisibility() == View.VISIBLE){
                String text = mEppPassWord.getText().toString();
                // A visible password needs more than 5 characters, so "12345" keeps Next disabled
                // and "123456" allows it.
                if (!TextUtils.isEmpty(text)  && text.length()>5){
                    if(mBankPayCheck.isChecked()){
                        if(bankCardNumCheck()){
                            mNext.setEnabled(true);
                        }else {
                            mNext.setEnabled(false);
                        }

                    }else{
                        mNext.setEnabled(true);
                    }

                }else{
                    mNext.setEnabled(false);
                }
            }else{
                if(mBankPayCheck.isChecked()){
                    if(bankCardNumCheck()){
                        mNext.setEnabled(true);
                    }else {
                        mNext.setEnabled(false);
                    }

                }else{
                    mNext.setEnabled(true);
                }
            }

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };




    /**
     * Tapping anywhere on the balance row flips its checkbox; the change then runs
     * mCheckBoxeppBalanceListener just like a direct tap.
     */
    View.OnClickListener mEppBalanceSelect = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if(mEppBalanceCheck.isChecked()) {
                mEppBalanceCheck.setChecked(false);
            }else {
                mEppBalanceCheck.setChecked(true);
            }
        }
    };

    View.OnClickListener mBrokenMoneySelect = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if(mBrokenMoneyCheck.isChecked()) {
                mBrokenMoneyCheck.setChecked(false);
            }else {
                mBrokenMoneyCheck.setChecked(true);
            }
        }
    };

    /**
     * Order matters. quotaTip may first clear both wallet boxes and force bank pay, then paySelect
     * adjusts the other boxes to the amounts, and smsCheckLayout redraws the labels, SMS mode and
     * next step. Each setChecked that changes a box runs that box's listener again, nested, before
     * this call returns.
     */
    CompoundButton.OnCheckedChangeListener mCheckBoxeppBalanceListener = new CompoundButton.OnCheckedChangeListener() {
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (isChecked) {
                quotaTip();
            }
            paySelect(CashierActivity.PayTypeMode.BALANCE.getType());
            smsCheckLayout();
        }
    };


    /**
     * Same sequence as the balance listener, with paySelect told that broken money changed.
     */
    CompoundButton.OnCheckedChangeListener mCheckBoxbrokenMoneyListener = new CompoundButton.OnCheckedChangeListener() {
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (isChecked) {
                quotaTip();
            }
            paySelect(CashierActivity.PayTypeMode.BROKEN.getType());
            smsCheckLayout();
        }
    };

    CompoundButton.OnCheckedChangeListener mCheckBoxbankPayListener = new CompoundButton.OnCheckedChangeListener() {
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            smsCheckLayout();
        }
    };




    /**
     * Result of the wallet-only payment. On success the three boxes are read again to name the pay
     * mode for the success screen; for example, balance and broken money checked with bank pay
     * unchecked gives EPP_BROKENMONEY. With no box checked nothing opens.
     */
    private class AccountPayment implements NetDataListener<CashierBean> {
        @Override
        public void onUpdate(CashierBean o) {
            ProgressView.getInstance().dismissProgress();
            // A null result is handled the same way as a network failure.
            if (null == o) {
                ToastUtil.showMessage(ResUtil.getString(R.string.sdk_networkerror));
            } else {
                if (o.isSuccess()) {
                    if (mEppBalanceCheck.isChecked() && mBankPayCheck.isChecked()) {
                        if(mBrokenMoneyCheck.isChecked()){
                            gotoOrderPayStatus(CashierActivity.PayModeType.EPP_BROKENMONEY_QPAY.getType());
                        }else{
                            gotoOrderPayStatus(CashierActivity.PayModeType.EPP_QPAY.getType());
                        }
                    } else if(!mEppBalanceCheck.isChecked() && mBrokenMoneyCheck.isChecked() && mBankPayCheck.isChecked()){
                        gotoOrderPayStatus(CashierActivity.PayModeType.BROKENMONEY_QPAY.getType());
                    }else if(mEppBalanceCheck.isChecked() && mBrokenMoneyCheck.isChecked() && !mBankPayCheck.isChecked()){
                        gotoOrderPayStatus(CashierActivity.PayModeType.EPP_BROKENMONEY.getType());
                    }else if(!mEppBalanceCheck.isChecked() && !mBrokenMoneyCheck.isChecked() && mBankPayCheck.isChecked()){
                        gotoOrderPayStatus(CashierActivity.PayModeType.QPAY.getType());
                    }else if(mEppBalanceCheck.isChecked() && !mBrokenMoneyCheck.isChecked() && !mBankPayCheck.isChecked()){
                        gotoOrderPayStatus(CashierActivity.PayModeType.EPPBALANCE.getType());
                    }else if(!mEppBalanceCheck.isChecked() && mBrokenMoneyCheck.isChecked() && !mBankPayCheck.isChecked()){
                        gotoOrderPayStatus(CashierActivity.PayModeType.BROKENMONEY.getType());
                    }
                } else {
                    ToastUtil.showMessage(o.getMessage());
                }
            }
        }

        public void loadError(String url, Exception e) {
            ProgressView.getInstance().dismissProgress();
            ToastUtil.showMessage(ResUtil.getString(R.string.sdk_networkerror));
        }

        public void loadCancel(String url, Object object) {
            ProgressView.getInstance().dismissProgress();
        }
    }

    /**
     * Result of the wallet SMS request sent by sendEPPSmsRequest.
     */
    private class AccountPaymentSmsObserver implements NetDataListener<CashierBean> {

        @Override
        public void onUpdate(CashierBean bean) {
            ProgressView.getInstance().dismissProgress();
            if (null == bean) {
                ToastUtil.showMessage(ResUtil.getString(R.string.sdk_networkerror));
            } else {
                if (bean.isSuccess()) {
                    // Countdown of 60 seconds in 1-second ticks on the get-code button. The SMS
                    // observer is registered at the same point, before the code can arrive.
                    mTimeCount = new TimeCount(60 * 1000, 1000, mGetSMSCode);
                    mSmsUtil.registerSmsObserver(mSmsListener);
                    mAccountPaySmsBean = (QuickPaySmsBean) bean.getData();
                    ToastUtil.showMessage(ResUtil.getString(R.string.sdk_please_wait));
                    mTimeCount.start();
                } else {
                    ToastUtil.showMessage(bean.getMessage());
                }
            }

        }

        public void loadError(String url, Exception e) {
            ProgressView.getInstance().dismissProgress();
            ToastUtil.showMessage(ResUtil.getString(R.string.sdk_networkerror));
        }

        /**
         * A cancelled request stops any running countdown and restores the button label.
         */
        public void loadCancel(String url, Object object) {
            ProgressView.getInstance().dismissProgress();
            if(null != mTimeCount) {
                mTimeCount.cancel();
                mGetSMSCode.setText(ResUtil.getString(R.string.sdk_get_sms_code));
            }
        }
    }


    /**
     * Result of the wallet-code validation sent by sendValidateEPPSmsRequest. When bank pay is
     * checked, a success goes straight on to the card payment.
     */
    private class ValidateAccountPaymentSmsObserver implements NetDataListener<CashierBean> {

        @Override
        public void onUpdate(CashierBean o) {
            if (mBankPayCheck.isChecked()) {
                ProgressView.getInstance().dismissProgress();

                if (null == o) {
                    ToastUtil.showMessage(ResUtil.getString(R.string.sdk_networkerror));
                } else {
                    if (o.isSuccess()) {
                        sendQuickPayPaymentRequest();
                    } else {
                        ToastUtil.showMessage(o.getMessage());
                    }
                }
            } else {
                // With bank pay unchecked the result is dropped without any message.
                ProgressView.getInstance().dismissProgress();
            }
        }
        public void loadError(String url, Exception e) {
            ProgressView.getInstance().dismissProgress();
            ToastUtil.showMessage(ResUtil.getString(R.string.sdk_networkerror));
        }
        public void loadCancel(String url, Object object) {
            ProgressView.getInstance().dismissProgress();
        }
    }


    /**
     * Result of the bank SMS request. Countdown handling is the same as in the wallet SMS
     * listener, but the data is kept in mQuickPaySmsBean.
     */
    private class QuickPayPaymentSmsObserver implements NetDataListener<CashierBean> {

        @Override
        public void onUpdate(CashierBean bean) {
            ProgressView.getInstance().dismissProgress();
            if (null == bean) {
                ToastUtil.showMessage(ResUtil.getString(R.string.sdk_networkerror));
            } else {
                if (bean.isSuccess()) {
                    mTimeCount = new TimeCount(60 * 1000, 1000, mGetSMSCode);
                    mSmsUtil.registerSmsObserver(mSmsListener);
                    // Its order id and SMS session id go into the next sendQuickPayPaymentRequest.
                    mQuickPaySmsBean = (QuickPaySmsBean) bean.getData();
                    ToastUtil.showMessage(ResUtil.getString(R.string.sdk_please_wait));
                    mTimeCount.start();


                } else {
                    ToastUtil.showMessage(bean.getMessage());
                }
            }

        }

        public void loadError(String url, Exception e) {
            ProgressView.getInstance().dismissProgress();
            ToastUtil.showMessage(ResUtil.getString(R.string.sdk_networkerror));
        }

        public void loadCancel(String url, Object object) {
            ProgressView.getInstance().dismissProgress();
            if(null != mTimeCount) {
                mTimeCount.cancel();
                mGetSMSCode.setText(ResUtil.getString(R.string.sdk_get_sms_code));
            }

        }
    }

    /**
     * Quick-pay payment result. Bank pay is implied here, so the wallet boxes decide the reported
     * pay mode.
     */
    private class QuickPayPayment implements NetDataListener<CashierBean> {

        @Override
        public void onUpdate(CashierBean o) {
            ProgressView.getInstance().dismissProgress();
            if (null == o) {
                ToastUtil.showMessage(ResUtil.getString(R.string.sdk_networkerror));
            } else {
                if (o.isSuccess()) {
                    // When broken money is checked the mode is EPP_BROKENMONEY_QPAY, whether or
                    // not balance is checked; balance alone gives EPP_QPAY.
                    if(!mEppBalanceCheck.isChecked() && !mBrokenMoneyCheck.isChecked()){
                        gotoOrderPayStatus(CashierActivity.PayModeType.QPAY.getType());
                    }else if(mBrokenMoneyCheck.isChecked()){
                        gotoOrderPayStatus(CashierActivity.PayModeType.EPP_BROKENMONEY_QPAY.getType());
                    }else{
                        gotoOrderPayStatus(CashierActivity.PayModeType.EPP_QPAY.getType());
                    }
                } else {
                    ToastUtil.showMessage(o.getMessage());
                }
            }
        }

        public void loadError(String url, Exception e) {
            ProgressView.getInstance().dismissProgress();
            ToastUtil.showMessage(ResUtil.getString(R.string.sdk_networkerror));
        }

        public void loadCancel(String url, Object object) {
            ProgressView.getInstance().dismissProgress();
        }
    }

    /**
     * Result of the sign-card check that signCard sends for a typed card number.
     */
    private class SignCardCheckObserver implements NetDataListener<CashierBean> {

        @Override
        public void onUpdate(CashierBean signCardCheckBean) {
            ProgressView.getInstance().dismissProgress();
            if (null == signCardCheckBean) {
                ToastUtil.showMessage(ResUtil.getString(R.string.sdk_networkerror));
            } else {
                if (signCardCheckBean.isSuccess()) {
                    // uuidStr, signature and signTime come in the "security" node of the response data.
                    JSONObject data = signCardCheckBean.getJsonObject().optJSONObject("data");
                    SecurityBean securityBean = new SecurityBean(null == data ? new JSONObject() : data);
                    // Both values are stored before intentActivity runs, because addCard reads
                    // mSignCardCheck and mSecurityBean.
                    mSignCardCheck = (SignCardCheck) signCardCheckBean.getData();

                    mSecurityBean = securityBean;
                    intentActivity();
                } else {
                    ToastUtil.showMessage(signCardCheckBean.getMessage());
                }
            }
        }

        public void loadError(String url, Exception e) {
            ProgressView.getInstance().dismissProgress();
            ToastUtil.showMessage(ResUtil.getString(R.string.sdk_networkerror));
        }

        public void loadCancel(String url, Object object) {
            ProgressView.getInstance().dismissProgress();
        }
    }




    /**
     * One listener of each kind is created here and reused. Each send method attaches its listener
     * to the helper right before sending.
     */
    private void initNetDataHelper(){
        mNetDataHelper = new QPayNetHelper();

        mAccountPaymentSmsObserver = new CashierConsumptionFragment.AccountPaymentSmsObserver();
        mValidateAccountPaymentSmsObserver = new CashierConsumptionFragment.ValidateAccountPaymentSmsObserver();
        mQuickPayPaymentSmsObserver = new CashierConsumptionFragment.QuickPayPaymentSmsObserver();
        mAccountPayment = new CashierConsumptionFragment.AccountPayment();
        mSignCardCheckObserver = new CashierConsumptionFragment.SignCardCheckObserver();
        mQuickPayPayment = new CashierConsumptionFragment.QuickPayPayment();
    }



    /**
     * Binds the views and keeps the arguments in mCashierBundle for initViewControl. The
     * announcement text stays hidden until initData finds one.
     */
    private void initView(View rootView){


        mCashierBundle = getArguments();

        setHeadTitle(ResUtil.getString(R.string.sdk_pay_select));
        mOrderTitle = (TextView) rootView.findViewById(R.id.order_title);
        mTotalMoney = (TextView) rootView.findViewById(R.id.total_money);
        mUserName = (TextView) rootView.findViewById(R.id.user_name);
        mEppBalanceLayout = (RelativeLayout) rootView.findViewById(R.id.epp_balance_layout);
        mEppBalance = (TextView) rootView.findViewById(R.id.epp_balance);
        mEppBalanceCheck = (CheckBox) rootView.findViewById(R.id.epp_balance_check);


        mBrokenMoneyLayout = (RelativeLayout) rootView.findViewById(R.id.epp_brokenmoney_layout);
        mBrokenMoney = (TextView) rootView.findViewById(R.id.epp_brokenmoney);
        mBrokenMoneyCheck = (CheckBox) rootView.findViewById(R.id.epp_brokenmoney_check);


        mBankPay = (TextView) rootView.findViewById(R.id.epp_bank);
        mBankPayCheck = (CheckBox) rootView.findViewById(R.id.epp_bank_check);
        mBankLayout = (RelativeLayout) rootView.findViewById(R.id.bank_layout);
        mBankName = (EditText) rootView.findViewById(R.id.epp_bank_name);
        mBankArrow = (ImageView) rootView.findViewById(R.id.epp_bank_arrow);
        mSupportBankLayout = (RelativeLayout) rootView.findViewById(R.id.support_bank_layout);
        mBankList = (TextView) rootView.findViewById(R.id.bank_list);
        mBankTip = (TextView) rootView.findViewById(R.id.bank_tip);
        mSmallPayTips = (TextView) rootView.findViewById(R.id.small_pay_tip);

        mSmsCheckLayout = (LinearLayout) rootView.findViewById(R.id.epp_sms_layout);
        mSmSCode = (EditText) rootView.findViewById(R.id.epp_sms_code);
        mGetSMSCode = (Button) rootView.findViewById(R.id.epp_getsms_code);

        mEppPassWord = (EditText) rootView.findViewById(R.id.epp_user_password);
        mSdkProclamation = (TextView) rootView.findViewById(R.id.sdk_proclamation);
        mSdkProclamation.setVisibility(View.GONE);
        mProclaSignCardsLayout = (RelativeLayout) rootView.findViewById(R.id.proclamation_signcards);
        mNext = (Button) rootView.findViewById(R.id.next);



    }

    /**
     * Without a "cashier" entry no control is filled, but the listeners below are still attached.
     * The control methods run in a fixed order: orderControl sets mOrderInfo, which qPayControl
     * and initBundle use; eppAccountControl sets mEppAccountInfo for passwordLayout; and scurity
     * sets mSecurity before smsCheckLayout reads the SMS quota.
     */
    private void initViewControl() {

        if (null != mCashierBundle && mCashierBundle.containsKey("cashier")) {

            mCashierPrepareBean = (CashierPrepareBean) mCashierBundle.getSerializable("cashier");

            mEppAccountStamp = mCashierPrepareBean.getEppAccountStamp();
            mBrokenMoneyStamp = mCashierPrepareBean.getBrokenMoneyStamp();

            orderControl();
            eppAccountControl();
            eppBalanceControl();
            brokenMoneyControl();
            qPayControl();

           scurity();
           smsCheckLayout();
            initBundle();
        }

        // Listeners are attached only after the boxes got their starting state, so the setChecked
        // calls during setup do not run paySelect or quotaTip.
        mEppBalanceLayout.setOnClickListener(mEppBalanceSelect);
        mBrokenMoneyLayout.setOnClickListener(mBrokenMoneySelect);
        mEppBalanceCheck.setOnCheckedChangeListener(mCheckBoxeppBalanceListener);
        mBrokenMoneyCheck.setOnCheckedChangeListener(mCheckBoxbrokenMoneyListener);
        mBankName.addTextChangedListener(textWatcher);
        // The code field and the password field share one watcher.
        mSmSCode.addTextChangedListener(passWordTextWatcher);
        mEppPassWord.addTextChangedListener(passWordTextWatcher);

        mProclaSignCardsLayout.setOnClickListener(this);
        mGetSMSCode.setOnClickListener(this);
        mNext.setOnClickListener(this);
    }




    //订单信息
    private void orderControl(){
        // The total fee arrives in fen and is shown in yuan. Every character of the formatted text
        // except the last is colored orange.
        mOrderInfo = mCashierPrepareBean.getOrderInfo();
        mOrderTitle.setText(mOrderInfo.getMainTitle());
        String payAmountFormat = String.format(ResUtil.getString(R.string.sdk_money_yuan), StringUtil.fenToYuan(mOrderInfo.getTotalFee()));
        mTotalMoney.setText(StringUtil.formatStringColor(R.color.sdk_color_orange, payAmountFormat, 0, payAmountFormat.length()-1));
    }

    //通用户信息
    private void eppAccountControl(){
            // Only the first account entry is used. A null list leaves mEppAccountInfo null, which
            // hides the password field and sends Next to the sign-card step.
            mEppAccountInfos = mCashierPrepareBean.getEppAccountInfos();
            if(mEppAccountInfos!=null) {
                mEppAccountInfo = mEppAccountInfos.get(0);
            if(mEppAccountInfo!=null){
                String userMsg = String.format(ResUtil.getString(R.string.sdk_epp_user_name), mEppAccountInfos.get(0).getUserName());
                // The gray color starts at character 6 of the formatted text and runs to its end.
                mUserName.setText(StringUtil.formatStringColor(R.color.sdk_color_little_gray, userMsg, 6, userMsg.length()));
            }
        }



    }

    //通用户余额
    private void eppBalanceControl(){
        // An unusable balance hides the row and leaves its box unchecked, so it never counts in
        // any sum.
        if (mEppAccountStamp.isUsable()) {
            mEppBalanceLayout.setVisibility(View.VISIBLE);
            // A prepared checked value of "0" or empty means the balance starts unchecked. Any
            // other value is taken as the amount in fen to pay from the balance, and is shown as
            // such.
            if("0".equals(mEppAccountStamp.getChecked())|| TextUtils.isEmpty(mEppAccountStamp.getChecked())) {
                String userBalance = String.format(ResUtil.getString(R.string.sdk_epp_user_balance), StringUtil.fenToYuan(mEppAccountStamp.getBalance()));
                mEppBalance.setText(userBalance);
                mEppBalanceCheck.setChecked(false);
            }else{
                String userBalance = String.format(ResUtil.getString(R.string.sdk_epp_balance_pay), StringUtil.fenToYuan(mEppAccountStamp.getChecked()));
                mEppBalance.setText(userBalance);
                mEppBalanceCheck.setChecked(true);
            }


        } else {
            mEppBalanceLayout.setVisibility(View.GONE);
            mEppBalanceCheck.setChecked(false);
        }
    }

    //破壳金
    private void brokenMoneyControl(){
        // Same rules as the balance row, applied to broken money.
        if (mBrokenMoneyStamp.isUsable()) {
            mBrokenMoneyLayout.setVisibility(View.VISIBLE);
            if ("0".equals(mBrokenMoneyStamp.getChecked())|| TextUtils.isEmpty(mBrokenMoneyStamp.getChecked())) {
                String userBalance = String.format(ResUtil.getString(R.string.sdk_epp_brokenmoney), StringUtil.fenToYuan(mBrokenMoneyStamp.getBalance()));
                mBrokenMoney.setText(userBalance);
                mBrokenMoneyCheck.setChecked(false);
            } else{
                String userBalance = String.format(ResUtil.getString(R.string.sdk_epp_brokenmoney_pay), StringUtil.fenToYuan(mBrokenMoneyStamp.getChecked()));
                mBrokenMoney.setText(userBalance);
                mBrokenMoneyCheck.setChecked(true);
            }

        } else {
            mBrokenMoneyLayout.setVisibility(View.GONE);
            mBrokenMoneyCheck.setChecked(false);
        }
    }




    //快捷支付卡区域：无已签约卡时输入卡号，有卡时默认显示第一张卡
    private void qPayControl(){

        // Builds one of two layouts. Without signed cards the row is a card-number input with the
        // supported-bank link. With signed cards the row is a read-only label of the first card,
        // and tapping it opens the card dialog.
        mQPayStamp = mCashierPrepareBean.getQpPayStamp();


         if(mQPayStamp.getmCards()==null||mQPayStamp.getmCards().size()==0){
             mBankName.setHint(ResUtil.getString(R.string.sdk_bankcard_num_hint));
             mBankArrow.setImageResource(R.drawable.sdk_delete_icon);
             mBankArrow.setVisibility(View.GONE);
             EditTextUtils.editTextCard(mBankName, mBankArrow);
             mSupportBankLayout.setVisibility(View.VISIBLE);
             // For support channel "00" the tip is shown with characters 7 to 9 of its text in
             // bold, so the tip text must be at least 10 characters long.
             if("00".equals(mOrderInfo.getSupportPayChannel())){
                 mBankTip.setVisibility(View.VISIBLE);
                 String toolTipInFatherDoctor = ResUtil.getString(R.string.sdk_support_bank_tip);
                 mBankTip.setText(Html.fromHtml(toolTipInFatherDoctor.substring(0, 7) + "<strong>" + toolTipInFatherDoctor.substring(7, 10) + "</strong>" + toolTipInFatherDoctor.substring(10, toolTipInFatherDoctor.length())));
             }else{
                 mBankTip.setVisibility(View.GONE);
             }

             mBankName.setFocusable(true);
             ButtonUtils.btnSMSEnable(mGetSMSCode,false);

         }else{

             // mCard stays null here; qpaySelect copies mCardTemp into it once bank pay is found
             // checked.
             mCard = null;
             mCardTemp = mQPayStamp.getmCards().get(0);
             // Not focusable, so a tap reaches onClick and opens the card dialog instead of a
             // keyboard.
             mBankName.setFocusable(false);
             mBankName.setEnabled(true);
             ButtonUtils.btnSMSEnable(mGetSMSCode,true);
             mSupportBankLayout.setVisibility(View.GONE);
             mBankLayout.setOnClickListener(this);
             mBankName.setOnClickListener(this);

             if(mCardTemp!=null){
                 String checkNumStr = ResUtil.getString(R.string.sdk_card_endnum);
                 mBankName.setText(mCardTemp.getBankName()+mCardTemp.getTypecn() +String.format(checkNumStr, mCardTemp.getEndNum()));
             }else {
                 mBankName.setText(ResUtil.getString(R.string.sdk_epp_add_bankcard));
             }


        }


        // Bank pay starts checked whenever the prepared checked value is not "0", and its box is
        // hidden while unchecked. The same value is then passed to qpaySelect as the bank amount
        // in fen.
        if (!"0".equals(mQPayStamp.getChecked())) {
            mBankPayCheck.setChecked(true);
            mBankPayCheck.setVisibility(View.VISIBLE);
        }else {
            mBankPayCheck.setChecked(false);
            mBankPayCheck.setVisibility(View.GONE);
        }
        qpaySelect( mQPayStamp.getChecked());
    }


    /**
     * Shows the bank row for an amount in fen and keeps mCard in step with the checkbox. When
     * unchecked, the label keeps only its first 5 characters (the amount is dropped), the row
     * turns gray and mCard becomes null. When checked, the full label returns and the shown card
     * is taken.
     */
    private void qpaySelect(String bankAmout){
        LogUtils.d(TAG, "qpaySelect");
        String bankMsg = String.format(ResUtil.getString(R.string.sdk_epp_bank_pay), StringUtil.fenToYuan(bankAmout));

        if(!mBankPayCheck.isChecked()) {
            mCard = null;
            mBankPay.setText(bankMsg.substring(0, 5));
            mBankLayout.setEnabled(false);
            mBankName.setEnabled(false);
            mBankList.setOnClickListener(null);
            mBankList.setTextColor(ResUtil.getColor(R.color.sdk_color_hint));
            mBankPay.setTextColor(ResUtil.getColor(R.color.sdk_color_hint));
            mBankName.setHintTextColor(ResUtil.getColor(R.color.sdk_color_hint));
            mBankName.setTextColor(ResUtil.getColor(R.color.sdk_color_hint));

        } else {
            // mCardTemp may still be null in add-card mode, and then mCard stays null.
            mCard = mCardTemp;
            mBankPay.setText(bankMsg);
            mBankName.setEnabled(true);
            mBankLayout.setEnabled(true);
            mBankList.setOnClickListener(this);
            mBankPay.setTextColor(ResUtil.getColor(R.color.sdk_color_little_black));
            mBankName.setHintTextColor(ResUtil.getColor(R.color.sdk_color_hint));
            mBankName.setTextColor(ResUtil.getColor(R.color.sdk_color_little_black));
            mBankList.setTextColor(ResUtil.getColor(R.color.sdk_color_blue));

        }
    }


    /**
     * 免密开关 isJotPayEnabled 为 true 时显示免密支付小字提醒
     */
    private void scurity(){
        // mSecurity must be set before passwordLayout and smsLayout read it.
        mSecurity = mCashierPrepareBean.getSecurity();
        if(mSecurity.isJotPayEnabled()) {
            mSmallPayTips.setVisibility(View.VISIBLE);
        } else {
            mSmallPayTips.setVisibility(View.GONE);
        }
        passwordLayout();
    }


    //根据开通状态和勾选的支付方式决定是否显示支付密码输入框
    private void passwordLayout(){

        // Rules, checked in order. No account, or an inactive account, never asks for a password.
        // Paying only by bank with no card chosen skips it too, since that path goes through card
        // signing. Otherwise the server flag isReqPaymentPwd decides.
        if(null == mEppAccountInfo || !mEppAccountInfo.isActivate() ) {
            mEppPassWord.setVisibility(View.GONE);
        } else if(!mEppBalanceCheck.isChecked() && !mBrokenMoneyCheck.isChecked() && mBankPayCheck.isChecked() && mCard == null) {
            mEppPassWord.setVisibility(View.GONE);
        } else if(mSecurity.isReqPaymentPwd()){
            mEppPassWord.setVisibility(View.VISIBLE);
        } else {
            mEppPassWord.setVisibility(View.GONE);
        }

    }




    //初始化数据
    private void initBundle(){

        // Shared request base. isActivate false and an empty loginId are sent when no account info
        // exists.
        mBundle = new Bundle();
        mBundle.putString("totalFee",mOrderInfo.getTotalFee());
        mBundle.putBoolean("isActivate", null == mEppAccountInfo ? false : mEppAccountInfo.isActivate());
        mBundle.putString("loginId", null == mEppAccountInfo ? "" : mEppAccountInfo.getUserName());
        mBundle.putBoolean("jotPayEnabled", mSecurity.isJotPayEnabled());
        mBundle.putString("supportChannel", mOrderInfo.getSupportPayChannel());
    }




    /**
     * An "announcement" argument shows the announcement text and its layout; tapping the layout
     * hides both again in onClick.
     */
    private void initData() {
        Bundle extras = getArguments();

        if(null != extras){
            if(extras.containsKey("announcement")){
                mSdkProclamation.setText(extras.getString("announcement"));
                mProclaSignCardsLayout.setVisibility(View.VISIBLE);
                mSdkProclamation.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * When the account's per-bill status is anything but "00", wallet payment is refused: both
     * wallet boxes are cleared, bank pay is forced on and shown, and status "01" or "02" each
     * shows its own quota message. The wallet listeners call this right after a box becomes
     * checked, so the user's tick is undone.
     */
    final void quotaTip(){

        if(!"00".equals(mEppAccountStamp.getPerBillStatus())){
            mEppBalanceCheck.setChecked(false);
            mBrokenMoneyCheck.setChecked(false);
            mBankPayCheck.setChecked(true);
            mBankPayCheck.setVisibility(View.VISIBLE);

            if("01".equals(mEppAccountStamp.getPerBillStatus())){
                ToastUtil.showMessage(ResUtil.getString(R.string.sdk_quota_single));
            }
            if("02".equals(mEppAccountStamp.getPerBillStatus())){
                ToastUtil.showMessage(ResUtil.getString(R.string.sdk_quota_mouth));
            }
        }

    }

    /**
     * Runs after a successful sign-card check. Steps "2" and "3" open the add-card flow, step "4"
     * asks for a bank code, and any other step does nothing.
     */
    final void intentActivity() {
        if("2".equals(mNextPage) || "3".equals(mNextPage)){
            addCard();
        } else if("4".equals(mNextPage)){
            sendSecondQuickPayPaymentSmsRequest();
        }

    }

    /**
     * Opens QPayFirstActivity with the add-card fragment tag and all payment values. For step "2",
     * the card found by the sign-card check and the typed number are added as well. Security
     * values become empty strings when no sign-card check stored them.
     */
    private void addCard(){//添加银行卡

        String payPwd = mEppPassWord.getText().toString().trim();

        Bundle bundle = new Bundle();
        bundle.putAll(mBundle);
        bundle.putString("fragment", QPaySecondAddCardFragment.TAG);
        if ("2".equals(mNextPage) && null != mSignCardCheck) {
            QPaySecondAddCardFragment.putCard(bundle, mSignCardCheck, getCardNum());
        }
        bundle.putString("payOrderId",mOrderInfo.getPayOrderId());
        bundle.putString("tradeOrderId",mOrderInfo.getTradeOrderId());
        bundle.putString("orderType", mOrderInfo.getOrderType());
        bundle.putString("fundAmount", mFundAmount);
        bundle.putBoolean("useEppBalance",mUseEppBalance);
        bundle.putString("payFromQPay",mPayFromQPay);
        bundle.putString("payPwd", payPwd);
        bundle.putString("uuidStr", null == mSecurityBean ? "" : mSecurityBean.getUuidStr());
        bundle.putString("signature", null == mSecurityBean ? "" : mSecurityBean.getSignature());
        bundle.putString("signTime", null == mSecurityBean ? "" : mSecurityBean.getSignTime());

        Intent intent = new Intent(getActivity(), QPayFirstActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Sends the typed card number for the sign-card check. The result arrives in
     * SignCardCheckObserver, which continues through intentActivity.
     */
    private void signCard(){//签约
        ProgressView.getInstance().showProgressView(getActivity());
        Bundle bundle = new Bundle();
        bundle.putAll(mBundle);
        bundle.putString("payOrderId",mOrderInfo.getPayOrderId());
        bundle.putString("tradeOrderId",mOrderInfo.getTradeOrderId());
        bundle.putString("cardNo", getCardNum());
        bundle.putString("orderType", mOrderInfo.getOrderType());
        mNetDataHelper.setSignCardCheck(mSignCardCheckObserver);
        mNetDataHelper.sendSignCardCheckRequest(bundle);
    }

    /**
     * Trims the text and removes every space, so "6222 0000 1111 22" gives "62220000111122"; other
     * separators stay in place.
     */
    final String getCardNum() {
        String cardNum = mBankName.getText().toString();
        return cardNum.trim().replace(" ","");
    }

    /**
     * Always true while signed cards exist. For a typed number it needs at least 14 digits after
     * spaces are removed, so 13 digits give false.
     */
    private boolean bankCardNumCheck() {
        boolean necessary = true;
        if(mQPayStamp.getmCards()==null||mQPayStamp.getmCards().size()<=0) {
            String cardNum = mBankName.getText().toString();
            cardNum = cardNum.trim().replace(" ","");
            if (TextUtils.isEmpty(mBankName.getText())|| cardNum.length()<14) {
                necessary = false;
            }
        }
        return necessary;
    }

    /**
     * With the SMS row visible, an empty code keeps Next disabled; otherwise the password and card
     * rules decide.
     */
    final void nextenable(){
        String smsCode = mSmSCode.getText().toString();
        if(mSmsCheckLayout.getVisibility() == View.VISIBLE) {
            if (TextUtils.isEmpty(smsCode)) {
                mNext.setEnabled(false);
            }else if (!TextUtils.isEmpty(smsCode)) {
               passWordControlNext();
            } else {
                mNext.setEnabled(false);
            }
        } else {
          passWordControlNext();
        }
    }

    /**
     * A visible password needs at least 6 characters. With bank pay checked, a typed card number
     * must also pass bankCardNumCheck. Wallet-only pay with no visible password always enables
     * Next.
     */
    private void passWordControlNext(){
        String text = mEppPassWord.getText().toString();
        if(mEppPassWord.getVisibility() == View.VISIBLE){
            if (!TextUtils.isEmpty(text)  && text.length()>5){
                if(mBankPayCheck.isChecked()){
                    if(bankCardNumCheck()){
                        mNext.setEnabled(true);
                    }else {
                        mNext.setEnabled(false);
                    }

                }else{
                    mNext.setEnabled(true);
                }

            }else{
                mNext.setEnabled(false);
            }
        }else{
            if(mBankPayCheck.isChecked()){
                if(bankCardNumCheck()){
                    mNext.setEnabled(true);
                }else {
                    mNext.setEnabled(false);
                }

            }else{
                mNext.setEnabled(true);
            }
        }
    }

    /**
     * The get-code button is off only when bank pay is checked, no signed cards exist and the
     * typed number is too short. Next is rechecked afterwards.
     */
    final void smsCodeEnable(){
        if(mBankPayCheck.isChecked()){
            if(mQPayStamp.getmCards()!=null&&mQPayStamp.getmCards().size()>0) {

                ButtonUtils.btnSMSEnable(mGetSMSCode,true);
            }else{
                if(bankCardNumCheck()) {
                    ButtonUtils.btnSMSEnable(mGetSMSCode,true);
                }
                else {
                    ButtonUtils.btnSMSEnable(mGetSMSCode,false);
                }
            }

        }else{
            ButtonUtils.btnSMSEnable(mGetSMSCode,true);
        }
        nextenable();
    }

    /**
     * Keeps the boxes consistent with the amounts after one wallet box changed; paySubject names
     * which box. The total fee and both balances must be decimal fen strings. Any box this method
     * clears runs its own listener, nested, before this returns.
     */
    final void paySelect(String paySubject) {

        // Any code already requested was for the old split, so the countdown is stopped and the
        // button label reset.
        if (null!=mTimeCount){
            mTimeCount.cancel();
            mGetSMSCode.setText(ResUtil.getString(R.string.sdk_get_sms_code));
        }
        long orderSum = Long.valueOf(mOrderInfo.getTotalFee());
        long bozhu = Long.valueOf(mEppAccountStamp.getBalance());
        long pokeJin = Long.valueOf(mBrokenMoneyStamp.getBalance());

        if (CashierActivity.PayTypeMode.BALANCE.getType().equals(paySubject)) {
            if(mEppBalanceCheck.isChecked()){
                if (mBrokenMoneyCheck.isChecked()){
                    // Balance alone covers the order, so broken money is dropped and its listener
                    // then sets the bank box. Example: order 10000, balance 6000 and broken 5000
                    // fail this test, but their sum of 11000 covers the order, so bank pay is
                    // unchecked and hidden. With broken 3000 the sum is 9000 and bank pay stays on
                    // for the rest.
                    if(bozhu >= orderSum){
                        mBrokenMoneyCheck.setChecked(false);
                    }else if (bozhu + pokeJin >= orderSum){
                        mBankPayCheck.setChecked(false);
                        mBankPayCheck.setVisibility(View.GONE);
                    }else{
                        mBankPayCheck.setChecked(true);
                        mBankPayCheck.setVisibility(View.VISIBLE);
                    }
                }else{
                    if(bozhu >= orderSum){
                        mBankPayCheck.setChecked(false);
                        mBankPayCheck.setVisibility(View.GONE);
                    }else{
                        mBankPayCheck.setChecked(true);
                        mBankPayCheck.setVisibility(View.VISIBLE);
                    }
                }
            }else{
                // Balance unchecked: bank pay is needed unless broken money alone covers the
                // order.
                if (mBrokenMoneyCheck.isChecked()){
                    if(pokeJin >= orderSum){
                        mBankPayCheck.setChecked(false);
                        mBankPayCheck.setVisibility(View.GONE);
                    }else{
                        mBankPayCheck.setChecked(true);
                        mBankPayCheck.setVisibility(View.VISIBLE);
                    }
                }else{
                    mBankPayCheck.setChecked(true);
                    mBankPayCheck.setVisibility(View.VISIBLE);
                }
            }

        }

        // Mirrors the balance case, except that when both boxes are checked and balance alone
        // covers the order, balance is the one cleared. Example: order 5000, balance 8000, broken
        // 2000, and the user ticks broken money. Balance is cleared, its listener finds 2000 below
        // 5000, and bank pay turns on.
        if (CashierActivity.PayTypeMode.BROKEN.getType().equals(paySubject)) {
            if(mBrokenMoneyCheck.isChecked()){
                if (mEppBalanceCheck.isChecked()){
                    if(bozhu >= orderSum){
                        mEppBalanceCheck.setChecked(false);
                    }else if (bozhu + pokeJin >= orderSum){
                        mBankPayCheck.setChecked(false);
                        mBankPayCheck.setVisibility(View.GONE);
                    }else{
                        mBankPayCheck.setChecked(true);
                        mBankPayCheck.setVisibility(View.VISIBLE);
                    }
                }else{
                    if(pokeJin >= orderSum){
                        mBankPayCheck.setChecked(false);
                        mBankPayCheck.setVisibility(View.GONE);
                    }else{
                        mBankPayCheck.setChecked(true);
                        mBankPayCheck.setVisibility(View.VISIBLE);
                    }
                }
            }else{
                if (mEppBalanceCheck.isChecked()){
                    if(bozhu >= orderSum){
                        mBankPayCheck.setChecked(false);
                        mBankPayCheck.setVisibility(View.GONE);
                    }else{
                        mBankPayCheck.setChecked(true);
                        mBankPayCheck.setVisibility(View.VISIBLE);
                    }
                }else{
                    mBankPayCheck.setChecked(true);
                    mBankPayCheck.setVisibility(View.VISIBLE);
                }
            }
        }

    }



    /**
     * Checked wallet rows show the amount taken from them, through getPayMoney; unchecked rows
     * show the full balance. The text is then read back and colored: orange from character 5
     * (balance) or 6 (broken money, bank) up to, but not including, the last character, and gray
     * over the whole text when unchecked. The bank text comes from qpaySelect, so this must run
     * after it.
     */
    private void priceColor(){
        if(mEppBalanceCheck.isChecked()){
            String bankMsg = String.format(ResUtil.getString(R.string.sdk_epp_balance_pay), StringUtil.fenToYuan(getPayMoney(CashierActivity.PayTypeMode.BALANCE.getType())));
            mEppBalance.setText(bankMsg);
        }else{
            String bankMsg = String.format(ResUtil.getString(R.string.sdk_epp_user_balance), StringUtil.fenToYuan(mEppAccountStamp.getBalance()));
            mEppBalance.setText(bankMsg);
        }

        if(mBrokenMoneyCheck.isChecked()){
            String bankMsg = String.format(ResUtil.getString(R.string.sdk_epp_brokenmoney_pay), StringUtil.fenToYuan(getPayMoney(CashierActivity.PayTypeMode.BROKEN.getType())));
            mBrokenMoney.setText(bankMsg);
        }else{
            String bankMsg = String.format(ResUtil.getString(R.string.sdk_epp_brokenmoney), StringUtil.fenToYuan(mBrokenMoneyStamp.getBalance()));
            mBrokenMoney.setText(bankMsg);
        }

        String balanceDiepp = mEppBalance.getText().toString();
        String brokenbalanceDieep = mBrokenMoney.getText().toString();
        String bankDiebp = mBankPay.getText().toString();

        if(mEppBalanceCheck.isChecked()){
            mEppBalance.setText(StringUtil.formatStringColor(R.color.sdk_color_orange, balanceDiepp, 5, balanceDiepp.length() -1));
        }else{
            mEppBalance.setText(StringUtil.formatStringColor(R.color.sdk_color_little_gray, balanceDiepp, 0, balanceDiepp.length()));
        }

        if(mBrokenMoneyCheck.isChecked()){
            mBrokenMoney.setText(StringUtil.formatStringColor(R.color.sdk_color_orange, brokenbalanceDieep, 6, brokenbalanceDieep.length() -1));
        }else{
            mBrokenMoney.setText(StringUtil.formatStringColor(R.color.sdk_color_little_gray, brokenbalanceDieep, 0, brokenbalanceDieep.length()));
        }

        if(mBankPayCheck.isChecked()){
            mBankPay.setText(StringUtil.formatStringColor(R.color.sdk_color_orange, bankDiebp, 6, bankDiebp.length() -1));
        }else{
            mBankPay.setText(StringUtil.formatStringColor(R.color.sdk_color_little_gray, bankDiebp, 0, bankDiebp.length()));
        }
    }


    /**
     * Recomputes the bank amount, the SMS mode and the next step from the checked boxes, using
     * full wallet balances. Example: order 10000, balance 3000 checked, broken unchecked, bank
     * checked; the bank row shows 7000 and smsLayout compares 3000 with the SMS quota. Without
     * bank pay the whole order total is compared. qpaySelect runs first so mCard is current for
     * smsLayout and passwordLayout, and priceColor runs last because it reads the labels set
     * before it.
     */
    final void smsCheckLayout(){
        Long sum = 0L;
        Long totalFee = Long.valueOf(mOrderInfo.getTotalFee());
        Long eppBalance = 0L;
        Long bokenBalance = 0L;

        if(mEppBalanceCheck.isChecked()){
            eppBalance = Long.valueOf(mEppAccountStamp.getBalance());
        }
        if(mBrokenMoneyCheck.isChecked()){
            bokenBalance = Long.valueOf(mBrokenMoneyStamp.getBalance());
        }

        if(mBankPayCheck.isChecked()){
          qpaySelect(String.valueOf(totalFee-(eppBalance+bokenBalance)));
          sum = eppBalance+bokenBalance;
          smsLayout(sum);
        }else{
            qpaySelect("");
            smsLayout(totalFee);
        }
        passwordLayout();
        smsCodeEnable();
        priceColor();
    }

    /**
     * Decides the SMS mode and the next step in three passes. First, a wallet code is required
     * when the checked wallet sum reaches eppSmsChkQuota. Then come the card's own rules, and
     * finally the account overrides. Both codes restart from "0" on every call. Example: with a
     * quota of 5000, a wallet sum of 5000 shows the row in mode "2", while 4999 does not.
     */
    private void smsLayout(Long sum ){

        mNextPage = "0";
        mSmsCheck = "0";
        // Sum and quota are compared in fen, so eppSmsChkQuota must parse as a long.
        if ((mBrokenMoneyCheck.isChecked() || mEppBalanceCheck.isChecked()) && sum >= Long.valueOf(mSecurity.getEppSmsChkQuota())) {//判断短信验证码，仅破壳金、余额支付时判断是否需要校验
            mSmsCheckLayout.setVisibility(View.VISIBLE);
            mSmsCheck = "2";
        }else{
            mSmsCheckLayout.setVisibility(View.GONE);
        }

        if(mBankPayCheck.isChecked()) {
            // A chosen signed card that needs a bank code. With the same account and bank, the
            // bank code alone is used. Otherwise, if a wallet code is already needed, Next
            // validates it first as step "4" and the bank code is requested afterwards.
            if (mCard!= null) {//非首次
                if(mCard.isReqSmsCheck()){
                    if(mCard.isSameEppAndBank()){
                        mNext.setText(ResUtil.getString(R.string.sdk_confrim_pay));
                        mNextPage = "1";
                        mSmsCheck = "3";
                    }else {

                        if(mSmsCheckLayout.getVisibility() == View.VISIBLE){
                            mSmsCheck = "2";
                            mNext.setText(ResUtil.getString(R.string.sdk_next));
                            mNextPage = "4";

                        }else{
                            mSmsCheck = "3";
                            mNext.setText(ResUtil.getString(R.string.sdk_confrim_pay));
                            mNextPage = "1";
                        }

                    }
                    mSmsCheckLayout.setVisibility(View.VISIBLE);
                }else{
                    mNext.setText(ResUtil.getString(R.string.sdk_confrim_pay));
                    if(mSmsCheckLayout.getVisibility() == View.VISIBLE && mCard.isSameEppAndBank()){
                        mSmsCheck = "3";
                    }
                    mNextPage = "1";
                }
            } else {
                // No card chosen: step "3" adds a card next to the existing signed ones, and step
                // "2" signs the typed number.
                mNext.setText(ResUtil.getString(R.string.sdk_next));
                if(mQPayStamp.getmCards()!=null && mQPayStamp.getmCards().size()>0){
                    mNextPage = "3";
                }else{
                    mNextPage = "2";
                }

            }
        } else {
            mNext.setText(ResUtil.getString(R.string.sdk_confrim_pay));
            mNextPage = "1";
        }


        // No account, or an inactive one, always goes to card signing with no code row. Otherwise,
        // if no code is asked for yet and this is not a first-time card, the server flag
        // isReqSDKSmsCheck adds an SDK-sent code.
        if(null == mEppAccountInfo || !mEppAccountInfo.isActivate()){
            mNextPage = "2";
            mSmsCheckLayout.setVisibility(View.GONE);
        }else if(mSmsCheckLayout.getVisibility() == View.GONE && !(mBankPayCheck.isChecked() && mCard==null) && mSecurity.isReqSDKSmsCheck()){
            mSmsCheck = "1";
            mSmsCheckLayout.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Payment confirmed by the server: opens the pay-success screen with the order bundle and the
     * pay mode used, and closes the cashier.
     */
    private void gotoOrderPayStatus(String payMode) {
        Bundle bundle = new Bundle();
        bundle.putAll(mBundle);
        bundle.putString("payMode", payMode);
        Intent intent = new Intent(getActivity(), PaySuccessActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
        // Finishing the host activity takes the cashier off the back stack.
        getActivity().finish();
    }

    /**
     * Passes the whole QPayStamp to the card dialog.
     */
    private void showDialogSignCards(){
        Bundle bundle = new Bundle();
        bundle.putSerializable("qpayStamp",mQPayStamp);
        DialogSignCards.show(getFragmentManager(),bundle);
    }
    /**
     * Applies a card choice, where null means adding a new card. Picking a different card than the
     * current one stops the countdown, because a requested code belonged to the old card; picking
     * the same card changes nothing. When mCard is null the comparison is skipped and the choice
     * always applies.
     */
    public void signCardsControl(QPayStamp.Card cardTemp) {
        if (cardTemp != null && mCard != null && !cardTemp.getAuthPK().equals(mCard.getAuthPK())) {
            if(null!= mTimeCount) {
                mTimeCount.cancel();
                mGetSMSCode.setText(ResUtil.getString(R.string.sdk_get_sms_code));
            }
        }else if (cardTemp != null && mCard != null && cardTemp.getAuthPK().equals(mCard.getAuthPK())){
            return;
        }
        mCardTemp = cardTemp;
        mCard = mCardTemp;
        if(null == cardTemp){
            mNext.setText(ResUtil.getString(R.string.sdk_next));
            mBankName.setText(ResUtil.getString(R.string.sdk_epp_add_bankcard));
            // smsCheckLayout below recomputes the step from the new mCard.
            mNextPage = "3";
        }else{
            mBankName.setText(ResUtil.getString(R.string.sdk_epp_add_bankcard));
            // Choosing a card hides the announcement layout.
            mProclaSignCardsLayout.setVisibility(View.GONE);
            String checkNumStr = ResUtil.getString(R.string.sdk_card_endnum);
            mBankName.setText(mCardTemp.getBankName()+mCardTemp.getTypecn() +String.format(checkNumStr, mCardTemp.getEndNum()));

        }
        smsCheckLayout();
    }

    /**
     * Pays from the wallet only. The typed code goes under the wallet key in mode "2", or under
     * the SDK key together with useSDKSendSms in mode "1"; other modes send no code.
     */
    private void sendAccountPaymentRequest(){//使用余额，破壳钱包生成订单

        ProgressView.getInstance().showProgressView(getActivity());

        String smsCode = mSmSCode.getText().toString().trim();
        String payPwd = mEppPassWord.getText().toString().trim();

        Bundle bundle = new Bundle();
        bundle.putAll(mBundle);
        bundle.putString("payOrderId",mOrderInfo.getPayOrderId());
        bundle.putString("tradeOrderId",mOrderInfo.getTradeOrderId());
        bundle.putString("fundAmount", mFundAmount);
        if("2".equals(mSmsCheck)){
            bundle.putString("smsEppValideCode", smsCode);
            bundle.putString("smsBankValideCode", "");
        }else if("1".equals(mSmsCheck)) {
            bundle.putBoolean("useSDKSendSms", true);
            bundle.putString("smsSDKValideCode", smsCode);
        }
        bundle.putBoolean("useEppBalance",mUseEppBalance);
        bundle.putString("payPwd", payPwd);

        mNetDataHelper.setAccountPayment(mAccountPayment);
        mNetDataHelper.sendAccountPaymentRequest(bundle);
    }

    /**
     * Asks the server to send a wallet code by SMS. The chosen card's authPK is included, or an
     * empty string when no card is chosen.
     */
    private void sendEPPSmsRequest(){
        ProgressView.getInstance().showProgressView(getActivity());
        Bundle bundle = new Bundle();
        bundle.putAll(mBundle);
        bundle.putString("payOrderId",mOrderInfo.getPayOrderId());
        bundle.putString("tradeOrderId",mOrderInfo.getTradeOrderId());
        bundle.putString("authPK", null == mCard ? "" : mCard.getAuthPK());
        bundle.putBoolean("useEppBalance",mUseEppBalance);
        bundle.putString("fundAmount", mFundAmount);

        mNetDataHelper.setAccountPaymentSms(mAccountPaymentSmsObserver);
        mNetDataHelper.sendAccountPaymentSmsRequest(bundle);
    }

    /**
     * Pays the bank part; any wallet part is named by fundAmount and useEppBalance. The server
     * order id from a bank SMS response is used when it is non-empty and not the text "null";
     * otherwise the order's own pay id is used.
     */
    private void sendQuickPayPaymentRequest(){
        ProgressView.getInstance().showProgressView(getActivity());
        String smsCode = mSmSCode.getText().toString().trim();
        String payPwd = mEppPassWord.getText().toString();
        Bundle bundle = new Bundle();
        bundle.putAll(mBundle);

        if(null != mQuickPaySmsBean && !TextUtils.isEmpty(mQuickPaySmsBean.getOrderId())&&!"null".equals(mQuickPaySmsBean.getOrderId())) {
            bundle.putString("payOrderId",mQuickPaySmsBean.getOrderId());
        }else {
            bundle.putString("payOrderId",mOrderInfo.getPayOrderId());
        }
        bundle.putString("tradeOrderId",mOrderInfo.getTradeOrderId());
        bundle.putString("fundAmount", mFundAmount);
        bundle.putBoolean("useEppBalance",mUseEppBalance);

        // bankRescId and authPK are sent only when a card is chosen.
        if (null != mCard){
            bundle.putString("bankRescId",mCard.getBankRescId());
            bundle.putString("authPK",mCard.getAuthPK());
        }

        // The one code field is sent under the key for the current mode: wallet for "2", bank for
        // "3", SDK for "1". In modes "2" and "3" the other code key is sent empty.
        if("2".equals(mSmsCheck)){
            bundle.putString("smsEppValideCode", smsCode);
            bundle.putString("smsBankValideCode", "");
        } else if("3".equals(mSmsCheck)){
            bundle.putString("smsBankValideCode", smsCode);
            bundle.putString("smsEppValideCode", "");
        }
        else if("1".equals(mSmsCheck)){
            bundle.putBoolean("useSDKSendSms", true);
            bundle.putString("smsSDKValideCode", smsCode);
        }
        bundle.putString("smsSessionId",null == mQuickPaySmsBean ? "" : mQuickPaySmsBean.getSmsSessionId());
        bundle.putString("payPwd",payPwd);
        // Security values are sent empty on this path.
        bundle.putString("uuidStr", "");
        bundle.putString("signature", "");
        bundle.putString("signTime", "");

        mNetDataHelper.setQuickPayPayment(mQuickPayPayment);
        mNetDataHelper.sendQuickPayPaymentRequest(bundle);
    }

    /**
     * Validates the typed wallet code; on success the listener continues with the card payment
     * when bank pay is checked. Without a chosen card the first-time route is used, otherwise the
     * second-time route.
     */
    private void sendValidateEPPSmsRequest(){
        ProgressView.getInstance().showProgressView(getActivity());
        String smsCode = mSmSCode.getText().toString().trim();
        String payPwd = mEppPassWord.getText().toString().trim();

        Bundle bundle = new Bundle();
        bundle.putAll(mBundle);
        // Same order id rule as the card payment, here using the wallet SMS response.
        if(null != mAccountPaySmsBean && !TextUtils.isEmpty(mAccountPaySmsBean.getOrderId())&&!"null".equals(mAccountPaySmsBean.getOrderId())) {
            bundle.putString("payOrderId",mAccountPaySmsBean.getOrderId());
        }else {
            bundle.putString("payOrderId",mOrderInfo.getPayOrderId());
        }
        bundle.putString("tradeOrderId",mOrderInfo.getTradeOrderId());
        bundle.putString("fundAmount", mFundAmount);
        bundle.putString("smsEppValideCode", smsCode);
        bundle.putBoolean("useEppBalance",mUseEppBalance);

        bundle.putString("bankRescId", null == mCard ? "" : mCard.getBankRescId());
        bundle.putString("authPK", null == mCard ? "" : mCard.getAuthPK());
        bundle.putString("smsBankValideCode", "");
        bundle.putString("smsSessionId", "");
        bundle.putString("payPwd",payPwd);
        mNetDataHelper.setValidateAccountPaymentSms(mValidateAccountPaymentSmsObserver);
        if(null == mCard){
            mNetDataHelper.sendValidateAccountPaymentSmsFirstQPayRequest(bundle);
        }else {
            mNetDataHelper.sendValidateAccountPaymentSmsSecondQPayRequest(bundle);
        }

    }

    /**
     * Asks for a bank code for the chosen card. mCard must be non-null; this holds for mode "3"
     * and step "4", because smsLayout sets them only when a card is chosen.
     */
    private void sendSecondQuickPayPaymentSmsRequest(){//二次走快捷

        ProgressView.getInstance().showProgressView(getActivity());

        String payPwd = mEppPassWord.getText().toString().trim();

        Bundle bundle = new Bundle();
        bundle.putAll(mBundle);
        bundle.putString("payOrderId",mOrderInfo.getPayOrderId());
        bundle.putString("tradeOrderId",mOrderInfo.getTradeOrderId());
        bundle.putString("fundAmount", mFundAmount);
        bundle.putString("smsEppValideCode", "");
        bundle.putBoolean("useEppBalance",mUseEppBalance);
        bundle.putString("payFromQPay",mPayFromQPay);

        bundle.putString("bankRescId", mCard.getBankRescId());
        bundle.putString("authPK", mCard.getAuthPK());
        bundle.putString("smsBankValideCode", "");
        bundle.putString("smsSessionId", "");
        bundle.putBoolean("signingQpay", false);
        bundle.putString("payPwd",payPwd);

        mNetDataHelper.setQuickPayPaymentSms(mQuickPayPaymentSmsObserver);
        mNetDataHelper.sendSecondQuickPayPaymentSmsRequest(bundle);
    }

    /**
     * Mode "0" sends nothing.
     */
    private void sendSmsCodeRequest(){
        if("2".equals(mSmsCheck)){
            LogUtils.d("epp Sms");
            sendEPPSmsRequest();
        }else if("3".equals(mSmsCheck)) {
            sendSecondQuickPayPaymentSmsRequest();
            LogUtils.d("bank Sms");
        } else if("1".equals(mSmsCheck)) {
            LogUtils.d("sdk Sms");
            sendSDKSmsCodeRequest();
        }
    }

    /**
     * Only the pay order id is sent; each request creates a new helper and listener.
     */
    private void sendSDKSmsCodeRequest() {
        ProgressView.getInstance().showProgressView(getActivity());
        CashierNetHelper cashierNetHelper = new CashierNetHelper();
        cashierNetHelper.setSDKSms(new SDKSmsCheck());
        cashierNetHelper.sendSDKSmsRequest(mOrderInfo.getPayOrderId());
    }

    /**
     * Routes Next after updatePaymentParams. Steps "1" and "4" mark the payment as not a first
     * quick payment, and steps "2" and "3" mark it as one. Steps "2" and "3" skip validation when
     * neither a code row nor a password is shown; otherwise the wallet code is validated first.
     */
    private void nextGoWhere(){


        if("0".equals(mNextPage)) {
            LogUtils.d("Next error");
        } else if("1".equals(mNextPage)) {
            LogUtils.d("paySuccess");
            SDKStateManager.getInstance().setFirstQuickPayment(false);
            if(mBankPayCheck.isChecked()){
                sendQuickPayPaymentRequest();
            }else {
                sendAccountPaymentRequest();
            }

        } else if("2".equals(mNextPage)) {
            LogUtils.d("sign Pay Credit or Debit");
            SDKStateManager.getInstance().setFirstQuickPayment(true);
            if(mSmsCheckLayout.getVisibility() != View.VISIBLE && mEppPassWord.getVisibility() != View.VISIBLE){//首次快捷，无需校验时直接签约
                signCard();
            }else{
                sendValidateEPPSmsRequest();
            }


        } else if("3".equals(mNextPage)) {
            LogUtils.d("QPaySecondAddCard");
            SDKStateManager.getInstance().setFirstQuickPayment(true);
            if(mSmsCheckLayout.getVisibility() != View.VISIBLE && mEppPassWord.getVisibility() != View.VISIBLE){//无需校验时直接添加银行卡
                addCard();
            }else{
                sendValidateEPPSmsRequest();
            }
        } else if("4".equals(mNextPage)) {
            LogUtils.d("QPaybankSMS");
            SDKStateManager.getInstance().setFirstQuickPayment(false);
            sendValidateEPPSmsRequest();
        }
    }

    /**
     * Result of the SDK SMS request. It starts the countdown like the other SMS listeners but
     * keeps no data. A cancel resets the button label even when no countdown ran.
     */
    private class SDKSmsCheck implements NetDataListener<CashierBean> {
        @Override
        public void onUpdate(CashierBean sdkSmsBean) {
            ProgressView.getInstance().dismissProgress();
            if(null == sdkSmsBean) {
                ToastUtil.showMessage(ResUtil.getString(R.string.sdk_networkerror));
            } else {
                if(sdkSmsBean.isSuccess()) {
                    mTimeCount = new TimeCount(60 * 1000, 1000, mGetSMSCode);
                    mSmsUtil.registerSmsObserver(mSmsListener);
                    ToastUtil.showMessage(ResUtil.getString(R.string.sdk_please_wait));
                    mTimeCount.start();
                } else {
                    ToastUtil.showMessage(sdkSmsBean.getMessage());
                }
            }
        }

        public void loadError(String url, Exception exception) {
            ProgressView.getInstance().dismissProgress();
            ToastUtil.showMessage(ResUtil.getString(R.string.sdk_networkerror));
        }

        public void loadCancel(String url, Object o) {
            if(null != mTimeCount) {
                mTimeCount.cancel();
            }
            mGetSMSCode.setText(ResUtil.getString(R.string.sdk_get_sms_code));
            ProgressView.getInstance().dismissProgress();
        }
    }


    /**
     * Amount in fen shown for a checked wallet row. For balance it is the smaller of balance and
     * total. For broken money with bank pay it is the smaller of broken money and total; without
     * bank pay it covers what balance leaves, or the whole total. Example: total 10000, balance
     * 7000 checked, no bank, so broken money shows 3000. Unknown pay types return an empty string.
     */
    private String getPayMoney(String payType){

        long totalFee = Long.valueOf(mOrderInfo.getTotalFee());
        long eppbalance = Long.valueOf(mEppAccountStamp.getBalance());//余额
        long Brokenbalance = Long.valueOf(mBrokenMoneyStamp.getBalance());//破壳金额
        String b = "";
        if(CashierActivity.PayTypeMode.BALANCE.getType().equals(payType)){
            if(eppbalance>=totalFee){
                b = String.valueOf(totalFee);
            }else{
                b = String.valueOf(eppbalance);
            }
        }

        if(CashierActivity.PayTypeMode.BROKEN.getType().equals(payType)) {
          if (mBankPayCheck.isChecked()){
             if(Brokenbalance>=totalFee){
                 b = String.valueOf(totalFee);
             }else{
                 b = String.valueOf(Brokenbalance);
             }
          }else{
              if(mEppBalanceCheck.isChecked()){
                  b = String.valueOf(totalFee - eppbalance);
              }else{
                  b = String.valueOf(totalFee);
              }
          }

        }
        return b;
    }

    /**
     * Splits the order before a request and stores the parts that all send methods read. Example
     * with bank pay: total 10000, balance 3000 and broken 2000 give fundAmount 2000 and
     * payFromQPay 5000. Without bank pay and with balance checked, broken money covers the total
     * minus the balance; used alone it is capped at the total.
     */
    private void  updatePaymentParams() {

        long totalFee = Long.valueOf(mOrderInfo.getTotalFee());
        long brokenBalance = 0L;
        long eppYue = 0L;
        long eppBalance;

        if(mEppBalanceCheck.isChecked()) {
            eppBalance = Long.valueOf(mEppAccountStamp.getBalance());
            if (eppBalance >= totalFee){
                eppYue = totalFee;
            } else {
                eppYue = eppBalance;
            }
            mUseEppBalance = true;
        } else {
            eppBalance = 0L;
            mUseEppBalance = false;
        }
        long eppBorker;
        if(mBrokenMoneyCheck.isChecked()) {
            eppBorker = Long.valueOf(mBrokenMoneyStamp.getBalance());
            brokenBalance = eppBorker;
            if(!mBankPayCheck.isChecked()){
                if(mEppBalanceCheck.isChecked()){
                    eppBorker = totalFee - eppBalance;
                }else if(eppBorker >= totalFee){
                    eppBorker = totalFee;
                }
            }
        } else {
            eppBorker = 0L;
        }

        long qPayAmount;
        // Only a balance that covers the order sets the bank part to 0. Otherwise the bank pays
        // what remains after both full checked balances.
        if( eppYue >= totalFee){
            qPayAmount = 0L;
        } else{
            qPayAmount = totalFee-(eppBalance+brokenBalance);
        }

        mFundAmount = String.valueOf(eppBorker);
        mPayFromQPay = String.valueOf(qPayAmount);
        LogUtils.d("payment" ,"balance:"+eppYue + "broken:" + eppBorker + "QPay:"+qPayAmount);
    }


    /**
     * Next and the get-code button both refresh the amount split first, because the requests read
     * mFundAmount, mPayFromQPay and mUseEppBalance.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The supported-bank list receives only the pay order id and the order type.
        if (id == R.id.bank_list) {
            Intent bankListIntent = new Intent(getActivity(), BankListActivity.class);
            bankListIntent.putExtra("payOrderId",mOrderInfo.getPayOrderId());
            bankListIntent.putExtra("orderType",mOrderInfo.getOrderType());
            startActivity(bankListIntent);
        } else if (id == R.id.epp_getsms_code) {
            updatePaymentParams();
            sendSmsCodeRequest();
        } else if (id == R.id.next) {
            updatePaymentParams();
            nextGoWhere();
        } else if (id == R.id.proclamation_signcards) {
            mProclaSignCardsLayout.setVisibility(View.GONE);
            mSdkProclamation.setVisibility(View.GONE);
        } else if (id == R.id.epp_bank_name || id == R.id.bank_layout) {
            showDialogSignCards();
        }
    }


    /**
     * Setup order: views first, then the listener objects, then the data-driven layout that uses
     * both, and finally the announcement.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.sdk_fragment_cashierconsumption_layout, container, false);
        interceptViewClickListener(rootView);
        initView(rootView);
        initNetDataHelper();
        initViewControl();
        initData();
        return rootView;
    }


    /**
     * Cancels pending QPayNetHelper requests and unregisters the SMS observer before the fragment
     * goes away.
     */
    @Override
    public void onDestroy() {
        if(null != mNetDataHelper){
            mNetDataHelper.cancelPendingRequests();
        }
        mSmsUtil.unregisterSmsObserver();
        super.onDestroy();
    }

}
