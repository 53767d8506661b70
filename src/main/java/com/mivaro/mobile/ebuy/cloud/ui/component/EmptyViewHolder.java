/*
 * Caches the widgets of the list's empty view so they are looked up once: initEmptyView fills it
 * and stores it as the view's tag, and the adapter later reads the progress bar, message text and
 * retry button back from that tag to switch between loading, error and empty states.
 */
package com.mivaro.mobile.ebuy.cloud.ui.component;

import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 列表空视图（加载中、错误提示、重试）的ViewHolder类
 */
public final class EmptyViewHolder {

    private ProgressBar progressBar;

    private Button retryButton;

    private TextView titleText;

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

    void setTitleText(TextView titleText) {
        this.titleText = titleText;
    }

    TextView getMessageText() {
        return messageText;
    }

    void setMessageText(TextView messageText) {
        this.messageText = messageText;
    }

    Button getRetryButton() {
        return retryButton;
    }
}
