/*
 * A list row made of a check box and a name label. Each constructor inflates the row layout into
 * this view and exposes both child views as public fields for the caller to fill.
 */
package com.mivaro.mobile.ebuy.cloud.widget.im;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.cloud.R;

public class GroupChatCheckView extends RelativeLayout {
	
	public CheckBox checkBox;
	public TextView nameView;

	public GroupChatCheckView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public GroupChatCheckView(Context context) {
		super(context);
		init(context);
	}
	
	private void init(Context context) {
		// Because a root is given, this two-argument inflate attaches the layout to this view.
		LayoutInflater.from(context).inflate(R.layout.im_group_chat_listitem_view, this);
		checkBox = (CheckBox) findViewById(R.id.checkBox);
		nameView = (TextView) findViewById(R.id.textView);
	}

}
