/*
 * One listener serves both icons of the editor's action popup and tells them apart by view id. It
 * closes the popup, then starts a picker activity for a result, with request code 9 for a contact
 * and 8 for topics.
 */
package com.mivaro.mobile.ebuy.cloud.weibo.acivity;

import android.content.Intent;
import android.os.Parcelable;
import android.view.View;

import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.im.ui.contact.SelectContactActivity;
import com.mivaro.mobile.ebuy.cloud.weibo.model.BlogTopicBean;

import java.util.ArrayList;

/**
 * The two icons of the editor's action popup: the first picks a contact to mention (result 9),
 * the second opens the topic editor (result 8), as the editor's own "@" typing and topic button
 * do.
 */
class ActionPopupClickListener implements View.OnClickListener {

    final EditWeiboAcitivity activity;

    ActionPopupClickListener(EditWeiboAcitivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The popup is dismissed before the branches, so it closes even for a click on another
        // view.
        activity.popupWindow.dismiss();
        if (v.getId() == R.id.icon_first) {
            Intent intent = new Intent(activity, SelectContactActivity.class);
            // The value is the string "1", not a boolean.
            intent.putExtra("IsFromNewBlog", "1");
            activity.startActivityForResult(intent, 9);
        } else if (v.getId() == R.id.icon_second) {
            Intent intent = new Intent(activity, EditTopicActivity.class);
            // The cast needs getTopicList() to return an ArrayList at run time, else a
            // ClassCastException is thrown here.
            intent.putParcelableArrayListExtra(BlogTopicBean.class.getSimpleName(),
                    (ArrayList<? extends Parcelable>) activity.blog.getTopicList());
            activity.startActivityForResult(intent, 8);
        }
    }
}
