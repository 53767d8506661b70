/*
 * Base error listener for network requests: on failure it shows a message from VolleyErrorHelper
 * and hides the shared progress view.
 */
package com.mivaro.mobile.paysdk.core.net;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.mivaro.mobile.paysdk.utils.ToastUtil;
import com.mivaro.mobile.paysdk.view.ProgressView;

public abstract class NetDataHelper implements Response.ErrorListener {

    /**
     * 取消当前请求列表
     */
    public void cancelPendingRequests() {
        // Cancels only requests that were queued with this helper instance as their tag.
        VolleyRequestController.getInstance().cancelPendingRequests(this);
    }

    /**
     * 请求出错时提示错误信息并关闭进度框
     * @param volleyError
     */
    @Override
    public void onErrorResponse(VolleyError volleyError) {
        ToastUtil.showMessage(VolleyErrorHelper.getMessage(volleyError));
        ProgressView.getInstance().dismissProgress();
    }
}
