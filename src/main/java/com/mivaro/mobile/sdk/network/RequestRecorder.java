/*
 * No-op recorder that SessionRequestInterceptor consults before each request.
 */
package com.mivaro.mobile.sdk.network;

/**
 * Request recording is disabled: nothing is recorded and recording is never on.
 */
class RequestRecorder {

	final void record(String arg) {
	}

	final boolean isRecording() {
		return false;
	}

}
