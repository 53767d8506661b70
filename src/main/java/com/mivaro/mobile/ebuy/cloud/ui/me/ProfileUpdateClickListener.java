/*
 * A tap runs a LogoutTask bound to the activity's handler with true, then shows the
 * action_logining info dialog. The dialog opens after execute() has been called.
 */
package com.mivaro.mobile.ebuy.cloud.ui.me;

import android.view.View;

import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.logout.LogoutTask;

class ProfileUpdateClickListener implements android.view.View.OnClickListener {
    private final FreshUserProfileEditorActivity activity;
    ProfileUpdateClickListener(FreshUserProfileEditorActivity activity) { this.activity = activity; }

    public void onClick(View v) {
        //点击更新按钮，调用退出登录接口
        new LogoutTask(activity.handler, true).execute();//退出登录
        activity.showInfoDialogRes(R.string.action_logining);
    }
}
