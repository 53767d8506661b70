/*
 * Shows the phone's contacts matched against the messaging service. They are loaded with
 * LoadMobileContactsTask at creation, and again whenever onMessage receives 1034, 1054 or 1038.
 * Replies 562 and 563 close the sending dialog. A 1042 message that carries a Friends object marks
 * the matching contacts as friends and refreshes the existing adapter in place, with no reload. A
 * broadcast receiver for the queryAddFriendVerify action is registered only between onResume and
 * onPause, so verify results reach this screen only while it is in front.
 */
package com.mivaro.mobile.ebuy.cloud.im.ui.contact;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.common.base.ImBaseActivity;
import com.mivaro.mobile.ebuy.cloud.common.view.NavigateBar;
import com.mivaro.mobile.ebuy.cloud.im.model.MobileContacts;
import com.mivaro.mobile.ebuy.cloud.im.widget.NoticeDialog;
import com.mivaro.mobile.ebuy.cloud.im.widget.OptionalTextDialog;
import com.mivaro.mobile.ebuy.cloud.im.widget.ProgressMessageDialog;
import com.mivaro.mobile.ebuy.cloud.model.Friends;
import com.mivaro.mobile.ebuy.cloud.utils.ManagedDialog;
import com.mivaro.mobile.ebuy.cloud.utils.DialogHelper;

import java.util.Comparator;
import java.util.List;

public class MobileContactsAcitivity extends ImBaseActivity implements View.OnClickListener {

    List<MobileContacts> contacts;
    RecommendContactAdapter contactsAdapter;
    ListView listView;
    private NavigateBar navBar;
    NoticeDialog successDialog;
    ProgressMessageDialog sendingDialog;
    OptionalTextDialog processingDialog, loadingDialog;
    private IntentFilter filter;
    private ManagedDialog dialog;
    /**
     * Package-visible state. shouldReload is read in onMessage: when it is true, a 562 reply also
     * re-syncs through WaitDialogTask.
     */
    String selectedJid = null;
    int position;
    boolean shouldReload;

    /**
     * Registered in onResume and unregistered in onPause, so it receives broadcasts only while the
     * screen is in the foreground.
     */
    private BroadcastReceiver receiver = new VerifyResultReceiver(this);

    private AdapterView.OnItemClickListener itemClickListener = new MobileContactItemClickListener(this);

    /**
     * Sets relation to 1 on every contact whose jid equals the friend's id, and skips contacts
     * with no jid. If several contacts share that jid, all of them are marked. For example, jids
     * "a", "" and "a" with friend id "a" mark the first and third contacts.
     */
    private void markFriendRelation(List<MobileContacts> contacts, Friends friend) {
        for (MobileContacts contact : contacts) {
            if (!TextUtils.isEmpty(contact.getJid())
                    && contact.getJid().equals(friend.getFriendId())) {
                contact.setRelation(1);
            }
        }
    }

    private void initViews() {
        // Both dialogs are built once here and reused; onMessage only dismisses sendingDialog when
        // it is showing.
        sendingDialog = new ProgressMessageDialog(this, "正在发送...");
        successDialog = new NoticeDialog(this, "发送成功");
        navBar = (NavigateBar) findViewById(R.id.navigation_bar);
        navBar.setButtonClickListener(this);
        listView = (ListView) findViewById(R.id.contacts_list);
        listView.setBackgroundColor(getResources().getColor(R.color.backgroundLight));
        listView.setDivider(getResources().getDrawable(R.drawable.list_view_divider));
        listView.setOnItemClickListener(itemClickListener);
    }

    private void syncContacts() {

        // WaitDialogTask is started only from here, which onMessage reaches when a 562 arrives
        // with shouldReload set.
        new WaitDialogTask(MobileContactsAcitivity.this).execute();
    }

    /**
     * Static, so a single comparator instance is shared by every instance of this activity.
     */
    static final Comparator<MobileContacts> contactComparator = new ContactNameComparator();


    /**
     * 562 and 563 both cancel message 10 on timeoutHandler and close the sending dialog, so the timeout
     * path cannot fire after a reply has arrived.
     */
    @Override
    public boolean onMessage(Message msg) {
        switch (msg.what) {
            case 562:
                if (timeoutHandler != null) {
                    timeoutHandler.removeMessages(10);
                }

                if (sendingDialog != null && sendingDialog.isShowing()) {
                    sendingDialog.dismiss();
                }
                // Only 562 can re-sync; 563 shows a toast instead and leaves the list as it is.
                if (shouldReload) {
                    syncContacts();
                }
                break;
            case 563:
                if (timeoutHandler != null) {
                    timeoutHandler.removeMessages(10);
                }
                if (sendingDialog != null && sendingDialog.isShowing()) {
                    sendingDialog.dismiss();
                }
                showToast((CharSequence) "发送失败");
                break;

            case 1042:
                // A null friend is ignored, as is any friend arriving before contacts and
                // contactsAdapter are set.
                Friends friend = (Friends) msg.obj;
                if (friend != null && contacts != null && contactsAdapter != null) {
                    markFriendRelation(contacts, friend);
                    // The adapter is given the same list object that markFriendRelation just
                    // changed, then told to redraw.
                    contactsAdapter.contacts = contacts;
                    contactsAdapter.notifyDataSetChanged();
                }
                break;

            // 1034 and 1054 share a branch, and 1038 runs the same reload separately, so each of
            // the three starts a fresh LoadMobileContactsTask.
            case 1034:
            case 1054:
                new LoadMobileContactsTask(this).execute();
                break;

            case 1038:
                new LoadMobileContactsTask(this).execute();
                break;
        }
        // Returns false for every code, whether handled or not.
        return false;
    }

    /**
     * Field initializer runs before onCreate, so timeoutHandler exists before any message can arrive.
     */
    Handler timeoutHandler = new TimeoutHandler(this);

    public void showAlertMessage(String message) {
        // Each call builds a new dialog and overwrites the dialog field; only the first listener
        // slot is filled.
        dialog = DialogHelper.createButtonDialog(this, new MobileContactsEmptyClickListener(this), null, null);
        DialogHelper.showDialogWithButtons(this, dialog, "1", message, "确定", null);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.navigation_bar:
                // Clicks reported with the navigation bar's id close the screen.
                finish();
                break;
            case R.id.iv_to_top_boutique:
                if (listView != null) {
                    listView.smoothScrollToPosition(0);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_mobile_contacts);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("通讯录朋友");

        // The filter must exist before onResume registers the receiver; onCreate runs first, so it
        // is ready in time.
        filter = new IntentFilter();
        filter.addAction("queryAddFriendVerify");

        initViews();
        // The first load happens here; every later load is started from onMessage.
        new LoadMobileContactsTask(this).execute();
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(receiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        registerReceiver(receiver, filter);
    }

}
