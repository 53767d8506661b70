/*
 * Takes a new card number, sends it with a copy of the fragment arguments as the sign-card check,
 * and on success replaces itself with the form that asks the card's remaining elements. onClick
 * validates and sends; SignCardCheckObserver gets the response, putCard picks the form and records
 * the card, the response's security values overwrite the argument ones, and cardFragment builds
 * the form, which receives the bundle as its arguments. Subclasses pick another form by overriding
 * cardFragment. mBundle is never changed after onCreateView, so every check starts from the
 * original arguments.
 */
package com.mivaro.mobile.paysdk.ui;

import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.mivaro.mobile.paysdk.BaseActivity;
import com.mivaro.mobile.paysdk.BaseFragment;
import com.mivaro.mobile.paysdk.R;
import com.mivaro.mobile.paysdk.core.net.NetDataListener;
import com.mivaro.mobile.paysdk.model.CashierBean;
import com.mivaro.mobile.paysdk.model.quickpay.SecurityBean;
import com.mivaro.mobile.paysdk.model.quickpay.SignCardCheck;
import com.mivaro.mobile.paysdk.ui.net.QPayNetHelper;
import com.mivaro.mobile.paysdk.utils.ToastUtil;
import com.mivaro.mobile.paysdk.view.ProgressView;

/**
 * 添加银行卡: the user types a new card number, the sign-card check tells the bank and the
 * elements the card needs, and the credit or debit form follows with the arguments (order, amounts,
 * password) passed on.
 */
public class QPaySecondAddCardFragment extends BaseFragment implements View.OnClickListener {

    public static final String TAG = QPaySecondAddCardFragment.class.getSimpleName();

    /**
     * Each request and each result bundle is a fresh copy of this, so a retry never sees values
     * from an earlier attempt.
     */
    Bundle mBundle;
    private EditText mCardNo;
    private QPayNetHelper mNetDataHelper;

    /**
     * Puts the checked card into the bundle and names the form that asks its elements: the credit
     * form when the card needs a CVV2, else the debit form.
     */
    static void putCard(Bundle bundle, SignCardCheck check, String cardNo) {
        // Debit is the default, also when the list is null or has no cvv2 entry; one cvv2 element
        // anywhere picks credit, e.g. elements name, cvv2, phone give QPayCreditCardFragment.TAG.
        String fragment = QPayDebitCardFragment.TAG;
        if (check.getBankPropertyInfoList() != null) {
            for (SignCardCheck.BankPropertyInfo info : check.getBankPropertyInfoList()) {
                if ("cvv2".equals(info.getElementKey())) {
                    fragment = QPayCreditCardFragment.TAG;
                }
            }
        }
        bundle.putString("fragment", fragment);
        // Stored as cardNum, while the check request carries the number as cardNo.
        bundle.putString("cardNum", cardNo);
        bundle.putString("cardType", check.getCardType());
        bundle.putString("bankRescId", check.getBankRescId());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mBundle = new Bundle();
        mBundle.putAll(getArguments());
        LinearLayout form = new LinearLayout(getActivity());
        form.setOrientation(LinearLayout.VERTICAL);
        mCardNo = new EditText(getActivity());
        mCardNo.setHint(R.string.sdk_bankcard_num_hint);
        mCardNo.setInputType(InputType.TYPE_CLASS_NUMBER);
        form.addView(mCardNo);
        Button next = new Button(getActivity());
        next.setText(R.string.sdk_next);
        next.setOnClickListener(this);
        form.addView(next);
        mNetDataHelper = new QPayNetHelper();
        mNetDataHelper.setSignCardCheck(new SignCardCheckObserver());
        return form;
    }

    @Override
    public void onClick(View v) {
        // Spaces are removed first, so "6222 0212 3456 78" counts as 14 digits and passes.
        String cardNo = getCardNo();
        // Same rule as the cashier's card box: 14 digits or more.
        if (cardNo.length() < 14) {
            ToastUtil.showMessage(getString(R.string.sdk_bankcard_num_hint));
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putAll(mBundle);
        // Put only into this request copy, so the form later receives the number as cardNum alone.
        bundle.putString("cardNo", cardNo);
        ProgressView.getInstance().showProgressView(getActivity());
        mNetDataHelper.sendSignCardCheckRequest(bundle);
    }

    /** The form that asks the checked card's elements. */
    BaseFragment cardFragment(Bundle bundle) {
        // Reads the key putCard just stored; any other value, including none, gives the debit
        // form.
        return QPayCreditCardFragment.TAG.equals(bundle.getString("fragment"))
                ? new QPayCreditCardFragment() : new QPayDebitCardFragment();
    }

    final String getCardNo() {
        // Trims both ends and removes inner spaces; other separators such as dashes stay in the
        // number.
        return mCardNo.getText().toString().trim().replace(" ", "");
    }

    @Override
    public void onDestroy() {
        // Null when the fragment is destroyed before its view was built.
        if (mNetDataHelper != null) {
            mNetDataHelper.cancelPendingRequests();
        }
        super.onDestroy();
    }

    /**
     * Check passed: the security values of the response (when given) replace those of the
     * arguments, and the card form opens in this activity.
     */
    class SignCardCheckObserver implements NetDataListener<CashierBean> {

        @Override
        public void onUpdate(CashierBean bean) {
            // Dismissed before the activity check, so the progress view closes even after the
            // fragment has left its activity.
            ProgressView.getInstance().dismissProgress();
            if (getActivity() == null) {
                return;
            }
            // A success with no data is handled like a failure and shows the response message.
            if (bean.isSuccess() && bean.getData() != null) {
                Bundle bundle = new Bundle();
                bundle.putAll(mBundle);
                // The number is read from the field again now, so an edit typed while the check
                // ran ends up in cardNum.
                putCard(bundle, (SignCardCheck) bean.getData(), getCardNo());
                // Read from the raw data object rather than the parsed SignCardCheck; only when
                // uuidStr is present do all three values replace those of the arguments together.
                SecurityBean security = new SecurityBean(bean.getJsonObject().optJSONObject("data"));
                if (!TextUtils.isEmpty(security.getUuidStr())) {
                    bundle.putString("uuidStr", security.getUuidStr());
                    bundle.putString("signature", security.getSignature());
                    bundle.putString("signTime", security.getSignTime());
                }
                // Relies on putCard having set the fragment key just above.
                BaseFragment fragment = cardFragment(bundle);
                fragment.setArguments(bundle);
                ((BaseActivity) getActivity()).replaceFragment(fragment, true);
            } else {
                ToastUtil.showMessage(bean.getMessage());
            }
        }
    }
}
