/*
 * A process-wide singleton that lays a progress panel over the activity view whose id is
 * layout_base. showProgressView inflates the dialog layout, sets the message, wraps the panel in a
 * new LinearLayout and adds it to that container. dismissProgress removes it and drops every
 * reference. The host forwards key presses to onKeyDown, where Back dismisses the panel if it is
 * cancelable. Each show should be paired with dismissProgress, because show overwrites the
 * references that dismissProgress needs to remove a panel.
 */
package com.mivaro.mobile.paysdk.view;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.mobile.paysdk.R;
import com.mivaro.mobile.paysdk.utils.ResUtil;

public class ProgressView {

	/**
	 * Created lazily by getInstance; shared by every caller in the process.
	 */
	private static ProgressView mInstance;

	private LinearLayout mFLayout;

	private View mDialogView;

	private TextView mProgressText;
	private ViewGroup mFragmentView;

	/**
	 * Set on every show; controls whether Back may dismiss the panel.
	 */
	private boolean mCancelable = true;

	private ProgressView() {

	}

	private void addDialogContentView() {
		if (mFragmentView != null) {
			mFragmentView.addView(mFLayout,
					new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.MATCH_PARENT,
							LinearLayout.LayoutParams.MATCH_PARENT));
		}

		// An empty listener makes the full-size wrapper clickable, so taps do not reach the
		// content under the panel.
		mFLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
			}
		});
	}

	/**
	 * synchronized keeps concurrent first calls from creating two instances.
	 */
	public static synchronized ProgressView getInstance() {
		if (mInstance == null) {
			mInstance = new ProgressView();
		}
		return mInstance;
	}

	private void init() {

		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		mFLayout.setLayoutParams(params);
		mFLayout.setBackgroundColor(ResUtil.getColor(R.color.sdk_transparent));

		LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		p.gravity = Gravity.CENTER;
		// Margins are raw pixels, 20 on the left and right, with no density scaling.
		p.setMargins(20, 0, 20, 0);
		mFLayout.addView(mDialogView, p);
		addDialogContentView();
	}

	private void reset() {
		// Clearing these stops the singleton from holding the activity's views after dismissal.
		mDialogView = null;
		mFragmentView = null;
		mFLayout = null;
	}

	public void dismissProgress() {
		if (mFragmentView != null && mFLayout != null) {
			mFragmentView.removeView(mFLayout);
		}
		reset();
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = true;

		// When not cancelable, the view stays on screen until dismissProgress is called;
		// true is returned so the caller hands the key on to its usual handling.
		if (!mCancelable) {
			result = true;
		} else if (keyCode == KeyEvent.KEYCODE_BACK && mFragmentView != null
				&& mDialogView != null && mFLayout != null) {
			dismissProgress();
			result = false;
		}

		return result;
	}

	public void showProgressView(Activity context) {
		showProgressView(context, R.string.sdk_loading);
	}

	public void showProgressView(Activity context, int stringId) {
		showProgressView(context, ResUtil.getString(stringId), true);
	}

	public void showProgressView(Activity context, int stringId,
			boolean cancleable) {
		showProgressView(context, ResUtil.getString(stringId), cancleable);
	}

	public void showProgressView(Activity context, String message,
			boolean cancleable) {
		mDialogView = context.getLayoutInflater().inflate(
				R.layout.sdk_dialog_progress, null);
		mProgressText = (TextView) mDialogView.findViewById(R.id.progress_txt);
		// If the activity has no view with this id, the container is null and the panel is built
		// but never attached.
		mFragmentView = (ViewGroup) context.getWindow().findViewById(
				R.id.layout_base);

		mCancelable = cancleable;
		mFLayout = new LinearLayout(context);

		// A null or empty message keeps the default text from the layout.
		if (!TextUtils.isEmpty(message)) {
			mProgressText.setText(message);
		}

		init();
	}

}
