/*
 * Shows the detail screen for one help subtitle. onCreate reads the subtitle id and name from the
 * launching intent, and bindViews then looks up the views and puts the name in the title view.
 */
package com.mivaro.mobile.ebuy.cloud.ui.more;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.SuningEBuyActivity;

public class HelpCentreContentActivity extends SuningEBuyActivity {

    public TextView titleView;

    public TextView subTitleView;

    public ImageView iconView;

    private String subTitleName;

    private String subTitleId;


    /**
     * Must run after the extras are read, because it displays subTitleName.
     */
    private void bindViews() {
        titleView = (TextView) findViewById(R.id.help_title);
        subTitleView = (TextView) findViewById(R.id.sub_title);
        iconView = (ImageView) findViewById(R.id.icon);
        titleView.setText(subTitleName);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_detail);
        setPageTitle("帮助");
        Intent intent = getIntent();
        // These keys match the extras HelpItemClickListener puts; a missing extra yields null.
        subTitleId = intent.getStringExtra("subTitleId");
        subTitleName = intent.getStringExtra("subTitleName");
        bindViews();
    }
}
