/*
 * Holds the thumbnail and three text views of one draft row together with the draft it was created
 * for. The views start null until whoever inflates the row sets them, and each getter returns the
 * last one set.
 */
package com.mivaro.mobile.ebuy.cloud.weibo.widget;

import android.widget.ImageView;
import android.widget.TextView;

class BlogDraftViewHolder {

    /**
     * Bound once at construction and never replaced.
     */
    final BlogDraft draft;

    private ImageView thumbnail;
    private TextView titleText;
    private TextView timeText;
    private TextView contentText;

    BlogDraftViewHolder(BlogDraft draft) {
        this.draft = draft;
    }

    ImageView getThumbnail() {
        return thumbnail;
    }

    void setThumbnail(ImageView thumbnail) {
        this.thumbnail = thumbnail;
    }

    void setTitleText(TextView titleText) {
        this.titleText = titleText;
    }

    TextView getTitleText() {
        return titleText;
    }

    void setTimeText(TextView timeText) {
        this.timeText = timeText;
    }

    TextView getTimeText() {
        return timeText;
    }

    void setContentText(TextView contentText) {
        this.contentText = contentText;
    }

    TextView getContentText() {
        return contentText;
    }
}
