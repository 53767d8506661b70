/*
 * One callback through which comment lists ask their screen to open a reply.
 */
package com.mivaro.mobile.ebuy.cloud.weibo.adapter;

/**
 * Asked to open a reply to a comment of a blog.
 */
public interface ReplyCallback {

    void onReply(String blogId, String userName, String userId, String commentId);
}
