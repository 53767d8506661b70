/*
 * Handles the gender picker's buttons in ProfileEditActivity. The popup is always dismissed, and
 * only the confirm button with a changed choice sends the new gender through avatarUploader.
 */
package com.mivaro.mobile.ebuy.cloud.ui.me;

import android.view.View;

import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.auth.UserSessionManager;

/**
 * 性别选择弹框点击事件
 *
 */
class GenderDialogClickListener implements View.OnClickListener {

    final ProfileEditActivity activity;

    GenderDialogClickListener(ProfileEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.genderPopup.dismiss();
        switch (view.getId()) {
            case R.id.btn_gender_sure:
                // Sends nothing when the choice was not touched or equals the gender the popup
                // opened with.
                if (activity.genderPopup.genderChanged
                        && activity.genderPopup.selectedGender != activity.genderPopup.initialGender) {
                    activity.showLoadingOverlay();
                    // Proceeds only when checkNetwork() returns false, matching
                    // ReportSubmitClickListener, which stops when it returns true.
                    if (!activity.checkNetwork()) {
                        // Choice 0 sends "124000000010" and choice 1 sends "124000000020", the
                        // same codes ProfileEditHandler writes into activity.gender on success.
                        // Any other value sends nothing.
                        if (activity.genderPopup.selectedGender == 0) {
                            activity.avatarUploader.onResult(
                                    UserSessionManager.getInstance().getAuthToken(), null, null, "124000000010", null);
                        } else if (activity.genderPopup.selectedGender == 1) {
                            activity.avatarUploader.onResult(
                                    UserSessionManager.getInstance().getAuthToken(), null, null, "124000000020", null);
                        }
                    }
                }
                break;
        }
    }

}
