/*
 * Long-press menu for a single chat message. show picks a list of labels from the message's
 * content type, inflates a layout with copy, forward, emotion and delete rows, hides all four and
 * reveals each row whose label is in that list. onClick dispatches on the row's view id and then
 * dismisses the dialog. Delete removes the message from MessageDb, the adapter's list and local
 * storage. Cancelling the dialog resets MegafonURLSpan.clickDisabled.
 */
package com.mivaro.mobile.ebuy.cloud.widget.dialog;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.im.groupchat.MessageDb;
import com.mivaro.mobile.ebuy.cloud.im.model.EmotionShopDetail;
import com.mivaro.mobile.ebuy.cloud.im.model.Messages;
import com.mivaro.mobile.ebuy.cloud.im.ui.chat.ChatActivity;
import com.mivaro.mobile.ebuy.cloud.im.ui.chat.ChatAdapter;
import com.mivaro.mobile.ebuy.cloud.im.ui.contact.SelectForwardContactActivity;
import com.mivaro.mobile.ebuy.cloud.im.ui.emotion.EmotionManager;
import com.mivaro.mobile.ebuy.cloud.im.ui.emotion.EmotionShopDetailActivity;
import com.mivaro.mobile.ebuy.cloud.im.widget.MegafonURLSpan;

import java.io.File;
import java.util.ArrayList;

public class MessageActionDialog implements DialogInterface.OnCancelListener, View.OnClickListener {

    /**
     * Set by show and used only to decide which rows are visible; it stays null for content types
     * the switch does not list.
     */
    private String[] items = null;
    private Messages message;
    private Dialog dialog;
    private Context context;
    private ChatAdapter adapter;

    public MessageActionDialog(Context context, Messages msg, ChatAdapter adapter) {
        this.message = msg;
        this.context = context;
        this.adapter = adapter;
    }

