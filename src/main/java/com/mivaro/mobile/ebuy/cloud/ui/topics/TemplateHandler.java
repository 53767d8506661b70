/*
 * Handles loading-result messages for a TemplateActivity. Every message first hides the activity's
 * loading overlay. Code 315 hands a TopicsBean to logTemplateType, 316 reveals the content layout
 * and sets the title, and 317 may show a loading-error toast; other codes do nothing more.
 */
package com.mivaro.mobile.ebuy.cloud.ui.topics;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.model.topics.TopicsBean;

class TemplateHandler extends Handler {
    final TemplateActivity activity;
    TemplateHandler(TemplateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.hideLoadingOverlay();
        switch (msg.what) {
            case 315:
                activity.hideLoadingOverlay();
                // Message 315 must carry a TopicsBean in obj, or this cast throws.
                TopicsBean topics = (TopicsBean) msg.obj;
                activity.logTemplateType(topics);
                break;
            case 316:
                activity.hideLoadingOverlay();
                activity.contentLayout.setVisibility(View.VISIBLE);
                activity.titleText.setText(R.string.find_gift);
                break;
            case 317:
                // 网络失败时，错误提示未显示过才提示
                if (!activity.isNetErrorShown()) {
                    activity.hideLoadingOverlay();
                    activity.showToastRes(R.string.loading_error);
                }
                break;
            default:
                break;
        }
    }
}
