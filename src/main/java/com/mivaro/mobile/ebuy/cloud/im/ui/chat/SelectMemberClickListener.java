/*
 * Returns the tapped group member to the caller. The Friends entry at that position in
 * selectedFriends goes into a "member" extra, the result is set to RESULT_OK, and the picker
 * finishes.
 */
package com.mivaro.mobile.ebuy.cloud.im.ui.chat;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import java.io.Serializable;

/**
 * 点击监听器
 */
class SelectMemberClickListener implements AdapterView.OnItemClickListener {

    final SelectGroupMembersAcitivity activity;

    SelectMemberClickListener(SelectGroupMembersAcitivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        Intent intent = new Intent(activity, ChatActivity.class);
        Bundle bundle = new Bundle();
        // The tapped position is used as an index into selectedFriends, so it must line up with
        // the rows shown, and the entry must be Serializable.
        bundle.putSerializable("member", (Serializable) activity.selectedFriends.get(position));
        intent.putExtras(bundle);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }

}
