/*
 * Pairs a logic with the result it computed, so the main-thread handler can deliver it.
 */
package com.mivaro.mobile.ebuy.cloud.common.base;

class LogicMessage {
	final BaseLogic logic;
	final Object result;

	LogicMessage(BaseLogic l, Object r) {
		logic = l;
		result = r;
	}

}
