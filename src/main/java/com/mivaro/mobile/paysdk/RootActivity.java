/*
 * Base activity for the SDK's screens. It hides the title bar, resets the resource configuration
 * to defaults, logs each lifecycle callback under the concrete subclass's name, and finishes
 * itself when the SDK exit broadcast is sent. The exit receiver is registered in onCreate and
 * unregistered in onDestroy, so subclasses must keep calling super in both. Subclasses may return
 * a root view from getTopView so onDestroy can clear its background and children, and key presses
 * are offered to the shared ProgressView first.
 */
package com.mivaro.mobile.paysdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.mivaro.mobile.paysdk.common.ConstantsSDK;
import com.mivaro.mobile.paysdk.utils.log.LogUtils;
import com.mivaro.mobile.paysdk.view.ProgressView;

public abstract class RootActivity extends FragmentActivity {

	private static final String TAG = "main";

	/**
	 * getClass() resolves to the runtime subclass, so every log line names the concrete screen
	 * rather than RootActivity.
	 */
	private String mClassName = getClass().getSimpleName();

	/**
	 * Closes this activity when the SDK exit broadcast arrives.
	 */
	private BroadcastReceiver mExitReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			RootActivity.this.finish();
		}
	};

	/**
	 * Clears only the given view's background and detaches its direct children; it does not
	 * descend into those children.
	 */
	private void unbindDrawables(View view) {

		if (view != null) {
			view.setBackgroundDrawable(null);
		}
		if (view instanceof ViewGroup) {
			((ViewGroup) view).removeAllViews();
		}
	}

	@Override
	protected void finalize() throws Throwable {

		LogUtils.i(TAG, String.format("finalize %s", mClassName));
		super.finalize();
	}

	/**
	 * @return the root view whose drawables are released on destroy, or null
	 */
	protected View getTopView() {

		return null;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		LogUtils.i(TAG, String.format("onCreate %s", mClassName));
		// This must come before the subclass calls setContentView in its onCreate, or the window
		// throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		registerReceiver(mExitReceiver,
		    new IntentFilter(ConstantsSDK.INTENT_ACTION_EXIT));
		// Reset the resource configuration to defaults
		Resources resources = getResources();
		// A fresh Configuration after setToDefaults holds default values, such as a font scale of
		// 1, and these replace the current ones on this activity's resources.
		Configuration configuration = new Configuration();
		configuration.setToDefaults();
		resources.updateConfiguration(configuration, resources.getDisplayMetrics());
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		return super.onCreateOptionsMenu(menu);
	}

	@Override
	protected void onDestroy() {

		super.onDestroy();
		if (this.getTopView() != null) {
			this.unbindDrawables(this.getTopView());
		}
		LogUtils.i(TAG, String.format("onDestroy %s", mClassName));
		unregisterReceiver(mExitReceiver);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// When ProgressView returns false, super is skipped and false is returned, so the
		// activity's default handling does not run for that key.
		return ProgressView.getInstance().onKeyDown(keyCode, event)
		    ? super.onKeyDown(keyCode, event) : false;
	}

	@Override
	protected void onNewIntent(Intent intent) {

		super.onNewIntent(intent);
		LogUtils.i(TAG, String.format("onNewIntent %s", mClassName));
	}

	@Override
	protected void onPause() {

		super.onPause();
		LogUtils.i(TAG, String.format("onPause %s", mClassName));
	}

	@Override
	protected void onRestart() {

		super.onRestart();
		LogUtils.i(TAG, String.format("onRestart %s", mClassName));
	}

	@Override
	protected void onResume() {

		super.onResume();
		LogUtils.i(TAG, String.format("onResume %s", mClassName));
	}

	@Override
	protected void onStart() {

		super.onStart();
		LogUtils.i(TAG, String.format("onStart %s", mClassName));
	}

	@Override
	protected void onStop() {

		super.onStop();
		LogUtils.i(TAG, String.format("onStop %s", mClassName));
	}

}
