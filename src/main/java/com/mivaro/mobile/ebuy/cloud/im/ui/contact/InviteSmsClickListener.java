/*
 * Handles taps on the invite button of a recommended contact by starting an SMS invite to that
 * contact's phone.
 */
package com.mivaro.mobile.ebuy.cloud.im.ui.contact;

import android.text.TextUtils;
import android.view.View;


class InviteSmsClickListener implements View.OnClickListener {
    final RecommendContactAdapter adapter;
    private final ItemHolder holder;

    InviteSmsClickListener(RecommendContactAdapter adapter, ItemHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    public void onClick(View view) {
        // The row position comes from the tag getView put on the subtitle view. It is stored on
        // the activity and used to index the activity's contacts list.
        this.adapter.activity.position = (Integer) this.holder.subtitleView.getTag();
        String phone = this.adapter.activity.contacts.get(this.adapter.activity.position).getPhone();
        // With no phone number, nothing happens.
        if (!TextUtils.isEmpty(phone)) {
            this.adapter.sendInviteSms(phone);
        }

    }
}
