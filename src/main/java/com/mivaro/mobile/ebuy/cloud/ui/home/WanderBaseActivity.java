/*
 * Base for activities that register with HandlerNotificationManager in onCreate, keep the returned
 * page id, and unregister in onDestroy, where their image requests are also cancelled. getHandler
 * creates a single WanderActivityHandler lazily, passing this activity as both its arguments, and
 * reuses it after that. getTags returns pageList, which subclasses fill in. accept lets every
 * message through, so subclasses deal with them in handleMessage.
 */
package com.mivaro.mobile.ebuy.cloud.ui.home;

import android.media.AudioManager;
import android.os.Bundle;
import android.os.Message;

import com.mivaro.mobile.ebuy.cloud.AuthedActivity;
import com.mivaro.mobile.ebuy.cloud.common.base.FilterHandler;
import com.mivaro.mobile.ebuy.cloud.common.base.HandlerNotificationManager;
import com.mivaro.mobile.ebuy.cloud.common.image.ImageInfoLoader;
import com.mivaro.mobile.ebuy.cloud.common.image.ScrollState;
import com.mivaro.mobile.ebuy.cloud.common.task.MessageFilter;
import com.mivaro.mobile.ebuy.cloud.common.task.NotifyTarget;

import java.util.List;

public abstract class WanderBaseActivity extends AuthedActivity implements MessageFilter, NotifyTarget{

	protected ScrollState imageCache = new ScrollState();
	protected String pageId;
	protected List<String> pageList;

	protected FilterHandler presenter;

	public abstract boolean handleMessage(Message message);

	@Override
	public boolean accept(Message msg) {
		return true;
	}

	protected FilterHandler createPresenter() {
		if (presenter == null){
			presenter = new WanderActivityHandler(this, this);
		}
		return presenter;
	}

	@Override
	public FilterHandler getHandler() {
		return createPresenter();
	}

	@Override
	public List<String> getTags() {
		return pageList;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		pageId = HandlerNotificationManager.getInstance().register(this);
		// While this activity is in front, the volume keys change media volume.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
	}
	
	@Override
	protected void onDestroy() {
		HandlerNotificationManager.getInstance().unregister(this);
		// Image requests started for this activity are cancelled before it is destroyed.
		ImageInfoLoader.getInstance().cancelRequests(this);
		super.onDestroy();
	}

}
