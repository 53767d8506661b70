/*
 * Backs IBeanStore with a HashMap: getBean and putBean delegate to get and put, so putting an
 * existing key replaces its Bean.
 */
package com.mivaro.mobile.ebuy.cloud.model.persistent;

import java.util.HashMap;

/**
 * BeansStore实现。
 *
 */
public class BeansStore extends HashMap<String, Bean> implements IBeanStore {

	private static final long serialVersionUID = 5215002396672220343L;

	@Override
	public Bean getBean(Object key) {
		return get(key);
	}

	@Override
	public void putBean(String key, Bean value) {
		put(key, value);
	}
}
