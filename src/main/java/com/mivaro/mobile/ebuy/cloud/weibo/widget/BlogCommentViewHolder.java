/*
 * Holds the views of one comment row together with the comment the holder was created for, so a
 * row can be filled or updated without repeating view lookups. Each view field starts null and is
 * set through its setter by whoever inflates the row. Each getter returns whatever was last set,
 * and the comment itself stays fixed from construction.
 */
package com.mivaro.mobile.ebuy.cloud.weibo.widget;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class BlogCommentViewHolder {

    /**
     * Bound once at construction, so a holder reused for another row still refers to this comment.
     */
    final BlogComment comment;

    private LinearLayout container;
    private ImageView avatar;
    private ImageView vipIcon;
    private TextView nameText;
    private TextView timeText;
    private TextView contentText;
    private Button deleteButton;

    BlogCommentViewHolder(BlogComment comment) {
        this.comment = comment;
    }

    void setDeleteButton(Button deleteButton) {
        this.deleteButton = deleteButton;
    }

    LinearLayout getContainer() {
        return container;
    }

    void setAvatar(ImageView avatar) {
        this.avatar = avatar;
    }

    void setContainer(LinearLayout container) {
        this.container = container;
    }

    void setNameText(TextView nameText) {
        this.nameText = nameText;
    }

    ImageView getAvatar() {
        return avatar;
    }

    void setVipIcon(ImageView vipIcon) {
        this.vipIcon = vipIcon;
    }

    void setTimeText(TextView timeText) {
        this.timeText = timeText;
    }

    ImageView getVipIcon() {
        return vipIcon;
    }

    void setContentText(TextView contentText) {
        this.contentText = contentText;
    }

    Button getDeleteButton() {
        return deleteButton;
    }

    TextView getNameText() {
        return nameText;
    }

    TextView getTimeText() {
        return timeText;
    }

    TextView getContentText() {
        return contentText;
    }
}
