/*
 * Screen with three message entries (mentions, comments and praise), each with a red-dot badge.
 * Each badge follows a preference flag where "1" shows the dot and anything else hides it, with
 * "0" as the default. Opening an entry and returning with request code 1120, 1121 or 1122 clears
 * that entry's flag. A broadcast receiver for "MsgUpdate_filter" is registered in onCreate and
 * unregistered in onDestroy.
 */
package com.mivaro.mobile.ebuy.cloud.weibo.acivity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import com.actionbarsherlock.view.MenuItem;
import com.mivaro.mobile.ebuy.cloud.AuthedActivity;
import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.prefs.EnvConfig;

public class HelperActivity extends AuthedActivity {
    private ImageView[] badgeViews;
    /**
     * Set true after any activity result, whatever the request code.
     */
    boolean hasResult = false;
    private Handler handler = new HelperHandler(this);
    private BroadcastReceiver updateReceiver = new MsgUpdateReceiver(this);
    private View.OnClickListener clickListener = new HelperNavClickListener(this);

    public static void saveValue(String key, String value) {
        EnvConfig.getInstance().putStringPreference(key, value);
    }

    /**
     * The key is a 1-based position, so "1" addresses badgeViews[0] and "3" addresses
     * badgeViews[2].
     */
    final void setBadgeVisible(String key, String value) {
        if ("1".equals(value)) {
            // 小红点显示
            badgeViews[Integer.parseInt(key) - 1].setVisibility(View.VISIBLE);
        } else {
            badgeViews[Integer.parseInt(key) - 1].setVisibility(View.GONE);
        }
    }

    /**
     * A flag that was never saved reads as "0", so its badge stays hidden.
     */
    public static String getValue(String key) {
        return EnvConfig.getInstance().getStringPreference(key, "0");
    }

    /**
     * Flag keys map to positions in the same order as initBadges fills the array: mentions,
     * comments, praise.
     */
    final void refreshBadges() {
        setBadgeVisible("1", HelperActivity.getValue("has_update_at"));
        setBadgeVisible("2", HelperActivity.getValue("has_update_comment"));
        setBadgeVisible("3", HelperActivity.getValue("has_update_praise"));
    }

    private void initBadges() {
        // 获取各控件id
        findViewById(R.id.blog_at_me_container).setOnClickListener(clickListener);
        findViewById(R.id.blog_comment_container).setOnClickListener(clickListener);
        findViewById(R.id.blog_good_container).setOnClickListener(clickListener);
        // Must be filled before any refresh, since setBadgeVisible indexes this array directly.
        badgeViews = new ImageView[3];
        badgeViews[0] = (ImageView) findViewById(R.id.blog_at_me_point);
        badgeViews[1] = (ImageView) findViewById(R.id.blog_comment_point);
        badgeViews[2] = (ImageView) findViewById(R.id.blog_good_point);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        hasResult = true;
        // The returning request code says which entry was viewed, so only that flag is reset to
        // "0".
        if (requestCode == 1120) {
            badgeViews[0].setVisibility(View.GONE);
            HelperActivity.saveValue("has_update_at", "0");
        } else if (requestCode == 1121) {
            badgeViews[1].setVisibility(View.GONE);
            HelperActivity.saveValue("has_update_comment", "0");
        } else if (requestCode == 1122) {
            badgeViews[2].setVisibility(View.GONE);
            HelperActivity.saveValue("has_update_praise", "0");
        }
        refreshBadges();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blog_helper);
        setTitle("晒单动态");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        initBadges();
        // 注册广播
        IntentFilter filter = new IntentFilter();
        filter.addAction("MsgUpdate_filter");
        registerReceiver(updateReceiver, filter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(updateReceiver);
    }

    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                break;
        }
        return super.onMenuItemSelected(featureId, item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-reading the flags on resume picks up changes saved while the screen was hidden.
        refreshBadges();
    }

}
