/*
 * A NetException subtype with an empty onOccur callback and no added state.
 */
package com.mivaro.mobile.sdk.msgsend.exception;

public class XmppLoginException extends NetException {

	@Override
	public void onOccur() {

	}

}
