/*
 * Click handler that sends the current session's profile nick name, with the stored topic and
 * category, to the owning adapter's praiseCallback.
 */
package com.mivaro.mobile.ebuy.cloud.weibo.adapter;

import android.view.View;

import com.mivaro.mobile.ebuy.cloud.auth.UserSessionManager;

class ForwardClickListener implements View.OnClickListener {

    final PraiseListAdapter holder;
    private final String topic;
    private final String category;

    ForwardClickListener(PraiseListAdapter holder, String topic, String category) {
        this.holder = holder;
        this.topic = topic;
        this.category = category;
    }

    @Override
    public void onClick(View view) {
        String topic = this.topic;
        String nickName = UserSessionManager.getInstance()
                .getProfileNickName();
        // The category value is passed both as the category and as the label.
        holder.praiseCallback.onAction(nickName, topic, category, category);
    }
}
