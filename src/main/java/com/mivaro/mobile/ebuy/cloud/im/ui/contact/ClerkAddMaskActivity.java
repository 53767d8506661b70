/*
 * Shows a one-time full-screen guide mask for clerk search. Tapping the mask records in
 * preferences that the guide was seen and opens SelectMultiContactsActivity, passing on the flag
 * this screen received. The back key also records the flag before leaving, so either exit marks
 * the guide as shown.
 */
package com.mivaro.mobile.ebuy.cloud.im.ui.contact;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.mivaro.mobile.ebuy.cloud.AuthedActivity;
import com.mivaro.mobile.ebuy.cloud.im.config.ConfigKeys;
import com.mivaro.mobile.ebuy.cloud.utils.SharedPreferencesUtil;
import com.mivaro.mobile.ebuy.cloud.utils.SharedPreferencesUtil.FileType;

/**视角职责：店员添加引导
1. 显示引导遮罩，点击或返回后记录已引导*/

public class ClerkAddMaskActivity extends AuthedActivity implements View.OnClickListener {

    /**
     * Starts empty, but onCreate replaces it with the intent extra, which may be null.
     */
    private String searchFlag;
    private FrameLayout maskLayout;

    public ClerkAddMaskActivity() {
        searchFlag = "";
    }

    private void initViews() {
        maskLayout = (FrameLayout) findViewById(2131495350);
        maskLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == 2131495350) {
            // The seen-flag is stored before navigating, so the guide is marked even if the next
            // screen fails to open.
            SharedPreferencesUtil.putValue(FileType.FIRSTTIMESEARCHDIANYUAN, ConfigKeys.getFirstSearchKey(), true);
            Intent intent = new Intent(this, SelectMultiContactsActivity.class);
            intent.putExtra("searchDianYuanFlag", searchFlag);
            startActivity(intent);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2130903531);
        searchFlag = getIntent().getStringExtra("searchDianYuanFlag");
        initViews();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key records the same flag as a tap but does not open the contacts screen.
            SharedPreferencesUtil.putValue(FileType.FIRSTTIMESEARCHDIANYUAN, ConfigKeys.getFirstSearchKey(), true);
            onBackPressed();
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }
}
