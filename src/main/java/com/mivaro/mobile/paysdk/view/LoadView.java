/*
 * Lays a loading indicator or an error panel with a retry link over a host container. Both
 * constructors inflate the two layouts, stack them in a full-size RelativeLayout and add that
 * layout to the container, which comes either from a window lookup by id or from the caller. Both
 * children start hidden. The display methods make the overlay and one child visible, the hide
 * methods make the overlay gone and transparent, and remove detaches it. setHideRetry hides the
 * retry link for the next error display only, because displaying clears the flag.
 */
package com.mivaro.mobile.paysdk.view;

import android.app.Activity;
import android.graphics.Color;
import android.os.AsyncTask;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.mobile.paysdk.R;
import com.mivaro.mobile.paysdk.utils.ResUtil;

public class LoadView {

	private View mLoadView;
	private View mErrorView;
	private ViewGroup mFragmentView;
	private RelativeLayout mLayout;
	private boolean mHideRetry;

	public LoadView(Activity context, int layoutView) {
		LayoutInflater is = context.getLayoutInflater();

		mLoadView = is.inflate(R.layout.sdk_loading, null);
		mErrorView = is.inflate(R.layout.sdk_loaderror, null);

		// If no view with this id exists, the container is null and addLoadView skips attaching
		// the overlay.
		mFragmentView = (ViewGroup) context.getWindow().findViewById(layoutView);
		mLayout = new RelativeLayout(context);

		init();
	}

	public LoadView(Activity context, ViewGroup groupView) {
		LayoutInflater is = context.getLayoutInflater();

		mLoadView = is.inflate(R.layout.sdk_loading, null);
		mErrorView = is.inflate(R.layout.sdk_loaderror, null);

		mFragmentView = groupView;
		mLayout = new RelativeLayout(context);

		init();
	}

	private void init() {

		// 定位视图

		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		mLayout.addView(mLoadView, params);
		// The error view is added after the loading view, so it is drawn on top when both are
		// visible.
		mLayout.addView(mErrorView, params);

		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);

		mLayout.setLayoutParams(lp);

		addLoadView();
	}

	private void addLoadView() {
		if (mFragmentView != null) {
			mFragmentView.addView(mLayout,
					new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		}
		// Both children start gone, so nothing appears until a display method is called.
		mLoadView.setVisibility(View.GONE);
		mErrorView.setVisibility(View.GONE);
	}

	public void displayErrorView(AsyncTask<Void, Void, ?> task) {
		displayErrorView(null, task);
	}

	public void displayErrorView(Retry retry) {
		displayErrorView(null, retry);
	}

	public void displayErrorView(String errorMsg, final AsyncTask<Void, Void, ?> task) {

		mErrorView.setVisibility(View.VISIBLE);
		// An empty click listener makes the error view clickable, so taps on it do not fall
		// through to the views underneath.
		mErrorView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

			}
		});
		mLayout.setVisibility(View.VISIBLE);
		mLayout.setBackgroundColor(Color.WHITE);
		// A null message leaves whatever text the label already shows.
		if (errorMsg != null) {
			TextView errorMsgTv = ((TextView) mErrorView.findViewById(R.id.errorMsg));

			errorMsgTv.setText(errorMsg);
		}

		final TextView errorTx = ((TextView) mErrorView.findViewById(R.id.errorTx));
		// The hide flag is consumed here, so only one error display shows without the retry link.
		if (mHideRetry) {
			errorTx.setVisibility(View.GONE);
			mHideRetry = false;
		} else {
			SpannableString span = new SpannableString(ResUtil.getString(R.string.sdk_retry));
			span.setSpan(new UnderlineSpan(), 0, span.length(), 0);
			errorTx.setText(span);
			errorTx.setVisibility(View.VISIBLE);

			// A null task shows the link but leaves in place any click listener set by an earlier
			// call.
			if (task != null) {

				errorTx.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The overlay is hidden before the task starts. The task must not have
						// been executed before, since an AsyncTask runs only once.
						hideErrorView();
						task.execute();
					}
				});
			}
		}

	}

	public void displayErrorView(String errorMsg, final Retry retry) {
		mErrorView.setVisibility(View.VISIBLE);
		mErrorView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

			}
		});
		mLayout.setVisibility(View.VISIBLE);
		mLayout.setBackgroundColor(Color.WHITE);
		if (errorMsg != null) {
			TextView errorMsgTv = ((TextView) mErrorView.findViewById(R.id.errorMsg));

			errorMsgTv.setText(errorMsg);
		}

		final TextView errorTx = ((TextView) mErrorView.findViewById(R.id.errorTx));
		if (mHideRetry) {
			errorTx.setVisibility(View.GONE);
			mHideRetry = false;
		} else {
			SpannableString span = new SpannableString(ResUtil.getString(R.string.sdk_retry));
			span.setSpan(new UnderlineSpan(), 0, span.length(), 0);
			errorTx.setText(span);
			errorTx.setVisibility(View.VISIBLE);

			if (retry != null) {

				errorTx.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Same flow as the AsyncTask variant, but the retry is handed to the
						// caller's Retry callback.
						hideErrorView();
						retry.retry();
					}
				});
			}
		}
	}

	public void displayInfo(String info) {
		if (info != null) {
			TextView tv = (TextView) mLoadView.findViewById(R.id.loading_txt);
			tv.setText(info);
		}
	}

	public void displayLoadView() {
		displayLoadView(null);
	}

	public void displayLoadView(int stringid) {
		String tip = ResUtil.getString(stringid);
		displayLoadView(tip);
	}

	/**
	 * A null text keeps the label's previous content.
	 */
	public void displayLoadView(String loadExplain) {
		mLayout.setVisibility(View.VISIBLE);
		if (loadExplain != null) {
			TextView tv = (TextView) mLoadView.findViewById(R.id.loading_txt);
			tv.setText(loadExplain);
		}
		// The empty listener makes the whole overlay clickable, so touches do not reach the host
		// content while loading.
		mLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});

		// Loading uses a gray backdrop; the error display uses solid white instead.
		mLayout.setBackgroundResource(R.drawable.sdk_bg_whole_gray);
		mLoadView.setVisibility(View.VISIBLE);
	}

	public void hideErrorView() {
		mErrorView.setVisibility(View.GONE);
		// Making the overlay gone also hides the loading view, even though that view's own
		// visibility is left unchanged.
		mLayout.setVisibility(View.GONE);
		mLayout.setBackgroundColor(Color.TRANSPARENT);
	}

	public void hideLoadView() {
		mLoadView.setVisibility(View.GONE);
		mLayout.setVisibility(View.GONE);
		mLayout.setBackgroundColor(Color.TRANSPARENT);
	}

	public void remove() {
		mFragmentView.removeView(mLayout);
	}

	public void setHideRetry(boolean hide) {
		mHideRetry = hide;
	}

	public interface Retry {

		void retry();
	}
}
