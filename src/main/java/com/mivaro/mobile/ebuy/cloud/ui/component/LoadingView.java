package com.mivaro.mobile.ebuy.cloud.ui.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Loading area that hands a tap on it to its RetryListener.
 */
public class LoadingView extends FrameLayout implements View.OnClickListener {

	private RetryListener retryListener;

	public LoadingView(Context context) {
		this(context, null);
	}

	public LoadingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnClickListener(this);
	}

	public void setRetryListener(RetryListener retryListener) {
		this.retryListener = retryListener;
	}

	@Override
	public void onClick(View v) {
		if (retryListener != null) {
			retryListener.retryAgain(v);
		}
	}
}
