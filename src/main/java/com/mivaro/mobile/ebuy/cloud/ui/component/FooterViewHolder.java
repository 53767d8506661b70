/*
 * Caches the footer row's progress bar, status text, message text and retry button; initFooterView
 * fills it and stores it as the footer's tag, and showFooter and AdapterHandler read it back to
 * switch the footer between loading, retry and no-more-results layouts.
 */
package com.mivaro.mobile.ebuy.cloud.ui.component;

import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 列表页尾加载更多的ViewHolder
 */
public final class FooterViewHolder {

    private ProgressBar progressBar;

    private Button retryButton;

    private TextView statusText;

    private TextView messageText;


    ProgressBar getProgressBar() {
        return progressBar;
    }

    void setRetryButton(Button retryButton) {
        this.retryButton = retryButton;
    }

    void setProgressBar(ProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    void setStatusText(TextView statusText) {
        this.statusText = statusText;
    }

    TextView getStatusText() {
        return statusText;
    }

    void setMessageText(TextView messageText) {
        this.messageText = messageText;
    }

    TextView getMessageText() {
        return messageText;
    }

    Button getRetryButton() {
        return retryButton;
    }
}
