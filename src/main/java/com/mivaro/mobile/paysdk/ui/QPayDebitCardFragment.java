/*
 * Collects the cardholder's name, id number and reserved phone on a form built in code, plus any
 * fields a subclass adds, and on Next sends them with the incoming arguments as the SMS request.
 * mBundle starts as a copy of the arguments and gathers every value. QPayNetHelper hands the
 * response to QuickPayPaymentSms, which copies mBundle, adds the SMS session from the response and
 * opens SMSCheckActivity. Subclasses change the form through addCardFields and putCardFields and
 * the request through sendSms. The progress view shown before sending is dismissed by the
 * listener.
 */
package com.mivaro.mobile.paysdk.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.mivaro.mobile.paysdk.BaseFragment;
import com.mivaro.mobile.paysdk.R;
import com.mivaro.mobile.paysdk.core.net.NetDataListener;
import com.mivaro.mobile.paysdk.model.CashierBean;
import com.mivaro.mobile.paysdk.model.quickpay.QuickPaySmsBean;
import com.mivaro.mobile.paysdk.ui.net.QPayNetHelper;
import com.mivaro.mobile.paysdk.utils.ToastUtil;
import com.mivaro.mobile.paysdk.view.ProgressView;

/**
 * 储蓄卡信息填写: holder name, id number and the bank's reserved phone for the card that
 * QPaySecondAddCardFragment checked (cardNum, cardType, bankRescId in the arguments). Next asks
 * the bank for the SMS code and opens QPayBankSMSFragment, where the payment is confirmed.
 */
public class QPayDebitCardFragment extends BaseFragment implements View.OnClickListener {

    public static final String TAG = QPayDebitCardFragment.class.getSimpleName();

    /**
     * Receives the form values on top of the arguments; it is the request bundle and is copied
     * again into the next screen's extras.
     */
    Bundle mBundle;
    /**
     * Fields and the Next button are appended in call order, and addField needs this set, so
     * onCreateView creates it before any field.
     */
    LinearLayout mForm;
    private EditText mCardHolderName;
    private EditText mCertificateNum;
    private EditText mRetainPhoneNo;
    QPayNetHelper mNetDataHelper;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mBundle = new Bundle();
        // Arguments must be set before the view is built, because putAll reads them; copying keeps
        // the values added later out of the arguments object.
        mBundle.putAll(getArguments());
        mForm = new LinearLayout(getActivity());
        mForm.setOrientation(LinearLayout.VERTICAL);
        mCardHolderName = addField("持卡人姓名", InputType.TYPE_CLASS_TEXT);
        mCertificateNum = addField("身份证号", InputType.TYPE_CLASS_TEXT);
        mRetainPhoneNo = addField("银行预留手机号", InputType.TYPE_CLASS_PHONE);
        // Subclass fields land after the three common ones and before Next.
        addCardFields();
        Button next = new Button(getActivity());
        next.setText(R.string.sdk_next);
        next.setOnClickListener(this);
        mForm.addView(next);
        mNetDataHelper = new QPayNetHelper();
        // Registered here, before the button can be clicked, so every response has a listener.
        mNetDataHelper.setQuickPayPaymentSms(new QuickPayPaymentSms());
        return mForm;
    }

    /** Fields only this card kind asks for; a debit card has none. */
    void addCardFields() {
    }

    /** Puts the values of addCardFields() into the bundle; false when one is empty. */
    boolean putCardFields(Bundle bundle) {
        return true;
    }

    /**
     * Only valid once mForm exists; each new field goes below the previous ones and is returned so
     * onClick can read it.
     */
    final EditText addField(String hint, int inputType) {
        EditText editText = new EditText(getActivity());
        editText.setHint(hint);
        editText.setInputType(inputType);
        mForm.addView(editText);
        return editText;
    }

    @Override
    public void onClick(View v) {
        String cardHolderName = mCardHolderName.getText().toString().trim();
        String certificateNum = mCertificateNum.getText().toString().trim();
        String retainPhoneNo = mRetainPhoneNo.getText().toString().trim();
        // Because || stops at the first empty common field, putCardFields runs only when all three
        // are filled; it may write its values into mBundle and still return false.
        if (TextUtils.isEmpty(cardHolderName) || TextUtils.isEmpty(certificateNum)
                || TextUtils.isEmpty(retainPhoneNo) || !putCardFields(mBundle)) {
            ToastUtil.showMessage("请填写完整的银行卡信息");
            return;
        }
        // The common values go in only after validation passes, so a failed click leaves mBundle
        // as it was.
        mBundle.putString("cardHolderName", cardHolderName);
        mBundle.putString("certificateNum", certificateNum);
        mBundle.putString("retainPhoneNo", retainPhoneNo);
        // Stays up until QuickPayPaymentSms gets the response.
        ProgressView.getInstance().showProgressView(getActivity());
        sendSms(mBundle);
    }

    /** Asks the bank for the SMS code of this payment. */
    void sendSms(Bundle bundle) {
        mNetDataHelper.sendQuickPayPaymentSmsRequest(bundle);
    }

    @Override
    public void onDestroy() {
        // Null when the fragment is destroyed before its view was ever created.
        if (mNetDataHelper != null) {
            mNetDataHelper.cancelPendingRequests();
        }
        super.onDestroy();
    }

    /**
     * Bank SMS sent: the SMS check screen gets the card values and the session of this code.
     */
    class QuickPayPaymentSms implements NetDataListener<CashierBean> {

        @Override
        public void onUpdate(CashierBean bean) {
            // Dismissed before the activity check, so the progress view closes even when the
            // fragment has left its activity.
            ProgressView.getInstance().dismissProgress();
            if (getActivity() == null) {
                return;
            }
            if (bean.isSuccess()) {
                // The cast assumes the SMS response carries a QuickPaySmsBean; null data still
                // opens the SMS screen, only without maskPhone and smsSessionId.
                QuickPaySmsBean smsBean = (QuickPaySmsBean) bean.getData();
                Bundle bundle = new Bundle();
                bundle.putAll(mBundle);
                // Names QPayBankSMSFragment under the fragment key for the opened activity.
                bundle.putString("fragment", QPayBankSMSFragment.TAG);
                if (smsBean != null) {
                    bundle.putString("maskPhone", smsBean.getMaskPhone());
                    bundle.putString("smsSessionId", smsBean.getSmsSessionId());
                    // An empty order id leaves any payOrderId already copied from the arguments in
                    // place.
                    if (!TextUtils.isEmpty(smsBean.getOrderId())) {
                        bundle.putString("payOrderId", smsBean.getOrderId());
                    }
                }
                Intent intent = new Intent(getActivity(), SMSCheckActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
            } else {
                ToastUtil.showMessage(bean.getMessage());
            }
        }
    }
}
