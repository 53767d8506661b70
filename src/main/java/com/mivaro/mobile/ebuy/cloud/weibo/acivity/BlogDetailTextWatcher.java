/*
 * Watches the blog text field of BlogDetailActivity. beforeTextChanged and onTextChanged record
 * where an edit happened and how much it changed. afterTextChanged reads those fields to show by
 * how much the text is over length and to open SelectContactActivity when a single "@" is typed.
 * The three callbacks must run in that order for each edit, because afterTextChanged only reads
 * values the other two have set.
 */
package com.mivaro.mobile.ebuy.cloud.weibo.acivity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.mivaro.mobile.ebuy.cloud.common.log.LogUtil;
import com.mivaro.mobile.ebuy.cloud.im.ui.contact.SelectContactActivity;

class BlogDetailTextWatcher implements TextWatcher {

    final BlogDetailActivity activity;
    /**
     * Number of old characters replaced by the current edit, set in beforeTextChanged.
     */
    int beforeCount;
    /**
     * Full text after the edit, set in onTextChanged and read by afterTextChanged.
     */
    String lastText;
    /**
     * Number of new characters inserted by the current edit.
     */
    int changeCount;
    /**
     * Offset where the current edit starts.
     */
    int changeStart;

    BlogDetailTextWatcher(BlogDetailActivity blogDetailActivity) {
        activity = blogDetailActivity;
    }

    /**
     * Gets the inserted character from lastText at changeStart + changeCount - 1. Example: typing
     * "@" at offset 5 gives changeStart 5, beforeCount 0 and changeCount 1, so the difference is 1
     * and substring(5, 6) is "@". Pasting several characters, or replacing one character with
     * another, gives a difference other than 1, so no picker opens.
     */
    @Override
    public void afterTextChanged(Editable s) {
        String content = s.toString().trim();
        // Show how far the text exceeds the 140 character limit
        if (content.length() > 140) {
            activity.views.overLengthText.setVisibility(View.VISIBLE);
            // The length is counted after trim, so spaces at either end don't count. A trimmed
            // length of 145 shows "-5".
            activity.views.overLengthText.setText("-" + (content.length() - 140));
        } else {
            activity.views.overLengthText.setVisibility(View.GONE);
        }

        // A single typed "@" opens the contact picker
        if (1 == (changeCount - beforeCount) && "@".equals(lastText.substring(changeStart + changeCount - 1, changeStart + changeCount))) {
            Intent intent = new Intent(activity, SelectContactActivity.class);
            // The extra "IsFromNewBlog" set to "1" and request code 9 mark this pick; the result
            // comes back to the activity's onActivityResult.
            intent.putExtra("IsFromNewBlog", "1");
            activity.startActivityForResult(intent, 9);
        }

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        LogUtil.logMessage2(this, "before," + start + "," + count + "," + after);

        // Here count is the number of old characters about to be replaced. start is kept as the
        // edit offset for afterTextChanged.
        beforeCount = count;
        changeStart = start;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        LogUtil.logMessage2(this, "ontext," + start + "," + before + "," + count);

        // Here count is the number of characters inserted at start. The text is stored so
        // afterTextChanged can read the inserted character.
        lastText = s.toString();
        changeCount = count;
    }
}
