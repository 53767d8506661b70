/*
 * Guide screen shown before scanning. It hides the action bar and sends taps on its scan and help
 * icons to one shared BeforeScanClickListener.
 */
package com.mivaro.mobile.ebuy.cloud.ui.me;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.mivaro.mobile.ebuy.cloud.AuthedActivity;
import com.mivaro.mobile.ebuy.cloud.R;

/**
 * 扫一扫前引导页
 * 
 */
public class BeforeScanActivity extends AuthedActivity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_before_scan);

		getActionBar().hide();
		initViews();
	}
	
	private void initViews(){
		scanIcon = (ImageView) findViewById(R.id.scan);
		helpIcon = (ImageView) findViewById(R.id.help);
		
		scanIcon.setOnClickListener(clickListener);
		helpIcon.setOnClickListener(clickListener);		
	}

	/**
	 * Built at field initialisation, before onCreate runs, so it already exists when initViews
	 * attaches it to both icons.
	 */
	View.OnClickListener clickListener = new BeforeScanClickListener(this);

	private ImageView scanIcon;

	private ImageView helpIcon;

}
