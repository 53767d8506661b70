package com.mivaro.mobile.ebuy.cloud.ui.me;

import android.view.View;

import com.mivaro.mobile.ebuy.cloud.R;

/**
 * Dialog action listener for the gender picker.
 * Dismisses the gender dialog and writes the chosen gender back to the UI on OK.
 * @see FreshUserProfileEditorActivity
 */
class ProfileGenderChoiceListener implements View.OnClickListener {

    private final FreshUserProfileEditorActivity activity;

    ProfileGenderChoiceListener(FreshUserProfileEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Any button closes the dialog; only OK with a changed selection updates text and code.
        activity.genderPopup.dismiss();
        switch (v.getId()) {
            case R.id.btn_gender_sure:
                if (activity.genderPopup.genderChanged) {
                    if (activity.genderPopup.selectedGender != activity.genderPopup.initialGender) { // gender value has changed
                        if (activity.genderPopup.selectedGender == 0) {
                            activity.genderView.setText("男");
                            activity.gender = "124000000010";
                        } else if (activity.genderPopup.selectedGender == 1) {
                            activity.genderView.setText("女");
                            activity.gender = "124000000020";
                        }
                    }
                }
                break;
        }
    }
}
