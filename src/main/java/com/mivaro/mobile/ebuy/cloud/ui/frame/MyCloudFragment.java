/*
 * Shows the member's integral total and wires the panel rows to MyCloudClickListener. Each time
 * the fragment becomes visible, setUserVisibleHint reads a cached "total#timestamp" record from
 * shared preferences. It either shows that record or starts an HttpTask. onTaskResult then hands
 * the MemberInfoBean to updateIntegralText, which displays the total and rewrites the cache.
 */
package com.mivaro.mobile.ebuy.cloud.ui.frame;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.auth.UserSessionManager;
import com.mivaro.mobile.ebuy.cloud.im.config.ConfigKeys;
import com.mivaro.mobile.ebuy.cloud.model.MemberInfoBean;
import com.mivaro.mobile.ebuy.cloud.utils.CommonUtils;
import com.mivaro.mobile.ebuy.cloud.utils.ListUtils;
import com.mivaro.mobile.ebuy.cloud.utils.SharedPreferencesUtil;
import com.mivaro.mobile.ebuy.cloud.utils.SharedPreferencesUtil.FileType;
import com.mivaro.mobile.ebuy.cloud.utils.async.HttpTask;
import com.mivaro.mobile.ebuy.cloud.utils.async.TaskCallback;

import java.util.ArrayList;
import java.util.List;

public class MyCloudFragment extends BaseImageFragment implements TaskCallback {

	private RelativeLayout integralLayout;
	private TextView integralText;
	private LinearLayout cardLayout;
	private LinearLayout couponLayout;
	private LinearLayout saleLayout;
	/**
	 * Last result from onTaskResult; read only by updateIntegralText.
	 */
	private MemberInfoBean memberInfo;

	private View.OnClickListener clickListener = new MyCloudClickListener(this);
	
	 public static MyCloudFragment newInstance(){
		    MyCloudFragment fragment = new MyCloudFragment();		    
	        return fragment;
	    }
	
	private void initViews(View view) {
		integralLayout = (RelativeLayout) view.findViewById(R.id.my_cloud_integral_layout);
		integralText = (TextView) view.findViewById(R.id.my_cloud_integral_text);
		cardLayout = (LinearLayout) view.findViewById(R.id.my_cloud_card_layout);
		couponLayout = (LinearLayout) view.findViewById(R.id.my_cloud_coupon_layout);
		saleLayout = (LinearLayout) view.findViewById(R.id.my_cloud_cut_layout);
		integralLayout.setOnClickListener(clickListener);
		integralText.setOnClickListener(clickListener);
		cardLayout.setOnClickListener(clickListener);
		couponLayout.setOnClickListener(clickListener);
		saleLayout.setOnClickListener(clickListener);
	}

	/**
	 * Sends the profile id and pageIndex as task parameters, without a progress dialog, and
	 * registers this fragment for the result. When offline it only shows a toast.
	 */
	private void requestIntegral(String pageIndex) {
		if (ListUtils.isNetworkAvailable(getActivity())) {
			List<String> params = new ArrayList<String>();
			String account = UserSessionManager.getInstance().getProfileId();
			params.add(account);
			params.add(pageIndex); 
			HttpTask task = new HttpTask();
			task.setShowProgress(false);		
			task.execute(getActivity(), null, params, 6);
			task.setResultListener(this);
		} else {
			Toast.makeText(getActivity(), "网络连接异常，请检查网络设置", Toast.LENGTH_SHORT).show();
		}
	}

	private void updateIntegralText() {
		// A success flag of "1" shows the total and stores it with the current timestamp, joined
		// by '#'; setUserVisibleHint splits that record later. Any other flag shows the server's
		// error message.
		if ("1".equals(memberInfo.getSuccessFlg())) {
			integralText.setText("我的云钻:" + memberInfo.getTotalQuantity());
			SharedPreferencesUtil.putValue(FileType.LOCATION_MEMBER_INTEGRAL,
					ConfigKeys.getMemberIntegralKey(),
					new StringBuilder().append(memberInfo.getTotalQuantity())
					.append("#").append(CommonUtils.getCurrentTimestamp())
					.toString());
		} else {
			String errorMsg = memberInfo.getErrorMsg();
			Toast.makeText(getActivity(), errorMsg, Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onTaskResult(Message msg, Object result, int requestCode) {
		// A null result is ignored, leaving the previous text and cache untouched.
		if (result != null) {
			memberInfo = (MemberInfoBean) result;
			updateIntegralText();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.my_cloud_fragment, null);
		initViews(view);
		return view;
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Only a change to visible triggers the check; hiding the page does nothing here.
		if (isVisibleToUser) {
			String record = (String) SharedPreferencesUtil.getValue(
					FileType.LOCATION_MEMBER_INTEGRAL, ConfigKeys
							.getMemberIntegralKey(), "0");
			// "0" is the default when no record exists, so a first visit always fetches.
			if ("0".equals(record)) {
				requestIntegral("Y");
			} else if (record.contains("#")) {
				String time = record.split("#")[1];
				String integral = record.split("#")[0];
				long minutes = CommonUtils.minutesBetween(CommonUtils
						.getCurrentTimestamp(), time);
				if (minutes < 60) {
					integralText.setText("我的云钻:" + integral);
				} else {
					requestIntegral("Y");
				}
			} else {
				requestIntegral("Y");
			}
		}
	}
}
