/*
 * Routes taps on the member panel. The integral text opens a web page built from the configured
 * root URL. The integral and card rows start native screens, and the coupon and cut rows open web
 * pages at fixed addresses. Every target except the integral text first checks connectivity; when
 * offline it shows a network-error toast and opens nothing.
 */
package com.mivaro.mobile.ebuy.cloud.ui.frame;

import android.view.View;
import android.widget.Toast;

import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.prefs.EnvConfig;
import com.mivaro.mobile.ebuy.cloud.ui.logon.merge.ElectronicCardActivity;
import com.mivaro.mobile.ebuy.cloud.ui.me.MyCouponActivity;
import com.mivaro.mobile.ebuy.cloud.ui.me.UnifyWebView;
import com.mivaro.mobile.ebuy.cloud.utils.ListUtils;
import com.mivaro.mobile.sdk.util.ActivityNavigator;

class MyCloudClickListener implements View.OnClickListener {

	final MyCloudFragment owner;

	MyCloudClickListener(MyCloudFragment fMyCloudFragment) {
		owner = fMyCloudFragment;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.my_cloud_integral_text:
			// The path is appended directly to getB2cRootUrl with no separator added. No network
			// check is made for this target.
			String url = new StringBuilder().append(EnvConfig.getInstance().getB2cRootUrl())
			.append("shop-web-mobile/thirdParty/myshop/index.htm").toString();
			owner.startActivity(UnifyWebView.createIntent(url, 11));
			break;
		case R.id.my_cloud_integral_layout:
			// Native screens start through ActivityNavigator. Web targets go through
			// owner.startActivity with an intent from UnifyWebView.createIntent.
			if (ListUtils.isNetworkAvailable(owner.getActivity())) {
				ActivityNavigator.startActivity(owner.getActivity(), ElectronicCardActivity.class);
			} else {
				Toast.makeText(owner.getActivity(), "网络连接异常，请检查网络设置",
						Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.my_cloud_card_layout:
			if (ListUtils.isNetworkAvailable(owner.getActivity())) {
				ActivityNavigator.startActivity(owner.getActivity(), MyCouponActivity.class);
			} else {
				Toast.makeText(owner.getActivity(), "网络连接异常，请检查网络设置",
						Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.my_cloud_coupon_layout:
			if (ListUtils.isNetworkAvailable(owner.getActivity())) {
				// This target and the next use fixed addresses rather than the configured root.
				owner.startActivity(UnifyWebView
						.createIntent("http://sale.shop.example/act/20140915/hyqy/index.html",
								2));
			} else {
				Toast.makeText(owner.getActivity(), "网络连接异常，请检查网络设置",
						Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.my_cloud_cut_layout:
			if (ListUtils.isNetworkAvailable(owner.getActivity())) {
				owner.startActivity(UnifyWebView
						.createIntent("http://www.shop.example/emall/snmwpp_10052_10051_424534_2_1_1_9245_.html?null",
								12));
			} else {
				Toast.makeText(owner.getActivity(), "网络连接异常，请检查网络设置",
						Toast.LENGTH_SHORT).show();
			}
			break;
		default:
			break;
		}

	}
}
