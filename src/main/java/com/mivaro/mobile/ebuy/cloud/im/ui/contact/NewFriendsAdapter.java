/*
 * Backs the new-friends list: getView fills each row from a NewFriends entry, and bindFriendState
 * picks the action button and message from its added state. The buttons drive a two-step add flow.
 * First, requestVerify sends a verification query and shows a waiting dialog. The broadcast answer
 * then arrives through QueryVerifyReceiver in onVerifyResult, which either opens an input dialog
 * wired to SendVerifyClickListener or adds the friend straight away. Dialogs are kept in fields so
 * listeners and the activity can close them later, and currentFriendId carries the target friend
 * from the query to the later add call.
 */
package com.mivaro.mobile.ebuy.cloud.im.ui.contact;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.client.etop.XmppManager;
import com.mivaro.mobile.ebuy.cloud.common.image.ScrollState;
import com.mivaro.mobile.ebuy.cloud.common.log.ImageDisplayer;
import com.mivaro.mobile.ebuy.cloud.common.log.LogUtil;
import com.mivaro.mobile.ebuy.cloud.im.model.NewFriends;
import com.mivaro.mobile.ebuy.cloud.im.widget.OptionalTextDialog;
import com.mivaro.mobile.ebuy.cloud.im.widget.ProgressMessageDialog;
import com.mivaro.mobile.ebuy.cloud.utils.ListUtils;

import java.util.List;

class NewFriendsAdapter extends BaseAdapter  {
	/**
	 * Built in the constructor, so it is never null. SendVerifyClickListener and onVerifyResult
	 * show it after sending, and dismissSendingDialog closes it.
	 */
	ProgressMessageDialog sendingDialog;
	Context context;

	/**
	 * The list passed in is stored by reference, so clearFriends and removeFriend change the
	 * caller's list too. setFriends replaces the reference as a whole.
	 */
	public List<NewFriends> friends;
	/**
	 * Created anew by AddFriendClickListener on each tap, and null until the first one.
	 */
	OptionalTextDialog addingDialog;
	/**
	 * Looked up in the verification dialog when that dialog is first built.
	 * SendVerifyClickListener reads its text.
	 */
	EditText verifyEditText;
	/**
	 * Set by requestVerify and read later by onVerifyResult and SendVerifyClickListener, so every
	 * add call targets the friend whose verification was queried last.
	 */
	String currentFriendId;
	private OptionalTextDialog requestDialog;
	private Dialog verifyInputDialog;

	/**
	 * Only asked whether the list is scrolling, and that answer is passed to ImageDisplayer.
	 */
	private ScrollState imageLoader;

	private Button confirmButton;
	private Button cancelButton;

	final NewFriendsAcitivity activity;

	public NewFriendsAdapter(final NewFriendsAcitivity theActivity,
			final Context context, final List friends, ScrollState imageLoader) {

		this.activity = theActivity;
		this.context = context;
		this.friends = friends;// 好友请求的列表
		this.sendingDialog = new ProgressMessageDialog(context, "正在发送...");
		this.imageLoader = imageLoader;
	}

