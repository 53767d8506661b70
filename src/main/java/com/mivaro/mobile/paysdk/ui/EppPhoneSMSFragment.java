/*
 * Checks the phone number by SMS code before moving on to password setup. initView masks the
 * cellPhoneNum argument into a tip, wires both buttons, starts TimeCount and watches incoming SMS
 * through SMSUtil, filling the code field when a code is found. initNetDataHelper then attaches
 * two observers to QuickPayNetHelper. The get-code button requests a new SMS and the next button
 * validates the typed code, each showing the progress view that the matching observer dismisses. A
 * successful validation stores the code and phone in the arguments and replaces this fragment with
 * EppSetPasswordFragment.
 */
package com.mivaro.mobile.paysdk.ui;

import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.mivaro.mobile.paysdk.ui.net.QuickPayNetHelper;
import com.mivaro.mobile.paysdk.utils.EpaInputRuleUtil;
import com.mivaro.mobile.paysdk.utils.ResUtil;
import com.mivaro.mobile.paysdk.utils.SMS.SMSUtil;
import com.mivaro.mobile.paysdk.utils.TimeCount;
import com.mivaro.mobile.paysdk.utils.ToastUtil;
import com.mivaro.mobile.paysdk.view.ProgressView;

/**
 * 手机短信Fragment
 */
