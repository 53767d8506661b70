/*
 * Delivers android Message objects to registered FilterHandlers, chosen by registration id, by
 * tag, or all at once. register takes a NotifyTarget's handler and tags, gives the handler a
 * random UUID id and files it under each tag; unregister undoes both. Every send goes through
 * notifyListeners, which picks handlers under the ReentrantLock and passes a fresh copy of the
 * message to each handler whose filter accepts it. The id map belongs to the instance returned by
 * getInstance, while the tag lists are static.
 */
package com.mivaro.mobile.ebuy.cloud.common.base;

import android.os.Message;
import android.text.TextUtils;

import com.mivaro.mobile.ebuy.cloud.common.log.LogUtil;
import com.mivaro.mobile.ebuy.cloud.common.task.NotifyTarget;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Notification manager that dispatches messages to registered handlers by id
 * or tag.
 */
public final class HandlerNotificationManager {

	/**
	 * Volatile, so the double-checked creation in getInstance never hands out a partly built
	 * instance.
	 */
	private volatile static HandlerNotificationManager instance;

	private static Map<String, List<FilterHandler>> tagListeners = java.util.Collections
			.synchronizedMap(new HashMap<String, List<FilterHandler>>());

	/**
	 * Maps each handler to the UUID id it was given at registration; tagListeners is static, so
	 * tag lists are shared by all instances.
	 */
	private Map<FilterHandler, String> listenerTags = java.util.Collections
			.synchronizedMap(new HashMap<FilterHandler, String>());

	private ReentrantLock lock = new ReentrantLock();

	public static HandlerNotificationManager getInstance() {
		if (instance == null)
			synchronized (HandlerNotificationManager.class) {
				if (instance == null)
					instance = new HandlerNotificationManager();
			}

		return instance;
	}

	private void dispatch(FilterHandler han, Message msg) {
		// A null handler, or one whose filter rejects the message, is skipped without notice.
		if (han != null && han.getFilter().accept(msg)) {
			// Sends a copy, because a Message can sit in only one queue, and the same msg is sent
			// to many handlers.
			Message newMessage = han.obtainMessage();
			// Only what, obj, arg1 and arg2 carry over to the copy; the original's data bundle and
			// replyTo are not copied.
			newMessage.what = msg.what;
			newMessage.obj = msg.obj;
			newMessage.arg1 = msg.arg1;
			newMessage.arg2 = msg.arg2;
			han.sendMessage(newMessage);
		}
	}

	/**
	 * Picks the route. A non-null tag wins and the id is ignored. Otherwise a non-empty id selects
	 * the handler registered with that id, and a null or empty id reaches every handler.
	 */
	private void notifyListeners(String id, Message msg, String tag) {
		LogUtil.logInfo("NotificationManager", "NotifyById threadId: "
				+ Thread.currentThread().getName());
		// Iterating a synchronizedMap view needs the map's own monitor; the ReentrantLock guards
		// only against register and unregister in this class.
		Set<Entry<FilterHandler, String>> listener = listenerTags.entrySet();
		lock.lock();
		try {
			if (tag == null) {
				// A null tag with an empty id reaches every registered handler, the same as
				// broadcast.
				if (TextUtils.isEmpty(id)) {
					for (Entry<FilterHandler, String> entry : listener) {
						dispatch(entry.getKey(), msg);
					}
				} else {
					for (Entry<FilterHandler, String> entry : listener) {
						if (id.equals(entry.getValue()))
							dispatch(entry.getKey(), msg);
					}
				}
			} else {
				// A tag with no list dispatches nothing.
				List<FilterHandler> handlers = tagListeners.get(tag);
				if (handlers != null) {
					for (FilterHandler han : handlers)
						dispatch(han, msg);
				}
			}
		} finally {
			lock.unlock();
		}
	}

	/**
	 * register notice target
	 * 
	 * @param target
	 *            NotifyTarget object
	 * @return register id, can be used to dispatch message by id.
	 */
	public String register(NotifyTarget target) {
		FilterHandler handler = target.getHandler();
		List<String> tags = target.getTags();
		// A null handler returns null, and the target's tags are not filed.
		if (handler == null)
			return null;
		// Only for logging; the value can change before lock() is called.
		if (lock.isLocked())
			LogUtil.logInfo("NotificationManager", "registerNotice was locked by threadId : " + Thread.currentThread().getName());
		lock.lock();
		try {
			// tag may be null
			if (!listenerTags.containsKey(handler)) {
				// The id is made only on first registration. Registering the same handler again,
				// even with other tags, returns the id it already had.
				String id = UUID.randomUUID().toString();
				listenerTags.put(handler, id);
			}
			if (tags != null) {
				for (String tag : tags) {
					List<FilterHandler> handlers = tagListeners.get(tag);
					if (handlers == null) {
						handlers = new ArrayList<FilterHandler>();
						tagListeners.put(tag, handlers);
					}
					// There is no duplicate check, so registering twice with the same tag puts the
					// handler in that list twice, and it then gets each tag message twice.
					handlers.add(handler);
				}
			}
			return listenerTags.get(handler);
		} finally {
			lock.unlock();
		}

	}

	/**
	 * broadcast message to all register targets.
	 * 
	 * @param mes
	 *            given message
	 */
	public void broadcast(Message mes) {
		// Passes a null id and a null tag, which takes the all-handlers route.
		if (mes != null)
			notifyListeners(null, mes, null);
	}

	/**
	 * notify dispatch by tag
	 * 
	 * @param messages
	 *            given message
	 * @param tag
	 *            tag of the target handlers
	 */
	public void notifyByTag(Message messages, String tag) {
		// A null message is not filtered out here, unlike in broadcast.
		notifyListeners(null, messages, tag);
	}

	/**
	 * 
	 * 该方法根据id为targetHandler发送消息
	 * 
	 * @param id
	 *            注册时返回的id
	 * @param msg
	 *            要发送的消息
	 */
	public void notifyById(String id, Message msg) {
		// A null or empty id behaves like broadcast, because notifyListeners treats both as empty.
		// Example: notifyById("", msg) reaches every handler.
		notifyListeners(id, msg, null);
	}

	/**
	 * Also empties the static tag lists, so tag registrations made through any instance are gone.
	 */
	public void clear() {
		lock.lock();
		try {
			listenerTags.clear();
			tagListeners.clear();
		} finally {
			lock.unlock();
		}
	}

	/**
	 * 
	 * 该方法注销指定目标已注册的handler
	 * 
	 */
	public void unregister(NotifyTarget target) {
		FilterHandler handler = target.getHandler();
		// The tags are read from the target now. A tag dropped from the target after registering
		// leaves the handler in that tag's list.
		List<String> tags = target.getTags();
		if (handler != null) {
			lock.lock();
			try {
				// Removes only one copy from each tag list when the handler was added more than
				// once.
				listenerTags.remove(handler);
				// tag may be null.
				if (tags != null) {
					for (String tag : tags) {
						List<FilterHandler> handlers = tagListeners.get(tag);
						if (handlers != null) {
							handlers.remove(handler);
							// An empty list is dropped, so that get returns null rather than an
							// empty list.
							if (handlers.size() == 0)
								tagListeners.remove(tag);
						}
					}
				}
			} finally {
				lock.unlock();
			}
		}
	}

}
