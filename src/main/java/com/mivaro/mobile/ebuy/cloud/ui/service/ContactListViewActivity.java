/*
 * Reads the device's contacts into a list of mobile numbers to pick from. onCreate binds the list,
 * search box and empty text, starts a ContactLoadTask with this activity and attaches item-click
 * and key listeners. readContacts walks every contact and decodes its photo when one exists. It
 * then reads that contact's phone rows, normalizes each number and keeps it only if it passes
 * isMobileNumber and is not already held. readContactFromUri applies the same filters to rows with
 * "name" and "number" columns from any content URI.
 */
package com.mivaro.mobile.ebuy.cloud.ui.service;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Contacts;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.cloud.R;

import java.io.InputStream;
import java.util.ArrayList;

/**
 * 读取联系人客户端activity<br/>
 * 
 *
 */
public class ContactListViewActivity extends Activity {

    protected ContactListAdapter adapter;
    ListView contactListView;
    AutoCompleteTextView searchInput;
    TextView emptyText;

    /**
     * Accumulates accepted entries from both readers and is also the set that containsNumber
     * checks for duplicates, so calling a reader twice adds no repeats.
     */
    ArrayList<ContactInfo> contacts = new ArrayList<ContactInfo>();
    ArrayList<ContactInfo> filteredContacts = new ArrayList<ContactInfo>();
    boolean searchMode = false;
    TextWatcher searchWatcher = new ContactSearchTextWatcher(this);

    /**
     * readContacts<br/>
     */
    final void readContacts() {

        ContentResolver cr = getContentResolver();
        Cursor cursor = cr.query(Contacts.CONTENT_URI, new String[] { Contacts.DISPLAY_NAME, Contacts._ID,
                Contacts.PHOTO_ID }, null, null, null);
        // One pass per contact row; the cursor is closed only after the loop, once every contact
        // has been handled.
        while (cursor.moveToNext()) {
            String contactName = cursor.getString(cursor.getColumnIndex(Contacts.DISPLAY_NAME));
            int personId = cursor.getInt(cursor.getColumnIndex(Contacts._ID));
            // A PHOTO_ID above 0 means the contact has a photo. Only then is the photo stream
            // opened and decoded; otherwise contactPhoto stays null.
            Long photoId = cursor.getLong(cursor.getColumnIndex(Contacts.PHOTO_ID));
            Uri CONTENT_URI = ContentUris.withAppendedId(Contacts.CONTENT_URI, personId);
            Bitmap contactPhoto = null;

            if (photoId > 0 && CONTENT_URI != null) {
                InputStream input = Contacts.openContactPhotoInputStream(cr, CONTENT_URI);
                contactPhoto = BitmapFactory.decodeStream(input);
            }
            // One extra query per contact for its phone rows, selected by CONTACT_ID. Each row
            // becomes its own ContactInfo sharing the same name and photo, so a contact with two
            // mobile numbers yields two entries.
            Cursor phones = cr.query(Phone.CONTENT_URI, null, Phone.CONTACT_ID + "=?",
                new String[] { Integer.toString(personId) }, null);
            while (phones.moveToNext()) {
                ContactInfo info = new ContactInfo();
                if (contactName != null) {
                    info.setContactName(contactName);
                }
                info.setUserPhoto(contactPhoto);

                String phoneNumber = normalizeNumber(phones.getString(phones.getColumnIndex(Phone.NUMBER)));

                // Example: "+86 139-1234-5678" normalizes to "13912345678", which has 11
                // characters and starts with "1", so it is kept. The same number on a later
                // contact is dropped as a duplicate.
                if (!containsNumber(contacts, phoneNumber) && isMobileNumber(phoneNumber)) {
                    info.setUserNumber(phoneNumber);
                    contacts.add(info);
                }
            }
            // Closed per contact inside the outer loop, so only one phone cursor is open at a
            // time.
            phones.close();
        }

        cursor.close();
    }

