/*
 * Lists phone contacts with one action button per row, based on each contact's relation: add as
 * friend, invite by SMS, or a disabled "added" state. Adding runs in steps. queryFriendVerify
 * sends the query over XMPP and starts a 10 second timeout on the activity's handler. The reply
 * arrives later through handleVerifyResult. That method cancels the timeout and then either opens
 * a verification message dialog or sends the friend request directly.
 */
package com.mivaro.mobile.ebuy.cloud.im.ui.contact;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.auth.AccountInfo;
import com.mivaro.mobile.ebuy.cloud.auth.UserSessionManager;
import com.mivaro.mobile.ebuy.cloud.client.etop.XmppManager;
import com.mivaro.mobile.ebuy.cloud.im.model.MobileContacts;
import com.mivaro.mobile.ebuy.cloud.im.widget.OptionalTextDialog;
import com.mivaro.mobile.ebuy.cloud.utils.ListUtils;

import java.util.List;
import java.util.Timer;

class RecommendContactAdapter extends BaseAdapter {
    final MobileContactsAcitivity activity;
    /**
     * The list passed in by the activity; row count and rows come from it.
     */
    List<MobileContacts> contacts;
    EditText messageInput;
    private Dialog dialog;
    /**
     * The jid from the last verify query. handleVerifyResult uses it to send the friend request,
     * so the query must come first.
     */
    private String pendingJid;
    private Button cancelButton;
    private Button sendButton;

    public RecommendContactAdapter(MobileContactsAcitivity activity, List contacts, Context context) {
        super();
        this.activity = activity;
        this.contacts = contacts;
    }

    /**
     * Does nothing when the verify dialog was never created or is already hidden.
     */
    final void dismissDialog() {
        if (this.dialog != null && this.dialog.isShowing()) {
            this.dialog.dismiss();
        }

    }

    /**
     * Opens the platform SMS composer with the invite text prefilled. The text ends with the
     * user's nickname, or nothing when no account info exists. The message is not sent from here.
     */
    final void sendInviteSms(String phone) {
        Uri uri = Uri.parse("smsto:" + phone);
        Intent intent = new Intent("android.intent.action.SENDTO", uri);
        AccountInfo info = UserSessionManager.getInstance().getAccountInfo();
        intent.putExtra("sms_body", "云信可以简单的用语音发短信，挺简单的，您可以试一下。下载地址：http://mapp.example/a.php?s=qrcode/offline&f=inside&pack=com.example.mobile 记得安装以后加我的云信号：" + (info != null ? info.getNickName() : ""));
        this.activity.startActivity(intent);
    }

    /**
     * Without a network, only a toast is shown and no state changes. Otherwise it records the jid,
     * sends the query and shows a shared processing dialog, which is created on first use.
     */
    final void queryFriendVerify(String jid, ItemHolder holder, int position) {
        if (!ListUtils.isNetworkAvailable(this.activity)) {
            this.activity.showToast("网络异常，请检查是否连接！");
        } else {
            this.pendingJid = jid;
            XmppManager.getInstance().queryFriendVerfiy(this.pendingJid);
            if (this.activity.processingDialog == null) {
                this.activity.processingDialog = new OptionalTextDialog(this.activity, this.activity.getString(R.string.processing));
            }

            this.activity.processingDialog.show();
            // If no reply cancels message 10 within 10 seconds, TimeoutHandler dismisses the
            // dialogs and shows a timeout alert.
            this.activity.timeoutHandler.sendEmptyMessageDelayed(10, 10000L);
        }
    }

