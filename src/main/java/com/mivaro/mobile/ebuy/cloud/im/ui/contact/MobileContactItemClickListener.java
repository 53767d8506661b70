/*
 * Opens a profile for a tapped row of the phone contact list. The current user's own jid goes to
 * the profile editor, and any other jid goes to the card screen with extras that name the source,
 * phone number and contact name. The row index is used directly on the activity's contacts list,
 * so the list view must show that list in the same order with no header rows above it.
 */
package com.mivaro.mobile.ebuy.cloud.im.ui.contact;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.mivaro.mobile.ebuy.cloud.im.model.MobileContacts;
import com.mivaro.mobile.ebuy.cloud.ui.me.ProfileEditActivity;
import com.mivaro.mobile.ebuy.cloud.ui.me.WeiBoCarteActivity;
import com.mivaro.mobile.sdk.util.ActivityNavigator;

class MobileContactItemClickListener implements AdapterView.OnItemClickListener {
    /**
     * contacts is read from here at click time, so it reflects whatever list the load task last
     * stored.
     */
    final MobileContactsAcitivity activity;

    MobileContactItemClickListener(MobileContactsAcitivity activity) {
        this.activity = activity;
    }

    /**
     * Rows without a jid are not registered users, so a click on them does nothing.
     */
    public void onItemClick(AdapterView<?> parent, View view, int i, long id) {
        MobileContacts targetContact = this.activity.contacts.get(i);
        if (!TextUtils.isEmpty(targetContact.getJid())) {
            Intent intent = new Intent(this.activity, WeiBoCarteActivity.class);
            // Your own entry opens profile editing. FLAG_ACTIVITY_REORDER_TO_FRONT brings an existing
            // instance forward instead of stacking a new one.
            if (ActivityNavigator.isCurrentUser(targetContact.getJid())) {
                intent.setClass(this.activity, ProfileEditActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            } else {
                intent.putExtra("fromNewFriends", true);
                // The source value here is "4", while the public-account search result uses "0".
                intent.putExtra("source", "4");
                intent.putExtra("phonenum", targetContact.getPhone());
                intent.putExtra("contactname", targetContact.getName());
            }

            // userId is added on both branches, so either target screen receives the jid.
            intent.putExtra("userId", targetContact.getJid());
            this.activity.startActivity(intent);
        }

    }
}
