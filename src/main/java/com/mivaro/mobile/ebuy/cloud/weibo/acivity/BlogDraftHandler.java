/*
 * Handles result messages on the draft screen. For what 36870 it refreshes the list and shows the
 * share-success toast. For 36871 it shows the text in obj, or a load-failure toast when obj is
 * null, and then refreshes. Every message, unknown codes included, ends by dismissing the loading
 * dialog.
 */
package com.mivaro.mobile.ebuy.cloud.weibo.acivity;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.mivaro.mobile.ebuy.cloud.R;

class BlogDraftHandler extends Handler {

	final BlogDraftActivity activity;

	BlogDraftHandler(BlogDraftActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 36870:
			activity.refreshList();
			activity.showToastRes(R.string.blog_share_ok);
			break;
		case 36871:
		    if(msg.obj != null) {
                String message = msg.obj.toString();
                // An obj whose text is empty shows no toast at all, not the fallback.
                if(!TextUtils.isEmpty(message)) {
                    activity.showToast(message);
                }
            } else {
                activity.showToastRes(R.string.data_load_fail);
            }
			activity.refreshList();
			break;
		default:
			break;
		}
		activity.loadingDialog.dismiss();
	}
}
