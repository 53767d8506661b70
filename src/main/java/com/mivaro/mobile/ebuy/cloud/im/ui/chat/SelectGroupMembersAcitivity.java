package com.mivaro.mobile.ebuy.cloud.im.ui.chat;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;

import com.mivaro.mobile.ebuy.cloud.common.image.ImageOnScrollListener;
import com.mivaro.mobile.ebuy.cloud.common.image.ScrollState;
import com.mivaro.mobile.ebuy.cloud.im.model.GroupChatMembers;
import com.mivaro.mobile.ebuy.cloud.model.Friends;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks one member of a group chat to mention: the "members" extra lists them, and a tap returns
 * the chosen one as the "member" extra of the result.
 */
public class SelectGroupMembersAcitivity extends Activity {

    /** Whether the member list scrolls: avatars are then shown from the cache only. */
    static ScrollState imageLoader = new ScrollState();

    List<Friends> selectedFriends = new ArrayList<Friends>();

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArrayList<GroupChatMembers> members = (ArrayList<GroupChatMembers>) getIntent().getSerializableExtra("members");
        if (members != null) {
            for (GroupChatMembers member : members) {
                selectedFriends.add(new Friends(member));
            }
        }
        ListView listView = new ListView(this);
        listView.setAdapter(new GroupMemberAdapter(this, this, selectedFriends));
        listView.setOnScrollListener(new ImageOnScrollListener(imageLoader, null));
        listView.setOnItemClickListener(new SelectMemberClickListener(this));
        setContentView(listView);
    }
}
