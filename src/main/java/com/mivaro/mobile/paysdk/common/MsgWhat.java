/*
 * Integer codes for request outcomes and for dialog show or dismiss events, shared as named
 * constants.
 */
package com.mivaro.mobile.paysdk.common;

public interface MsgWhat {

	int SUCCESS = 1;

	int FAILED = 2;

	int NETWORK_TIME_OUT = 3;

	int SERVER_ERROR = 4;

	int ERROR_CONNECT_TO_HOST = 5;

	int DIALOG_DISMISS_MESSAGE = 5;

	int DIALOG_SHOW_MESSAGE = 6;
}
