/*
 * Shows a shared user card inside a chat bubble. bind fills the avatar, name and signature from
 * the message's extension. When operations are allowed, bind also registers the view as its own
 * click and long-click handler. A tap opens the referenced user's profile, and a long press opens
 * the message action dialog with the message and adapter saved by bind. Both gestures therefore
 * depend on bind having run first.
 */
package com.mivaro.mobile.ebuy.cloud.widget.im;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.common.image.HeadImageInfo;
import com.mivaro.mobile.ebuy.cloud.common.image.ImageDecorator;
import com.mivaro.mobile.ebuy.cloud.common.log.ImageDisplayer;
import com.mivaro.mobile.ebuy.cloud.im.chat.VoicePlayer;
import com.mivaro.mobile.ebuy.cloud.im.model.Messages;
import com.mivaro.mobile.ebuy.cloud.im.ui.chat.ChatActivity;
import com.mivaro.mobile.ebuy.cloud.im.ui.chat.ChatAdapter;
import com.mivaro.mobile.ebuy.cloud.ui.me.ProfileEditActivity;
import com.mivaro.mobile.ebuy.cloud.ui.me.WeiBoCarteActivity;
import com.mivaro.mobile.ebuy.cloud.widget.dialog.MessageActionDialog;
import com.mivaro.mobile.sdk.util.ActivityNavigator;

public class ChatCardView extends LinearLayout implements View.OnClickListener,
		View.OnLongClickListener {
	private ImageView avatarView;
	private TextView nameView;
	private TextView signView;
	/**
	 * Kept from construction. onClick also casts it to ChatActivity, so the card must be hosted by
	 * that activity or a tap throws ClassCastException.
	 */
	private Context context;
	private Messages message;
	private ChatAdapter adapter;

	public ChatCardView(Context context) {
		super(context);
		initView(context);
	}

	public ChatCardView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	/**
	 * Inflates the card layout into this view itself (attach is true), so the child views below
	 * are found under this LinearLayout.
	 */
	private void initView(Context context) {
		this.context = context;
		LayoutInflater.from(context).inflate(R.layout.component_chat_card, this,
				true);
		avatarView = (ImageView) findViewById(R.id.component_avatar);
		nameView = (TextView) findViewById(R.id.component_name);
		signView = (TextView) findViewById(R.id.component_sign);
	}

	/**
	 * An empty URL requests nothing, so the avatar keeps whatever image it already shows.
	 * Otherwise the image is keyed by the user id and shown rounded, with no decorator.
	 */
	private void loadAvatar(String userId, String imgUrl) {
		if (!TextUtils.isEmpty(imgUrl)) {
			HeadImageInfo headImageInfo = new HeadImageInfo(userId, imgUrl);
			headImageInfo.getConfiguration().setDecorator((ImageDecorator) null);
			headImageInfo.getConfiguration().setRounded(true);
			ImageDisplayer.displayImage(headImageInfo, avatarView);
		}

	}

	/**
	 * selfMsg picks the bubble background: bkg_from for own messages, bkg_to otherwise. When the
	 * extension is missing or has no user id, the name, signature, avatar and visibility stay as
	 * they were. isCanOpt only adds listeners; a false value does not remove ones set by an
	 * earlier bind.
	 */
	public void bind(Messages info, ChatAdapter adapter,
			boolean selfMsg, boolean isCanOpt) {
		if (info == null) {
			return;
		}
		if (selfMsg) {
			this.setBackgroundResource(R.drawable.bkg_from);
		} else {
			this.setBackgroundResource(R.drawable.bkg_to);
		}

		message = info;
		this.adapter = adapter;
		Messages.MessageExtension extension = info.getMessageExtension();
		if (extension != null && !TextUtils.isEmpty(extension.getUserId())) {
			this.setVisibility(View.VISIBLE);
			// A null name or signature becomes an empty string, so the text views never receive
			// null.
			nameView.setText(extension.getUserName() == null ? "" : extension
					.getUserName());
			String sign = extension.getUserSign() == null ? "" : extension
					.getUserSign();
			signView.setText(sign);
			loadAvatar(extension.getUserId(), extension.getUserImage());
		}
		if (isCanOpt) {
			setOnClickListener(this);
			setOnLongClickListener(this);
		}

	}

	/**
	 * Returning true consumes the long press, so Android does not also deliver a click on release.
	 */
	@Override
	public boolean onLongClick(View v) {
		new MessageActionDialog(context, message, adapter).show();
		return true;
	}

	/**
	 * Does nothing when the message has no extension or the extension has no user id.
	 */
	@Override
	public void onClick(View v) {
		// message is set here because the click listener is only registered by bind after message
		// has been assigned.
		Messages.MessageExtension extension = this.message.getMessageExtension();
		if (extension == null) {
			return;
		}
		String contactId = extension.getUserId();
		if (!TextUtils.isEmpty(contactId)) {
			Intent intent = new Intent();
			intent.putExtra("userId", contactId);
			// the user's own card opens the profile editor
			if (ActivityNavigator.isCurrentUser(contactId)) {
				intent.setClass(context,
						ProfileEditActivity.class);
			} else {
				// Other users' cards also pass source "0" to WeiBoCarteActivity; the own-profile
				// intent carries only userId.
				intent.putExtra("source", "0");
				intent.setClass(context, WeiBoCarteActivity.class);
			}
			// The activity is launched through VoicePlayer with the hosting ChatActivity, which is
			// why context is cast here.
			VoicePlayer.getInstance().startActivity((ChatActivity) context,
					intent, false);
		}
	}
}
