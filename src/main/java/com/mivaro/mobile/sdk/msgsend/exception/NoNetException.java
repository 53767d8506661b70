/*
 * A NetException subtype with no extra state whose onOccur callback does nothing.
 */
package com.mivaro.mobile.sdk.msgsend.exception;

public class NoNetException extends NetException {

	@Override
	public void onOccur() {

	}

}
