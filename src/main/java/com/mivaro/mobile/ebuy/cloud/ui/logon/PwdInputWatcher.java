/*
 * Filters edits to ResetPwdStep2Activity's codeInput. When an edit inserts text that the
 * activity's hasDigitOrLetter rejects, the field is cut back to the text before the insertion
 * point, and the cursor is put at that point.
 */
package com.mivaro.mobile.ebuy.cloud.ui.logon;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

class PwdInputWatcher implements TextWatcher {

    final ResetPwdStep2Activity activity;

    PwdInputWatcher(ResetPwdStep2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Drop newly typed text that the activity does not accept
        CharSequence inputText = s.subSequence(start, start + count);
        if (!TextUtils.isEmpty(inputText) && !activity.hasDigitOrLetter(inputText)) {
            // Everything from start onward is dropped, including text that sat after the cursor.
            // For example, typing "#" at position 3 of "abcdef" leaves "abc" with the cursor at 3.
            activity.codeInput.setText(s.subSequence(0, start));
            activity.codeInput.setSelection(start);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