    // "1": the contact requires a verification message, "0": can be added directly
    final void handleVerifyResult(String result) {
        // Cancels the pending timeout first, so a reply that arrives in time does not also trigger
        // the timeout alert.
        if (this.activity.timeoutHandler != null) {
            this.activity.timeoutHandler.removeMessages(10);
        }

        if ("1".equals(result)) {
            this.activity.shouldReload = true;
            // This relies on queryFriendVerify having created processingDialog before any reply
            // arrives.
            this.activity.processingDialog.dismiss();
            // The verify dialog and its views are built once and reused. Clearing the input and
            // rebinding listeners on each show drops the text typed for an earlier contact.
            if (this.dialog == null) {
                this.dialog = new Dialog(this.activity, 2131427509);
                this.dialog.setContentView(R.layout.verify_input);
                this.cancelButton = (Button) this.dialog.findViewById(R.id.cancel);
                this.sendButton = (Button) this.dialog.findViewById(R.id.send);
                this.messageInput = (EditText) this.dialog.findViewById(R.id.content);
            }

            this.messageInput.setText("");
            this.sendButton.setOnClickListener(new RecommendSendVerifyClickListener(this));
            this.cancelButton.setOnClickListener(new RecommendDismissDialogClickListener(this));
            this.dialog.show();
            (new Timer()).schedule(new SpinnerListener(this), 80L);
        } else if ("0".equals(result)) {
            this.activity.shouldReload = false;
            // Sends the request to the stored pendingJid. A new 15 second timeout then covers the
            // wait for the send result.
            XmppManager.getInstance().addFriend(this.pendingJid, "", "4");
            this.activity.processingDialog.dismiss();
            this.activity.sendingDialog.show();
            this.activity.timeoutHandler.sendEmptyMessageDelayed(10, 15000L);
        } else {
            // Any other value, null included, counts as a failure. The toast names a network
            // problem when one is present and a generic add failure otherwise.
            this.activity.processingDialog.dismiss();
            if (!ListUtils.isNetworkAvailable(this.activity)) {
                this.activity.showToast("网络异常，请检查是否连接！");
            } else {
                this.activity.showToastRes(R.string.friends_add_failed);
            }
        }

    }

    public int getCount() {
        return this.contacts.size();
    }

    public Object getItem(int position) {
        return this.contacts.get(position);
    }

    public long getItemId(int position) {
        return (long) position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        MobileContacts contact = this.contacts.get(position);
        ItemHolder holder;
        if (convertView == null) {
            convertView = View.inflate(this.activity, R.layout.recommend_contact_item, (ViewGroup) null);
            holder = new ItemHolder(this);
            holder.titleView = (TextView) convertView.findViewById(R.id.name);
            holder.subtitleView = (TextView) convertView.findViewById(R.id.phone);
            holder.actionButton = (Button) convertView.findViewById(R.id.add_friend);
            convertView.setTag(holder);
        } else {
            holder = (ItemHolder) convertView.getTag();
        }

        if (!TextUtils.isEmpty(contact.getName())) {
            holder.titleView.setText(contact.getName());
        } else {
            holder.titleView.setText("未命名");
        }

        // An empty phone leaves the subtitle as the recycled row had it.
        if (!TextUtils.isEmpty(contact.getPhone())) {
            holder.subtitleView.setText(contact.getPhone());
        }

        // Rewritten on every call so the click listeners resolve the current position, not the one
        // the recycled row first showed.
        holder.subtitleView.setTag(position);
        // Relation 0 offers adding, 1 or 2 shows a disabled "added" button, and 4 offers an SMS
        // invite. Any other value leaves the button as the recycled row had it. For example,
        // relation 3 keeps the previous row's label and listener.
        if (contact.getRelation() == 0) {
            holder.actionButton.setText("加好友");
            holder.actionButton.setTextColor(Color.WHITE);
            holder.actionButton.setBackgroundResource(R.drawable.orange_normal);
            holder.actionButton.setEnabled(true);
            holder.actionButton.setOnClickListener(new RecommendAddFriendClickListener(this, holder));
        } else if (contact.getRelation() != 2 && contact.getRelation() != 1) {
            if (contact.getRelation() == 4) {
                holder.actionButton.setText("邀请");
                holder.actionButton.setTextColor(Color.WHITE);
                holder.actionButton.setBackgroundResource(R.drawable.orange_normal);
                holder.actionButton.setEnabled(true);
                holder.actionButton.setOnClickListener(new InviteSmsClickListener(this, holder));
            }
        } else {
            holder.actionButton.setText("已添加");
            holder.actionButton.setTextColor(Color.parseColor("#999999"));
            holder.actionButton.setBackgroundResource(R.drawable.label_nodraw);
            holder.actionButton.setEnabled(false);
        }

        return convertView;
    }
}
