/*
 * Records the user's radio choice into GenderPopupWindow: male sets selectedGender to 0, female
 * sets it to 1, and either choice sets genderChanged.
 */
package com.mivaro.mobile.ebuy.cloud.ui.me.popup;

import android.widget.RadioGroup;

import com.mivaro.mobile.ebuy.cloud.R;

class GenderCheckListener implements RadioGroup.OnCheckedChangeListener {
    final GenderPopupWindow popupWindow;
    GenderCheckListener(GenderPopupWindow popupWindow) {
        this.popupWindow = popupWindow;
    }
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // A checkedId matching neither button leaves the popup's state untouched.
        switch (checkedId) {
            case R.id.male_btn:
                popupWindow.selectedGender = 0;
                // This is set on any pick, including re-picking the initial gender, so callers
                // should compare selectedGender with initialGender.
                popupWindow.genderChanged = true;
                break;
            case R.id.female_btn:
                popupWindow.selectedGender = 1;
                popupWindow.genderChanged = true;
                break;
        }
    }
}
