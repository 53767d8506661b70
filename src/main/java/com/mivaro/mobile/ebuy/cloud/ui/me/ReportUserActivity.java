/*
 * Lets the user report another user or item by choosing one of five fixed reasons and submitting.
 * createIntent packs the relation type and id as extras. onCreate builds the reason list before
 * initViews, which reads those extras, creates the UserInfoUpdateLoader bound to handler and hands
 * the list to ReportReasonAdapter. Reason row clicks, the submit button and the result handler are
 * separate classes that work on this activity's package-visible fields, and showReportDialog
 * displays an outcome message.
 */
package com.mivaro.mobile.ebuy.cloud.ui.me;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.mivaro.mobile.ebuy.cloud.AuthedActivity;
import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.StorePlusApplication;
import com.mivaro.mobile.ebuy.cloud.request.UserInfoUpdateLoader;
import com.mivaro.mobile.ebuy.cloud.ui.me.adapter.ReportReasonAdapter;
import com.mivaro.mobile.ebuy.cloud.ui.me.model.ReportReasonBean;
import com.mivaro.mobile.ebuy.cloud.utils.ManagedDialog;
import com.mivaro.mobile.ebuy.cloud.utils.DialogHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 举报用户
 */
public class ReportUserActivity extends AuthedActivity {
    private ListView reasonListView;
    private Button submitButton;
    ReportReasonAdapter reasonAdapter;
    List<ReportReasonBean> reasons;
    String reportType;
    String relationId;
    String reportContent;
    UserInfoUpdateLoader reportTask;
    private ManagedDialog reportDialog;

    /**
     * Created during field initialization, before onCreate, so it exists when initViews gives it
     * to the report loader.
     */
    public Handler handler = new ReportUserHandler(this);

    View.OnClickListener submitClickListener = new ReportSubmitClickListener(this);

    /**
     * 显示举报成功提示框
     */
    void showReportDialog(String showMsg, Boolean isComplete) {
        // Each call builds a new dialog, replacing any earlier one in reportDialog, with its
        // button handled by ReportDialogClickListener, and shows it with the message and a single
        // 确定 button.
        reportDialog = DialogHelper.createButtonDialog(ReportUserActivity.this,
                new ReportDialogClickListener(this), null, null);

        DialogHelper.showDialogWithButtons(this, reportDialog, "示例应用", showMsg,
                "确定", null);

    }

    /**
     * Builds the intent from the application object, with the extras "type" and "relationId" that
     * initViews reads back.
     */
    public static Intent createIntent(String relationType, String relationId) {
        Intent intent = new Intent();
        intent.setClass(StorePlusApplication.getInstance(), ReportUserActivity.class);
        intent.putExtra("type", relationType);
        intent.putExtra("relationId", relationId);
        return intent;
    }

    /**
     * The first argument is stored as the row's check state and the second as its text.
     */
    private ReportReasonBean createReasonBean(String isCheckStr, String returnStr) {
        ReportReasonBean bean = new ReportReasonBean();
        bean.setReason(returnStr);
        bean.setIsCheck(isCheckStr);
        return bean;
    }


    private void initViews() {
        reasonListView = (ListView) findViewById(R.id.reason_list);
        submitButton = (Button) findViewById(R.id.submit_button);
        submitButton.setOnClickListener(submitClickListener);
        reportTask = new UserInfoUpdateLoader(handler);
        reportType = getIntent().getStringExtra("type");
        relationId = getIntent().getStringExtra("relationId");

        reasonAdapter = new ReportReasonAdapter(this);
        reasonAdapter.setReasons(reasons);
        reasonListView.setAdapter(reasonAdapter);
        reasonListView.setOnItemClickListener(new ReportReasonItemClickListener(this));

    }

    /**
     * Five reasons in display order; only the first starts with check state "1", and the rest
     * start with "0".
     */
    private void initReasons() {
        reasons = new ArrayList<ReportReasonBean>();
        reasons.add(createReasonBean("1", "色情暴力"));
        reasons.add(createReasonBean("0", "垃圾信息"));
        reasons.add(createReasonBean("0", "人身攻击"));
        reasons.add(createReasonBean("0", "敏感问题"));
        reasons.add(createReasonBean("0", "其他"));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.me_report_user);

        // 设置标题栏
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(getText(R.string.report));

        // initReasons must run first because initViews hands the reasons list to the adapter,
        // which would otherwise receive null.
        initReasons();
        initViews();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The superclass still builds the menu, but its result is replaced by true, so the menu is
        // always displayed.
        super.onCreateOptionsMenu(menu);
        return true;
    }

    /**
     * Menu selected
     */
    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem item) {
        // Only home does anything, closing the screen; every item returns true without going to
        // the superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        return true;
    }
}
