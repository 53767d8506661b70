/*
 * Builds a ListView from the members extra, one Friends entry per member in the same order. The
 * same list object is handed to GroupMemberAdapter, so replacing an entry and notifying redraws
 * that row. Members with neither a group nickname nor a name get a MemberInfoLoader submitted to
 * TaskCoreManager. Each loaded profile comes back through firstLoadResource, which switches to the
 * UI thread before touching the list. The static scroll state is shared by every instance of this
 * screen.
 */
package com.mivaro.mobile.ebuy.cloud.im.ui.chat;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ListView;

import com.mivaro.mobile.ebuy.cloud.common.base.TaskCoreManager;
import com.mivaro.mobile.ebuy.cloud.common.image.ImageOnScrollListener;
import com.mivaro.mobile.ebuy.cloud.common.image.ScrollState;
import com.mivaro.mobile.ebuy.cloud.im.model.GroupChatMembers;
import com.mivaro.mobile.ebuy.cloud.model.Friends;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks one member of a group chat to mention: the "members" extra lists them, and a tap returns
 * the chosen one as the "member" extra of the result. A member that the list names neither by group
 * nickname nor by name has its profile fetched (MemberInfoLoader), which then takes its row.
 */
public class SelectGroupMembersAcitivity extends Activity {

    /** Whether the member list scrolls: avatars are then shown from the cache only. */
    static ScrollState imageLoader = new ScrollState();

    /**
     * Shared by reference with the adapter and only changed on the UI thread.
     */
    List<Friends> selectedFriends = new ArrayList<Friends>();

    /** The profile that a MemberInfoLoader fetched last. */
    Friends currentFriend;

    private GroupMemberAdapter adapter;

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If the extra is missing, the list stays empty and no loaders are submitted.
        ArrayList<GroupChatMembers> members = (ArrayList<GroupChatMembers>) getIntent().getSerializableExtra("members");
        if (members != null) {
            for (GroupChatMembers member : members) {
                selectedFriends.add(new Friends(member));
                if (TextUtils.isEmpty(member.getGroupChatNickName()) && TextUtils.isEmpty(member.getName())) {
                    // Submitted before the adapter exists. This is fine because a reply goes
                    // through runOnUiThread and can only run after onCreate has returned and set
                    // the adapter.
                    TaskCoreManager.getInstance().submit(new MemberInfoLoader(this, member));
                }
            }
        }
        ListView listView = new ListView(this);
        adapter = new GroupMemberAdapter(this, this, selectedFriends);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(new ImageOnScrollListener(imageLoader, null));
        listView.setOnItemClickListener(new SelectMemberClickListener(this));
        setContentView(listView);
    }

    /**
     * A fetched profile (on the loader's thread) takes the row of its member.
     */
    void firstLoadResource(final Friends friend) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Every entry with the same friend id is replaced, not just the first. If nothing
                // matches, the list is unchanged but the adapter is still notified.
                for (int i = 0; i < selectedFriends.size(); i++) {
                    if (friend.getFriendId().equals(selectedFriends.get(i).getFriendId())) {
                        selectedFriends.set(i, friend);
                    }
                }
                adapter.notifyDataSetChanged();
            }
        });
    }
}
