/*
 * Checked exception for failed HTTP requests, offering the four usual Exception constructors:
 * none, message, message with cause, or cause alone.
 */
package com.mivaro.mobile.ebuy.cloud.client.cab;

public class HttpRequestException extends Exception{
	/**
	 * Fixed serial version used when instances are serialized.
	 */
	private static final long serialVersionUID = 1L;

	public HttpRequestException() {
		super();
    }

    public HttpRequestException(String detailMessage) {
    	super(detailMessage);
    }
    
    public HttpRequestException(String detailMessage, Throwable throwable) {
    	super(detailMessage,throwable);
    }

    public HttpRequestException(Throwable throwable) {
    	super(throwable);
    }
}
