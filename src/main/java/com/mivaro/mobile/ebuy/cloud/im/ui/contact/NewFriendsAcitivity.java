/*
 * Lists pending friend requests taken from NewFriendsManager, sorted and marked. The user can
 * clear them all, or delete one from a long-press menu. onCreate loads the list and asks
 * FriendManager for the matching profiles, but does not touch the list view. The adapter is first
 * built in updateListView, which onCreateOptionsMenu calls and which also sets the clear item and
 * the empty layout. onMessage reloads through refreshList when it gets 562, 1042, 1044, 1045, 1052
 * or 1068. The lifecycle methods set IMConstants' new-friend screen flag and keep the
 * queryAddFriendVerify receiver registered only while the screen is resumed.
 */
package com.mivaro.mobile.ebuy.cloud.im.ui.contact;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.MenuInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.common.base.ImBaseActivity;
import com.mivaro.mobile.ebuy.cloud.common.image.ImageOnScrollListener;
import com.mivaro.mobile.ebuy.cloud.im.chat.FriendManager;
import com.mivaro.mobile.ebuy.cloud.im.chat.NewFriendsManager;
import com.mivaro.mobile.ebuy.cloud.im.config.IMConstants;
import com.mivaro.mobile.ebuy.cloud.im.model.NewFriends;
import com.mivaro.mobile.ebuy.cloud.im.widget.NoticeDialog;
import com.mivaro.mobile.ebuy.cloud.model.Friends;
import com.mivaro.mobile.ebuy.cloud.utils.ManagedDialog;
import com.mivaro.mobile.ebuy.cloud.utils.DialogHelper;
import com.mivaro.mobile.ebuy.cloud.utils.ListUtils;

import java.util.List;

public class NewFriendsAcitivity extends ImBaseActivity implements View.OnClickListener {

    static final String TAG = NewFriendsAcitivity.class.getSimpleName();
    private ListView listView;
    private IntentFilter filter;
    /**
     * Reassigned by loadNewFriends and refreshList. The clear check, the context menu header and
     * updateListView all read it.
     */
    List<NewFriends> newFriends;
    NewFriendsAdapter adapter;
    private String name;
    /**
     * Index into newFriends that onCreateContextMenu uses to pick the header name.
     */
    int position;
    private ManagedDialog dialog;
    NoticeDialog successDialog;
    private TextView emptyText;
    private ImageView emptyImage;
    private RelativeLayout emptyLayout;
    /**
     * When true, a 562 message also starts LoadingTask through syncFriends.
     */
    boolean shouldReload;
    /**
     * Stays null until onCreateOptionsMenu runs, which is why the code checks for null before
     * every hide.
     */
    MenuItem clearMenuItem;
    /**
     * The same object as this; it is passed to the adapter alongside the activity.
     */
    Context context = this;

    /**
     * Active only between onResume and onPause.
     */
    private BroadcastReceiver receiver = new QueryVerifyReceiver(this);

    private AdapterView.OnItemClickListener itemClickListener = new FriendItemClickListener(this);
    private AdapterView.OnItemLongClickListener itemLongClickListener = new FriendItemLongClickListener(this);


    private void initViews() {
        successDialog = new NoticeDialog(this, "发送成功");

        listView = (ListView) findViewById(R.id.new_list);
        // The scroll listener gets the inherited imageLoader, which is also handed to the adapter.
        listView.setOnScrollListener(new ImageOnScrollListener(imageLoader));
        listView.setOnItemClickListener(itemClickListener);
        listView.setOnItemLongClickListener(itemLongClickListener);

        emptyLayout = (RelativeLayout) findViewById(R.id.empty_layout);
        emptyImage = (ImageView) findViewById(R.id.empty_image);
        emptyText = (TextView) findViewById(R.id.empty_text);

        // Built once here and reused by showClearDialog. positiveListener and negativeListener are
        // field initializers, so they already hold their listeners when onCreate calls this.
        dialog = DialogHelper.createButtonDialog(this, positiveListener, negativeListener, null);
    }

    private void loadNewFriends() {
        // Fetch, then sort (the sorted result replaces the list), then hand the list to
        // markFriendRequests. After that the search tab is set and profiles are requested under
        // code 1048 for the ids the manager returns.
        newFriends = NewFriendsManager.getInstance().getAllNewFriends();
        newFriends = NewFriendsManager.getInstance().sortNewFriends(newFriends);
        NewFriendsManager.getInstance().markFriendRequests(newFriends);
        IMConstants.setSearchFriendTab("newFriend");
        List<String> ids = NewFriendsManager.getInstance().getNewFriendIds();
        FriendManager.getInstance().requestFriendProfiles(ids, 1048, registrationId);
    }

