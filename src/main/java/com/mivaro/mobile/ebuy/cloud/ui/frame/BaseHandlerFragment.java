/*
 * Gives fragments a shared message path built on one lazily created FilterHandler. getHandler, the
 * NotifyTarget accessor, returns that handler, and the handler forwards messages to the subclass's
 * handleMessage. The fragment serves as both the message receiver and the filter.
 */
package com.mivaro.mobile.ebuy.cloud.ui.frame;

import android.os.Bundle;
import android.os.Message;

import com.mivaro.mobile.ebuy.cloud.common.base.FilterHandler;
import com.mivaro.mobile.ebuy.cloud.common.base.HandlerNotificationManager;
import com.mivaro.mobile.ebuy.cloud.common.task.MessageFilter;
import com.mivaro.mobile.ebuy.cloud.common.task.NotifyTarget;

import java.util.List;

/**
 * Registers with HandlerNotificationManager from onCreate to onDestroy and routes each accepted message
 * to handleMessage. accept always returns true.
 */
public abstract class BaseHandlerFragment extends BaseImageFragment implements NotifyTarget, MessageFilter {

	/**
	 * Returned by getTags. It is never assigned here, so it stays null unless a subclass sets it.
	 */
	protected List<String> tags;
	protected String registrationId;
	protected FilterHandler handler;
	
	public abstract boolean handleMessage(Message msg);

	@Override
	public boolean accept(Message msg) {
		return true;		
	}
	
	/**
	 * The first call builds the handler with this fragment as receiver and filter. Later calls
	 * return that same object.
	 */
	protected FilterHandler getOrCreateHandler() { 
		if (handler == null) {
			this.handler = new BaseMessageHandler(this, this);
		}
		return this.handler;
	}
	
	@Override
	public FilterHandler getHandler() {
		return this.getOrCreateHandler();
	}
	
	@Override
	public List<String> getTags() {
		return tags;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		registrationId = HandlerNotificationManager.getInstance().register(this);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		HandlerNotificationManager.getInstance().unregister(this);
	}
	
}
