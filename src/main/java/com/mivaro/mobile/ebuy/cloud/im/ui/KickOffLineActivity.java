/*
 * Shows a title-less screen whose one confirm button gets a KickOffReloginClickListener, and posts
 * a KickOffLogoutRunnable to run 100 ms after creation. Back and menu presses are swallowed, so
 * those keys do nothing here.
 */
package com.mivaro.mobile.ebuy.cloud.im.ui;

import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.Button;

import com.mivaro.mobile.ebuy.cloud.AuthedActivity;
import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.net.parser.json.JsonStringsListener;

public class KickOffLineActivity extends AuthedActivity {
	private Button confirmButton;
	
	@Override
	public void parseWithParams(JsonStringsListener listener, String... params) {
		// Hands the params straight back to the listener without parsing them.
		listener.onResult(params);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to come before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.kick_offline_screen);
		confirmButton = (Button) findViewById(R.id.kick_off_confirm_btn);
		confirmButton.setOnClickListener(new KickOffReloginClickListener(this));
		new Handler().postDelayed(new KickOffLogoutRunnable(this), 100);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true marks back and menu as consumed; every other key goes to the default
		// handling.
		return keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_MENU ? true : super.onKeyDown(keyCode, event);
	}

}
