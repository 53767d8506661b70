/*
 * WebView whose three constructors each install a TouchWebViewClient, so every instance, whether
 * inflated from a layout or built in code, gets that client's handling of certificate errors and
 * link loading.
 */
package com.obnonia.commonlibs.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * 在当前视图内加载链接的WebView
 */
public class TouchWebView extends WebView {

	public TouchWebView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setWebViewClient(new TouchWebViewClient(this));
	}

	public TouchWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setWebViewClient(new TouchWebViewClient(this));
	}

	public TouchWebView(Context context) {
		super(context);
		setWebViewClient(new TouchWebViewClient(this));
	}
	
	
}
