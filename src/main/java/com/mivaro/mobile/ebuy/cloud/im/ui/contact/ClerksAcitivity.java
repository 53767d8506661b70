/*
 * Lists the user's clerks from FriendManager and rebuilds the list on every onResume, showing an
 * empty-state layout when there are none. A long press opens a context menu whose delete item
 * removes the friend over XMPP, updates the adapter, switches to the empty state if nothing is
 * left and sends message 1308. The options menu opens ClerkAddActivity to add clerks.
 */
package com.mivaro.mobile.ebuy.cloud.im.ui.contact;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Message;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.actionbarsherlock.view.Menu;
import com.mivaro.mobile.ebuy.cloud.client.etop.XmppManager;
import com.mivaro.mobile.ebuy.cloud.common.base.ImBaseActivity;
import com.mivaro.mobile.ebuy.cloud.common.base.MessageSender;
import com.mivaro.mobile.ebuy.cloud.im.chat.FriendManager;
import com.mivaro.mobile.ebuy.cloud.model.Friends;

import java.util.List;

/**视角职责：店员列表
1. 显示店员列表
2. 支持空状态UI
3. 添加店员功能入口*/

public class ClerksAcitivity extends ImBaseActivity implements View.OnClickListener {

    private ListView listView;
    private FriendListAdapter adapter;
    private RelativeLayout emptyLayout;
    private ImageView emptyImage;
    private TextView emptyText;
    Context context;
    /**
     * Reloaded in each onResume; both the context-menu header and the empty check read this list.
     */
    List<Friends> friends;
    private String friendName;
    /**
     * Package-visible row index that onCreateContextMenu uses for the header title, so it must
     * hold the pressed row before the menu opens.
     */
    int position;

    public ClerksAcitivity() {
        // The activity serves as its own context for the adapter.
        context = this;
    }

    private AdapterView.OnItemClickListener itemClickListener = new ClerksItemClickListener(this);

    private AdapterView.OnItemLongClickListener itemLongClickListener = new ClerksItemLongClickListener(this);

    private void initViews() {
        listView = (ListView) findViewById(2131493611);
        emptyLayout = (RelativeLayout) findViewById(2131493607);
        emptyImage = (ImageView) findViewById(2131493608);
        emptyText = (TextView) findViewById(2131493612);
        listView.setOnItemClickListener(itemClickListener);
        listView.setOnItemLongClickListener(itemLongClickListener);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case 2131494933:
                // Scrolls the list back to the first row.
                listView.setSelection(0);
                break;
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        AdapterView.AdapterContextMenuInfo menuInfo = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
        // Takes the row id from the context-menu info and casts it to int to look up the friend by
        // list position.
        Friends friend = (Friends) listView.getItemAtPosition((int) menuInfo.id);
        switch (item.getItemId()) {
            case 2131495539:
                // The server-side delete is requested before the local list changes.
                XmppManager.getInstance().deleteFriend(friend.getFriendId());
                adapter.removeFriend(friend);
                adapter.notifyDataSetChanged();
                // After the removal, an empty list swaps the list view for the empty-state layout;
                // the empty text set earlier by loadFriends is left as it is.
                if (friends != null && friends.size() == 0) {
                    listView.setVisibility(View.GONE);
                    emptyLayout.setVisibility(View.VISIBLE);
                    emptyImage.setBackgroundResource(2130838132);
                }
                // Message 1308 is sent with no target and an empty payload.
                MessageSender.sendWithArg1(null, 0, 1308, "");
                return true;
            default:
                return false;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here lets the list pick up clerks added on ClerkAddActivity after returning.
        loadFriends();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Locks the screen to portrait.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(2130903141);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("我的店员");
        initViews();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getSupportMenuInflater().inflate(2131689492, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, view, menuInfo);
        getMenuInflater().inflate(2131689491, menu);
        // Reads friends at the stored position, so the header shows the long-pressed clerk's name.
        friendName = friends.get(position).getFriendName();
        menu.setHeaderTitle(friendName);
    }

    @Override
    public boolean onMenuItemSelected(int featureId, com.actionbarsherlock.view.MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            case 2131495540:
                startActivity(new Intent(this, ClerkAddActivity.class));
                // 打开添加页面后仍交给父类处理
            default:
                return super.onMenuItemSelected(featureId, item);
        }
    }

    private void loadFriends() {
        // Each call builds a new adapter and registers the context menu again.
        friends = FriendManager.getInstance().getContactFriends();
        if (friends.size() > 0) {
            adapter = new FriendListAdapter(this, context, friends);
            listView.setAdapter(adapter);
            registerForContextMenu(listView);
            listView.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
        } else {
            // An empty result hides the list and shows the empty-state image and text.
            listView.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
            emptyImage.setBackgroundResource(2130838132);
            emptyText.setText("你还没有专属店员");
        }
    }

    @Override
    public boolean onMessage(Message msg) {
        // Handles no messages.
        return false;
    }
}
