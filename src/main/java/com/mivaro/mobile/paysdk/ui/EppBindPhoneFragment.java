/*
 * Builds a phone field and a next button in code. Next checks the number's format, shows the
 * spinner and asks for a code through QuickPayNetHelper. The answer comes to SendSMSCodeObserver,
 * which on success copies this fragment's arguments, adds the number and replaces this fragment
 * with EppPhoneSMSFragment.
 */
package com.mivaro.mobile.paysdk.ui;

import android.os.Bundle;
import android.text.InputType;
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
import com.mivaro.mobile.paysdk.ui.net.QuickPayNetHelper;
import com.mivaro.mobile.paysdk.utils.EpaInputRuleUtil;
import com.mivaro.mobile.paysdk.utils.ToastUtil;
import com.mivaro.mobile.paysdk.view.ProgressView;

/**
 * 绑定手机: first step of activating an account that logs in by e-mail. The phone number gets a
 * validate code, then EppPhoneSMSFragment (which takes the code as sent) checks it with the number
 * in "cellPhoneNum".
 */
public class EppBindPhoneFragment extends BaseFragment implements View.OnClickListener {

    public static final String TAG = EppBindPhoneFragment.class.getSimpleName();

    /**
     * The fragment's arguments, passed on to the SMS step; may be null.
     */
    Bundle mBundle;
    EditText mPhone;
    /**
     * Sends the code request and calls SendSMSCodeObserver with the answer.
     */
    private QuickPayNetHelper mNetHelper;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setHeadTitle(getString(R.string.title_bind_phone));
        mBundle = getArguments();
        LinearLayout form = new LinearLayout(getActivity());
        form.setOrientation(LinearLayout.VERTICAL);
        mPhone = new EditText(getActivity());
        mPhone.setHint("手机号");
        mPhone.setInputType(InputType.TYPE_CLASS_PHONE);
        form.addView(mPhone);
        Button next = new Button(getActivity());
        next.setText(R.string.sdk_next);
        next.setOnClickListener(this);
        form.addView(next);
        mNetHelper = new QuickPayNetHelper();
        // The listener is set before any click can send a request.
        mNetHelper.setSMSCodeListener(new SendSMSCodeObserver());
        return form;
    }

    @Override
    public void onClick(View v) {
        String phone = mPhone.getText().toString().trim();
        // Only a number that passes the mobile-number rule is sent; anything else just shows a
        // hint.
        if (EpaInputRuleUtil.isMobileNo(phone)) {
            ProgressView.getInstance().showProgressView(getActivity());
            mNetHelper.sendSMSCodeRequest(phone);
        } else {
            ToastUtil.showMessage("请输入正确的手机号");
        }
    }

    @Override
    public void onDestroy() {
        // Cancels a request still pending when the fragment goes away.
        if (mNetHelper != null) {
            mNetHelper.cancelPendingRequests();
        }
        super.onDestroy();
    }

    /** Code sent: the SMS check opens with the number. */
    class SendSMSCodeObserver implements NetDataListener<CashierBean> {

        @Override
        public void onUpdate(CashierBean bean) {
            // Dismissed before the activity check, so the spinner never stays up.
            ProgressView.getInstance().dismissProgress();
            // A detached fragment ignores the answer.
            if (getActivity() == null) {
                return;
            }
            if (bean.isSuccess()) {
                Bundle bundle = new Bundle();
                // Copies the arguments when there are any, so values from the previous step reach
                // the SMS step.
                if (mBundle != null) {
                    bundle.putAll(mBundle);
                }
                // The number is read from the field again when the answer arrives, not when the
                // request was sent.
                bundle.putString("cellPhoneNum", mPhone.getText().toString().trim());
                EppPhoneSMSFragment fragment = new EppPhoneSMSFragment();
                fragment.setArguments(bundle);
                ((BaseActivity) getActivity()).replaceFragment(fragment, EppPhoneSMSFragment.TAG, true);
            } else {
                // On failure the user stays here with the server's message.
                ToastUtil.showMessage(bean.getMessage());
            }
        }
    }
}
