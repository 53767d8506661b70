/*
 * A bare NetException subtype; its onOccur hook is empty and it adds no fields.
 */
package com.mivaro.mobile.sdk.msgsend.exception;

/**
 * timeout exception
 * 
 */
public class TimeoutException extends NetException {

	@Override
	public void onOccur() {
	}
}
