/*
 * Watches the text of WeiBoHelperAtMeActivity's input. It records each edit's start and sizes, and
 * opens SelectContactActivity when a single "@" is added. It also switches the input background
 * between empty and non-empty states and shows a negative counter past 140 characters. The
 * callbacks run in the order beforeTextChanged, onTextChanged, afterTextChanged, so
 * afterTextChanged reads the fields the first two filled for the same edit.
 */
package com.mivaro.mobile.ebuy.cloud.weibo.acivity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.mivaro.mobile.ebuy.cloud.im.ui.contact.SelectContactActivity;

class WeiBoHelperAtMeTextWatcher implements TextWatcher {

    final WeiBoHelperAtMeActivity activity;

    String text;
    int start;
    int beforeCount;
    int afterCount;

    WeiBoHelperAtMeTextWatcher(WeiBoHelperAtMeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // a single typed "@" opens the contact picker
        if (1 == (afterCount - beforeCount)) {
            // The last character of the inserted range is the one typed, e.g. typing at offset 5
            // gives substring(5, 6).
            String string = text.substring(start + afterCount - 1, start + afterCount);
            // An edit that adds one net character, such as two characters replaced by three, also
            // reaches this check, which then looks at the last inserted character.
            if ("@".equals(string)) {
                Intent intent = new Intent(activity, SelectContactActivity.class);
                // The picker is started with IsFromNewBlog set to "1" and with request code 9 for
                // its result.
                intent.putExtra("IsFromNewBlog", "1");
                activity.startActivityForResult(intent, 9);
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // beforeCount is the number of characters about to be replaced. Deleting one gives
        // beforeCount 1 and afterCount 0, so the difference is -1 and the picker stays closed.
        beforeCount = count;
        this.start = start;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before,
                              int count) {
        text = s.toString();
        afterCount = count;
        int length = text.length();

        if (length == 0) {
            activity.inputEditText.setBackgroundResource(2130839059);
        } else {
            activity.inputEditText.setBackgroundResource(2130839060);
        }

        // the counter is shown only once the 140 character limit is exceeded
        length = 140 - length;
        // For example, 145 characters give 140 - 145 = -5, shown as "-5"; at 140 or fewer the
        // counter is hidden.
        if (length < 0) {
            activity.hintText.setVisibility(View.VISIBLE);
            activity.hintText.setText(new StringBuilder().append(length)
                    .toString());
        } else {
            activity.hintText.setVisibility(View.GONE);
        }

    }

}
