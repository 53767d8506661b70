/*
 * Base activity that receives task messages. onCreate registers it with
 * HandlerNotificationManager, and onDestroy unregisters it and cancels its image requests. Its
 * lazily built ActivityHandler passes each message to onMessage. accept returns true by default,
 * so subclasses narrow what arrives by overriding it.
 */
package com.mivaro.mobile.ebuy.cloud.common.base;

import android.media.AudioManager;
import android.os.Bundle;
import android.os.Message;
import android.widget.EditText;

import com.actionbarsherlock.view.MenuItem;
import com.mivaro.mobile.ebuy.cloud.AuthedActivity;
import com.mivaro.mobile.ebuy.cloud.common.image.ImageInfoLoader;
import com.mivaro.mobile.ebuy.cloud.common.image.ScrollState;
import com.mivaro.mobile.ebuy.cloud.common.task.MessageFilter;
import com.mivaro.mobile.ebuy.cloud.common.task.NotifyTarget;

import java.util.List;

/**
 * 基础活动类。
 * 
 */
public abstract class ImBaseActivity extends AuthedActivity implements
		NotifyTarget, MessageFilter {

	/**
	 * Set in onCreate and onResume, so it holds the activity created or resumed last.
	 */
	private static ImBaseActivity currentActivity;
	/**
	 * Each created activity overwrites this with its own registration id.
	 */
	public static String registrationId;
	protected List<String> tags;
	public static ScrollState imageLoader = new ScrollState();

	public abstract boolean onMessage(Message msg);

	@Override
	public boolean accept(Message msg) {
		return true;
	}
	public FilterHandler handler;

	protected EditText findEditText(int id) {
		EditText v = (EditText) findViewById(id);
		// Returns the cast view, or null when no view has that id.
		return v == null ? null : v;
	}

	protected FilterHandler ensureHandler() {
		if (handler == null)
			handler = new ActivityHandler(this, this);
		return handler;
	}

	@Override
	public FilterHandler getHandler() {
		return ensureHandler();
	}

	@Override
	public List<String> getTags() {
		return tags;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		currentActivity = this;
		// Registers after super.onCreate, so getHandler and getTags are used on an already created
		// activity.
		registrationId = HandlerNotificationManager.getInstance().register(this);
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
	}

	@Override
	protected void onDestroy() {
		// Unregisters before super.onDestroy, so no further messages are routed to a destroyed
		// activity.
		HandlerNotificationManager.getInstance().unregister(this);
		ImageInfoLoader.getInstance().cancelRequests(this);
		super.onDestroy();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = true;
		switch (item.getItemId()) {
		// The action bar home button acts like the back key. Every other item goes to the
		// superclass.
		case android.R.id.home:
			onBackPressed();
			break;
		default:
			result = super.onOptionsItemSelected(item);
		}
		return result;
	}

	@Override
	protected void onResume() {
		super.onResume();
		currentActivity = this;
	}

}
