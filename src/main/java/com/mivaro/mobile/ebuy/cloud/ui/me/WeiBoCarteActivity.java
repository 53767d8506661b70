/*
 * Shows another user's profile card and lets the viewer act on it. onCreate reads the "userId" and
 * "groupname" extras, wires the views and dialogs, and registers the broadcast receiver. It then
 * picks the friend or non-friend rows from the local friend list and starts loading the card.
 * NameCardLoader, ChangeRemarkNameTask and SubscribeTask all report through the shared handler,
 * which calls back into handleProfileData, onLoadStart and onLoadEnd. The add-friend answer
 * arrives as a broadcast and ends in handleAddFriendVerify. The receiver registered in onCreate is
 * unregistered in onDestroy, so every created screen must also be destroyed.
 */
package com.mivaro.mobile.ebuy.cloud.ui.me;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.mivaro.mobile.ebuy.cloud.AuthedActivity;
import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.client.etop.XmppManager;
import com.mivaro.mobile.ebuy.cloud.im.chat.ChatSessionHelper;
import com.mivaro.mobile.ebuy.cloud.im.chat.FriendManager;
import com.mivaro.mobile.ebuy.cloud.im.publicaccount.ChangeRemarkNameTask;
import com.mivaro.mobile.ebuy.cloud.im.publicaccount.NameCardLoader;
import com.mivaro.mobile.ebuy.cloud.im.publicaccount.SubscribeTask;
import com.mivaro.mobile.ebuy.cloud.im.widget.OptionalTextDialog;
import com.mivaro.mobile.ebuy.cloud.net.netutil.image.ImageUrlBuilder;
import com.mivaro.mobile.ebuy.cloud.net.parser.json.DefaultJSONParser.JSONDataHolder;
import com.mivaro.mobile.ebuy.cloud.utils.BitmapCallback;
import com.mivaro.mobile.ebuy.cloud.utils.BitmapLoader;
import com.mivaro.mobile.ebuy.cloud.utils.ListUtils;
import com.mivaro.mobile.ebuy.cloud.widget.popup.ToastPopup;

import java.util.Map;
import java.util.Timer;

/**
 * 个人名片: another user's profile card, opened with the user id in the "userId" extra. It shows the
 * user's name card (nick name, signature, area, phone, avatar); a friend can be messaged, given a
 * remark name or deleted, anyone else asked to be a friend, as the user's add-friend setting allows;
 * a public account can be followed.
 */
public class WeiBoCarteActivity extends AuthedActivity {

    /**
     * Key for every request this screen makes: the card loader, the friend query, chat, remark and
     * subscribe.
     */
    String targetUserId;
    /**
     * Starts as the "groupname" extra and is replaced by the card's userNickName once it loads. It
     * is the name shown when there is no remark, and the name given to the contact editor.
     */
    String targetNickName;
    /**
     * Same value as targetUserId; in this class it is read only by showRelation for the friend
     * lookup.
     */
    String friendId;
    /**
     * Null until the card loads, then the card's "mobile" value, or "" when that value is missing.
     */
    String phone;
    /**
     * Set once handleProfileData has filled the card's fields.
     */
    boolean cardLoaded;
    boolean verified;

    EditText messageInput;
    ImageView avatarView;
    View addFriendLayout;
    View verifyLayout;
    View statusLayout;
    View tipLayout;
    private View progressView;
    private TextView nickNameView;
    private TextView signatureView;
    private TextView areaView;
    private TextView phoneView;
    private EditText remarkInput;

    Dialog addFriendDialog;
    /**
     * The opening load and the refresh each get their own dialog, both showing the same get_data
     * text.
     */
    Dialog loadingDialog;
    Dialog secondLoadingDialog;
    Dialog popupDialog;
    ToastPopup toastPopup;

