/*
 * Entry screen for adding friends. Search sends trimmed text to SearchResultActivity, or shows a
 * toast when the text is empty. Other rows open the barcode scanner, the phone-contacts flow or
 * the public-account search. The contacts row is refused for user types 1 and 5, and otherwise
 * routes by authorization: the matching screen first, then the contacts list once authorized.
 */
package com.mivaro.mobile.ebuy.cloud.im.ui.contact;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.mivaro.mobile.ebuy.cloud.auth.UserSessionManager;
import com.mivaro.mobile.ebuy.cloud.common.base.ImBaseActivity;
import com.mivaro.mobile.ebuy.cloud.im.config.IMConstants;
import com.mivaro.mobile.ebuy.cloud.ui.search.barcode.zxing.CaptureActivity;
import com.mivaro.mobile.sdk.util.ActivityNavigator;

/**视角职责：添加好友主界面
1. 提供多种添加好友方式（扫码、手机通讯录、公众号）
2. 提供搜索功能*/

public class FriendsAddActivity extends ImBaseActivity implements View.OnClickListener {

    private EditText searchEdit;
    Button searchButton;
    ImageView clearButton;
    /**
     * Created with the activity and attached to the search box in initViews.
     */
    private TextWatcher searchWatcher = new FriendsAddSearchTextWatcher(this);
    private RelativeLayout scanLayout;
    private RelativeLayout mobileContactsLayout;
    private RelativeLayout publicAccountLayout;
    LinearLayout rootLayout;

    private void initViews() {
        rootLayout = (LinearLayout) findViewById(2131493407);
        scanLayout = (RelativeLayout) findViewById(2131493595);
        scanLayout.setOnClickListener(this);
        mobileContactsLayout = (RelativeLayout) findViewById(2131493597);
        mobileContactsLayout.setOnClickListener(this);
        publicAccountLayout = (RelativeLayout) findViewById(2131493599);
        publicAccountLayout.setOnClickListener(this);
        searchEdit = (EditText) findViewById(2131493593);
        searchButton = (Button) findViewById(2131493592);
        searchButton.setOnClickListener(this);
        clearButton = (ImageView) findViewById(2131493594);
        clearButton.setOnClickListener(this);
        // Removes every compound drawable from the search box.
        searchEdit.setCompoundDrawables(null, null, null, null);
        searchEdit.addTextChangedListener(searchWatcher);
    }

    @Override
    public boolean onMessage(Message msg) {
        return false;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case 2131493592:
                // Whitespace-only input counts as empty.
                String searchText = searchEdit.getText().toString().trim();
                if (TextUtils.isEmpty(searchText)) {
                    showToastRes(2131363006);
                } else {
                    Intent searchIntent = new Intent(this, SearchResultActivity.class);
                    searchIntent.putExtra("searchId", searchText);
                    startActivity(searchIntent);
                }
                break;
            case 2131493594:
                searchEdit.setText("");
                break;
            case 2131493595:
                Intent scanIntent = new Intent(this, CaptureActivity.class);
                // Opens the scanner with isEncode set to "1".
                scanIntent.putExtra("isEncode", "1");
                startActivity(scanIntent);
                break;
            case 2131493597:
                String userType = UserSessionManager.getInstance().getProfileUserType();
                // 用户类型为1或5时不能匹配通讯录
                if (userType.equals("1") || userType.equals("5")) {
                    showToast((CharSequence) "您的账号是公众账号，无法匹配手机通讯录");
                } else if (!IMConstants.isAuthorized(this)) {
                    ActivityNavigator.startActivity(this, MobileContactsMatchActivity.class);
                } else {
                    ActivityNavigator.startActivity(this, MobileContactsAcitivity.class);
                }
                break;
            case 2131493599:
                Intent publicIntent = new Intent(this, PublicAccountsAddActivity.class);
                // fromFlag 2 marks this screen as the caller.
                publicIntent.putExtra("fromFlag", 2);
                startActivity(publicIntent);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2130903137);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Views are bound after setContentView, because initViews looks them up in that layout.
        setTitle("添加好友");
        initViews();
    }
}
