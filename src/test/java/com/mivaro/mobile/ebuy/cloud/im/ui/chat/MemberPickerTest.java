/*
 * Builds the member picker with three GroupChatMembers under the "members" extra and checks what
 * each row shows. A group nickname shows before the name, and an alias shows only when set. For
 * the member with nothing set, the name comes from profile data found through a system property.
 * Clicking a row finishes the picker with RESULT_OK and a Friends extra for that member.
 */
package com.mivaro.mobile.ebuy.cloud.im.ui.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.mivaro.mobile.ebuy.cloud.ChatHost;
import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.im.model.GroupChatMembers;
import com.mivaro.mobile.ebuy.cloud.model.Friends;
import com.mivaro.mobile.ebuy.cloud.ui.frame.FrameActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;

/**
 * Job 4: an "@" in a group chat opens the member picker with the room's members (the extra the
 * chat screen gives it); each row shows the member's group nickname, else its name, and its alias;
 * a member with neither shows the name of its profile (the profile server's getUserProfileServlet);
 * a tap hands the member back.
 */
@RunWith(RobolectricTestRunner.class)
public class MemberPickerTest {

    @Test
    public void membersShowAndOneIsPicked() throws Exception {
        FrameActivity frame = ChatHost.launch();
        ArrayList<GroupChatMembers> members = new ArrayList<GroupChatMembers>();
        // Ann has a group nickname and no alias, so her row shows "Shop Ann" with the alias view
        // gone.
        members.add(member(ChatHost.FRIEND, "Ann", "Shop Ann", ""));
        // Bob has no group nickname, so his name shows, and his alias "Bobby" shows beside it.
        members.add(member(ChatHost.FRIEND2, "Bob", "", "Bobby"));
        // This member has no name, nickname or alias, so its row waits for the profile lookup.
        members.add(member("7000000009", "", "", ""));
        Intent open = new Intent(frame, SelectGroupMembersAcitivity.class).putExtra("members", members);
        // Points the profile lookup at src/test/resources/chat/profile. The finally block clears
        // it so later tests do not see it.
        System.setProperty("shop.server.data", new File("src/test/resources/chat/profile").getAbsolutePath());
        SelectGroupMembersAcitivity picker;
        ListView list;
        try {
            picker = Robolectric.buildActivity(SelectGroupMembersAcitivity.class, open).setup().get();
            // The list is taken as the first child of the activity's content view.
            list = (ListView) ((android.view.ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
            // Row 2 is rebuilt on every poll until the profile answer fills in "Carol".
            ChatHost.waitFor("the third member's profile", () -> "Carol".equals(text(list.getAdapter().getView(2, null, list), R.id.chat_item_name)));
        } finally {
            System.clearProperty("shop.server.data");
        }

        View first = list.getAdapter().getView(0, null, list);
        assertEquals("Shop Ann", text(first, R.id.chat_item_name));
        assertEquals(View.GONE, first.findViewById(R.id.chat_item_alias).getVisibility());
        View second = list.getAdapter().getView(1, null, list);
        assertEquals("Bob", text(second, R.id.chat_item_name));
        assertEquals("Bobby", text(second, R.id.chat_item_alias));

        // Clicks the second row at position 1, which is Bob's.
        list.performItemClick(second, 1, 1);
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        // The "member" result extra is a Friends whose id is the picked member's jid.
        assertEquals(ChatHost.FRIEND2, ((Friends) shadowOf(picker).getResultIntent().getSerializableExtra("member")).getFriendId());
    }

    private static GroupChatMembers member(String id, String name, String groupNickName, String alias) {
        GroupChatMembers member = new GroupChatMembers();
        member.setMemberjid(id);
        member.setName(name);
        member.setGroupChatNickName(groupNickName);
        member.setMemberAlias(alias);
        return member;
    }

    private static String text(View row, int id) {
        return ((android.widget.TextView) row.findViewById(id)).getText().toString();
    }
}
