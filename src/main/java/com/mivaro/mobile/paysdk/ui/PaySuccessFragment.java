/*
 * Shows the paid amount and one button whose action depends on whether the user is already
 * activated. Activated users end the SDK flow with the exit broadcast and a SUCCESS result. Other
 * users are sent to EppActivateActivity with a copy of the arguments, plus a target fragment tag
 * chosen from the login id.
 */
package com.mivaro.mobile.paysdk.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.mivaro.mobile.paysdk.BaseFragment;
import com.mivaro.mobile.paysdk.R;
import com.mivaro.mobile.paysdk.core.SDKStateManager;
import com.mivaro.mobile.paysdk.core.SDKStateManager.SDKResult;
import com.mivaro.mobile.paysdk.utils.StringUtil;

/**
 * 支付成功Fragment
 */
public class PaySuccessFragment extends BaseFragment{

	public static final String TAG = PaySuccessFragment.class.getSimpleName();

	private Button mNext;

	private TextView mTvPaySuccess;

	private TextView mTvSecuritySettingTip;

	Bundle mBundle;

	PaySuccessActivity mActivity;

	boolean mIsActivate;

	String mLoginId;

	private String mRetainPhoneNo;

	private void initView(View view){

		setHeadTitle(getString(R.string.sdk_small_pay_headtitle));

		mActivity = (PaySuccessActivity) getActivity();

		mBundle = getArguments();

		if (mBundle != null) {
			// Defaults to true when the key is missing, unlike PaySuccessActivity, where a missing
			// key reads as false.
			mIsActivate = mBundle.getBoolean("isActivate",true);
			mRetainPhoneNo = StringUtil.getBundleString(mBundle,"retainPhoneNo","");
			mLoginId = StringUtil.getBundleString(mBundle,"loginId","");
		}

		mTvPaySuccess = (TextView) view.findViewById(R.id.tv_pay_success);
		// The fee is converted by StringUtil.fenToYuan and shown highlighted inside HTML markup.
		String cent = StringUtil.getBundleString(mBundle,"totalFee","");// 以分为单位
		String yuan = StringUtil.fenToYuan(cent);
		mTvPaySuccess.setText(Html.fromHtml("成功支付"+"<font color=\"#ff5a00\">"+yuan+"</font>"+"元"));

		mTvSecuritySettingTip = (TextView) view.findViewById(R.id.tv_security_setting_tip);

		mNext = (Button) view.findViewById(R.id.next);
		// Activated users see a plain complete label with the security tip hidden; other users see
		// the tip and the setting label.
		if(mIsActivate){
			mTvSecuritySettingTip.setVisibility(View.GONE);
			mNext.setText(getString(R.string.sdk_complete));
		}else{
			mTvSecuritySettingTip.setVisibility(View.VISIBLE);
			mNext.setText(getString(R.string.sdk_complete_setting));
		}
		mNext.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                if (mIsActivate) {
                    // Mirrors PaySuccessActivity.exitSDK but without the cancel contract request,
                    // which that method sends only for users who are not activated.
                    mActivity.sendBroadcast(new Intent("com.mivaro.mobile.paysdk.intent.action.EXIT"));
                    SDKStateManager.getInstance().setSdkResult(SDKResult.SUCCESS);
                    SDKStateManager.getInstance().cashierUpdate();
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putAll(mBundle);
                    if (mLoginId.contains("@")) {
                        bundle.putString("toWhichFragment", EppBindPhoneFragment.TAG);
                    } else {
                        bundle.putString("toWhichFragment", EppSetPasswordFragment.TAG);
                    }
                    Intent intent = new Intent(getActivity(), EppActivateActivity.class);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
			}
		});
	}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.sdk_fragment_paysuccess_layout, container, false);
        interceptViewClickListener(view);
        initView(view);
        return view;
    }

}