    private void onClearClicked() {
        // Only a non-empty list opens the confirm dialog; otherwise a toast is shown.
        if (!ListUtils.isEmpty(newFriends)) {
            showClearDialog();
        } else {
            showToast((CharSequence) "无新的朋友记录，无须清空。");
        }
    }


    /**
     * The clear dialog's positive-button handler, used when initViews builds the dialog.
     */
    private View.OnClickListener positiveListener = new ClearFriendsClickListener(this);

    private View.OnClickListener negativeListener = new EmptyClickListener(this);

    private void syncFriends() {
        // Reached only from the 562 branch of onMessage, and only when shouldReload is set.
        new LoadingTask(this).execute();
    }

    /**
     * Repeats the fetch, sort and mark steps of loadNewFriends without the profile request. It
     * then makes the list visible and hides the empty layout, even if the list came back empty;
     * updateListView is the method that shows the empty layout.
     */
    private void refreshList() {
        newFriends = NewFriendsManager.getInstance().getAllNewFriends();
        newFriends = NewFriendsManager.getInstance().sortNewFriends(newFriends);
        NewFriendsManager.getInstance().markFriendRequests(newFriends);
        listView.setVisibility(View.VISIBLE);
        emptyLayout.setVisibility(View.GONE);
        // The first call builds and attaches the adapter; later calls hand the new list over
        // through setFriends and redraw.
        if (adapter == null) {
            adapter = new NewFriendsAdapter(this, context, newFriends, imageLoader);
            listView.setAdapter(adapter);
            if (clearMenuItem != null && newFriends.size() == 0) {
                clearMenuItem.setVisible(false);
            }
        } else {
            adapter.setFriends(newFriends);
            adapter.notifyDataSetChanged();
            if (clearMenuItem != null && newFriends.size() == 0) {
                clearMenuItem.setVisible(false);
            }
        }
        // Invalidates the options menu so it is built again.
        this.invalidateOptionsMenu();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate our menu from a resource file
        getSupportMenuInflater().inflate(R.menu.clear, menu);
        // Get the menu item
        clearMenuItem = menu.getItem(0);
        // Called here because clearMenuItem only exists from this point on. This is also where the
        // adapter is first created and where registerForContextMenu is called, so long-press menus
        // depend on the options menu having been built.
        updateListView();
        return super.onCreateOptionsMenu(menu);
    }

