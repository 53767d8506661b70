/*
 * A NetException subtype that adds no state and leaves its onOccur callback empty.
 */
package com.mivaro.mobile.sdk.msgsend.exception;

public class JSONParserException extends NetException {

	@Override
	public void onOccur() {

	}

}
