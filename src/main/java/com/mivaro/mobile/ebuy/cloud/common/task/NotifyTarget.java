package com.mivaro.mobile.ebuy.cloud.common.task;

import com.mivaro.mobile.ebuy.cloud.common.base.FilterHandler;

import java.util.List;

/**
 * Something that can receive notifications: HandlerNotificationManager registers its handler, and also
 * files it under each tag.
 */
public interface NotifyTarget {

	public FilterHandler getHandler();

	/**
	 * May return null, which means the target is registered by id only.
	 */
	public List<String> getTags();
}
