/*
 * Handles the reply to sending a comment from WeiBoHelperCommentActivity. A success flag of "1"
 * drops the draft stored under replyCommentId. A failed flag or a network error saves the current
 * input text under that key and shows a message. Every path then calls resetInput and hides the
 * loading overlay.
 */
package com.mivaro.mobile.ebuy.cloud.weibo.acivity;

import com.mivaro.mobile.ebuy.cloud.client.blh.response.BlhResponse;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class WeiBoHelperCommentCallback implements Callback<BlhResponse> {

    final WeiBoHelperCommentActivity activity;

    WeiBoHelperCommentCallback(WeiBoHelperCommentActivity activity) {
        this.activity = activity;
    }

    public void handleResponse(BlhResponse response, Response response2) {
        if ("1".equals(response.getSuccessFlg())) {
            activity.draftMap.remove(activity.replyCommentId);
        } else {
            // The draft text is read from the input before resetInput is called below.
            activity.draftMap.put(activity.replyCommentId, activity.inputEditText.getText().toString());
            activity.showToast(response.getErrorMsg());
        }
        activity.resetInput();
        activity.hideLoadingOverlay();
    }

    @Override
    public void failure(RetrofitError retrofitError) {
        activity.draftMap.put(activity.replyCommentId, activity.inputEditText.getText().toString());
        activity.showToastRes(2131361961);
        activity.resetInput();
        activity.hideLoadingOverlay();
    }

    @Override
    public void success(BlhResponse o, Response response) {
        handleResponse(o, response);
    }
}
