package com.mivaro.mobile.ebuy.cloud.ui.me;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps the hint under the input at "typed/limit": 16 for the nickname (flag 4), 30 for the
 * signature (flag 5), the same limits the input filters use.
 */
class NickNameWatcher implements TextWatcher {

    final MeChangeUserInfoActivity activity;

    NickNameWatcher(MeChangeUserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        int limit = activity.editFlag == 5 ? 30 : 16;
        activity.hintText.setText(s.length() + "/" + limit);
    }
}
