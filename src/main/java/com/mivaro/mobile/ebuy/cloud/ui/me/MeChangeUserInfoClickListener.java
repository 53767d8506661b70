/*
 * Save-click logic for the profile edit screen: the update starts only when the trimmed input
 * differs from the stored value of the field being edited.
 */
package com.mivaro.mobile.ebuy.cloud.ui.me;

import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;

class MeChangeUserInfoClickListener implements OnClickListener {
    final MeChangeUserInfoActivity activity;
    MeChangeUserInfoClickListener(MeChangeUserInfoActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        // editFlag 4 edits the user name and 5 edits the signature; any other flag makes the click
        // do nothing.
        if (activity.editFlag == 4) {
            if(activity.inputEdit.getText().toString().trim().equals(activity.userName)){
                activity.showToast("您未修改任何信息！");
            }else{
                activity.initManagers();
            }
        }else if(activity.editFlag == 5){
            if(activity.inputEdit.getText().toString().trim().equals(activity.signName)){
                activity.showToast("您未修改任何信息！");
            }else if(activity.signName.equals("这个人很懒，什么也没留下") &&
                    TextUtils.isEmpty(activity.inputEdit.getText().toString().trim())){
                // An empty input with the placeholder signature stored counts as unchanged,
                // because saving an empty signature stores that same placeholder text.
                activity.showToast("您未修改任何信息！");
            }else{
                activity.initImageLoader();
            }
        }
    }
}