	/**
	 * Sets the button and the message by friend.getFriendAdded(). 0 gives an enabled add button
	 * that starts the verification query, and 3 an enabled confirm button wired to
	 * AddFriendClickListener. 1 and 2 give disabled buttons with fixed texts, the one for 2 drawn
	 * in grey. Any other value leaves the recycled holder's button and message as they were.
	 */
	private void bindFriendState(final NewFriends friend,
			FriendItemHolder friendItemHolder) {
		if (friend.getFriendAdded() == 0) {
			friendItemHolder.actionButton.setText("加好友");
			friendItemHolder.actionButton.setTextColor(Color.WHITE);
			friendItemHolder.actionButton
					.setBackgroundResource(R.drawable.sn_color_btn_bg);
			friendItemHolder.actionButton.setEnabled(true);
			String name = friend.getMobileContactName();// 手机联系人姓名
			String mobilePhone = friend.getFriendPhone();

			// A contact name wins over the phone number. A number is shown only if it is longer
			// than 10 characters: an 11-digit number appears, while a 10-character one leaves the
			// message empty.
			if (!TextUtils.isEmpty(name)) {
				friendItemHolder.messageView.setText("手机联系人:" + name);
			} else if (!TextUtils.isEmpty(mobilePhone)) {// 手机联系人手机号
				if (mobilePhone.length() > 10) {
					friendItemHolder.messageView.setText(mobilePhone);
				} else {
					friendItemHolder.messageView.setText("");
				}
			} else {
				friendItemHolder.messageView.setText("");
			}
			// A new listener on every bind keeps a recycled button tied to the friend its row
			// shows now.
			friendItemHolder.actionButton
					.setOnClickListener(new VerifyClickListener(this, friend));
		} else if (friend.getFriendAdded() == 1) {
			friendItemHolder.actionButton
					.setBackgroundResource(R.drawable.btn_new_friend_selected_bg);
			friendItemHolder.actionButton.setVisibility(View.VISIBLE);
			friendItemHolder.actionButton.setTextColor(Color.WHITE);
			friendItemHolder.actionButton
					.setText(R.string.sn_activity_root_friends_request_sent);
			if (friend.getFriendName() != null) {
				friendItemHolder.messageView.setText("您邀请" + friend.getFriendName()
						+ "为好友");
			} else {
				friendItemHolder.messageView.setText("");
			}
			friendItemHolder.actionButton.setEnabled(false);
		} else if (friend.getFriendAdded() == 2) {
			friendItemHolder.messageView.setText(friend.getConfirmation());
			friendItemHolder.actionButton
					.setBackgroundResource(R.color.sn_text_white_btn_bg);
			friendItemHolder.actionButton.setVisibility(View.VISIBLE);
			friendItemHolder.actionButton
					.setText(R.string.sn_activity_root_have_already_added_friend);
			friendItemHolder.actionButton.setTextColor(Color
					.parseColor("#979797"));
			friendItemHolder.actionButton.setEnabled(false);
		} else if (friend.getFriendAdded() == 3) {
			friendItemHolder.actionButton.setEnabled(true);
			friendItemHolder.actionButton
					.setBackgroundResource(R.drawable.btn_selector);

			friendItemHolder.actionButton.setVisibility(View.VISIBLE);
			friendItemHolder.actionButton
					.setText(R.string.sn_activity_root_new_friends_confirm_btn);
			friendItemHolder.actionButton.setTextColor(Color.WHITE);
			String confirmation = friend.getConfirmation();
			String friendPhone = friend.getFriendPhone();
			if (confirmation != null) {
				// This is the same fixed text SendVerifyClickListener sends when the input is
				// blank. It is shown as the requester's name followed by a fixed suffix instead.
				if (confirmation.equals("邀请加你为好友")) {
					friendItemHolder.messageView.setText(friend.getFriendName()
							+ "请求添加你为好友");
				} else {
					friendItemHolder.messageView.setText(friend
							.getConfirmation());
				}
			} else if (!TextUtils.isEmpty(friendPhone)) {
				if (friendPhone.length() > 10) {
					friendItemHolder.messageView.setText(friendPhone);
				} else {
					friendItemHolder.messageView.setText("");
				}
			} else {
				friendItemHolder.messageView.setText("");
			}

			friendItemHolder.actionButton
					.setOnClickListener(new AddFriendClickListener(this, friend));
		}
	}


	/**
	 * Without a network only a toast appears, and currentFriendId is left unchanged. The answer is
	 * not returned here: it arrives later as a broadcast that ends up in onVerifyResult.
	 */
	final void requestVerify(final NewFriends friend) {

		if (!ListUtils.isNetworkAvailable(context)) {
			activity.showToastRes(R.string.sn_ebus_net_dialog_message);
			return;
		}
		currentFriendId = friend.getFriendId();
		final XmppManager manager = XmppManager.getInstance();
		manager.queryFriendVerfiy(currentFriendId);
		// The waiting dialog is created once and reused for later queries.
		if (requestDialog == null) {
			requestDialog = new OptionalTextDialog(context,
					context.getString(R.string.sn_activity_root_new_friend_btn_requesting_msg));
		}
		requestDialog.show();
	}

	final void dismissVerifyDialog() {
		if ((verifyInputDialog != null) && verifyInputDialog.isShowing()) {
			verifyInputDialog.dismiss();
		}
	}

	/**
	 * Clears the backing list in place. Callers must call notifyDataSetChanged afterwards, as
	 * ClearFriendsClickListener does.
	 */
	public void clearFriends() {
		this.friends.clear();
	}

	public void removeFriend(final NewFriends friend) {
		friends.remove(friend);
	}

