package com.mivaro.mobile.ebuy.cloud.utils.data;

/**
 * 线程同步锁
 */
public interface SyncLock<E> {
	
	/**
	 * 线程同步锁对象
	 */
	public static Object lock = new Object();
}
