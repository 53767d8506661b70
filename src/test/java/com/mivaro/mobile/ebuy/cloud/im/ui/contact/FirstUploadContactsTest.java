/*
 * Checks the upload offer that follows a user's first IM login. A fake address book is registered
 * as the contacts provider. The upload-choice flag is reset so the add-friend screen opens
 * FirstUploadContactsActivity, and agreeing closes it at once. The phone-contacts screen then
 * lists each contact with its matched state. rows reads every row straight from the adapter, and
 * the app is stopped after each test.
 */
package com.mivaro.mobile.ebuy.cloud.im.ui.contact;

import static com.mivaro.mobile.ebuy.cloud.im.ImScreens.*;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.provider.ContactsContract;
import android.widget.ListView;

import com.mivaro.mobile.ebuy.cloud.ChatHost;
import com.mivaro.mobile.ebuy.cloud.utils.SharedPreferencesUtil;
import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.ui.frame.FirstUploadContactsActivity;
import com.mivaro.mobile.ebuy.cloud.ui.frame.FrameActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowContentResolver;

import java.util.ArrayList;
import java.util.List;

/** The upload offered on the first IM login; agreed, the phone's contacts come matched at once. */
@RunWith(RobolectricTestRunner.class)
public class FirstUploadContactsTest {

    /** The list's rows as its adapter makes them. */
    private static List<String> rows(ListView list) {
        // Each row is inflated from the adapter with no recycled view, so rows off screen are read
        // too. A null adapter gives an empty list.
        List<String> out = new ArrayList<>();
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            out.addAll(texts(list.getAdapter().getView(i, null, list)));
        }
        return out;
    }

    @After
    public void end() {
        ChatHost.stop();
    }

    @Test
    public void agreedOnceSignedInTheContactsRowListsTheMatchedMembersAtOnce() throws Exception {
        // Contacts queries now reach the test address book instead of an empty provider.
        ShadowContentResolver.registerProviderInternal(ContactsContract.AUTHORITY, new MobileContactsTest.AddressBook());
        // a user signed in anew has not answered the upload yet: the screen opened after the IM login offers it
        FrameActivity frame = ChatHost.launch();
        // "0" is written after launch and before the add screen opens, so that screen starts the
        // upload offer seen next.
        SharedPreferencesUtil.putValue(SharedPreferencesUtil.FileType.MYCONFIG, "first_selectupload", "0");
        shadowOf(frame).clickMenuItem(R.id.im_msg_menu_item_search);
        FriendsAddActivity add = next(frame, FriendsAddActivity.class);
        FirstUploadContactsActivity first = next(add, FirstUploadContactsActivity.class);
        first.findViewById(R.id.agree_upload_btn).performClick();
        // Agreeing finishes the offer screen right away, returning to the add screen.
        assertTrue(first.isFinishing());

        add.findViewById(R.id.addfriend_contact).performClick();
        MobileContactsAcitivity contacts = next(add, MobileContactsAcitivity.class);
        ListView list = (ListView) contacts.findViewById(R.id.contacts_list);
        // 已添加 appears only once the server's match results are in, so waiting on it means every
        // row has its final state.
        idleUntil(() -> rows(list).contains("已添加"));
        List<String> shown = rows(list);
        // Each contact's name is followed by its action or state. containsAll ignores order, and
        // the message prints every row if it fails.
        assertTrue(shown.toString(), shown.containsAll(List.of("张三", "加好友", "王五", "已添加", "李四", "邀请")));
    }

}
