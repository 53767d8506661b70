/*
 * Carries the init status posted on the application event bus.
 */
package com.mivaro.mobile.ebuy.cloud.ui.initial;

public class InitStatusEvent {
	private InitialService$Status status;

	public InitStatusEvent(InitialService$Status status) {
		this.status = status;
	}

}
