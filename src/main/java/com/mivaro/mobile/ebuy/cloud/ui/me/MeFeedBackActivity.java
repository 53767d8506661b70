/*
 * Collects a feedback message, a feedback type and a phone or email contact, validates them and
 * sends them through ResultInfoProcessor, with replies going to MeFeedBackHandler. The type can be
 * picked from a Spinner over typeNames or from a TypePopupWindow over feedBackList. Both paths
 * write selectedTypeIndex, which is sent as the index plus one. The radio group switches
 * contactEdit between phone and email modes. The last contact and its kind are stored in EnvConfig
 * preferences under keys that include the logged-in user's logonId, so they can be restored for
 * that user on later visits. The contact is saved on submit and on back.
 */
package com.mivaro.mobile.ebuy.cloud.ui.me;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.Spinner;
import android.widget.Toast;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.auth.UserSessionManager;
import com.mivaro.mobile.ebuy.cloud.prefs.EnvConfig;
import com.mivaro.mobile.ebuy.cloud.model.persistent.UserBean;
import com.mivaro.mobile.ebuy.cloud.order.processor.ResultInfoProcessor;
import com.mivaro.mobile.ebuy.cloud.ui.me.adapter.FeedBackAdapter;
import com.mivaro.mobile.ebuy.cloud.ui.me.model.FeedBackBean;
import com.mivaro.mobile.ebuy.cloud.ui.suningweibo.activity.BaseWeiboActivity;
import com.mivaro.mobile.ebuy.cloud.utils.ListUtils;
import com.mivaro.mobile.ebuy.cloud.widget.popup.TypePopupWindow;

import java.util.ArrayList;
import java.util.List;

