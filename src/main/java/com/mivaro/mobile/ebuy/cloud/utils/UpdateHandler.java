/*
 * Receives SwitchLoader results for UpdateChecker and dispatches on the message code. Code 5378
 * hides the loading overlay, enables the alarm service, applies the switch list carried in msg.obj
 * and runs the version check. Code 5380 shows a failure toast. Code 5381 shows a toast and exits
 * the app. Other codes are ignored.
 */
package com.mivaro.mobile.ebuy.cloud.utils;

import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.ebuy.cloud.StorePlusApplication;
import com.mivaro.mobile.ebuy.cloud.net.parser.json.DefaultJSONParser;
import com.mivaro.mobile.ebuy.cloud.service.AlarmService;

import java.util.List;
import java.util.Map;

class UpdateHandler extends Handler {

    final UpdateChecker updateChecker;

    UpdateHandler(UpdateChecker updateChecker) {
        this.updateChecker = updateChecker;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 5378:
            updateChecker.activity.hideLoadingOverlay();
            // The cast is unchecked, so msg.obj must hold the switch list for this code.
            List<Map<String, DefaultJSONParser.JSONDataHolder>> switches = (List<Map<String, DefaultJSONParser.JSONDataHolder>>) msg.obj;
            updateChecker.onSwitchListLoaded(switches);
            AlarmService.setAlarmEnabled(true);
            // applySwitches must come before checkVersion so the check sees the freshly loaded
            // version fields.
            updateChecker.applySwitches(switches);
            updateChecker.checkVersion();
            break;
        case 5380:
            updateChecker.activity.hideLoadingOverlay();
            updateChecker.activity.showToast("获取版本信息失败，请重试！");
            break;
        case 5381:
            updateChecker.activity.dismissInfoDialog();
            updateChecker.activity.showToast("下载失败，请重试！");
            StorePlusApplication.getInstance().exitApp();
            break;
        }
    }
}
