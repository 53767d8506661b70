/*
 * Turns a tap on a recommended contact's add button into a verify query. It reads the row index
 * from the subtitle view's tag, writes that index and the matching jid onto the activity, then
 * calls queryFriendVerify with both.
 */
package com.mivaro.mobile.ebuy.cloud.im.ui.contact;

import android.view.View;


/**
 * Looks up the tapped contact through the position tag and starts the add-friend flow.
 */
class RecommendAddFriendClickListener implements View.OnClickListener {
    final RecommendContactAdapter adapter;
    /**
     * The row views this listener was made for; subtitleView must carry an Integer row index as
     * its tag, or the cast throws.
     */
    private final ItemHolder holder;

    RecommendAddFriendClickListener(RecommendContactAdapter adapter, ItemHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    public void onClick(View view) {
        // The selection is stored on the activity because the verify dialog's send button reads
        // selectedJid later.
        this.adapter.activity.position = (Integer) holder.subtitleView.getTag();
        this.adapter.activity.selectedJid = this.adapter.activity.contacts.get(adapter.activity.position).getJid();
        this.adapter.queryFriendVerify(this.adapter.activity.selectedJid, this.holder, this.adapter.activity.position);
    }
}
