/*
 * Collects a new payment password twice, checks it and submits it together with values taken from
 * the fragment arguments. Both fields share one TextWatcher that enables the commit button only
 * when the two inputs have the same non-zero length. The click handler then checks the format with
 * EpaInputRuleUtil, checks that both strings match, shows a progress view and calls
 * QuickPayNetHelper.completeUserInfo. SetPayPasswordObserver is registered on that helper in
 * initNetDataHelper. Its onUpdate dismisses the progress view and, on success, stores the user's
 * details in SDKStateManager and opens EppActivatingSuccessActivity.
 */
package com.mivaro.mobile.paysdk.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.mivaro.mobile.paysdk.BaseActivity;
import com.mivaro.mobile.paysdk.BaseFragment;
import com.mivaro.mobile.paysdk.R;
import com.mivaro.mobile.paysdk.core.SDKStateManager;
import com.mivaro.mobile.paysdk.core.net.NetDataListener;
import com.mivaro.mobile.paysdk.model.CashierBean;
import com.mivaro.mobile.paysdk.ui.net.QuickPayNetHelper;
import com.mivaro.mobile.paysdk.utils.EpaInputRuleUtil;
import com.mivaro.mobile.paysdk.utils.ResUtil;
import com.mivaro.mobile.paysdk.utils.StringUtil;
import com.mivaro.mobile.paysdk.utils.ToastUtil;
import com.mivaro.mobile.paysdk.view.ProgressView;

/**
 * 设置支付密码页面
 */
public class EppSetPasswordFragment extends BaseFragment {

    public static final String TAG = EppSetPasswordFragment.class.getSimpleName();

    EditText mPayPassword;

    EditText mReEditPayPassword;

    Button mCommit;

    private BaseActivity mBaseActivity;

    Bundle mBundle;

    QuickPayNetHelper mNetHelper;

    private SetPayPasswordObserver mObserver;

