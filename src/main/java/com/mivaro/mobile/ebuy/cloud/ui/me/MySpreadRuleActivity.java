/*
 * Shows the promotion reward rules under a fixed title with an up arrow in the action bar.
 * onCreate inflates me_spread_rule, then initViews attaches SpreadBlogClickListener to the confirm
 * button.
 */
package com.mivaro.mobile.ebuy.cloud.ui.me;

import android.os.Bundle;
import android.widget.Button;

import com.actionbarsherlock.view.MenuItem;
import com.mivaro.mobile.ebuy.cloud.AuthedActivity;
import com.mivaro.mobile.ebuy.cloud.R;

/**
 * 我的推广 奖励机制
 */
public class MySpreadRuleActivity extends AuthedActivity {

    private Button confirmButton;

    private void initViews() {
        confirmButton = (Button) findViewById(R.id.confirm_button);
        confirmButton.setOnClickListener(new SpreadBlogClickListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.me_spread_rule);
        setTitle("推广规则");
        // 设置标题栏
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        initViews();
    }

    /**
     * Menu selected
     */
    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem item) {
        // Home finishes the activity; every item is then still passed to onOptionsItemSelected,
        // whose result is returned.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

}
