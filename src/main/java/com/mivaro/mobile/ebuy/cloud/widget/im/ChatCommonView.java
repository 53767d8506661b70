/*
 * Renders a shared activity-style message card. bind parses the message body into a ChatInfo, then
 * fills the avatar, content and title from it. When operations are allowed, a tap goes to a
 * BlogActivityClickListener holding the parsed info, and a long press opens the message action
 * dialog.
 */
package com.mivaro.mobile.ebuy.cloud.widget.im;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.im.model.Messages;
import com.mivaro.mobile.ebuy.cloud.im.ui.chat.ChatAdapter;
import com.mivaro.mobile.ebuy.cloud.im.ui.chat.ChatInfo;
import com.mivaro.mobile.ebuy.cloud.widget.dialog.MessageActionDialog;
import com.mivaro.mobile.sdk.image.ImageDisplayer;

public class ChatCommonView extends LinearLayout implements
		View.OnLongClickListener {
	private ImageView avatarView;
	private TextView contentView;
	private TextView titleView;
	Context context;
	private Messages message;
	private ChatAdapter adapter;

	public ChatCommonView(Context context) {
		super(context);
		initView(context);
	}

	public ChatCommonView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	private void initView(Context context) {
		this.context = context;
		LayoutInflater.from(context).inflate(R.layout.component_chat_common,
				this, true);
		avatarView = (ImageView) findViewById(R.id.component_avatar);
		contentView = (TextView) findViewById(R.id.component_content);
		titleView = (TextView) findViewById(R.id.component_title);
	}

	public void bind(Messages info, ChatAdapter adapter,
			boolean selfMsg, boolean isCanOpt, ImageDisplayer imageDownloader) {
		if (info == null) {
			return;
		}
		ChatInfo detailInfo;
		if (selfMsg) {
			this.setBackgroundResource(R.drawable.bkg_from);
			// The body format depends on direction: own messages are parsed with parseActivityXml,
			// received ones with parseActivityJson.
			detailInfo = ChatAdapter.parseActivityXml(info.getMsgBody()
					.toString());
		} else {
			this.setBackgroundResource(R.drawable.bkg_to);
			detailInfo = ChatAdapter.parseActivityJson(info.getMsgBody()
					.toString());
		}

		message = info;
		this.adapter = adapter;
		// The default icon is set first, so a reused view never keeps the previous card's image
		// when this card has no image URL.
		avatarView.setImageResource(R.drawable.common_details_icon);
		// The value of getTitle() is what gets loaded into the avatar. getImageUrl() feeds the
		// content text and getTime() feeds the title line.
		String url = detailInfo.getTitle();
		if (!TextUtils.isEmpty(url)) {
			imageDownloader.displayImage(url, avatarView, false);
		}
		String content = detailInfo.getImageUrl() == null ? ""
				: detailInfo.getImageUrl();
		// Content is parsed as HTML, so any markup in it is rendered rather than shown literally;
		// null becomes an empty string first.
		contentView.setText(Html.fromHtml(content));
		// An empty or null time hides the title line entirely. Otherwise the line is made visible
		// again and its text parsed as HTML.
		if (TextUtils.isEmpty(detailInfo.getTime())) {
			titleView.setVisibility(View.GONE);
		} else {
			titleView.setVisibility(View.VISIBLE);
			String title = detailInfo.getTime() == null ? "" : detailInfo
					.getTime();
			titleView.setText(Html.fromHtml(title));
		}
		// isCanOpt only adds listeners; a false value does not clear ones set by an earlier bind.
		if (isCanOpt) {
			setOnClickListener(new BlogActivityClickListener(this, detailInfo));
			setOnLongClickListener(this);
		}
	}

	@Override
	public boolean onLongClick(View v) {
		new MessageActionDialog(context, message, adapter).show();
		return true;
	}
}