    private TextWatcher watcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Only the lengths are compared here, so typing 123456 and 654321 enables the button
            // while 123456 and 12345 keeps it disabled; whether the contents match is left to the
            // click handler.
            if (mPayPassword.getText().length() == mReEditPayPassword.getText().length() && mPayPassword.getText().length() != 0) {
                mCommit.setEnabled(true);
            } else {
                mCommit.setEnabled(false);
            }
        }
    };

    /**
     * Called after initView in onCreateView; the click listener reads mNetHelper only when
     * clicked, so the helper is already set by the time a submit can happen.
     */
    private void initNetDataHelper() {
        mNetHelper = new QuickPayNetHelper();
        mObserver = new SetPayPasswordObserver(this);
        mNetHelper.setPayPasswordListener(mObserver);
    }

    private void initView(View view) {
        mBaseActivity = (BaseActivity) getActivity();
        mBundle = getArguments();
        mPayPassword = (EditText) view.findViewById(R.id.epp_password);
        mReEditPayPassword = (EditText) view.findViewById(R.id.epp_password_confirm);
        mCommit = (Button) view.findViewById(R.id.next);
        mCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A badly formatted password clears both fields and returns focus to the first
                // one, while a mismatch clears only the confirmation field.
                if (!EpaInputRuleUtil.isPwdRight(mPayPassword.getText().toString())) {
                    ToastUtil.showMessage(ResUtil.getString(R.string.sdk_epp_password_style_error));
                    mPayPassword.getText().clear();
                    mReEditPayPassword.getText().clear();
                    mPayPassword.requestFocus();
                } else if (!mPayPassword.getText().toString()
                        .equals(mReEditPayPassword.getText().toString())) {
                    ToastUtil.showMessage(ResUtil.getString(R.string.sdk_epp_password_repet_wrong));
                    mReEditPayPassword.getText().clear();
                    mReEditPayPassword.requestFocus();
                } else {
                    if (mBundle != null) {
                        // The argument bundle supplies the phone number, order id and auth key,
                        // plus an optional code that falls back to an empty string; the progress
                        // view shown here is dismissed in SetPayPasswordObserver.onUpdate.
                        String password = mPayPassword.getText().toString().trim();
                        ProgressView.getInstance()
                                .showProgressView(getActivity());
                        mNetHelper.completeUserInfo(mBundle.getString("retainPhoneNo")
                                , password
                                , mBundle.getString("payOrderId")
                                , StringUtil.getBundleString(mBundle, "code", "")
                                , mBundle.getString("returnAuthPK"));
                    } else {
                        ToastUtil.showMessage("跳转有误,请重新操作");
                    }
                }
            }
        });
        // The focus check is attached only to the first field; the confirmation field is checked
        // on commit instead.
        mPayPassword.setOnFocusChangeListener(new FocusChangeListener(this));
        mPayPassword.addTextChangedListener(watcher);
        mReEditPayPassword.addTextChangedListener(watcher);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.sdk_fragment_eppsetpassword_layout, container, false);
        setHeadTitle(getString(R.string.sdk_pay_password_setting));
        interceptViewClickListener(view);
        initView(view);
        initNetDataHelper();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The activity head title is shared, so when this page is removed the title is restored
        // for whichever of these fragments remains, with PaySuccessFragment checked first.
        if (getFragmentManager().findFragmentByTag(PaySuccessFragment.TAG) != null) {
            setHeadTitle(getString(R.string.title_pay_success));
        } else if (getFragmentManager().findFragmentByTag(EppPhoneSMSFragment.TAG) != null) {
            setHeadTitle(getString(R.string.title_phone_sms));
        }
    }

    /**
     * Static nested class that holds an explicit fragment reference; when the field loses focus,
     * an empty or badly formatted entry shows a message and clears both password fields so the
     * user starts over.
     */
    static class FocusChangeListener implements View.OnFocusChangeListener {

        final EppSetPasswordFragment fragment;

        FocusChangeListener(EppSetPasswordFragment frag) {
            fragment = frag;
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            EditText view = (EditText) v;
            if (!hasFocus) {
                if (view.getText().length() == 0) {
                    ToastUtil.showMessage(ResUtil.getString(R.string.sdk_epp_password_null));
                    fragment.mPayPassword.getText().clear();
                    fragment.mReEditPayPassword.getText().clear();
                } else if (!EpaInputRuleUtil.isPwdRight(view.getText().toString())) {
                    ToastUtil.showMessage(ResUtil.getString(R.string.sdk_epp_password_style_error));
                    fragment.mPayPassword.getText().clear();
                    fragment.mReEditPayPassword.getText().clear();
                }
            }
        }
    }

    static class SetPayPasswordObserver implements NetDataListener<CashierBean> {

        final EppSetPasswordFragment fragment;

        SetPayPasswordObserver(EppSetPasswordFragment frag) {
            fragment = frag;
        }

        @Override
        public void onUpdate(CashierBean networkBean) {
            // Dismissed before the lifecycle check so that the progress view does not stay on
            // screen when the fragment has already left its activity.
            ProgressView.getInstance().dismissProgress();
            if (fragment.getActivity() == null || fragment.isDetached()) {
                return;
            }
            if (networkBean.isSuccess()) {
                SDKStateManager.getInstance().setActivated(true);
                // The phone number, certificate number and card holder name come from the same
                // arguments the request was built from.
                SDKStateManager.getInstance().setBindingCellPhone(fragment.mBundle.getString("retainPhoneNo"));
                SDKStateManager.getInstance().setIdCardNum(fragment.mBundle.getString("certificateNum"));
                SDKStateManager.getInstance().setUserName(fragment.mBundle.getString("cardHolderName"));
                Intent intent = new Intent(fragment.getActivity(), EppActivatingSuccessActivity.class);
                fragment.startActivity(intent);
            } else if (networkBean.getMessage() != null) {
                ToastUtil.showMessage(networkBean.getMessage());
            }
        }
    }

}
