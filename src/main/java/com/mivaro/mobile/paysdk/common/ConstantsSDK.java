/*
 * Holds the broadcast action that RootActivity listens for in order to finish every open SDK
 * screen.
 */
package com.mivaro.mobile.paysdk.common;

public interface ConstantsSDK {

	String INTENT_ACTION_EXIT = "com.mivaro.mobile.paysdk.intent.action.EXIT";
}
