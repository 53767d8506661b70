package com.mivaro.mobile.ebuy.cloud.im.ui.chat;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.mivaro.mobile.ebuy.cloud.im.model.GroupChatMembers;
import com.mivaro.mobile.ebuy.cloud.model.Friends;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks one member of a group chat to mention: the "members" extra lists them, and a tap returns
 * the chosen one as the "member" extra of the result.
 */
public class SelectGroupMembersAcitivity extends Activity {

    List<Friends> selectedFriends = new ArrayList<Friends>();

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArrayList<GroupChatMembers> members = (ArrayList<GroupChatMembers>) getIntent().getSerializableExtra("members");
        List<String> names = new ArrayList<String>();
        if (members != null) {
            for (GroupChatMembers member : members) {
                Friends friend = new Friends(member);
                selectedFriends.add(friend);
                names.add(TextUtils.isEmpty(friend.getGroupNickName()) ? friend.getFriendName() : friend.getGroupNickName());
            }
        }
        ListView listView = new ListView(this);
        listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener(new SelectMemberClickListener(this));
        setContentView(listView);
    }
}