public class EppPhoneSMSFragment extends BaseFragment implements
        OnClickListener {

    public static final String TAG = EppPhoneSMSFragment.class.getSimpleName();

    BaseActivity mBaseActivity;

    /** 网络请求帮助类 */
    private QuickPayNetHelper mNetHelper;

    EditText mEditTextSmsCode;

    private Button mBtnGetSmsCode, mBtnNext;

    TimeCount mTimeCount;

    // 显示提示文言
    private TextView mTip;

    // 获取短信验证码
    private SendSMSCodeObserver mSMSListener;

    // 下一步校验验证码
    private SendValidateSMSCodeObserver mValidateSMSListener;

    /**
     * 传入的参数
     */
    Bundle mBundle;

    // 验证码信息
    String mCode;

    SMSUtil mSmsUtil = new SMSUtil();

    /**
     * Only type 1 with a non-empty body is examined. Once getValidateCode returns a non-empty
     * code, the field is filled and watching stops until the next successful send registers the
     * listener again.
     */
    SMSUtil.SmsListener mSmsListener = new SMSUtil.SmsListener() {

        @Override
        public void onSmsChanged(Cursor query, int type, String sms) {
            if (type == 1 && !TextUtils.isEmpty(sms)) {
                // 验证码
                String validateCode = mSmsUtil.getValidateCode(sms);

                if (!TextUtils.isEmpty(validateCode)) {
                    mEditTextSmsCode.setText(validateCode);
                    // 验证完成后，取消对短信数据库的监听
                    mSmsUtil.unregisterSmsObserver();
                }

            }
        }
    };

    private void initNetDataHelper() {
        mNetHelper = new QuickPayNetHelper();
        mSMSListener = new SendSMSCodeObserver();
        mValidateSMSListener = new SendValidateSMSCodeObserver();

        mNetHelper.setSMSCodeListener(mSMSListener);
        mNetHelper.setValidateSMSCodeListener(mValidateSMSListener);
    }

    private void initView(View view) {
        // The host must be a BaseActivity, since the success path calls replaceFragment on it; any
        // other activity makes this cast throw.
        mBaseActivity = (BaseActivity) getActivity();
        mBundle = getArguments();

        mTip = (TextView) view.findViewById(R.id.sms_check_tip);
        StringBuffer tipStringBuffer = new StringBuffer();
        // Keeps the first three characters and everything from index 8 of cellPhoneNum, e.g.
        // "12345678901" becomes "123******901". The argument must be present and at least 8
        // characters long, or this line throws.
        tipStringBuffer
                .append(mBundle.getString("cellPhoneNum").substring(0,
                        3)).append("******")
                .append(mBundle.getString("cellPhoneNum").substring(8));
        mTip.setText(ResUtil.getString(R.string.sdk_sms_check_tip,
                tipStringBuffer.toString()));

        mEditTextSmsCode = (EditText) view.findViewById(R.id.epp_sms_code);
        mBtnGetSmsCode = (Button) view.findViewById(R.id.epp_getsms_code);
        mBtnNext = (Button) view.findViewById(R.id.next);
        mBtnGetSmsCode.setOnClickListener(this);
        mBtnNext.setOnClickListener(this);
        // Started as soon as the view is built, before any request from this fragment;
        // SendSMSCodeObserver starts it again after each successful resend.
        mTimeCount = new TimeCount(60 * 1000, 1000, mBtnGetSmsCode);
        mTimeCount.start();

        // Watching begins with the view and ends when a code is read or in onDestroy.
        mSmsUtil.registerSmsObserver(mSmsListener);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.sdk_fragment_eppsmscheck_layout,
                container, false);
        setHeadTitle(getString(R.string.title_phone_sms));
        // 避免点击穿透
        interceptViewClickListener(view);
        initView(view);
        // Runs after initView, which works because mNetHelper is only read inside onClick.
        initNetDataHelper();
        return view;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.epp_getsms_code) {
            ProgressView.getInstance().showProgressView(getActivity());
            mNetHelper
                    .sendSMSCodeRequest(mBundle.getString("cellPhoneNum"));
        } else if (id == R.id.next) {
            // Saved in mCode so the validation observer can pass it on; the request itself reads
            // the field again.
            mCode = mEditTextSmsCode.getText().toString();
            // Only input accepted by EpaInputRuleUtil.isVerifyCode is sent; anything else gets a
            // toast and no request.
            if (EpaInputRuleUtil.isVerifyCode(mCode)) {
                ProgressView.getInstance().showProgressView(getActivity());
                mNetHelper.sendValidateSmsRequest(
                        mBundle.getString("cellPhoneNum"),
                        mEditTextSmsCode.getText().toString());
            } else {
                ToastUtil.showMessage("请输入正确的验证码");
            }
        }
    }

    /**
     * 发送验证码观察者
     */
    class SendSMSCodeObserver implements NetDataListener<CashierBean> {

        @Override
        public void onUpdate(CashierBean info) {
            ProgressView.getInstance().dismissProgress();
            if (getActivity() == null || isDetached()) {
                return;
            }

            // On success TimeCount restarts and the SMS watch is registered again, since it may
            // have been removed after the previous code was read.
            if (info.isSuccess()) {
                ToastUtil.showMessage(getString(R.string.sdk_sms_send_success));
                mTimeCount.start();
                mSmsUtil.registerSmsObserver(mSmsListener);
            } else {
                if (info.getMessage() != null) {
                    ToastUtil.showMessage(info.getMessage());
                }
            }

        }

    }

    /**
     * Pending requests are cancelled and the SMS watch is removed, which may still be active if no
     * code was ever read.
     */
    @Override
    public void onDestroy() {
        if (mNetHelper != null) {
            mNetHelper.cancelPendingRequests();
        }
        mSmsUtil.unregisterSmsObserver();
        super.onDestroy();
    }

    /**
     * 验证验证码观察者
     */
    class SendValidateSMSCodeObserver implements NetDataListener<CashierBean> {

        @Override
        public void onUpdate(CashierBean info) {
            ProgressView.getInstance().dismissProgress();
            if (getActivity() == null || isDetached()) {
                return;
            }

            if (info.isSuccess()) {
                // 跳到设置密码界面
                EppSetPasswordFragment fg = new EppSetPasswordFragment();
                // Adds code and retainPhoneNo to this fragment's own arguments and hands that
                // bundle to EppSetPasswordFragment, so it also carries every key this fragment
                // received.
                Bundle bundle = getArguments();
                bundle.putString("code", mCode);
                bundle.putString("retainPhoneNo",
                        mBundle.getString("cellPhoneNum"));
                fg.setArguments(bundle);
                mBaseActivity.replaceFragment(fg, EppPhoneSMSFragment.TAG, true);
            } else {
                if (info.getMessage() != null) {
                    // Messages longer than 15 characters, e.g. one of 20, go to a dialog with a
                    // single confirm button that just closes it; 15 or fewer go to a toast.
                    if (info.getMessage().length() > 15) {
                        Bundle args = new Bundle();
                        CustomDialog.setContent(args, info.getMessage());
                        CustomDialog.setRightBtnTxt(args, R.string.dialog_confirm);
                        CustomDialog
                                .setRightBtnListener(new OnClickListener() {

                                    @Override
                                    public void onClick(View v) {
                                        CustomDialog.dismissDialog();
                                    }
                                });
                        CustomDialog.show(getFragmentManager(), args);
                    } else {
                        ToastUtil.showMessage(info.getMessage());
                    }
                }
            }
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // When this view goes away while a fragment tagged EppBindPhoneFragment.TAG is still in
        // the manager, that page's title is put back in the head.
        if (getFragmentManager().findFragmentByTag(EppBindPhoneFragment.TAG) != null) {
            setHeadTitle(getString(R.string.title_bind_phone));
        }
    }

}
