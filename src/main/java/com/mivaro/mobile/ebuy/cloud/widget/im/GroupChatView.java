/*
 * A list row for a group chat, with a title, subtitle and icon. Each constructor inflates the row
 * layout into this view and exposes the three child views as public fields for the caller to fill.
 */
package com.mivaro.mobile.ebuy.cloud.widget.im;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.cloud.R;

public class GroupChatView extends RelativeLayout {
	
	public TextView titleView;
	public TextView subtitleView;
	public ImageView iconView;

	public GroupChatView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public GroupChatView(Context context) {
		super(context);
		init(context);
	}
	
	private void init(Context context) {
		// Because a root is given, this two-argument inflate attaches the layout to this view.
		LayoutInflater.from(context).inflate(R.layout.im_group_chat_list_view, this);
		titleView = (TextView) findViewById(R.id.group_chat_title);
		subtitleView = (TextView) findViewById(R.id.group_chat_subtitle);
		iconView = (ImageView) findViewById(R.id.imageView1);
	}

}
