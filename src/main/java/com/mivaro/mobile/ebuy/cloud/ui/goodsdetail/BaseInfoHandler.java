/*
 * Handles messages posted to the base-info screen. Every message first asks an enclosing
 * CargoDetailActivity to refresh its pages. The message code then selects a state reset, an
 * unavailable dialog, the city picker, a toast, or binding of the parameter list.
 */
package com.mivaro.mobile.ebuy.cloud.ui.goodsdetail;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.mivaro.mobile.ebuy.cloud.R;

import java.util.List;

class BaseInfoHandler extends Handler {
    final BaseInfoActivity activity;

    BaseInfoHandler(BaseInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // The refresh runs for every message, including codes that the switch ignores.
        Activity parent = activity.getParent();
        if (parent instanceof CargoDetailActivity) {
            ((CargoDetailActivity) parent).refreshPages();
        }
        switch (msg.what) {
        case 6149:
            activity.resetState();
            activity.showInfoDialogRes(R.string.ebuy_unavailable);
            break;
        case 6150:
            activity.resetState();
            break;
            // 显示城市选择组件
        case 28681:
            activity.switchCity();
            break;
            // 显示城市区域加载失败
        case 28682:
            activity.showToast("获取城市区失败");
            break;
            // 参数列表
        case 6148:
            // msg.obj must be a List or null. A null or empty list hides the list and shows the
            // empty text; otherwise a new ParameterListAdapter replaces any previous one.
            activity.paramList = (List) msg.obj;
            if (activity.paramList == null || activity.paramList.isEmpty()) {
                activity.dataList.setVisibility(View.GONE);
                activity.emptyText.setVisibility(View.VISIBLE);
            } else {
                activity.thumbAdapter = new ParameterListAdapter(activity,
                        activity.paramList);
                activity.dataList.setAdapter(activity.thumbAdapter, false);
                activity.dataList.setVisibility(View.VISIBLE);
            }
            break;
        default:
        }
    }
}
