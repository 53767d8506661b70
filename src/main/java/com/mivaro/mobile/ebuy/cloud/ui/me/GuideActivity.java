/*
 * Shows the intro guide as swipeable pages in a ViewPager fed by GuidePagerAdapter. When a Wizard
 * arrives in the "WIZARD" extra, Back is ignored and finishing starts the wizard's next intent, so
 * any way out through finish moves the wizard on.
 */
package com.mivaro.mobile.ebuy.cloud.ui.me;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.mivaro.mobile.ebuy.cloud.BaseActivity;
import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.StorePlusApplication;
import com.mivaro.mobile.ebuy.cloud.prefs.CloudDatabaseHelper;
import com.mivaro.mobile.ebuy.cloud.ui.initial.wizard.Wizard;
import com.mivaro.mobile.ebuy.cloud.ui.me.adapter.GuidePagerAdapter;

/**
 * 引导页.
 */
public class GuideActivity extends BaseActivity {

	private ViewPager viewPager;

	private GuidePagerAdapter pagerAdapter;

	private Wizard wizard;

	public static Intent createWizardIntent(Wizard wizard) {
		return new Intent(StorePlusApplication.getInstance(), GuideActivity.class).putExtra(
				"WIZARD", wizard);
	}

	private void initViews() {
		viewPager = (ViewPager) findViewById(R.id.guide_pager);
	}

	private void initPagerAdapter() {
		pagerAdapter = new GuidePagerAdapter(this);
        viewPager.setAdapter(pagerAdapter);
	}

	@Override
	public void finish() {
		// Starting the next step inside finish covers every caller of finish, not just one button.
		if (wizard != null) {
			startActivity(wizard.resolveIntent());
		}
		super.finish();
	}

	@Override
	public void onBackPressed() {
		if (wizard == null) {
			super.onBackPressed();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.contacts_guide);
		// The flag is cleared on every creation, before the views are built.
		CloudDatabaseHelper.setInitialized(false);
		if (getIntent() != null) {
			wizard = getIntent().getParcelableExtra("WIZARD");
		}
		initViews();
		initPagerAdapter();
	}
}
