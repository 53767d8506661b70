package com.mivaro.mobile.ebuy.cloud.ui.me;

import android.view.View;

import com.mivaro.mobile.ebuy.cloud.R;

/**
 * Dialog action listener for the avatar photo source dialog.
 * Dismisses the photo dialog on tap and routes to
 * {@link FreshUserProfileEditorActivity#openCamera()} (camera) or
 * {@link FreshUserProfileEditorActivity#openRecentAlbum()} (gallery) based on the tapped item id.
 * @see FreshUserProfileEditorActivity
 */
class ProfilePhotoChoiceListener implements View.OnClickListener {

    private final FreshUserProfileEditorActivity activity;

    ProfilePhotoChoiceListener(FreshUserProfileEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The dialog is dismissed first; a camera failure only shows a toast and keeps the editor
        // open.
        activity.photoPopup.dismiss();
        switch (v.getId()) {
            case R.id.homepage_submit_button:
                try {
                    activity.openCamera();
                } catch (Exception e) {
                    activity.showToast((CharSequence) "相机不可用！");
                }
                break;
            case R.id.gallery_button:
                activity.openRecentAlbum();
                break;
        }
    }
}
