/*
 * Lets the user enter the bank's SMS verification code and then submit the quick payment.
 * onCreateView builds the view, starts a 60-second countdown on the get-code button, and registers
 * an SMS observer that can fill in the code automatically. It then wires two network listeners
 * into a QPayNetHelper. The fragment's arguments bundle, mBundle, is the shared state: it is sent
 * with both requests and gains the order, auth and session values from a successful SMS request.
 * It also gains the entered code when Next is clicked, and becomes the extras of
 * PaySuccessActivity once payment succeeds. A progress view is shown before each request and
 * dismissed by each listener.
 */
package com.mivaro.mobile.paysdk.ui;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.mivaro.mobile.paysdk.BaseActivity;
import com.mivaro.mobile.paysdk.BaseFragment;
import com.mivaro.mobile.paysdk.CustomDialog;
import com.mivaro.mobile.paysdk.R;
import com.mivaro.mobile.paysdk.core.net.NetDataListener;
import com.mivaro.mobile.paysdk.model.CashierBean;
import com.mivaro.mobile.paysdk.model.quickpay.QuickPaySmsBean;
import com.mivaro.mobile.paysdk.ui.net.QPayNetHelper;
import com.mivaro.mobile.paysdk.utils.FunctionUtils;
import com.mivaro.mobile.paysdk.utils.ResUtil;
import com.mivaro.mobile.paysdk.utils.SMS.SMSUtil;
import com.mivaro.mobile.paysdk.utils.SMS.SMSUtil.SmsListener;
import com.mivaro.mobile.paysdk.utils.StringUtil;
import com.mivaro.mobile.paysdk.utils.TimeCount;
import com.mivaro.mobile.paysdk.utils.ToastUtil;
import com.mivaro.mobile.paysdk.view.ProgressView;

/**
 * 确认短信验证码
 */
public class QPayBankSMSFragment extends BaseFragment implements OnClickListener {
    /**
     * SMSCheckActivity compares this against the "fragment" extra to choose this screen.
     */
    public static final String TAG = QPayBankSMSFragment.class.getSimpleName();
    private BaseActivity mBaseActivity;
    EditText mEditTextSmsCode; // 手机接收的银行验证码
    Button mBtnNext; // 下一步按钮
    private Button mBtnGetSmsCode; // 获取短信验证码按钮
    private TextView mSmsTip;
    SMSUtil mSmsUtil = new SMSUtil(); // 短信验证工具
    TimeCount mTimeCount; // 倒计时
    /**
     * This is the arguments bundle itself, not a copy; it is changed in place and sent with every
     * request.
     */
    Bundle mBundle;
    private QPayNetHelper mNetDataHelper; // 数据请求
    private QuickPayPaymentSms mQuickPayPaymentSms;
    private QuickPayPayment mQuickPayPayment;
    /**
     * Holds the latest successful SMS response; only that success branch assigns it.
     */
    QuickPaySmsBean mQuickPaySmsBean;

    TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        // Reads the field rather than s. Next is enabled for any non-empty text, spaces included,
        // because trimming happens only when Next is clicked.
        @Override
        public void afterTextChanged(Editable s) {
            if (TextUtils.isEmpty(mEditTextSmsCode.getText().toString())) {
                mBtnNext.setEnabled(false);
            } else {
                mBtnNext.setEnabled(true);
            }
        }
    };

    /**
     * 数据请求初始化
     */
    private void initNetDataHelper() {
        // Runs after initView in onCreateView; until then mNetDataHelper is null, which is why
        // onDestroy checks it.
        mNetDataHelper = new QPayNetHelper();
        mQuickPayPaymentSms = new QuickPayPaymentSms(this);
        mNetDataHelper.setQuickPayPaymentSms(mQuickPayPaymentSms);
        mQuickPayPayment = new QuickPayPayment(this);
        mNetDataHelper.setQuickPayPayment(mQuickPayPayment);
    }

    /**
     * 初始化页面
     */
    private void initView(View contentView) {
        setHeadTitle(getString(R.string.sdk_head_title_fillin_phone_sms));
        mBaseActivity = (BaseActivity) getActivity();
        mBundle = getArguments();
        mSmsTip = (TextView) contentView.findViewById(R.id.sms_tip);
        String smsTip = ResUtil.getString(R.string.sdk_sms_check_tip);
        // The masked phone comes from the "maskPhone" argument, falling back to a generic
        // reserved-phone string, and fills the format placeholder of the tip.
        String maskPhone = StringUtil.getBundleString(mBundle, "maskPhone", getString(R.string.sdk_reserved_bank_mobile_phone));
        mSmsTip.setText(String.format(smsTip, maskPhone));
        mEditTextSmsCode = (EditText) contentView.findViewById(R.id.bank_sms_code);
        mBtnGetSmsCode = (Button) contentView.findViewById(R.id.bank_getsms_code);
        mBtnGetSmsCode.setOnClickListener(this);
        mBtnNext = (Button) contentView.findViewById(R.id.next);
        mBtnNext.setOnClickListener(this);
        // The field starts empty and the watcher fires only on edits, so Next has to be disabled
        // explicitly here.
        mBtnNext.setEnabled(false);
        mEditTextSmsCode.addTextChangedListener(textWatcher);
        // A countdown of 60,000 ms total in 1,000 ms ticks, bound to the get-code button; it
        // starts here on entry and again after each successful resend.
        mTimeCount = new TimeCount(60 * 1000, 1 * 1000, mBtnGetSmsCode);
        mTimeCount.start();
        // Paired with unregisterSmsObserver, which is called after an auto-fill and in onDestroy.
        mSmsUtil.registerSmsObserver(mSmsListener); // 注册短信接收监听
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.bank_getsms_code) { // 获取短信验证码
            ProgressView.getInstance().showProgressView(getActivity());
            // The whole argument bundle is the request input, so values from earlier steps go
            // along with it.
            mNetDataHelper.sendQuickPayPaymentSmsRequest(mBundle);
        } else if (viewId == R.id.next) { // 下一步
            FunctionUtils.hideSoftInputFromWindow(mBaseActivity);
            ProgressView.getInstance().showProgressView(getActivity());
            String smsCode = mEditTextSmsCode.getText().toString().trim();
            // Stored in the shared bundle so that the payment request, and later the success
            // screen's extras, both carry it.
            mBundle.putString("smsBankValideCode", smsCode);
            mNetDataHelper.sendQuickPayPaymentRequest(mBundle);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.sdk_fragment_qpaysmscheck_layout, container, false);
        interceptViewClickListener(contentView);
        initView(contentView);
        initNetDataHelper();
        return contentView;
    }

    @Override
    public void onDestroy() {
        // mNetDataHelper is created only in onCreateView, so it is null if no view was ever built.
        if (mNetDataHelper != null) {
            mNetDataHelper.cancelPendingRequests();
        }
        mSmsUtil.unregisterSmsObserver();
        super.onDestroy();
    }
    /**
     * 获取银行短信支付码
     */
    class QuickPayPaymentSms implements NetDataListener<CashierBean> {
        /**
         * The owning fragment, used for the lifecycle check; other members are reached through the
         * inner-class link.
         */
        final QPayBankSMSFragment fragment;

        QuickPayPaymentSms(QPayBankSMSFragment f) {
            this.fragment = f;
        }

        @Override
        public void onUpdate(CashierBean bean) {
            // Dismissed before the lifecycle check so the progress view closes even when the
            // result arrives after the fragment has gone.
            ProgressView.getInstance().dismissProgress();
            // Results that arrive without an activity or after detach are dropped, since getString
            // and getFragmentManager below need an attached fragment.
            if (fragment.getActivity() == null || fragment.isDetached()) {
                return;
            }
            if (bean.isSuccess()) {
                mQuickPaySmsBean = (QuickPaySmsBean) bean.getData();
                String maskPhone = mQuickPaySmsBean.getMaskPhone();
                if (TextUtils.isEmpty(maskPhone)) {
                    ToastUtil.showMessage(getString(R.string.sdk_sms_send_success));
                } else {
                    ToastUtil.showMessage(getString(R.string.sdk_phone_send_success, maskPhone));
                }
                // A successful resend restarts the countdown and registers the observer again,
                // because an earlier auto-fill may have removed it.
                mTimeCount.start();
                mSmsUtil.registerSmsObserver(mSmsListener); // 注册短信接收监听
                // Empty values and the literal text "null" both count as absent, so the key keeps
                // whatever value it already had; any other value overwrites it.
                if (!TextUtils.isEmpty(mQuickPaySmsBean.getOrderId()) && !"null".equals(mQuickPaySmsBean.getOrderId())) {
                    mBundle.putString("payOrderId",
                            mQuickPaySmsBean.getOrderId());
                }
                if (!TextUtils.isEmpty(mQuickPaySmsBean.getAuthPK()) && !"null".equals(mQuickPaySmsBean.getAuthPK())) {
                    mBundle.putString("returnAuthPK",
                            mQuickPaySmsBean.getAuthPK());
                }
                if (!TextUtils.isEmpty(mQuickPaySmsBean.getSmsSessionId()) && !"null".equals(mQuickPaySmsBean.getSmsSessionId())) {
                    mBundle.putString("smsSessionId", mQuickPaySmsBean.getSmsSessionId());
                }
            } else {
                if (bean.getMessage() != null) {
                    // Messages longer than three characters open a dialog whose confirm button
                    // only dismisses it, and shorter ones become a toast; a null message shows
                    // nothing. For example, a 2-character message is toasted and a 20-character
                    // one gets the dialog.
                    if (bean.getMessage().length() > 3) {
                        Bundle dialogBundle = new Bundle();
                        CustomDialog.setContent(dialogBundle, bean.getMessage());
                        CustomDialog.setRightBtnTxt(dialogBundle, R.string.dialog_confirm);
                        CustomDialog.setRightBtnListener(new OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                CustomDialog.dismissDialog();
                            }
                        });
                        CustomDialog.show(getFragmentManager(), dialogBundle);
                    } else {
                        ToastUtil.showMessage(bean.getMessage());
                    }
                }
            }
        }
    }

    /**
     * 快捷支付（确定）
     */
    class QuickPayPayment implements NetDataListener<CashierBean> {
        final QPayBankSMSFragment fragment;

        QuickPayPayment(QPayBankSMSFragment f) {
            this.fragment = f;
        }

        @Override
        public void onUpdate(CashierBean bean) {
            // Same order as the SMS listener: dismiss the progress view first, then check the
            // lifecycle.
            ProgressView.getInstance().dismissProgress();
            if (fragment.getActivity() == null || fragment.isDetached()) {
                return;
            }
            if (bean.isSuccess()) {
                Intent newIntent = new Intent(fragment.getActivity(), PaySuccessActivity.class);
                Bundle newBundle = new Bundle();
                newBundle.putAll(mBundle);
                // The intent's extras come straight from mBundle. PaySuccessActivity therefore
                // receives the original arguments plus the order, auth, session and code values
                // gathered on this screen.
                newIntent.putExtras(mBundle);
                startActivity(newIntent);
                // Finishing the host activity removes this screen from the back stack once payment
                // has succeeded.
                getActivity().finish();
            } else {
                if (bean.getMessage() != null) {
                    // Here the dialog threshold is fifteen characters: a 12-character message is
                    // toasted and a 16-character one opens the dialog.
                    if (bean.getMessage().length() > 15) {
                        Bundle dialogBundle = new Bundle();
                        CustomDialog.setContent(dialogBundle, bean.getMessage());
                        CustomDialog.setRightBtnTxt(dialogBundle, R.string.dialog_confirm);
                        CustomDialog.setRightBtnListener(new OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                CustomDialog.dismissDialog();
                            }
                        });
                        CustomDialog.show(getFragmentManager(), dialogBundle);
                    } else {
                        ToastUtil.showMessage(bean.getMessage());
                    }
                }
            }
        }

    }

    /**
     * 短信监听事件
     */
    SmsListener mSmsListener = new SmsListener() {

        @Override
        public void onSmsChanged(Cursor cursor, int newCnt, String smsBody) {
            // Auto-fill happens only when the observer reports exactly one new message that has a
            // body; two new messages at once are ignored.
            if (newCnt == 1 && !TextUtils.isEmpty(smsBody)) {
                // If no code can be extracted from the body, the observer stays registered for the
                // next message.
                String verificationCode = mSmsUtil.getValidateCode(smsBody);
                if (!TextUtils.isEmpty(verificationCode)) {
                    mEditTextSmsCode.setText(verificationCode);
                    // Removed after the first extracted code so later messages cannot overwrite
                    // it; a resend registers it again.
                    mSmsUtil.unregisterSmsObserver(); // 取消短信接收监听
                }
            }
        }
    };

}