    public static boolean isMobileNumber(String phoneNumber) {
        // Checks only that the string has at least 11 characters and a leading "1". "13912345678"
        // passes, while "02112345678" and "" fail.
        return phoneNumber.length() >= 11 && phoneNumber.startsWith("1");
    }

    /**
     * contains<br/>
     * 
     * @param contacts
     * @param phoneNumber
     * @return
     */
    private boolean containsNumber(ArrayList<ContactInfo> contacts, String phoneNumber) {
        // Linear scan over every kept entry, so each call costs time proportional to the list
        // size.
        boolean b = false;
        for (int i = 0; i < contacts.size(); i++) {
            // Entries without a number compare as unequal, because phoneNumber is the receiver and
            // is never null.
            if (phoneNumber.equals(contacts.get(i).getUserNumber())) {
                b = true;
                break;
            }
        }
        return b;
    }

    public static String normalizeNumber(String number) {
        // Returns "" for a null input and never returns null. Dashes and spaces are removed, then
        // one leading "+86", or else "86", is stripped. Example: "86 139-1234-5678" becomes
        // "8613912345678" and then "13912345678".
        String normalizedNumber = "";
        if (number != null) {
            normalizedNumber = number.replaceAll("-", "");
            normalizedNumber = normalizedNumber.replace(" ", "");
            if (normalizedNumber.startsWith("+86")) {
                normalizedNumber = normalizedNumber.substring(3);
            } else if (normalizedNumber.startsWith("86")) {
                normalizedNumber = normalizedNumber.substring(2);
            }
        }
        return normalizedNumber;
    }

    /**
     * readContactsFromUri<br/>
     * 
     */
    final void readContactFromUri(String contactUri) {

        // Any exception from parsing, querying or reading columns is swallowed. Rows added before
        // the failure stay in contacts.
        try {
            Intent intent = new Intent();
            intent.setData(Uri.parse(contactUri));
            Uri uri = intent.getData();
            Cursor cursor = getContentResolver().query(uri, null, null, null, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    ContactInfo info = new ContactInfo();
                    // The row must have columns named "name" and "number". getColumnIndex gives -1
                    // for an absent column, and the resulting read exception lands in the catch
                    // below.
                    info.setContactName(cursor.getString(cursor.getColumnIndex("name")));
                    String phoneNumber = normalizeNumber(cursor.getString(cursor.getColumnIndex("number")));

                    // normalizeNumber never returns null, so acceptance rests on the mobile-number
                    // and duplicate tests. The order of the checks differs from readContacts but
                    // gives the same result.
                    if (phoneNumber != null && isMobileNumber(phoneNumber) && !containsNumber(contacts, phoneNumber)) {
                        info.setUserNumber(phoneNumber);
                        contacts.add(info);
                    }
                }

                cursor.close();
            }

        } catch (Exception e) {
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.app.Activity#onCreate(android.os.Bundle)
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_view);
        contactListView = (ListView) findViewById(R.id.contact_listview);
        searchInput = (AutoCompleteTextView) findViewById(R.id.searchInput);
        emptyText = (TextView) findViewById(R.id.contact_empty);
        // Kept hidden at start, so nothing claims an empty list while the load task is still
        // running.
        emptyText.setVisibility(View.GONE);

        ContactLoadTask loadTask = new ContactLoadTask(this);
        // Loading starts before the list and search listeners are attached; the task receives this
        // activity and a single empty-string argument.
        loadTask.execute(new String[] { "" });

        contactListView.setOnItemClickListener(new ContactItemClickListener(this));
        searchInput.setOnKeyListener(new ContactKeyListener(this));
    }

    /**
     * Id 0 builds an indeterminate, cancelable progress dialog with a loading message; every other
     * id returns null.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {
        case 0:
            ProgressDialog progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("获取通讯录中...请稍候");
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(true);
            return progressDialog;
        }
        return null;
    }
}
