/*
 * Handles the avatar source dialog in ProfileEditActivity. It always closes the dialog first, then
 * either starts the camera path through initManagers or opens the recent album.
 */
package com.mivaro.mobile.ebuy.cloud.ui.me;

import android.view.View;

import com.mivaro.mobile.ebuy.cloud.R;

/**
 * 拍照、相册弹框点击事件
 *
 */
class PhotoDialogClickListener implements View.OnClickListener {

    final ProfileEditActivity activity;

    PhotoDialogClickListener(ProfileEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.avatarPopup.dismiss();
        switch (view.getId()) {
            case R.id.homepage_submit_button:
                // Any exception from initManagers is treated as an unavailable camera and reported
                // only as a toast.
                try {
                    activity.initManagers();
                } catch (Exception e) {
                    activity.showToast("相机不可用！");
                }
                break;
            case R.id.gallery_button:
                activity.openRecentAlbum();
                break;
            default:
                break;
        }
    }
}
