/*
 * Confirm-button handler for deleting a blog post: it sends a delete request for the owning
 * dialog's blog id, and the result reaches that dialog's callback.
 */
package com.mivaro.mobile.ebuy.cloud.widget.dialog;

import android.view.View;

import com.mivaro.mobile.ebuy.cloud.client.http.ApiClient;

class DeleteBlogClickListener implements View.OnClickListener {

    final BlogActionDialog blogDialog;

    DeleteBlogClickListener(BlogActionDialog blogDialog) {
        this.blogDialog = blogDialog;
    }

    @Override
    public void onClick(View v) {
    	ApiClient.getInstance().delBlog(blogDialog.blog.getId(), blogDialog.callback);
    }
}
