/*
 * Handles logout results for the settings page. Message 270 calls activity.logout and hides the
 * overlay; if no userBean remains in the bean store, it also hides the logout button, opens
 * SuningTabActivity with the tabChanedHome action and finishes. Message 271 hides the overlay and
 * shows a toast, and all other values are ignored.
 */
package com.mivaro.mobile.ebuy.cloud.ui.more;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.mivaro.mobile.ebuy.cloud.model.persistent.UserBean;
import com.mivaro.mobile.ebuy.cloud.prefs.EnvConfig;
import com.mivaro.mobile.ebuy.cloud.ui.frame.SuningTabActivity;

/**
 * 
 * 设置
 * 
 */
class SettingHandler extends Handler {
    final SettingActivity activity;

    SettingHandler(final SettingActivity activity) {
        super();
        this.activity = activity;
    }
    @Override
    public void handleMessage(Message msg) {

        switch (msg.what) {

        case 270: {
            // 注销
            activity.logout();
            activity.hideLoadingOverlay();
            
            
            // The user is read again after logout, so only a null bean leads away from the page;
            // if a bean is still present the page stays as it is.
            activity.currentUser = (UserBean) EnvConfig.getInstance().getBeanStore().getBean("userBean");
            if(activity.currentUser == null){
                activity.logoutButton.setVisibility(View.GONE);
                Intent intent = new Intent("com.mivaro.mobile.ebuy.cloud.tabChanedHome");
                // setClass keeps the action string while making the intent explicit.
                intent.setClass(activity, SuningTabActivity.class);
                activity.startActivity(intent);
                activity.finish();
            }
            break;
        }
        case 271: {
            activity.hideLoadingOverlay();
            activity.showToastRes(2131362179);
            break;
        }
        }
    }
}
