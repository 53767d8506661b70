/*
 * Handles the profile editor's async results. Log-off results (270, 271) only close the info
 * dialog. A head picture result (36878) updates the cached account's image fields, saves them and
 * closes the editor. Save success (36880) copies the nickname, gender and signature into the
 * stored account and returns to FrameActivity. Save failure (36881) re-enables submit and shows an
 * error.
 */
package com.mivaro.mobile.ebuy.cloud.ui.me;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.mivaro.mobile.ebuy.cloud.auth.AccountInfo;
import com.mivaro.mobile.ebuy.cloud.auth.UserSessionManager;
import com.mivaro.mobile.ebuy.cloud.common.log.LogUtil;
import com.mivaro.mobile.ebuy.cloud.net.netutil.image.ImageUrlBuilder;
import com.mivaro.mobile.ebuy.cloud.net.parser.json.DefaultJSONParser;
import com.mivaro.mobile.ebuy.cloud.ui.frame.FrameActivity;

import java.util.Map;

/**
 * Async handler for {@link FreshUserProfileEditorActivity}.
 * Handles log-off results, head picture upload success, profile save success
 * and profile save failure.
 *
 * Used by: {@link FreshUserProfileEditorActivity} via UI messages.
 */
class FreshUserProfileHandler extends Handler {

    private final FreshUserProfileEditorActivity activity;

    FreshUserProfileHandler(FreshUserProfileEditorActivity activity) {
        this.activity = activity;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 270:
                LogUtil.logInfo(FreshUserProfileEditorActivity.TAG, "LOG_OFF_SUCCESS");
                activity.dismissInfoDialog();
                break;
            case 271:
                LogUtil.logInfo(FreshUserProfileEditorActivity.TAG, "LOG_OFF_FAILURE");
                activity.dismissInfoDialog();
                break;
            // msg.obj must be a map holding both "sysHeadPicFlag" and "sysHeadPicNum". If either
            // key is missing, getString is called on null and the handler throws.
            case 36878:
                activity.hideLoadingOverlay();
                Map<String, DefaultJSONParser.JSONDataHolder> map = (Map<String, DefaultJSONParser.JSONDataHolder>) msg.obj;
                AccountInfo account = UserSessionManager.getInstance().getAccountInfo();
                // The picture URL is built from the account id, the flag and the number, with size
                // "120".
                account.setImageUrl(ImageUrlBuilder.buildHeadPicUrl(UserSessionManager.getInstance()
                        .getAccountId(), map.get("sysHeadPicFlag").getString(), map.get("sysHeadPicNum")
                        .getString(), "120"));
                account.setSysHeadPicNum(map.get("sysHeadPicNum").getString());
                account.setSysHeadPicFlag(map.get("sysHeadPicFlag").getString());
                // The setters change only the cached account; this call saves them.
                UserSessionManager.getInstance().saveAccountInfo();
                activity.finish();
                break;
            case 36880:
                activity.showToast((CharSequence) "修改成功");
                // Submit is made clickable again before the account is updated.
                activity.submitButton.setClickable(true);
                // If the gender popup is still open, its current selection overrides
                // activity.gender: 0 gives "124000000010" and 1 gives "124000000020". Any other
                // value keeps the existing code.
                if (activity.genderPopup != null && activity.genderPopup.isShowing()) {
                    if (activity.genderPopup.selectedGender == 0) {
                        activity.gender = "124000000010";
                    } else if (activity.genderPopup.selectedGender == 1) {
                        activity.gender = "124000000020";
                    }
                }
                // The nickname is trimmed, but the signature is saved exactly as typed.
                String nick = activity.nicknameView.getText().toString().trim();
                AccountInfo accountInfo = UserSessionManager.getInstance().getAccountInfo();
                accountInfo.setNickName(nick);
                accountInfo.setGender(activity.gender);
                accountInfo.setSignature(activity.introView.getText().toString());
                UserSessionManager.getInstance().saveAccountInfo();
                // Return to the main frame.
                activity.startActivity(new Intent(activity, FrameActivity.class));
                activity.finish();
                break;
            case 36881:
                activity.hideLoadingOverlay();
                activity.submitButton.setClickable(true);
                // msg.obj must be a String or null here; any other type makes the cast fail.
                String errorMsg = (String) msg.obj;
                if (!TextUtils.isEmpty(errorMsg)) {
                    activity.showToast((CharSequence) errorMsg);
                } else if (!activity.checkNetwork()) {
                    activity.showToast((CharSequence) "保存失败，请稍后再试");
                }
                break;
        }
    }
}
