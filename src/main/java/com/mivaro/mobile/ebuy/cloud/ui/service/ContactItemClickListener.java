/*
 * Returns a picked contact's number to the calling activity. The clicked position is looked up in
 * filteredContacts while searchMode is set and in contacts otherwise, so it indexes whichever list
 * the adapter is showing; the number goes back as numberStr in a RESULT_OK intent and the activity
 * then finishes.
 */
package com.mivaro.mobile.ebuy.cloud.ui.service;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

/**
 * 联系人选项点击事件
 */
class ContactItemClickListener implements AdapterView.OnItemClickListener {

        final ContactListViewActivity activity;

        ContactItemClickListener(ContactListViewActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onItemClick(AdapterView parent, View view, int position, long id) {
                Intent resultIntent = new Intent();
                Bundle b = new Bundle();
                String number = activity.searchMode ? activity.filteredContacts.get(position).getUserNumber() : activity.contacts.get(position).getUserNumber();
                b.putString("numberStr", number);
                resultIntent.putExtras(b);
                activity.setResult(Activity.RESULT_OK, resultIntent);
                activity.finish();
        }
}
