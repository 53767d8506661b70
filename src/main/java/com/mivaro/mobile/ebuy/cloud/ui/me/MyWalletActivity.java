/*
 * Shows the wallet screen with three option rows. onCreate inflates me_wallet, sets the title and
 * up arrow, then initViews binds the rows. All three rows share the single WalletClickListener
 * held in optionClickListener, and the action-bar home item closes the screen.
 */
package com.mivaro.mobile.ebuy.cloud.ui.me;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.mivaro.mobile.ebuy.cloud.AuthedActivity;
import com.mivaro.mobile.ebuy.cloud.R;

/**
 * 我的钱包
 */
public class MyWalletActivity extends AuthedActivity {

    private LinearLayout firstOptionLayout;
    private LinearLayout secondOptionLayout;
    private LinearLayout thirdOptionLayout;

    /**
     * Created during field initialization, before onCreate runs, with this activity as its
     * argument; the same instance serves every option row.
     */
    View.OnClickListener optionClickListener = new WalletClickListener(this);

    private void initViews() {
        // Must run after setContentView in onCreate, since the three rows come from the me_wallet
        // layout.
        firstOptionLayout = (LinearLayout) findViewById(R.id.first_option);
        secondOptionLayout = (LinearLayout) findViewById(R.id.second_option);
        thirdOptionLayout = (LinearLayout) findViewById(R.id.third_option);

        firstOptionLayout.setOnClickListener(optionClickListener);
        secondOptionLayout.setOnClickListener(optionClickListener);
        thirdOptionLayout.setOnClickListener(optionClickListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.me_wallet);
        setTitle("我的钱包");
        // 设置标题栏
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        initViews();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Adds no items of its own and returns whatever the superclass decides.
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Menu selected
     */
    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem item) {
        // Home closes the wallet; every item is then still passed to onOptionsItemSelected.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

}
