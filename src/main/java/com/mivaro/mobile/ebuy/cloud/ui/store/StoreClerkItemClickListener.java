/*
 * Opens a person page for the clerk tapped in StoreClerksActivity's clerkList.
 */
package com.mivaro.mobile.ebuy.cloud.ui.store;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.mivaro.mobile.ebuy.cloud.auth.UserSessionManager;
import com.mivaro.mobile.ebuy.cloud.ui.me.ProfileEditActivity;
import com.mivaro.mobile.ebuy.cloud.ui.me.WeiBoCarteActivity;

class StoreClerkItemClickListener implements AdapterView.OnItemClickListener {

	final StoreClerksActivity activity;

	StoreClerkItemClickListener(StoreClerksActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent();
		// When the clerk number equals the signed-in account id, the user tapped themselves and
		// ProfileEditActivity opens with no extras; anyone else opens WeiBoCarteActivity with the
		// clerk's number and nickname. clerkNo must be non-null, because equals is called on it.
		if (activity.clerkList.get(position).clerkNo
				.equals(UserSessionManager.getInstance().getAccountId())) {
			intent.setClass(activity, ProfileEditActivity.class);
		} else {
			intent.putExtra("userId", activity.clerkList.get(position).clerkNo);
			intent.putExtra("user_nickName",
					activity.clerkList.get(position).clerkNickName);
			intent.setClass(activity, WeiBoCarteActivity.class);
		}

		activity.startActivity(intent);
	}

}
