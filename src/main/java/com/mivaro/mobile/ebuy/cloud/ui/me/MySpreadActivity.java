/*
 * Shows the signed-in user's promotion income for the past three months, yesterday and this month,
 * using one HttpTask started when the screen is created. onCreate inflates the layout and calls
 * initViews, which binds the three income views, wires the detail link to SpreadRuleClickListener
 * and then calls loadSpreadData. The task reports back through onTaskResult, which stores the
 * returned MySpreadBean in spreadBean and passes it to showSpreadData. showSpreadData is only
 * reached after that assignment.
 */
package com.mivaro.mobile.ebuy.cloud.ui.me;

import android.os.Bundle;
import android.os.Message;
import android.widget.TextView;

import com.actionbarsherlock.view.MenuItem;
import com.mivaro.mobile.ebuy.cloud.AuthedActivity;
import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.auth.UserSessionManager;
import com.mivaro.mobile.ebuy.cloud.ui.me.model.MySpreadBean;
import com.mivaro.mobile.ebuy.cloud.utils.async.HttpTask;
import com.mivaro.mobile.ebuy.cloud.utils.async.TaskCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的推广
 */
public class MySpreadActivity extends AuthedActivity implements TaskCallback {

    private TextView threeMonthIncomeText; //过去3个月收入
    private TextView yesterdayIncomeText; //昨天收入
    private TextView thisMonthIncomeText; //本月收入
    private TextView detailLink; //跳转链接
    private MySpreadBean spreadBean;

    /**
     * Must run after setContentView, because every lookup here reads the me_my_spread layout; it
     * ends by starting the network load.
     */
    private void initViews() {
        threeMonthIncomeText = (TextView) findViewById(R.id.three_month_income);
        yesterdayIncomeText = (TextView) findViewById(R.id.yesterday_income);
        thisMonthIncomeText = (TextView) findViewById(R.id.this_month_income);
        detailLink = (TextView) findViewById(R.id.detail_link);
        detailLink.setOnClickListener(new SpreadRuleClickListener(this));

        // 加载推广信息
        loadSpreadData();
    }

    private void showSpreadData() {
        // A success flag of exactly "1" fills the three income views; any other value, null
        // included, shows the bean's error message as a toast instead.
        if ("1".equals(spreadBean.getSuccessFlg())) {
            threeMonthIncomeText.setText(spreadBean.getThreeMonthIncome());
            yesterdayIncomeText.setText(spreadBean.getYesterdayIncome());
            thisMonthIncomeText.setText(spreadBean.getThisMonthIncome());
        } else {
            showToast(spreadBean.getErrorMsg());
        }
    }

    /**
     * 加载推广信息
     */
    private void loadSpreadData() {
        // The request is sent only when checkNetwork() returns false; otherwise nothing is loaded
        // and the income views keep their layout text.
        if (!checkNetwork()) {
            List<String> params = new ArrayList<>();
            // The profile id from the session is the only request parameter.
            params.add(UserSessionManager.getInstance().getProfileId());

            HttpTask task = new HttpTask();
            // The task's own progress display is turned off because the activity shows its loading
            // overlay instead, and onTaskResult hides it.
            task.setShowProgress(false);
            showLoadingOverlay();
            task.execute(this, null, params, 1);
            task.setResultListener(this);
        }
    }

    /**
     * 异步执行完成
     */
    @Override
    public void onTaskResult(Message msg, Object object, int actionId) {
        hideLoadingOverlay();
        // The overlay is hidden on every result, but a null object leaves spreadBean and the views
        // unchanged; a non-null object is cast to MySpreadBean.
        if (object != null) {
            spreadBean = (MySpreadBean) object;
            showSpreadData();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.me_my_spread);
        setTitle(R.string.my_spread);
        // 设置标题栏
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        initViews();
    }

    /**
     * Menu selected
     */
    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem item) {
        // Only the action-bar home item does anything, closing the screen; every item is still
        // passed to onOptionsItemSelected, whose result is returned.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

}