    private void updateListView() {
        // A non-empty list attaches or updates the adapter, registers the context menu and shows
        // the clear item. A list that is empty or null hides the list view and shows the empty
        // layout.
        if (!ListUtils.isEmpty(newFriends)) {
            if (adapter == null) {
                adapter = new NewFriendsAdapter(this, context, newFriends, imageLoader);
                listView.setAdapter(adapter);
                if (clearMenuItem != null && newFriends.size() == 0) {
                    clearMenuItem.setVisible(false);
                }
            } else {
                // Sets the adapter's friends field directly, where refreshList goes through
                // setFriends.
                adapter.friends = newFriends;
                adapter.notifyDataSetChanged();
                if (clearMenuItem != null && newFriends.size() == 0) {
                    clearMenuItem.setVisible(false);
                }
            }
            registerForContextMenu(listView);

            if (clearMenuItem != null && newFriends.size() == 0) {
                clearMenuItem.setVisible(false);
            } else {
                clearMenuItem.setVisible(true);
            }
        } else {
            listView.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);

            if (clearMenuItem != null && newFriends.size() == 0) {
                clearMenuItem.setVisible(false);
            }
        }
    }

    @Override
    public boolean onMessage(Message msg) {
        switch (msg.what) {
            // Dismisses both of the adapter's dialogs and, when shouldReload is set, also starts
            // LoadingTask before the shared refresh below.
            case 562:
                if (adapter != null) {
                    adapter.dismissSendingDialog();
                    adapter.dismissAddingDialog();
                }
                if (shouldReload) {
                    syncFriends();
                }
                // falls through to refresh the list
            case 1044:
            case 1045:
            case 1052:
            case 1068:
                refreshList();
                break;

            // 563 dismisses the same dialogs and shows a toast without refreshing the list.
            case 563:
                if (adapter != null) {
                    adapter.dismissSendingDialog();
                    adapter.dismissAddingDialog();
                }
                showToast((CharSequence) "发送验证失败");
                break;

            // Dismisses the dialogs, and refreshes the list only when the message carries a
            // non-null Friends object.
            case 1042:
                if (adapter != null) {
                    adapter.dismissSendingDialog();
                    adapter.dismissAddingDialog();
                }
                Friends friend = (Friends) msg.obj;
                if (friend != null) {
                    refreshList();
                }
                break;
        }
        // Returns false for every code.
        return false;
    }

    public void showClearDialog() {

        // The button labels come from string resources; the dialog itself is the one initViews
        // built, so initViews must run first.
        String ok = getResources().getString(R.string.clear_new_friends);
        String cancel = getResources().getString(R.string.cancel);
        DialogHelper.showDialogWithButtons(this, dialog, getText(R.string.clear_new_friends_warning), getText(R.string.clear_new_friends_info), ok, cancel);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_to_top_boutique:
                // setSelection jumps to the top at once, unlike the smooth scroll in
                // MobileContactsAcitivity.
                listView.setSelection(0);
                break;
            default:
                break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        setContentView(R.layout.activity_new_friends);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(R.string.my_new_friends);
        filter = new IntentFilter();
        filter.addAction("queryAddFriendVerify");
        initViews();

        // Loads the data only; the list view is filled once the options menu is created.
        loadNewFriends();
    }

    @Override
    public boolean onMenuItemSelected(final int featureId, final MenuItem item) {
        switch (item.getItemId()) {
            case R.id.clear:
                // onClearClicked checks whether the list is empty before opening the dialog.
                onClearClicked();
                break;
            case android.R.id.home:
                onBackPressed();
                break;
        }
        // super is called after the switch, so home and clear both still reach the base class.
        return super.onMenuItemSelected(featureId, item);
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        MenuInflater menuInflater = this.getMenuInflater();
        menuInflater.inflate(R.menu.friend_long, menu);

        // The header is set only for a non-empty list. It uses the friend name, or else the friend
        // id cut at "@" when "@" sits at index 2 or later. For example, "abc@x" has "@" at 3 and
        // becomes "abc", while "a@x" has it at 1 and stays "a@x".
        if (!ListUtils.isEmpty(newFriends)) {
            name = newFriends.get(position).getFriendName();
            if (TextUtils.isEmpty(name)) {
                name = newFriends.get(position).getFriendId();
                if (name != null && name.indexOf("@") > 1) {
                    name = name.substring(0, name.indexOf("@"));
                }
            }

            menu.setHeaderTitle(name);
        }
    }

    @Override
    public boolean onContextItemSelected(android.view.MenuItem item) {

        boolean ret = false;
        AdapterView.AdapterContextMenuInfo menuInfo = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();

        // The item is looked up with menuInfo.id used as its list position.
        NewFriends nf = (NewFriends) (listView.getItemAtPosition((int) menuInfo.id));

        switch (item.getItemId()) {
            case R.id.delete:
                // Deletes the entry from the store and sets its stored name to "0". It then
                // removes the entry from the adapter and redraws, and hides the clear item if
                // newFriends is empty afterwards.
                NewFriendsManager.getInstance().deleteNewFriend(nf.getFriendId());
                NewFriendsManager.getInstance().updateFriendName(nf.getFriendId(), "0");
                adapter.removeFriend(nf);
                adapter.notifyDataSetChanged();
                if (clearMenuItem != null && newFriends.size() == 0) {
                    clearMenuItem.setVisible(false);
                }
                NewFriendsAcitivity.this.invalidateOptionsMenu();
                ret = true;
                break;
        }
        // True only for delete; any other item returns false and is left to normal processing.
        return ret;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean ret = false;
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                ret = true;
                break;
            default:
                ret = super.onOptionsItemSelected(item);
                break;
        }
        return ret;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Marks in IMConstants that this screen is no longer in front, then stops the receiver
        // registered in onResume.
        IMConstants.setNewFriendActivity("outnewfriendactivity");
        unregisterReceiver(receiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        IMConstants.setNewFriendActivity("innewfriendactivity");
        // Pairs with the unregister in onPause; the filter was built in onCreate.
        registerReceiver(receiver, filter);
    }
}
