/*
 * Spannable factory for the post content input. It writes each source text to the debug log under
 * the tag 'edit', then builds the spannable exactly as the base factory does.
 */
package com.mivaro.mobile.ebuy.cloud.weibo.acivity;

import android.text.Spannable;

import com.mivaro.mobile.ebuy.cloud.common.log.LogUtil;

/**
 * 微博内容输入spannableFactory
 * 
 */
class LoggingSpannableFactory extends Spannable.Factory {

    final EditWeiboAcitivity activity;

    LoggingSpannableFactory(EditWeiboAcitivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public Spannable newSpannable(CharSequence source) {
        LogUtil.logDebug("edit", source.toString());
        return super.newSpannable(source);
    }

}
