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
        activity.genderDialog.dismiss();
        switch (v.getId()) {
            case R.id.genderDialogOkTv:
                if (activity.genderDialog.hasSelection) {
                    if (activity.genderDialog.selectedGender != activity.genderDialog.originalGender) { // gender value has changed
                        if (activity.genderDialog.selectedGender == 0) {
                            activity.genderText.setText("男");
                            activity.gender = "124000000010";
                        } else if (activity.genderDialog.selectedGender == 1) {
                            activity.genderText.setText("女");
                            activity.gender = "124000000020";
                        }
                    }
                }
                break;
        }
    }
}
