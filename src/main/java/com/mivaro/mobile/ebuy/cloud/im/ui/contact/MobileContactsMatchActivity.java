/*
 * Asks the user to upload the phone's contacts for matching. A button click, when the network is
 * up, shows a waiting dialog, stores first_selectupload and sends request 1038 through
 * MobileContactsManager. When onMessage later gets 1038, it closes the dialog and reads the result
 * from arg1. On 257 it stores Auth as true, opens MobileContactsAcitivity with fromAuth set and
 * finishes; any other value only shows a toast.
 */
package com.mivaro.mobile.ebuy.cloud.im.ui.contact;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;

import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.common.base.ImBaseActivity;
import com.mivaro.mobile.ebuy.cloud.common.log.CacheUtil;
import com.mivaro.mobile.ebuy.cloud.common.view.NavigateBar;
import com.mivaro.mobile.ebuy.cloud.im.chat.MobileContactsManager;
import com.mivaro.mobile.ebuy.cloud.im.widget.OptionalTextDialog;
import com.mivaro.mobile.ebuy.cloud.utils.SharedPreferencesUtil;

public class MobileContactsMatchActivity extends ImBaseActivity implements View.OnClickListener {
    private NavigateBar navBar;
    private Button matchButton;
    private OptionalTextDialog loadingDialog;

    private void initViews() {
        navBar = (NavigateBar) findViewById(R.id.navigation_bar);
        navBar.setButtonClickListener(this);
        matchButton = (Button) findViewById(R.id.friend_match_button);
        matchButton.setOnClickListener(this);
        // Built once here and shown again on each click; onMessage dismisses it, so initViews has
        // to run before any 1038 message arrives.
        loadingDialog = new OptionalTextDialog(this, "正在匹配,请稍候...");
    }

    @Override
    public boolean onMessage(Message msg) {
        switch (msg.what) {
            case 1038:
                loadingDialog.dismiss();
                // Only arg1 is read. Only 257 takes the path that writes Auth and moves on; any
                // other value, 0 included, just shows a toast.
                int result = msg.arg1;
                if (result == 257) {
                    SharedPreferencesUtil.putValue(
                            SharedPreferencesUtil.FileType.MYCONFIG, "Auth", true);

                    showToast((CharSequence) "上传成功");
                    Intent intent = new Intent(this, MobileContactsAcitivity.class);
                    intent.putExtra("fromAuth", true);
                    startActivity(intent);
                    // Finishing after startActivity means going back from the contacts list skips
                    // this screen.
                    finish();
                } else {
                    showToast((CharSequence) "上传失败");
                }
                break;
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.navigation_bar:
                finish();
                break;

            case R.id.friend_match_button:
                // Without a connection, no dialog is shown and nothing is stored or sent.
                if (CacheUtil.isNetworkConnected(getApplicationContext())) {
                    loadingDialog.show();
                    SharedPreferencesUtil.putValue(SharedPreferencesUtil.FileType.MYCONFIG, "first_selectupload", "1");
                    // The request code is the same code that onMessage handles; registrationId
                    // comes from the base class.
                    MobileContactsManager.getInstance().sendRequestWithType(
                            1038, registrationId, 0);
                } else {
                    showToast((CharSequence) "网络连接异常，请检查网络！");
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_mobile_contacts_match);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("手机通讯录匹配");

        initViews();
    }
}
