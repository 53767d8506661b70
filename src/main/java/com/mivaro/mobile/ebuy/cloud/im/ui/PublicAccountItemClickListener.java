/*
 * Opens a chat with the public account tapped in the list, found by its row in the activity's
 * adapter.
 */
package com.mivaro.mobile.ebuy.cloud.im.ui;

import android.view.View;
import android.widget.AdapterView;

import com.mivaro.mobile.ebuy.cloud.db.bean.MyPublicAccount;
import com.mivaro.mobile.ebuy.cloud.im.chat.ChatSessionHelper;

class PublicAccountItemClickListener implements AdapterView.OnItemClickListener {
    final ServiceEnjoyActivity activity;

    PublicAccountItemClickListener(ServiceEnjoyActivity serviceEnjoyActivity) {
        this.activity = serviceEnjoyActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // position counts the list header row
        MyPublicAccount account = (MyPublicAccount) activity.adapter.getItem(position - 1);
        ChatSessionHelper.getInstance().openChat(activity, account.getUserId(), true);
    }
}
