/*
 * Holder for the widgets of one row of a PraiseListAdapter, storing image, text and layout
 * references that the caller sets. It does no lookup or binding itself, so each getter returns
 * null until its setter has run.
 */
package com.mivaro.mobile.ebuy.cloud.weibo.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class BlogViewHolder {

    final PraiseListAdapter owner;
    private ImageView avatar;
    private TextView nameView;
    private TextView contentView;
    private TextView timeView;
    private TextView countView;
    private TextView replyView;
    private ImageView picture;
    /**
     * The three public layouts are read and written directly as fields, while the other widgets go
     * through accessors.
     */
    public LinearLayout contentLayout;
    public LinearLayout photoLayout;
    /**
     * extraLayout has a setter but no getter, so it can be stored here but not read back from
     * outside.
     */
    private LinearLayout extraLayout;
    public LinearLayout footerLayout;


    BlogViewHolder(PraiseListAdapter owner) {
        this.owner = owner;
    }

    public ImageView getAvatar() {
        return avatar;
    }

    public void setAvatar(ImageView avatar) {
        this.avatar = avatar;
    }

    public void setExtraLayout(LinearLayout extraLayout) {
        this.extraLayout = extraLayout;
    }

    public void setNameView(TextView nameView) {
        this.nameView = nameView;
    }

    public ImageView getPicture() {
        return picture;
    }

    public void setPicture(ImageView picture) {
        this.picture = picture;
    }

    public void setTimeView(TextView timeView) {
        this.timeView = timeView;
    }

    public TextView getNameView() {
        return nameView;
    }

    public void setContentView(TextView contentView) {
        this.contentView = contentView;
    }

    public TextView getTimeView() {
        return timeView;
    }

    public void setCountView(TextView countView) {
        this.countView = countView;
    }

    public TextView getContentView() {
        return contentView;
    }

    public void setReplyView(TextView replyView) {
        this.replyView = replyView;
    }

    public TextView getCountView() {
        return countView;
    }

    public TextView getReplyView() {
        return replyView;
    }

}
