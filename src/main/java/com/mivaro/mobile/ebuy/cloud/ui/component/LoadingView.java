/*
 * A FrameLayout with a centered spinner and a centered failure text, switched among three states:
 * loading, hidden and failed. The whole view is its own click listener and passes every tap to the
 * RetryListener, if one is set.
 */
package com.mivaro.mobile.ebuy.cloud.ui.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Loading area that hands a tap on it to its RetryListener.
 */
public class LoadingView extends FrameLayout implements View.OnClickListener {

	private RetryListener retryListener;

	private ProgressBar progressBar;

	private TextView failedText;

	public LoadingView(Context context) {
		this(context, null);
	}

	public LoadingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The listener covers the whole frame, so a tap anywhere triggers a retry, in the failed
		// state and also while loading.
		setOnClickListener(this);
		progressBar = new ProgressBar(context);
		addView(progressBar, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT, Gravity.CENTER));
		failedText = new TextView(context);
		failedText.setVisibility(View.GONE);
		addView(failedText, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT, Gravity.CENTER));
	}

	/**
	 * Shows the spinner while loading; when done the view hides itself.
	 */
	public void setLoading(boolean loading) {
		progressBar.setVisibility(loading ? View.VISIBLE : View.GONE);
		// Hides the failure text in both cases, so a reload after a failure shows only the
		// spinner.
		failedText.setVisibility(View.GONE);
		setVisibility(loading ? View.VISIBLE : View.GONE);
	}

	/**
	 * Shows the failure text in place of the spinner; a tap on it retries.
	 */
	public void showFailedState() {
		// Makes the view visible first, since setLoading(false) may have hidden it.
		setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);
		failedText.setVisibility(View.VISIBLE);
	}

	public void setFailedText(int resId) {
		failedText.setText(resId);
	}

	public void setRetryListener(RetryListener retryListener) {
		this.retryListener = retryListener;
	}

	@Override
	public void onClick(View v) {
		if (retryListener != null) {
			// v is the tapped view, which is this LoadingView when the tap comes through the
			// listener set in the constructor.
			retryListener.retryAgain(v);
		}
	}
}