    /**
     * Created with the field so that the listeners and tasks built in onCreate can all post to the
     * same handler.
     */
    Handler handler = new WeiBoCarteHandler(this);
    private WeiBoCarteReceiver receiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.weibo_carte);
        setTitle("个人名片");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        targetUserId = getIntent().getStringExtra("userId");
        friendId = targetUserId;
        targetNickName = getIntent().getStringExtra("groupname");

        progressView = findViewById(R.id.carte_progress);
        avatarView = (ImageView) findViewById(R.id.carte_avatar);
        nickNameView = (TextView) findViewById(R.id.carte_nick_name);
        signatureView = (TextView) findViewById(R.id.carte_signature);
        areaView = (TextView) findViewById(R.id.carte_area);
        phoneView = (TextView) findViewById(R.id.carte_phone);
        statusLayout = findViewById(R.id.carte_status_layout);
        addFriendLayout = findViewById(R.id.carte_add_friend_layout);
        verifyLayout = findViewById(R.id.carte_verify_layout);
        tipLayout = findViewById(R.id.carte_tip_layout);
        messageInput = (EditText) findViewById(R.id.carte_message_input);
        remarkInput = (EditText) findViewById(R.id.carte_remark_input);

        findViewById(R.id.carte_add_friend).setOnClickListener(new AddFriendClickListener(this));
        findViewById(R.id.carte_ask_friend).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The answer comes back as the "queryAddFriendVerify" broadcast (handleAddFriendVerify).
                XmppManager.getInstance().queryFriendVerfiy(targetUserId);
            }
        });
        findViewById(R.id.carte_delete_friend).setOnClickListener(new WeiBoCarteDeleteFriendListener(this));
        findViewById(R.id.carte_refresh).setOnClickListener(new WeiBoCarteRefreshClickListener(this));
        findViewById(R.id.carte_back).setOnClickListener(new WeiBoCarteBackClickListener(this));
        findViewById(R.id.carte_verify_layout).setOnClickListener(new WeiBoCarteNoOpClickListener(this));
        findViewById(R.id.carte_tip_layout).setOnClickListener(new WeiBoCarteNoOpClickListenerB(this));
        findViewById(R.id.carte_send_message).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChatSessionHelper.getInstance().openChat(WeiBoCarteActivity.this, targetUserId, false);
            }
        });
        findViewById(R.id.carte_save_remark).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The trimmed remark is sent. When it succeeds (36898), onLoadEnd reads
                // remarkInput again, so the field should not change while the request runs.
                new ChangeRemarkNameTask(handler).onResult(targetUserId, targetNickName,
                        remarkInput.getText().toString().trim());
            }
        });
        findViewById(R.id.carte_follow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new SubscribeTask(handler).onResult(targetUserId, "1");
            }
        });
        phoneView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // phone is still null when the card has not loaded; showContentDialog then returns
                // without showing anything.
                showContentDialog(phone);
                return true;
            }
        });

        // The two loading dialogs are separate instances, so the opening load and a refresh do not
        // share one dialog.
        loadingDialog = new OptionalTextDialog(this, getString(R.string.get_data));
        secondLoadingDialog = new OptionalTextDialog(this, getString(R.string.get_data));
        // Shown only after a direct add, when the user's setting is "0" in handleAddFriendVerify.
        addFriendDialog = new AlertDialog.Builder(this).setMessage("好友申请已发送，等待对方验证")
                .setPositiveButton(android.R.string.ok, null).create();
        popupDialog = new Dialog(this);
        popupDialog.setContentView(R.layout.weibo_carte_popup);
        View.OnClickListener dismiss = new WeiBoCarteDismissClickListener(this);
        popupDialog.findViewById(R.id.btn_save).setOnClickListener(dismiss);
        popupDialog.findViewById(R.id.btn_cancel).setOnClickListener(dismiss);

        // Registered before loadCard and the buttons can fire requests, so no broadcast answer is
        // missed.
        receiver = new WeiBoCarteReceiver(this);
        IntentFilter filter = new IntentFilter("queryAddFriendVerify");
        filter.addAction("android.intent.action.VALIDATEDRL_SUCCESS");
        filter.addAction("android.intent.action.ADDFRIENDFAIL");
        registerReceiver(receiver, filter);

        // The relation comes from the local FriendManager only, before any network answer, so the
        // right rows show at once.
        showRelation();
        loadCard(1);
    }

    /** A friend gets the message, remark and delete rows; anyone else the add-friend button. */
    private void showRelation() {
        boolean friend = FriendManager.getInstance().getFriend(friendId) != null;
        findViewById(R.id.carte_friend_layout).setVisibility(friend ? View.VISIBLE : View.GONE);
        statusLayout.setVisibility(friend ? View.GONE : View.VISIBLE);
    }

    /** Loads the name card: mode 1 on opening, 2 on refresh (each with its loading dialog). */
    void loadCard(int mode) {
        // Any mode other than 1, not just 2, takes the refresh dialog.
        if (mode == 1) {
            new DialogTask(this).execute();
        } else {
            new SecondDialogTask(this).execute();
        }
        // Stays visible until hideProgress is called; loadCard itself never hides it.
        progressView.setVisibility(View.VISIBLE);
        new NameCardLoader(handler, this).onResult(targetUserId, targetNickName);
    }

    void hideProgress() {
        progressView.setVisibility(View.GONE);
    }

    /** The name card's fields (36878); the avatar follows as 20484. */
    void handleProfileData(Map<String, ?> userInfoMap) {
        // Overwrites the extra's name, so later remark fallbacks and the saved contact use the
        // card's own nick name.
        targetNickName = value(userInfoMap, "userNickName");
        String remark = value(userInfoMap, "userRemarkName");
        // The remark wins when it is not empty. For example, remark "" with nick name "Lee" shows
        // "Lee"; remark "Boss" shows "Boss".
        nickNameView.setText(TextUtils.isEmpty(remark) ? targetNickName : remark);
        signatureView.setText(value(userInfoMap, "signature"));
        areaView.setText(value(userInfoMap, "area"));
        phone = value(userInfoMap, "mobile");
        phoneView.setText(phone);
        cardLoaded = true;
        // The head picture URL is built from the user id, the card's two sysHeadPic values and the
        // size "120".
        String url = ImageUrlBuilder.buildHeadPicUrl(targetUserId, value(userInfoMap, "sysHeadPicFlag"),
                value(userInfoMap, "sysHeadPicNum"), "120");
        new BitmapLoader().loadBitmap(false, (android.support.v4.util.LruCache) null, url, new BitmapCallback() {
            @Override
            public void onBitmapReady(Bitmap bitmap, String path) {
                if (bitmap != null) {
                    // The bitmap reaches the avatar only as message 20484 through the handler. A
                    // null bitmap sends nothing, so the current avatar stays.
                    handler.sendMessage(Message.obtain(handler, 20484, bitmap));
                }
            }
        });
    }

    /**
     * Turns a card value into text. A JSONDataHolder gives its getString(), a missing or null
     * value gives "", and anything else gives toString(); for example, Integer 3 gives "3".
     * Callers therefore never receive null.
     */
    private static String value(Map<String, ?> map, String key) {
        Object value = map.get(key);
        if (value instanceof JSONDataHolder) {
            return ((JSONDataHolder) value).getString();
        }
        return value == null ? "" : value.toString();
    }

    /** The user's add-friend setting: 0 anyone, 1 asks to be verified (a message), 2 takes no friends. */
    void handleAddFriendVerify(String result) {
        // The constants are compared against result, so a null result lands in the last branch and
        // shows the query_verify_fail toast.
        if ("0".equals(result)) {
            XmppManager.getInstance().addFriend(targetUserId, "", "");
            addFriendDialog.show();
        } else if ("1".equals(result)) {
            addFriendLayout.setVisibility(View.VISIBLE);
            messageInput.requestFocus();
            // The keyboard is asked for 300 ms after the row is made visible and the field takes
            // focus. java.util.Timer runs ShowKeyboardTask on its own background thread, not the
            // main thread.
            new Timer().schedule(new ShowKeyboardTask(this), 300);
        } else if ("2".equals(result)) {
            addFriendLayout.setVisibility(View.GONE);
            tipLayout.setVisibility(View.VISIBLE);
        } else {
            showToastRes(R.string.query_verify_fail);
        }
    }

    /** Following a public account took (36892). */
    void onLoadStart() {
        // Disabling the button keeps a followed account from being subscribed again from this
        // screen.
        findViewById(R.id.carte_follow).setEnabled(false);
        ((TextView) findViewById(R.id.carte_follow)).setText("已关注");
    }

    /** The remark name was changed (36898). */
    void onLoadEnd() {
        // Reads the input again instead of taking the value sent in the request. An empty remark
        // clears the alias and shows the nick name again.
        String remark = remarkInput.getText().toString().trim();
        FriendManager.getInstance().updateFriendAlias(targetUserId, remark, targetNickName);
        nickNameView.setText(TextUtils.isEmpty(remark) ? targetNickName : remark);
        showToast("备注已修改");
    }

    /** Keeps the user's contact: the phone's own contact editor gets the name and phone. */
    void saveCard() {
        // ACTION_INSERT on the Contacts URI opens the system contact editor, filled in but not yet
        // saved. Name and phone can be null if the card has not loaded.
        Intent intent = new Intent(Intent.ACTION_INSERT, ContactsContract.Contacts.CONTENT_URI);
        intent.putExtra(ContactsContract.Intents.Insert.NAME, targetNickName);
        intent.putExtra(ContactsContract.Intents.Insert.PHONE, phone);
        startActivity(intent);
    }

    /** The choices for a long-pressed phone number (action 22): call it or copy it. */
    private void showContentDialog(String content) {
        if (TextUtils.isEmpty(content)) {
            return;
        }
        // Item 0 (拨打) and item 1 (复制) are handed, with the action code 22 and the number, to
        // WeiBoCarteDialogClickListener.
        new AlertDialog.Builder(this).setItems(new String[] { "拨打", "复制" },
                new WeiBoCarteDialogClickListener(this, 22, content)).show();
    }

    void processContent(String content) {
        // ACTION_DIAL only fills the dialer with the number; nothing is called until the user
        // confirms there.
        startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + content)));
    }

    void handleAlternateChoice() {
        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // Copies the phone field rather than a passed value; it is the same number the long press
        // offered.
        clipboard.setPrimaryClip(ClipData.newPlainText("phone", phone));
        showToast("已复制");
    }

    boolean isNetworkUnavailable() {
        return !ListUtils.isNetworkAvailable(this);
    }

    void resetInput() {
        messageInput.setText("");
    }

    void goBack() {
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // SHOW_AS_ACTION_ALWAYS keeps 更多 in the action bar; its id is handled in
        // onMenuItemSelected.
        menu.add(0, R.id.carte_more, 0, "更多").setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem item) {
        switch (item.getItemId()) {
            // The up arrow enabled in onCreate closes the screen, just like the back button.
            case android.R.id.home:
                goBack();
                return true;
            case R.id.carte_more:
                popupDialog.show();
                return true;
            default:
                return super.onMenuItemSelected(featureId, item);
        }
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registerReceiver in onCreate; a screen that is never destroyed keeps
        // receiving the three actions.
        unregisterReceiver(receiver);
        if (toastPopup != null) {
            toastPopup.dismiss();
        }
        super.onDestroy();
    }
}
