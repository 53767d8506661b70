/*
 * Edits either the user's nickname or personal signature on one screen, chosen by the "flag"
 * intent extra: 4 for nickname and 5 for signature. onViewReady fills the single EditText with the
 * current value and sets the title, hint and length cap. The save button in the action bar hands
 * its clicks to MeChangeUserInfoClickListener. initManagers validates a nickname and
 * initImageLoader validates a signature. Each of them shows the loading overlay, disables the save
 * button and passes only its own field to submitUserInfo, leaving the other fields null.
 */
package com.mivaro.mobile.ebuy.cloud.ui.me;

import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.StorePlusApplication;
import com.mivaro.mobile.ebuy.cloud.auth.UserSessionManager;
import com.mivaro.mobile.ebuy.cloud.request.ProfileUpdateLoader;
import com.mivaro.mobile.ebuy.cloud.ui.suningweibo.activity.BaseWeiboActivity;
import com.mivaro.mobile.ebuy.cloud.utils.ListUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MeChangeUserInfoActivity extends BaseWeiboActivity {

    /**
     * Every ProfileUpdateLoader is given this handler, so replies to the update request come back
     * to this activity through MeChangeUserInfoHandler.
     */
    private Handler updateHandler = new MeChangeUserInfoHandler(this);
    private ProfileUpdateLoader updateTask;
    Button saveButton;
    EditText inputEdit;
    TextView hintText;
    int editFlag;
    String userName;
    String signName;

    /**
     * A new loader is built for each submission, and the session's auth token is read at submit
     * time. Callers pass null for each field they are not changing.
     */
    private void submitUserInfo(String nick, String desc, String sex, String city) {
        updateTask = new ProfileUpdateLoader(updateHandler, this);
        String auth = UserSessionManager.getInstance().getAuthToken();
        updateTask.onResult(auth, nick, desc, sex, city);
    }

    private Button inflateSaveButton() {
        final Button button = (Button) LayoutInflater.from(this).inflate(R.layout.layout_suningplus_button, null);
        button.setText("保存");
        button.setOnClickListener(new MeChangeUserInfoClickListener(this));
        return button;
    }

    private void setupActionBar() {
        // The button is kept in saveButton so that both submit paths can make it unclickable while
        // a request is pending.
        saveButton = inflateSaveButton();

        ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(
                largeSpacing, smallSpacing,
                Gravity.CENTER_VERTICAL | Gravity.RIGHT);
        getSupportActionBar().setCustomView(saveButton, layoutParams);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
    }

    @Override
    protected void onViewReady() {
        super.onViewReady();
        // A missing flag falls back to 4, the nickname mode.
        editFlag = getIntent().getIntExtra("flag", 4);
        userName = getIntent().getStringExtra("mUserName");
        signName = getIntent().getStringExtra("mSignName");

        if (editFlag == 4) {
            // With an empty or absent userName, nothing in this branch runs, so the field keeps
            // its layout hint and gets no 16-character filter.
            if (userName != null && !userName.equals("")) {
                inputEdit.setText(userName);
                inputEdit.setHint("请输入您的用户昵称");
                setTitle("昵称");
                InputFilter[] filters = {new InputFilter.LengthFilter(16)};
                inputEdit.setFilters(filters);
            }

        } else if (editFlag == 5) {
            inputEdit.setText(signName);
            inputEdit.setHint("请输入内容");
            setTitle("个性签名");
            InputFilter[] filters = {new InputFilter.LengthFilter(30)};
            inputEdit.setFilters(filters);
        }
        // Places the cursor after the prefilled text.
        inputEdit.setSelection(inputEdit.getText().toString().length());
    }

    @Override
    protected void initViews() {
        super.initViews();
        setupActionBar();
        inputEdit = (EditText) findViewById(R.id.et_userinfo_edit);
        inputEdit
                .addTextChangedListener(new NickNameWatcher(this));
        hintText = findTextView(R.id.tv_userinfo_edit_hint);
    }

    public void initManagers() {
        //隐藏软键盘
        ListUtils.hideSoftInput(MeChangeUserInfoActivity.this);

        // The checks run in this order and stop at the first failure with a toast: empty, allowed
        // characters, hyphen and underscore count, digits only, then length.
        String nick = inputEdit.getText().toString().trim();
        // 如果输入框为空
        if (TextUtils.isEmpty(nick)) {
            showToast("昵称不能为空");
            return;
        }

        // 判断字符是否只由数字,英文字母，中文及-和_两个符号组成
        Pattern mPattern = null;
        Matcher mMatcher = null;
        String regEx = "^[一-龥-_a-zA-Z0-9]+$";
        mPattern = Pattern.compile(regEx);
        mMatcher = mPattern.matcher(nick);

        if (!mMatcher.matches()) {
            showToast("昵称只能由数字、英文字母、中文及-和_两个符号组成");
            return;
        }

        // Wrapping in commas stops split from dropping trailing empty parts, so each part count
        // minus one equals the number of separators. For example, "a--b_" gives three parts on "-"
        // and two on "_", a count of 3, which is rejected. "a-b_c" counts 2 and passes.
        String[] a = ("," + nick + ",").split("-");
        String[] b = ("," + nick + ",").split("_");
        int count = (a.length - 1) + (b.length - 1);
        if (count > 2) {
            showToast("_和-的个数不能超过两个");
            return;
        }

        // 判断昵称只有数字正则
        String regdex = "^[0-9]+$";
        mPattern = Pattern.compile(regdex);
        mMatcher = mPattern.matcher(nick);
        if (mMatcher.matches()) {
            showToast("昵称不可以只有数字！");
            return;
        }

        // 判断输入的字符串的长度
        int len = nick.length();
        // The length counts chars of the trimmed text, so between 2 and 16 characters are
        // accepted.
        if (len < 2 || len > 16) {
            showToast("昵称请控制在2-16个字以内");
            return;
        }

        // 如果没有修改什么东西，提交的昵称为空
        if (TextUtils.equals(nick, userName)) {
            // An unchanged nickname is submitted as an empty string rather than the old value.
            nick = "";
        }

        showLoadingOverlay();
        saveButton.setClickable(false);
        submitUserInfo(nick, null, null, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_suningplus_base2);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);

        StorePlusApplication.getInstance();

        setupActionBar();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key hides the keyboard and finishes the activity, but the event still goes on
        // to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 隐藏软键盘
            ListUtils.hideSoftInput(MeChangeUserInfoActivity.this);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // 隐藏软键盘
                ListUtils.hideSoftInput(MeChangeUserInfoActivity.this);
                onBackPressed();
                break;
        }
        return true;
    }

    public void initImageLoader() {
        //隐藏软键盘
        ListUtils.hideSoftInput(MeChangeUserInfoActivity.this);
        String desc = inputEdit.getText().toString().trim();
        // An empty signature is replaced by a fixed default text before the length check, so this
        // path always has something to submit.
        if (TextUtils.isEmpty(desc)) {
            desc = "这个人很懒，什么也没留下";
        }

        // Repeats the 30-character cap that the input filter set in onViewReady.
        if (desc.length() > 30) {
            showToast("简介请控制在30个字以内");
            return;
        }

        showLoadingOverlay();
        saveButton.setClickable(false);
        submitUserInfo(null, desc, null, null);
    }
}
