/*
 * Opens the profile card screen for a tapped person in the clerk add list, passing that person's
 * friend id as "userId" and "source" as "0".
 */
package com.mivaro.mobile.ebuy.cloud.im.ui.contact;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.mivaro.mobile.ebuy.cloud.db.bean.NearbyPerson;
import com.mivaro.mobile.ebuy.cloud.ui.me.WeiBoCarteActivity;

class ClerkAddItemClickListener implements AdapterView.OnItemClickListener {
    final ClerkAddActivity activity;

    ClerkAddItemClickListener(ClerkAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The list counts one leading row before the adapter's items, so list position 1 reads
        // item 0.
        position = position - 1;
        String userId = ((NearbyPerson) activity.adapter.getItems().get(position)).getFriendId();
        Intent intent = new Intent(activity.context, WeiBoCarteActivity.class);
        intent.putExtra("userId", userId);
        intent.putExtra("source", "0");
        activity.startActivity(intent);
    }
}