	/**
	 * For "1", shows the input dialog so the user can type a message. For "0", closes the waiting
	 * dialog and adds the friend at once. Any other value, null included, shows a no-network toast
	 * or a not-found toast. The comparisons put the constant first, so a null result does not
	 * throw.
	 */
	public void onVerifyResult(final String verification) {
		if ("1".equals(verification)) {
			LogUtil.logMessage3(NewFriendsAcitivity.TAG, "需要验证 ");
			activity.shouldReload = true;
			if (requestDialog != null && requestDialog.isShowing())
				requestDialog.dismiss();
			// The dialog and its views are built only once. Later calls only reset the text and
			// reattach the listeners.
			if (verifyInputDialog == null) {
				verifyInputDialog = new Dialog(context,
						R.style.sn_im_request_dialog);
				verifyInputDialog.setContentView(R.layout.sn_activity_root_friend_verification);
				confirmButton = (Button) verifyInputDialog
						.findViewById(R.id.confirm);
				cancelButton = (Button) verifyInputDialog
						.findViewById(R.id.cancel);
				verifyEditText = (EditText) verifyInputDialog
						.findViewById(R.id.editText_verify);
			}
			// Clearing the field keeps the previous message from reappearing when the dialog is
			// reused.
			verifyEditText.setText("");
			confirmButton.setOnClickListener(new DismissDialogClickListener(this));
			cancelButton
					.setOnClickListener(new SendVerifyClickListener(this));
			verifyInputDialog.show();
		} else if ("0".equals(verification)) {
			LogUtil.logMessage3(NewFriendsAcitivity.TAG, "不需要验证 ");
			activity.shouldReload = false;
			requestDialog.dismiss();
			if (!ListUtils.isNetworkAvailable(context)) {
				activity.showToastRes(R.string.sn_ebus_net_dialog_message);
			} else {
				// Uses the currentFriendId saved by the earlier requestVerify call.
				XmppManager.getInstance().addFriend(currentFriendId, "",
						"4");
				sendingDialog.show();
			}
		} else {
			// This branch leaves activity.shouldReload unchanged.
			LogUtil.logMessage3(NewFriendsAcitivity.TAG, "不需要验证 ");
			requestDialog.dismiss();
			if (!ListUtils.isNetworkAvailable(context)) {
				activity.showToastRes(R.string.sn_ebus_net_dialog_message);
			} else {
				activity.showToastRes(R.string.sn_activity_root_frined_id_does_not_exisit);
			}
		}

	}

	/**
	 * Replaces the reference without notifying, so call notifyDataSetChanged after it.
	 */
	public void setFriends(final List<NewFriends> friends) {
		this.friends = friends;
	}

	public void dismissAddingDialog() {
		if (addingDialog != null && addingDialog.isShowing()) {
			addingDialog.dismiss();
		}
	}

	public void dismissSendingDialog() {
		if (this.sendingDialog != null && sendingDialog.isShowing()) {
			this.sendingDialog.dismiss();
		}
	}

	@Override
	public int getCount() {
		return this.friends.size();
	}

	@Override
	public Object getItem(final int position) {
		return this.friends.get(position);
	}

	@Override
	public long getItemId(final int position) {
		// Row ids are positions, so an entry's id changes when entries before it are removed.
		return position;
	}

	@Override
	public View getView(final int position, final View convertView,
			final ViewGroup parent) {
		final NewFriends friend = this.friends.get(position);
		FriendItemHolder holder;
		View currentView = convertView;
		// A row view is inflated only when no recycled view is offered. Its holder is stored in
		// the view's tag and read back when the view is reused.
		if (currentView == null) {
			currentView = LayoutInflater.from(context).inflate(
					R.layout.sn_activity_friends_newfriend_list_item, null);

			holder = new FriendItemHolder(this);
			holder.nameView = (TextView) currentView
					.findViewById(R.id.name);
			holder.avatarView = (ImageView) currentView
					.findViewById(R.id.avatar);
			holder.messageView = (TextView) currentView
					.findViewById(R.id.message);

			holder.actionButton = (Button) currentView.
					findViewById(R.id.btn_add);
			holder.typeIconView = (ImageView) currentView.
					findViewById(R.id.new_friend_type);
			currentView.setTag(holder);
		} else {
			holder = (FriendItemHolder) currentView.getTag();
		}

		String friendName = friend.getFriendName();
		// Falls back to the friend id, cut before the first "@" when that sign is at index 2 or
		// later. For example, "ab@host" becomes "ab", while "a@host" and "@host" stay whole.
		if (TextUtils.isEmpty(friendName)) {
			friendName = friend.getFriendId();
			if (friendName != null && friendName.indexOf("@") > 1)
				friendName = friendName.substring(0, friendName.indexOf("@"));
		}

		// Type 2 shows the type icon and every other type hides it, which also resets recycled
		// rows.
		if(friend.getFriendType() == 2) {
			holder.typeIconView.setVisibility(View.VISIBLE);
		} else {
			holder.typeIconView.setVisibility(View.GONE);
		}

		holder.nameView.setText(friendName);
		ImageDisplayer.displayImage(friend, holder.avatarView,imageLoader.isScrolling());
		// Runs last, so the action button and message reflect this row's added state.
		bindFriendState(friend, holder);
		return currentView;
	}

}
