/*
 * Runs the two network steps that open the cashier. onCreate registers the application with
 * CashierApplication and builds a helper holding two listeners, then sends the prepare request
 * with the intent extras. A successful prepare response is stored in mPrepareBean, and the
 * announcement for its order type is requested. The announcement listener always starts
 * CashierActivity with the bean, adding the notice only when one arrived, and then finishes. A
 * failed or null prepare response just finishes, and destroy cancels pending requests.
 */
package com.mivaro.mobile.paysdk.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.mivaro.mobile.paysdk.BaseActivity;
import com.mivaro.mobile.paysdk.CashierApplication;
import com.mivaro.mobile.paysdk.R;
import com.mivaro.mobile.paysdk.core.net.NetDataListener;
import com.mivaro.mobile.paysdk.model.CashierBean;
import com.mivaro.mobile.paysdk.model.CashierPrepareBean;
import com.mivaro.mobile.paysdk.model.cashierprepare.OrderInfo;
import com.mivaro.mobile.paysdk.ui.net.CashierPrepareHelper;
import com.mivaro.mobile.paysdk.utils.JsonUtils;
import com.mivaro.mobile.paysdk.utils.ToastUtil;
import com.mivaro.mobile.paysdk.utils.log.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class CashierPrepareActivity extends BaseActivity {

	private NetDataListener<CashierBean> mPrepareCashier;

	private Announcement mAnnouncement;

	private CashierPrepareHelper mCashierPrepareHelper;

	/**
	 * First listener in the chain: only a successful response leads on to the announcement
	 * request.
	 */
	class PrepareCashier implements NetDataListener<CashierBean> {

		final CashierPrepareActivity activity;

		PrepareCashier(CashierPrepareActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onUpdate(CashierBean cashierBean) {

			if (cashierBean != null) {

				if (cashierBean.isSuccess()) {

					// This must be set before getAnnouncement runs, because that method reads the
					// order info from it and the Announcement listener forwards it.
					activity.mPrepareBean = (CashierPrepareBean) cashierBean
							.getData();

					activity.getAnnouncement();
				} else {
					ToastUtil.showMessage(cashierBean.getMessage());
					// A failure shows the server's message before closing; a null response closes
					// without any message.
					finish();
				}
			} else {
				finish();

			}
		}

	}

	CashierPrepareBean mPrepareBean;

	/**
	 * Requires mPrepareBean to be set, so it is only reached from a successful prepare response.
	 */
	final void getAnnouncement() {

		OrderInfo info = mPrepareBean.getOrderInfo();
		String orderType = info.getOrderType();
		mCashierPrepareHelper.getAnnouncement(orderType);

	}

	/**
	 * Second listener: it opens the cashier whatever the outcome, so a failed announcement never
	 * blocks payment.
	 */
	class Announcement implements NetDataListener<CashierBean> {

		final CashierPrepareActivity activity;

		Announcement(CashierPrepareActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onUpdate(CashierBean bean) {

			Bundle outBundle = new Bundle();
			outBundle.putSerializable("cashier", activity.mPrepareBean);

			// A null or failed response skips only the notice; the bundle still carries the
			// prepare bean.
			if (bean != null && bean.isSuccess()) {
				JSONObject json = bean.getJsonObject();
				String announcement = "";

				try {
					if (json.has("data")) {
						JSONObject dataJson = json.getJSONObject("data");
						if (dataJson.has("notice")) {
							announcement = JsonUtils.getString(dataJson,
									"notice");
						}
						// An empty notice is left out; for example, {"data":{"notice":""}} adds no
						// "announcement" key at all.
						if (!TextUtils.isEmpty(announcement)) {
							outBundle.putString("announcement", announcement);
						}
					}

				} catch (JSONException e) {
					LogUtils.e(e);
				}
			}

			Intent i = new Intent(activity, CashierActivity.class);
			i.putExtras(outBundle);
			activity.startActivity(i);

			// Finishing removes this loading screen, so back from the cashier does not return to
			// it.
			activity.finish();
		}

	}

	private void initView() {
		mPrepareCashier = new PrepareCashier(this);

		mAnnouncement = new Announcement(this);

		// Both listeners must be attached before prepareCashier sends the first request.
		mCashierPrepareHelper = new CashierPrepareHelper(mPrepareCashier);
		mCashierPrepareHelper.setAnnouncement(mAnnouncement);

		prepareCashier();

	}

	private void prepareCashier() {

		/** 获取传过来的Bundle数据 */
		Bundle intentBundle = getIntent().getExtras();

		// The extras are passed through as they are and may be null when the intent has none.
		mCashierPrepareHelper.cashierPrepare(intentBundle);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The cashier's entry: the SDK's helpers reach the host application through
		// CashierApplication.
		CashierApplication.setmContext(getApplication());

		setContentView(R.layout.sdk_activity_prepare);

		initView();

	}

	@Override
	protected void onDestroy() {
		if (mCashierPrepareHelper != null) {
			// The null check covers a destroy that happens before initView created the helper.
			mCashierPrepareHelper.cancelPendingRequests();
		}
		super.onDestroy();

	}

}
