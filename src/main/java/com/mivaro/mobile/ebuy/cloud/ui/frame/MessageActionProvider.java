package com.mivaro.mobile.ebuy.cloud.ui.frame;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.actionbarsherlock.view.ActionProvider;
import com.mivaro.mobile.ebuy.cloud.weibo.acivity.HelperActivity;

/**
 * 消息中心 button in the action bar: a dot shows while an @, comment or praise notice is unread; a
 * tap opens HelperActivity. The menu is rebuilt on message 1043, so the dot is read again then.
 */
class MessageActionProvider extends ActionProvider implements View.OnClickListener {

	private final Context context;
	private final View actionBarContainer;
	final FrameActivity activity;

	MessageActionProvider(Context context, View actionBarContainer, FrameActivity activity) {
		super(context);
		this.context = context;
		this.actionBarContainer = actionBarContainer;
		this.activity = activity;
	}

	@Override
	public View onCreateActionView() {
		FrameLayout layout = new FrameLayout(context);
		ImageView icon = new ImageView(context);
		icon.setImageResource(android.R.drawable.sym_action_email);
		// As tall as the action bar when its container was found.
		int height = actionBarContainer != null && actionBarContainer.getHeight() > 0
				? actionBarContainer.getHeight() : ViewGroup.LayoutParams.MATCH_PARENT;
		layout.addView(icon, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, height));
		View dot = new View(context);
		dot.setBackgroundColor(0xFFFF0000);
		int size = (int) (8 * context.getResources().getDisplayMetrics().density);
		FrameLayout.LayoutParams dotParams = new FrameLayout.LayoutParams(size, size);
		dotParams.gravity = android.view.Gravity.TOP | android.view.Gravity.RIGHT;
		layout.addView(dot, dotParams);
		boolean unread = "1".equals(HelperActivity.getValue("has_update_at"))
				|| "1".equals(HelperActivity.getValue("has_update_comment"))
				|| "1".equals(HelperActivity.getValue("has_update_praise"));
		dot.setVisibility(unread ? View.VISIBLE : View.GONE);
		layout.setOnClickListener(this);
		return layout;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(activity, HelperActivity.class));
	}
}
