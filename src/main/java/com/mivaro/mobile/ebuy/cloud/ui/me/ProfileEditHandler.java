/*
 * Applies profile-edit results to ProfileEditActivity on the main thread. Code 36880 updates the
 * shown gender, writes nickname, gender, signature and a rebuilt head picture URL into the
 * session's account info, saves it, broadcasts tag 1043 and calls requestUserInfo. Code 36878
 * carries a parsed user-info map that refreshes the friend alias, the avatar URLs and the avatar
 * image. Codes 36879 and 36881 report failures, and 36881 also redraws the avatar from the saved
 * session data.
 */
package com.mivaro.mobile.ebuy.cloud.ui.me;

import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.ebuy.cloud.auth.UserSessionManager;
import com.mivaro.mobile.ebuy.cloud.common.base.MessageSender;
import com.mivaro.mobile.ebuy.cloud.common.log.ImageDisplayer;
import com.mivaro.mobile.ebuy.cloud.im.chat.FriendManager;
import com.mivaro.mobile.ebuy.cloud.net.parser.json.DefaultJSONParser.JSONDataHolder;
import com.mivaro.mobile.ebuy.cloud.net.netutil.image.ImageUrlBuilder;
import com.mivaro.mobile.ebuy.cloud.utils.UserInfoCache;
import com.mivaro.mobile.ebuy.cloud.utils.data.JsonValues;

import java.util.Map;

/**
 * 个人资料编辑
 *
 */
class ProfileEditHandler extends Handler {

    final ProfileEditActivity activity;

    ProfileEditHandler(ProfileEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {

        switch (msg.what) {
            case 36880:
                activity.hideLoadingOverlay();
                activity.showToast("修改成功!");
                // The popup exists only if the gender picker was opened; without it, gender keeps
                // its current value. Choice 0 shows 男 and choice 1 shows 女.
                if (activity.genderPopup != null) {
                    if (activity.genderPopup.selectedGender == 0) {
                        activity.genderText.setText("男");
                        activity.gender = "124000000010";
                    } else if (activity.genderPopup.selectedGender == 1) {
                        activity.genderText.setText("女");
                        activity.gender = "124000000020";
                    }
                }

                UserInfoCache.save(activity.accountId, "");

                // Built with an empty flag and number at size "120", unlike the 36878 branch,
                // which uses the server's sysHeadPicFlag and sysHeadPicNum.
                String headPic = ImageUrlBuilder.buildHeadPicUrl(activity.accountId, "",
                        "", "120");
                activity.accountInfo.setNickName(activity.nickName);
                activity.accountInfo.setGender(activity.gender);
                activity.accountInfo.setImageUrl(headPic);
                activity.accountInfo.setSignature(activity.signature);
                // The account info is changed in memory first and then persisted in one
                // saveAccountInfo call, before tag 1043 is broadcast.
                UserSessionManager.getInstance().saveAccountInfo();
                MessageSender.sendArgTag(1043, null);
                activity.requestUserInfo();
                break;
            case 36878:
                // msg.obj must be the parsed JSON map keyed by field name; each value is read
                // through getString().
                Map<String, JSONDataHolder> userInfo = (Map<String, JSONDataHolder>) msg.obj;
                String userImageNickName = userInfo.get("userNickName").getString();

                // Any exception inside this block is swallowed, so once a key is missing the
                // remaining steps, such as saving and displaying the avatar, are skipped without
                // notice.
                try {
                    String userRemarkName = JsonValues.getStringOrDefault("userRemarkName",
                            userInfo, "");
                    FriendManager.getInstance().updateFriendAlias(activity.accountId,
                            userRemarkName, userImageNickName);
                    // Size "120" is used for the stored avatar URL and "640" for bigAvatarUrl;
                    // both are built from the same flag and number.
                    activity.accountInfo.setImageUrl(ImageUrlBuilder
                            .buildHeadPicUrl(activity.accountId, userInfo
                                            .get("sysHeadPicFlag").getString(),
                                    userInfo.get("sysHeadPicNum").getString(), "120"));

                    activity.accountInfo.setSysHeadPicNum(userInfo.get(
                            "sysHeadPicNum").getString());
                    activity.accountInfo.setSysHeadPicFlag(userInfo.get(
                            "sysHeadPicFlag").getString());
                    UserSessionManager.getInstance().saveAccountInfo();

                    activity.bigAvatarUrl = ImageUrlBuilder
                            .buildHeadPicUrl(activity.accountId, userInfo
                                            .get("sysHeadPicFlag").getString(),
                                    userInfo.get("sysHeadPicNum").getString(), "640");
                    // Reads the URL set just above, so this call must stay after setImageUrl.
                    activity.avatarLoader.displayImage(activity.accountInfo.getImageUrl(),
                            activity.avatarImage, true);
                    MessageSender.sendArgTag(1043, null);
                } catch (Exception e) {
                }
                break;
            case 36879:
                activity.hideLoadingOverlay();
                // Uses msg.obj's text as the toast, so the sender must attach a non-null object.
                activity.showToast(msg.obj.toString());
                break;
            case 36881:
                activity.hideLoadingOverlay();
                activity.showToast("修改失败");
                // Redraws the avatar from the saved session account info, so the image shown
                // matches what was last stored.
                ImageDisplayer.displayImage(UserSessionManager
                        .getInstance().getAccountInfo(), activity.avatarImage);
                break;
            default:
                break;

        }
    }

}
