/*
 * Reacts to each edit of the topic title in EditTopicActivity. It toggles the clear icon and
 * starts a search through the activity.
 */
package com.mivaro.mobile.ebuy.cloud.weibo.acivity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

/**
 * Searches the topics again, in the chosen category, whenever the typed title changes; the clear
 * icon shows while there is text.
 */
class TopicInputWatcher implements TextWatcher {

    final EditTopicActivity activity;

    TopicInputWatcher(EditTopicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Null or empty text hides the clear icon.
        activity.viewHolder.clearIcon.setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
        // The search gets the activity's keyword field, not the edited text s.
        activity.searchByKeyword(activity.keyword);
    }
}
