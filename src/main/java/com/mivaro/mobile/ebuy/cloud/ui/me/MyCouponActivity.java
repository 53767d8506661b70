package com.mivaro.mobile.ebuy.cloud.ui.me;

import android.os.Bundle;
import android.os.Message;
import android.widget.ListView;

import com.mivaro.mobile.ebuy.cloud.AuthedActivity;
import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.auth.UserSessionManager;
import com.mivaro.mobile.ebuy.cloud.model.persistent.UserBean;
import com.mivaro.mobile.ebuy.cloud.prefs.EnvConfig;
import com.mivaro.mobile.ebuy.cloud.ui.me.adapter.CouponListAdapter;
import com.mivaro.mobile.ebuy.cloud.ui.me.model.CouponsListBean;
import com.mivaro.mobile.ebuy.cloud.utils.async.HttpTask;
import com.mivaro.mobile.ebuy.cloud.utils.async.TaskCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的优惠券 entry opened from the member tab's card row: the member's coupon totals by type, each
 * opening its records.
 */
public class MyCouponActivity extends AuthedActivity implements TaskCallback {

    private ListView couponList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupons);
        setTitle("我的优惠券");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        couponList = (ListView) findViewById(R.id.coupon_list);
        UserBean user = (UserBean) EnvConfig.getInstance().getBeanStore().getBean("userBean");
        List<String> params = new ArrayList<String>();
        params.add(UserSessionManager.getInstance().getProfileId());
        params.add(user != null && user.memberCardNo != null ? user.memberCardNo : "");
        HttpTask task = new HttpTask();
        task.setShowProgress(false);
        showLoadingOverlay();
        // Task type 2 is the coupon totals query.
        task.execute(this, null, params, 2);
        task.setResultListener(this);
    }

    @Override
    public void onTaskResult(Message statusMsg, Object retValue, int retTaskType) {
        hideLoadingOverlay();
        if (retValue == null || retTaskType != 2) {
            return;
        }
        CouponsListBean coupons = (CouponsListBean) retValue;
        if ("1".equals(coupons.getSuccessFlg()) && coupons.getCouponAmountList() != null) {
            couponList.setAdapter(new CouponListAdapter(this, coupons));
        } else {
            showToast(coupons.getErrorMsg());
        }
    }
}