    /**
     * Nothing changes unless the database delete returns true. index is taken before removal, so
     * afterwards it points at the following message: deleting position 4 of 10 leaves the next
     * message at 4. For content type 3, that follower is also deleted when it is a "headline"
     * whose body equals product_card_msg. If the deleted message was last, or was not in the list
     * (index -1), get throws, the exception is caught and temp stays null.
     */
    private void deleteMessage() {
        if (MessageDb.getInstance().deleteMessage(message.getId())) {
            ArrayList<Messages> messages = adapter.getMessages();
            final int index = messages.indexOf(message);
            messages.remove(message);
            if (message.getContentType() == 3) {
                Messages temp = null;
                try {
                    temp = messages.get(index);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (temp != null) {
                    if (temp.getType().equals("headline")
                            && temp.getMsgBody().equals(
                                    context.getString(R.string.product_card_msg))) {
                        if (MessageDb.getInstance().deleteMessage(temp.getId())) {
                            messages.remove(temp);
                        }
                    }
                }
            }
            // The adapter is refreshed once, after both possible removals, and only then are the
            // files removed.
            adapter.notifyDataSetChanged();
            deleteLocalFiles();
        }
    }

    /**
     * Deletes the files at the message's local path and icon path when they exist; new File needs
     * both paths to be non-null.
     */
    private void deleteLocalFiles() {
        File local = new File(message.getLocalPath());
        File iconLocal = new File(message.getIconLocalPath());
        if (local != null && local.exists()) {
            local.delete();
        }
        if (iconLocal != null && iconLocal.exists()) {
            iconLocal.delete();
        }
    }

    /**
     * The message is stored on the adapter before launch, and the context must be a ChatActivity,
     * because the outcome returns there under request code 1003.
     */
    private void forwardMessage() {
        adapter.setSelectedMessage(message);
        Intent intent = new Intent(context, SelectForwardContactActivity.class);
        Bundle bundle = new Bundle();
        // Extras carry an isResult flag set to true and the serialized message under
        // "cardmessages".
        bundle.putBoolean("isResult", true);
        bundle.putSerializable("cardmessages", message);
        intent.putExtras(bundle);
        ((ChatActivity) context).startActivityForResult(intent, 1003);
    }

    @SuppressWarnings("deprecation")
    private void copyText() {
        ClipboardManager clipboard = (ClipboardManager) context
                .getSystemService(Context.CLIPBOARD_SERVICE);
        // For type 16 the message object itself is changed, so the adapter's copy sees it too:
        // "abc&token=xyz" becomes "abc", and the type becomes 0 even when no token is found.
        if (message.getContentType() == 16) {
            String data = message.getMsgBody().toString();
            int start = data.indexOf("&token=");
            if (start != -1)
                message.setMsgBody(data.substring(0, start));
            message.setContentType(0);
        }
        // Uses the text-based setText of android.content.ClipboardManager, hence the deprecation
        // suppression.
        clipboard.setText(message.getMsgBody());
    }

    private void openEmotionShop() {
        // For emotion messages, the icon path holds the com id, the local path the packet id and
        // the remote path the package file, as the setters below map them.
        String packetId = message.getIconLocalPath();
        if (!TextUtils.isEmpty(packetId)) {
            EmotionShopDetail packetInfo = new EmotionShopDetail();
            packetInfo.setEmojiComId(packetId);
            packetInfo.setEmojiPacketId(message.getLocalPath());
            packetInfo.setEmojiPackageFile(message.getRemotePath());
            Intent intent = new Intent();
            intent.putExtra("comId", packetInfo);
            intent.setClass(context, EmotionShopDetailActivity.class);
            context.startActivity(intent);
        } else {
            // An empty com id shows a toast instead of opening the shop page.
            Toast.makeText(context, "表情不存在", Toast.LENGTH_SHORT).show();
        }
    }

    public void show() {
        // Labels by type: 0 gives copy, forward and delete; 1, 5, 6 and 17 give delete and
        // forward; 2, 3 and 18 give delete only; 16 gives delete, forward and copy; 7 and 8 depend
        // on the emotion packet below.
        switch (message.getContentType()) {
        case 0:
            items = new String[] {
                    context.getString(R.string.dialog_item2), context.getString(R.string.dialog_item1),
                    context.getString(R.string.dialog_item), };
            break;
        case 1:
        case 5:
        case 17:
            items = new String[] { context.getString(R.string.dialog_item), context.getString(R.string.dialog_item1) };
            break;
        case 2:
        case 3:
            items = new String[] { context.getString(R.string.dialog_item) };
            break;
        case 6:
            items = new String[] { context.getString(R.string.dialog_item), context.getString(R.string.dialog_item1) };
            break;
        case 7:
        case 8:
            String packetId = message.getLocalPath();
            // With no packet id, the emotion message is treated like a plain forwardable message.
            if (TextUtils.isEmpty(packetId)) {
                items = new String[] { context.getString(R.string.dialog_item), context.getString(R.string.dialog_item1) };
                break;
            }
            EmotionShopDetail packetInfo = EmotionManager.getInstance().findShopEmotion(packetId);
            if (packetInfo != null) {
                String purchaseState = packetInfo.getOverdue();
                // An overdue value of "1" allows delete only; otherwise the message can be
                // forwarded if the packet directory exists, and if not it offers the emotion shop
                // entry. An unknown packet also offers the shop entry.
                if (purchaseState.equals("1")) {
                    items = new String[] { context.getString(R.string.dialog_item) };
                } else if (EmotionManager.getInstance().packetDirExists(packetId)) {
                    items = new String[] { context.getString(R.string.dialog_item), context.getString(R.string.dialog_item1) };
                } else {
                    items = new String[] { context.getString(R.string.dialog_item), context.getString(R.string.dialog_item_emotion) };
                }
            } else {
                items = new String[] { context.getString(R.string.dialog_item), context.getString(R.string.dialog_item_emotion) };
            }
            break;
        case 16:
            items = new String[] { context.getString(R.string.dialog_item), context.getString(R.string.dialog_item1),
                    context.getString(R.string.dialog_item2) };
            break;
        case 18:
            items = new String[] { context.getString(R.string.dialog_item) };
            break;
        }

        // A new Dialog is built on every show.
        dialog = new Dialog(context, R.style.cloud_dialog_style2);
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = mInflater.inflate(R.layout.chatwindow_message_long_click_dialog, null);
        LinearLayout menuItemCopy = (LinearLayout) view.findViewById(R.id.menu_item_copy);
        LinearLayout menuItemForward = (LinearLayout) view.findViewById(R.id.menu_item_forward);
        LinearLayout menuItemEmotion = (LinearLayout) view.findViewById(R.id.menu_item_emotion);
        LinearLayout menuItemDelete = (LinearLayout) view.findViewById(R.id.menu_item_delete);
        // Every row starts hidden, so only labels in items can reveal one; their order in items
        // does not matter.
        menuItemCopy.setVisibility(View.GONE);
        menuItemForward.setVisibility(View.GONE);
        menuItemEmotion.setVisibility(View.GONE);
        menuItemDelete.setVisibility(View.GONE);
        menuItemCopy.setOnClickListener(this);
        menuItemForward.setOnClickListener(this);
        menuItemEmotion.setOnClickListener(this);
        menuItemDelete.setOnClickListener(this);
        // With null items, for a content type the switch does not list, the dialog still opens but
        // all rows are hidden.
        if (items != null) {
            for (int i = 0; i < items.length; i++) {
                if (items[i].equals(context.getString(R.string.dialog_item)))
                    menuItemDelete.setVisibility(View.VISIBLE);
                if (items[i].equals(context.getString(R.string.dialog_item_emotion)))
                    menuItemEmotion.setVisibility(View.VISIBLE);
                if (items[i].equals(context.getString(R.string.dialog_item1)))
                    menuItemForward.setVisibility(View.VISIBLE);
                if (items[i].equals(context.getString(R.string.dialog_item2)))
                    menuItemCopy.setVisibility(View.VISIBLE);
            }
        }
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setOnCancelListener(this);
        dialog.show();
    }


    @Override
    public void onCancel(DialogInterface dialog) {
        // Runs only on cancel, for example a touch outside or back; the dismiss after a row click
        // does not cancel the dialog, so it does not reset this flag.
        MegafonURLSpan.clickDisabled = false;

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.menu_item_copy:
            copyText();
            break;
        case R.id.menu_item_forward:
            forwardMessage();
            break;
        case R.id.menu_item_emotion:
            openEmotionShop();
            break;
        case R.id.menu_item_delete:
            deleteMessage();
            break;
        }
        // Dismissed after every row click, once that row's action has run.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }

    }

}