public class MeFeedBackActivity extends BaseWeiboActivity implements
        OnClickListener, OnFocusChangeListener, OnItemClickListener,
        OnItemSelectedListener, OnCheckedChangeListener {

    private Spinner typeSpinner;
    /**
     * These are the Spinner labels. Their order must match feedBackList built in onViewReady,
     * because both selection paths write the same selectedTypeIndex.
     */
    private static final String[] typeNames = new String[]{"功能操作意见", "界面意见",
            "您的新需求", "订单咨询", "送安维咨询", "退换货咨询", "其他"};
    private EditText contentEdit;
    private EditText typeEdit;
    private EditText contactEdit;
    /**
     * 1 means phone and 0 means email. The value drives the checks in submitFeedBack and is what
     * saveContact stores.
     */
    private int contactType = 0;
    private Button submitButton;
    /**
     * The same list is handed to feedBackAdapter, so the check flags changed in onItemClick are
     * what the popup shows.
     */
    private List<FeedBackBean> feedBackList = new ArrayList<FeedBackBean>();
    private FeedBackAdapter feedBackAdapter;
    private TypePopupWindow typeDialog;
    /**
     * Zero-based index into typeNames and feedBackList; submitFeedBack sends it plus one.
     */
    private int selectedTypeIndex = 0; // 默认用户选择
    private RadioButton phoneRadio;
    private RadioButton emailRadio;
    private RadioGroup contactTypeGroup;

    private Handler feedBackHandler = new MeFeedBackHandler(this);
    private Button submitActionButton;

    private void setupActionBar() {
        submitActionButton = createSubmitButton();

        ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(
                largeSpacing, smallSpacing, Gravity.CENTER_VERTICAL | Gravity.RIGHT);
        getSupportActionBar().setCustomView(submitActionButton,
                layoutParams);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
    }

    private FeedBackBean createFeedBack(String type, boolean check) {
        FeedBackBean feedBackBean = new FeedBackBean();
        feedBackBean.setType(type);
        feedBackBean.setCheck(check);
        return feedBackBean;
    }

    /**
     * Opens the type popup when typeEdit is clicked. A new TypePopupWindow is built on each open,
     * using the feedBackAdapter created in onViewReady. The header view added first shifts item
     * positions by one, and onItemClick undoes that shift.
     */
    private void initManagers() {

        /*
         * 隐藏软键盘
         */
        ListUtils.hideSoftInput(MeFeedBackActivity.this);

        typeDialog = new TypePopupWindow(MeFeedBackActivity.this);
        View contentView = LayoutInflater.from(this).inflate(
                R.layout.layout_popupwindow_dialog_content, null);

        typeDialog.addHeaderView(contentView);
        typeDialog.setBackgroundRes(R.drawable.popup_window_background);
        typeDialog.setAdapter(feedBackAdapter);
        typeDialog
                .showAtLocation(
                        findViewById(R.id.layout_edit_feedback_content),
                        Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        typeDialog.setOnItemClickListener(this);
    }

    /**
     * 1标识电话 0标识邮箱
     * 取得保存的contactType
     */
    private int initImageLoader() {
        // Without a stored userBean the result is 0, meaning email. Otherwise it is the value
        // saved under "feedbackusercontactWay" plus the logonId, defaulting to 0.
        EnvConfig envConfig = EnvConfig.getInstance();
        UserBean user = (UserBean) envConfig.getBeanStore().getBean("userBean");
        int prefcontactType;
        if (user == null) {
            prefcontactType = 0;
        } else {
            EnvConfig prefs = EnvConfig.getInstance();
            String key = "feedbackusercontactWay" + user.logonId;
            prefcontactType = prefs.getIntPreference(key, 0);
        }
        return prefcontactType;
    }

    /**
     * 取得保存的contact
     */
    private String getSavedContact() {
        // Mirrors initImageLoader but uses the "feedbackusercontact" key. It returns an empty
        // string when there is no user or nothing has been saved.
        String prefsContact;
        EnvConfig envConfig = EnvConfig.getInstance();
        UserBean user = (UserBean) envConfig.getBeanStore().getBean("userBean");
        if (user == null) {
            prefsContact = "";
        } else {
            EnvConfig prefs = EnvConfig.getInstance();
            String key = "feedbackusercontact" + user.logonId;
            prefsContact = prefs.getStringPreference(key, "");
        }
        return prefsContact;
    }

    private void dismissTypeDialog() {
        // Does nothing if the popup was never opened or is already hidden.
        if (typeDialog != null && typeDialog.isShowing()) {
            typeDialog.dismiss();
        }
    }

    /**
     * Phone mode uses an 11-character cap and the phone keyboard. The saved contact is restored
     * only if it was saved in phone mode; otherwise the field is cleared. For example, with a
     * saved type of 0 and an email address, switching to phone empties the field.
     */
    private void switchToPhoneMode() {
        contactType = 1;
        contactEdit.setInputType(InputType.TYPE_CLASS_PHONE);
        contactEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
        contactEdit.setHint("请输入您的手机号");

        if (initImageLoader() == 1) {
            contactEdit.setText(getSavedContact());
        } else {
            contactEdit.setText("");
        }
    }

    /**
     * Email mode uses a 50-character cap. It restores the saved contact only when the saved type
     * is 0, and clears the field otherwise.
     */
    private void switchToEmailMode() {
        contactEdit.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        contactType = 0;
        contactEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(50)});
        contactEdit.setHint("请输入您的邮箱");

        if (initImageLoader() == 0) {
            contactEdit.setText(getSavedContact());
        } else {
            contactEdit.setText("");
        }
    }

    /**
     * 提交问题反馈
     */
    final void submitFeedBack() {

        //隐藏软键盘
        ListUtils.hideSoftInput(MeFeedBackActivity.this);
        // The contact is stored before validation, so a contact that then fails the format check
        // is still remembered.
        saveContact();

        // The checks run in order, and the first failure shows one toast: empty message, empty
        // contact (worded for phone or email by contactType), then phone or email format.
        String content = contentEdit.getText().toString();
        String contact = contactEdit.getText().toString();

        if (TextUtils.isEmpty(content)) {
            Toast.makeText(MeFeedBackActivity.this, R.string.error_null_feedback, Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(contact)) {
            if (contactType == 1) {
                Toast.makeText(MeFeedBackActivity.this, R.string.error_null_phone,
                        Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(MeFeedBackActivity.this,
                        R.string.error_null_email, Toast.LENGTH_SHORT).show();
            }
        } else if (contactType == 1
                && !ListUtils.isPhoneNumber(contact)) {
            Toast.makeText(MeFeedBackActivity.this,
                    R.string.error_format_phone, Toast.LENGTH_SHORT).show();
        } else if (contactType == 0 && !ListUtils.isEmail(contact)) {
            Toast.makeText(MeFeedBackActivity.this,
                    R.string.error_format_email, Toast.LENGTH_SHORT).show();
        } else {
            showLoadingOverlay();
            ResultInfoProcessor feebackProcessor = new ResultInfoProcessor(
                    feedBackHandler);
            // The type code is selectedTypeIndex + 1, so "功能操作意见" at index 0 is sent as "1" and
            // "其他" at index 6 as "7". The fourth argument joins a fixed label with the app's
            // versionName, and the last is the session login id.
            feebackProcessor.sendRequest(String.valueOf(selectedTypeIndex + 1),
                    content,
                    contact,
                    "示例商城 " + getAppVersion(MeFeedBackActivity.this),
                    UserSessionManager.getInstance().getLoginId());
        }

    }

    private void saveContact() {
        // Only a non-empty trimmed contact is saved, and only when a userBean exists. The type and
        // the text are written together, so initImageLoader and getSavedContact read a matching
        // pair.
        String contact = contactEdit.getText().toString().trim();
        if (!TextUtils.isEmpty(contact)) {
            EnvConfig envConfig = EnvConfig.getInstance();
            UserBean user = (UserBean) envConfig.getBeanStore().getBean("userBean");
            if (user != null) {
                EnvConfig prefs = EnvConfig.getInstance();
                String keyContact = "feedbackusercontactWay" + user.logonId;
                prefs.putIntPreference(keyContact, contactType);

                String key = "feedbackusercontact" + user.logonId;
                prefs.putStringPreference(key, contact);
            }
        }
    }

    private Button createSubmitButton() {
        final Button button = (Button) LayoutInflater.from(this).inflate(R.layout.layout_suningplus_button, null);
        button.setText("提交");
        button.setOnClickListener(new MeFeedBackClickListener(this));
        return button;
    }

    /**
     * Returns the installed versionName, or an empty string when the package info cannot be read.
     */
    public String getAppVersion(Context context) {
        PackageInfo info = null;
        try {
            info = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // 取不到包信息时返回空串
        }
        return info == null ? "" : info.versionName;
    }

    @Override
    protected void onViewReady() {
        super.onViewReady();

        // The order and labels match typeNames. Only the first entry starts checked, matching the
        // default selectedTypeIndex of 0.
        feedBackList.add(createFeedBack("功能操作意见", true));
        feedBackList.add(createFeedBack("界面意见", false));
        feedBackList.add(createFeedBack("您的新需求", false));
        feedBackList.add(createFeedBack("订单咨询", false));
        feedBackList.add(createFeedBack("送安维咨询", false));
        feedBackList.add(createFeedBack("退换货咨询", false));
        feedBackList.add(createFeedBack("其他", false));

        feedBackAdapter = new FeedBackAdapter(this, feedBackList);

    }

    @Override
    protected void initViews() {
        super.initViews();
        contentEdit = (EditText) findViewById(R.id.et_feedback_content);
        contactEdit = (EditText) findViewById(R.id.et_feedback_contact);
        typeEdit = findEditText(R.id.et_feedback_type_gone);
        submitButton = (Button) findViewById(R.id.btn_feedback_submit);
        submitButton.setOnClickListener(this);
        phoneRadio = (RadioButton) findViewById(R.id.rb_feedback_phone);
        emailRadio = (RadioButton) findViewById(R.id.rb_feedback_email);
        contactTypeGroup = (RadioGroup) findViewById(R.id.rg_feedback_contacttype);
        // The listener is registered before a radio button is checked, so a change of checked
        // state here reaches onCheckedChanged and sets up contactEdit for that mode. Since
        // contactType is still 0 at this point, email is the one checked.
        contactTypeGroup.setOnCheckedChangeListener(this);

        if (contactType == 1) {
            phoneRadio.setChecked(true);
        } else {
            emailRadio.setChecked(true);
        }

        typeSpinner = (Spinner) findViewById(R.id.sp_feedback_type);

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, typeNames);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        typeSpinner.setAdapter(adapter);
        typeSpinner.requestFocus();
        typeSpinner.setOnItemSelectedListener(this);

        MeFeedBackTouchListener touchListener = new MeFeedBackTouchListener(
                this);
        typeEdit.setOnTouchListener(touchListener);
        // TYPE_NULL keeps the keyboard from opening for typeEdit; a click on it opens the type
        // popup through onClick.
        typeEdit.setInputType(InputType.TYPE_NULL);
        typeEdit.setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The contact is saved after the superclass has handled back.
        saveContact();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.rb_feedback_phone:
                switchToPhoneMode();
                break;
            case R.id.rb_feedback_email:
                switchToEmailMode();
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.et_feedback_type_gone:
                initManagers();
                break;
            case R.id.btn_feedback_submit:
                submitFeedBack();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_feedback_activity);
        setTitle("用户反馈");

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);

        setupActionBar();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // Position 0 is the popup's header view, so it is ignored, and list positions are shifted
        // down by one. For example, position 2 selects feedBackList index 1, "界面意见".
        if (position <= 0) {
            return;
        }
        FeedBackBean item = feedBackList.get(position - 1);
        typeEdit.setText(item.getType());
        // Every check flag is cleared before the chosen one is set, so at most one item is
        // checked.
        for (FeedBackBean feedBackBean : feedBackList) {
            feedBackBean.setCheck(false);
        }
        item.setCheck(true);
        selectedTypeIndex = position - 1;
        dismissTypeDialog();
    }

    @Override
    public void onItemSelected(AdapterView<?> arg0, View view, int position, long id) {
        // Spinner positions are zero-based and map straight to typeNames, with no header offset.
        selectedTypeIndex = position;
        /*
         * 隐藏软键盘
         */
        ListUtils.hideSoftInput(MeFeedBackActivity.this);
    }

    @Override
    public void onNothingSelected(AdapterView<?> arg0) {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The menu key is consumed here and never reaches the superclass.
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Home goes through onBackPressed, so the contact is saved on this path too.
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
