/*
 * Single-field editor for the nickname (flag 4, also the default) or the personal signature (flag
 * 5), capped at 16 and 30 characters. It starts from the "user" extra. Leaving through the up
 * arrow or the back key returns the trimmed text as "mUser" with RESULT_OK, so the caller gets a
 * result even when nothing changed. contentEdit is assigned in initViews and used in onViewReady,
 * so that order must hold.
 */
package com.mivaro.mobile.ebuy.cloud.ui.me;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.KeyEvent;
import android.widget.EditText;

import com.actionbarsherlock.view.MenuItem;
import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.ui.suningweibo.activity.BaseWeiboActivity;

/**
 * 个人信息设置 ---> 昵称，个性签名修改
 */
public class FreshUserInfoActivity extends BaseWeiboActivity {
    private int editMode;
    private EditText contentEdit;

    @Override
    protected void onViewReady() {
        super.onViewReady();
        // Any flag other than 4 or 5 sets no title, hint, text or length limit, leaving the field
        // empty.
        editMode = getIntent().getIntExtra("flag", 4);
        String user = getIntent().getStringExtra("user");
        if (editMode == 4) {
            setTitle("昵称");
            contentEdit.setHint("请输入您的用户昵称");
            contentEdit.setText(user);
            InputFilter[] filters = { new InputFilter.LengthFilter(16) };
            contentEdit.setFilters(filters);// 最多填16个字符
        } else if (editMode == 5) {
            setTitle("个性签名");
            contentEdit.setHint("请输入内容");
            contentEdit.setText(user);
            InputFilter[] filters = { new InputFilter.LengthFilter(30) };
            contentEdit.setFilters(filters);// 最多填写30个字
        }
        // Moves the cursor to the end of the prefilled text; with no text the position is 0.
        contentEdit.setSelection(contentEdit.getText().toString().length());

    }

    @Override
    protected void initViews() {
        super.initViews();
        contentEdit = (EditText) findViewById(R.id.et_contentEdit);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fresh_user_info_activity);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /**
     * The result is set before onBackPressed so it is already in place when the activity finishes.
     */
    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem item) {
        switch (item.getItemId()) {
        case android.R.id.home:
            String mUser = contentEdit.getText().toString().trim();
            Intent intent = new Intent();
            intent.putExtra("mUser", mUser);
            setResult(RESULT_OK, intent);
            onBackPressed();
            break;

        default:
            break;
        }
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first key-down of a back press is acted on; repeats from holding the key are
        // skipped.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            String mUser = contentEdit.getText().toString().trim();
            Intent intent = new Intent();
            intent.putExtra("mUser", mUser);
            setResult(RESULT_OK, intent);
            onBackPressed();
        }
        return false;
    }

}
