/*
 * Drives the add-friend flow against a fake device address book and checks the matched list. The
 * test registers AddressBook as the contacts provider before any screen opens. It then walks from
 * the main frame's search menu to the add-friend screen, then to the match screen, then to the
 * contacts list. Each step takes the screen that the one before it started. Upload and matching
 * run off the main thread, so the test polls with idleUntil instead of asserting straight after
 * each click.
 */
package com.mivaro.mobile.ebuy.cloud.im.ui.contact;

import static com.mivaro.mobile.ebuy.cloud.im.ImScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.widget.ListView;

import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.ui.frame.FrameActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowContentResolver;

import java.util.List;

/** The phone's contacts matched to members, from the contacts tab's add-friend screen. */
@RunWith(RobolectricTestRunner.class)
public class MobileContactsTest {

    @Test
    public void thePhonesContactsUploadedShowAsMembersToAddAddedOrToInvite() throws Exception {
        // This must come before the frame is built, so that every query the app makes for
        // ContactsContract reaches the fake rows below.
        ShadowContentResolver.registerProviderInternal(ContactsContract.AUTHORITY, new AddressBook());
        FrameActivity frame = frame();
        shadowOf(frame).clickMenuItem(R.id.im_msg_menu_item_search);
        FriendsAddActivity add = next(frame, FriendsAddActivity.class);
        add.findViewById(R.id.addfriend_contact).performClick();
        MobileContactsMatchActivity match = next(add, MobileContactsMatchActivity.class);
        match.findViewById(R.id.friend_match_button).performClick();
        // The match button uploads the numbers and only then starts the next screen, so the test
        // waits for that start rather than taking it at once.
        idleUntil(() -> shadowOf(match).peekNextStartedActivity() != null);
        MobileContactsAcitivity contacts = next(match, MobileContactsAcitivity.class);
        ListView list = (ListView) contacts.findViewById(R.id.contacts_list);
        // Four numbers are in the address book but the list settles at three rows, so the
        // assertions below cover three entries and the fourth is not among them.
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
        // Lays the rows out so that texts() can read the labels inside each row.
        shadowOf(list).populateItems();
        List<String> shown = texts(list);
        // The first number is stored as "138 0000 0002" but shows as +8613800000002, so the spaces
        // are dropped and a country prefix is added.
        assertTrue(shown.toString(), shown.containsAll(List.of("张三", "+8613800000002", "加好友")));
        assertTrue(shown.toString(), shown.containsAll(List.of("王五", "已添加")));
        assertTrue(shown.toString(), shown.containsAll(List.of("李四", "+8613900000003", "邀请")));
        // The match screen closes itself once it hands over to the list.
        assertTrue(match.isFinishing());
    }

    /** The device's address book: its phone numbers with their contacts' names. */
    public static class AddressBook extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        /**
         * Ignores the selection and sort arguments and returns the same four rows for any query.
         */
        @Override public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) {
            MatrixCursor phones = new MatrixCursor(columns);
            String[][] rows = {{"138 0000 0002", "张三"}, {"139-0000-0003", "李四"}, {"13700000004", "王五"}, {"025-1234567", "总机"}};
            for (String[] row : rows) {
                // A one-column projection gets the number alone, and any wider one gets the number
                // then the name. A projection of three or more columns gets too few values per
                // row.
                phones.addRow(columns.length == 1 ? new Object[] {row[0]} : new Object[] {row[0], row[1]});
            }
            return phones;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String where, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String where, String[] args) { return 0; }
    }
}
