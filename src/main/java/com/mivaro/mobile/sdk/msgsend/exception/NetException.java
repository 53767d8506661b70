/*
 * An abstract IOException base for network errors that may carry an optional message; each
 * concrete subclass must supply an onOccur callback.
 */
package com.mivaro.mobile.sdk.msgsend.exception;

import java.io.IOException;

public abstract class NetException extends IOException{
	private static final long serialVersionUID = 1L;

	public NetException(){
		
	}
	
	public NetException(String message){
		super(message);
	}
	
	public abstract void onOccur();
}
