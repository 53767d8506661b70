/*
 * Lets the user pick a recent chat session to forward a message to, or start a group instead.
 * onViewReady reads the "cardmessages" message and the "fromweibocart" flag, gives the message a
 * new id and starts loadAll with this activity as callback; onTaskResult then filters the sessions
 * and builds the adapter. A row click passes the message and the chosen session to
 * ChatSessionController. The header button opens SelectMultiContactsActivity, and its 1003 result
 * is relayed back to this screen's caller before the screen finishes.
 */
package com.mivaro.mobile.ebuy.cloud.im.ui.contact;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.common.image.ScrollState;
import com.mivaro.mobile.ebuy.cloud.im.chat.ChatSessionController;
import com.mivaro.mobile.ebuy.cloud.im.model.GroupChatInfo;
import com.mivaro.mobile.ebuy.cloud.im.model.Messages;
import com.mivaro.mobile.ebuy.cloud.im.model.Sessions;
import com.mivaro.mobile.ebuy.cloud.im.ui.AsyncLoadDataBaseActivity;
import com.mivaro.mobile.ebuy.cloud.model.Friends;
import com.mivaro.mobile.ebuy.cloud.utils.ListUtils;
import com.mivaro.mobile.ebuy.cloud.utils.async.TaskCallback;

import java.util.ArrayList;
import java.util.List;

public class SelectForwardContactActivity extends AsyncLoadDataBaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, TaskCallback {

    private ListView listView;
    private ForwardContactAdapter adapter;
    /**
     * The same list instance is cleared and refilled on each result; row position p maps to index
     * p - 1 because of the header.
     */
    private List<Sessions> sessions = new ArrayList<Sessions>();
    private Messages messages;
    private String fromWeiboCart;

    private void initManagers() {
        View headerView = LayoutInflater.from(this).inflate(R.layout.activity_select_forward_contact_headerview, null);
        headerView.findViewById(R.id.createGroupButton).setOnClickListener(this);
        // The header is added during initViews, before onTaskResult sets any adapter.
        listView.addHeaderView(headerView);
    }

    private void initImageLoader() {
        Intent i = new Intent(this, SelectMultiContactsActivity.class);
        // In the "fromweibocart" case, the picker opens with the "110" marker and no result is
        // awaited; otherwise it opens for result 1003 with "isResult" set.
        if (!TextUtils.isEmpty(fromWeiboCart)) {
            i.putExtra("cardmessages", messages);
            i.putExtra("fromweibocart", "110");
            startActivity(i);
        } else {
            i.putExtra("isResult", true);
            i.putExtra("cardmessages", messages);
            startActivityForResult(i, 1003);
        }

    }

    @Override
    public void onTaskResult(Message message, Object result, int state) {
        // A null result leaves the current list and adapter untouched.
        if (result != null) {
            List<Sessions> list = new ArrayList<Sessions>();
            ArrayList<Sessions> sessions = (ArrayList<Sessions>) result;
            for (Sessions session : sessions) {
                // Every session has its unread count set to 0 before filtering.
                session.setUnreadNum(0);
                if (session.getData() instanceof Friends) {
                    Friends friend = (Friends) session.getData();
                    // Friend sessions with type 1 or 5 are left out, group sessions are kept, and
                    // sessions holding any other data are dropped.
                    if (friend.getFriendType() != 1
                            && friend.getFriendType() != 5) {
                        list.add(session);
                    }
                } else if (session.getData() instanceof GroupChatInfo) {
                    list.add(session);
                }
            }
            this.sessions.clear();
            this.sessions.addAll(list);
            // A new adapter is built for each result, over the refilled shared list.
            adapter = new ForwardContactAdapter(this, this, new ScrollState());
            adapter.setSessions(this.sessions);
            listView.setAdapter(adapter);
        }
    }

    @Override
    protected void onViewReady() {
        super.onViewReady();
        messages = (Messages) getIntent().getSerializableExtra("cardmessages");
        fromWeiboCart = getIntent().getStringExtra("fromweibocart");
        // The intent must carry "cardmessages", because setId is called without a null check; the
        // new id comes from Smack's packet id sequence.
        messages.setId(org.jivesoftware.smack.packet.Message.nextID());
        loadAll(this);
    }

    @Override
    protected void initViews() {
        super.initViews();
        setTitle("选择联系人");

        listView = (ListView) findViewById(R.id.listView);

        initManagers();

        listView.setOnItemClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Only RESULT_OK replies to request 1003 are handled; anything else leaves the screen
        // open.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1003:
                    ArrayList<Friends> addedLists = (ArrayList<Friends>) intent.getSerializableExtra("addedlists");
                    // When no "addedlists" came back, the SESSION and MEMBERS extras are passed on
                    // instead; either way, this screen finishes with RESULT_OK.
                    if (ListUtils.isEmpty(addedLists)) {
                        Sessions session = (Sessions) intent.getSerializableExtra("SESSION");
                        Object[] members = (Object[]) intent.getSerializableExtra("MEMBERS");
                        Intent it = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("SESSION", session);
                        bundle.putSerializable("MEMBERS", members);
                        it.putExtras(bundle);
                        setResult(RESULT_OK, it);
                    } else {
                        Intent it = new Intent();
                        it.putExtra("addedlists", addedLists);
                        setResult(RESULT_OK, it);
                    }
                    finish();
                    break;
            }

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.createGroupButton:
                initImageLoader();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_forward_contact);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // One is subtracted for the header row at position 0.
        Sessions session = sessions.get(position - 1);
        new ChatSessionController(this, messages, session, fromWeiboCart).showLeaveDialog();
    }
}
