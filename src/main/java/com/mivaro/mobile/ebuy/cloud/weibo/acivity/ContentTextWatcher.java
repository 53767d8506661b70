/*
 * Watches the post content field: it shows an overflow counter once the trimmed text passes 500
 * characters, and opens contact selection when a single '@' is typed. The platform calls
 * beforeTextChanged, then onTextChanged, then afterTextChanged for each edit. The first two record
 * the change's start, the removed length, the inserted length and the new text into fields, and
 * afterTextChanged reads them.
 */
package com.mivaro.mobile.ebuy.cloud.weibo.acivity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.mivaro.mobile.ebuy.cloud.common.log.LogUtil;
import com.mivaro.mobile.ebuy.cloud.im.ui.contact.SelectContactActivity;

/**
 * 微博内容输入框监听
 * 
 */
class ContentTextWatcher implements TextWatcher {
    int beforeCount;

    final EditWeiboAcitivity activity;

    int changedCount;

    int changeStart;

    String previousText;

    ContentTextWatcher(EditWeiboAcitivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // The limit test trims the text, but the counter uses the untrimmed length; e.g. 503
        // non-blank characters shows '-3'.
        if (editable.toString().trim().length() > 500) {
            activity.views.countView.setVisibility(View.VISIBLE);
            activity.views.countView.setText("-"
                    + (editable.toString().length() - 500));
        } else {
            activity.views.countView.setVisibility(View.GONE);
            activity.views.countView.setText("");
        }
        // 新输入单个字符@时打开联系人选择
        if ((1 == ((changedCount) - beforeCount))
                && "@".equals(previousText.substring(changeStart + changedCount - 1,
                        changeStart + changedCount))) {
            // E.g. typing '@' at index 4 gives changeStart 4, beforeCount 0 and changedCount 1, so
            // the difference is 1 and the character at index 4 is tested. Pasting '@a' gives a
            // difference of 2 and is ignored. The chosen contact comes back to the activity under
            // request code 9.
            Intent intent = new Intent(activity, SelectContactActivity.class);
            intent.putExtra("IsFromNewBlog", "1");
            activity.startActivityForResult(intent, 9);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
            int after) {
        LogUtil.logFromSource(this, "before," + start + "," + count + "," + after);
        // count is the number of characters about to be replaced by this edit.
        this.beforeCount = count;
        this.changeStart = start;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        LogUtil.logFromSource(this, "ontext," + start + "," + before + ","
                + count);
        // s already holds the changed text, so previousText is the text after the edit, which the
        // '@' test indexes.
        this.previousText = s.toString();
        this.changedCount = count;
    }
}
