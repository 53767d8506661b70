/*
 * Adapts a list of comments to reusable BlogComment rows. With the CommentActionListener
 * constructor, rows report replies and deletes straight to that listener. With the ReplyCallback
 * constructor, rows report to this adapter, which turns a reply into a call with the comment's
 * blog id, shown name, user id and comment id. The adapter reads the given list directly, so the
 * caller changes it and then notifies the adapter.
 */
package com.mivaro.mobile.ebuy.cloud.weibo.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.mivaro.mobile.ebuy.cloud.weibo.model.BlogCommentBean;
import com.mivaro.mobile.ebuy.cloud.weibo.widget.BlogComment;
import com.mivaro.mobile.ebuy.cloud.weibo.widget.CommentActionListener;

import java.util.List;

/**
 * Lists comments as BlogComment rows; replying to a row goes to the reply callback.
 */
public class CommentListAdapter extends BaseAdapter implements CommentActionListener {
    /**
     * Used only to build new rows.
     */
    private Context context;
    private List<BlogCommentBean> comments;
    /**
     * Set only by the ReplyCallback constructor; null otherwise.
     */
    private ReplyCallback callback;
    /** Takes replies and deletes itself when given (the blog's detail screen). */
    private CommentActionListener actions;

    public CommentListAdapter(Context context, List<BlogCommentBean> comments, CommentActionListener actions) {
        this.context = context;
        this.comments = comments;
        this.actions = actions;
    }

    /**
     * Leaves actions null, so getView gives the rows this adapter as their listener.
     */
    public CommentListAdapter(Context context, List<BlogCommentBean> comments, ReplyCallback callback) {
        this.context = context;
        this.comments = comments;
        this.callback = callback;
    }

    @Override
    public int getCount() {
        return comments.size();
    }

    @Override
    public Object getItem(int position) {
        return comments.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BlogComment view = convertView instanceof BlogComment ? (BlogComment) convertView : new BlogComment(context);
        view.setData(comments.get(position));
        // A given action listener takes precedence; otherwise the rows report to this adapter.
        view.setListener(actions != null ? actions : this);
        return view;
    }

    @Override
    public void onCommentReply(BlogCommentBean bean) {
        // With no callback the reply is dropped.
        if (callback != null) {
            // The remark name wins when non-empty, so a remark "" with nick "nick" shows "nick".
            String name = TextUtils.isEmpty(bean.getUserRemarkName()) ? bean.getUserNickName() : bean.getUserRemarkName();
            callback.onReply(bean.getInfoId(), name, bean.getSuningUserId(), bean.getCommentId());
        }
    }

    /** This list offers no deleting; a tap on an own comment does nothing. */
    @Override
    public void onCommentDelete(BlogCommentBean bean) {
    }
}
