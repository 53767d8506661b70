/*
 * Builds one intent and picks its target after the account is read. userId is put first in every
 * case; the class is then set to the edit screen for the signed-in profile, or to the card screen
 * with source "0".
 */
package com.mivaro.mobile.ebuy.cloud.im.ui.contact;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.mivaro.mobile.ebuy.cloud.auth.UserSessionManager;
import com.mivaro.mobile.ebuy.cloud.db.bean.MyPublicAccount;
import com.mivaro.mobile.ebuy.cloud.ui.me.ProfileEditActivity;
import com.mivaro.mobile.ebuy.cloud.ui.me.WeiBoCarteActivity;

/**
 * Opens the profile of a tapped public account: the user's own edit screen for their own id,
 * otherwise the card screen.
 */
class PublicAccountsSearchResultItemClickListener implements AdapterView.OnItemClickListener {
    final PublicAccountsSearchResultActivity activity;

    PublicAccountsSearchResultItemClickListener(PublicAccountsSearchResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Created without a target class; setClass fills it in on whichever branch runs.
        Intent intent = new Intent();
        // The row position is one ahead of the adapter index, so row 1 maps to item 0.
        MyPublicAccount publicAccount = (MyPublicAccount) activity.adapter.getItem(position - 1);
        // The item index is position - 1, so a tap at position 3 reads item 2, and a tap at
        // position 0 would ask for index -1.
        intent.putExtra("userId", publicAccount.getUserId());
        // If getUserId() returns null, this throws.
        if (publicAccount.getUserId().equals(UserSessionManager.getInstance().getProfileId())) {
            intent.setClass(activity, ProfileEditActivity.class);
        } else {
            intent.putExtra("source", "0");
            intent.setClass(activity, WeiBoCarteActivity.class);
        }
        activity.startActivity(intent);
    }
}
