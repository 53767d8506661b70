/*
 * Posts one user ID to the user profile URL, parses the friend and return code from the XML reply,
 * and acts on the request code. Codes 1042 and 1053 store the friend through FriendManager with
 * image paths settled first, then report the stored row. 1042 also rebuilds that friend's search
 * characters and feeds a locally built chat message to IMmessageProcessor. 1043 hands off to
 * notifyFriendChanged, 1044 saves to NewFriendsManager, and 1045 writes a new-friends row named
 * from phone contacts. On 200, a null friend or any other code sends nothing.
 */
package com.mivaro.mobile.ebuy.cloud.im.chat;

import android.content.ContentValues;
import android.text.TextUtils;

import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.StorePlusApplication;
import com.mivaro.mobile.ebuy.cloud.auth.UserSessionManager;
import com.mivaro.mobile.ebuy.cloud.client.cab.CabHttpClient;
import com.mivaro.mobile.ebuy.cloud.client.cab.CabServerUrls;
import com.mivaro.mobile.ebuy.cloud.client.cab.HttpResult;
import com.mivaro.mobile.ebuy.cloud.client.etop.IMmessageProcessor;
import com.mivaro.mobile.ebuy.cloud.client.etop.ex.DataExtension;
import com.mivaro.mobile.ebuy.cloud.common.base.MessageSender;
import com.mivaro.mobile.ebuy.cloud.common.image.HeadImageInfo;
import com.mivaro.mobile.ebuy.cloud.common.image.HeadImageUrls;
import com.mivaro.mobile.ebuy.cloud.common.log.LogUtil;
import com.mivaro.mobile.ebuy.cloud.common.task.ErrorCodes;
import com.mivaro.mobile.ebuy.cloud.im.config.IMConstants;
import com.mivaro.mobile.ebuy.cloud.im.groupchat.FriendsDao;
import com.mivaro.mobile.ebuy.cloud.im.model.MobileContacts;
import com.mivaro.mobile.ebuy.cloud.im.xml.ResolveResultXML;
import com.mivaro.mobile.ebuy.cloud.model.Friends;
import com.mivaro.mobile.ebuy.cloud.utils.Base64Encoder;
import com.mivaro.mobile.ebuy.cloud.utils.file.FileUtils;

import java.util.ArrayList;
import java.util.List;

import org.jivesoftware.smack.packet.Message;

class FriendProfileTask implements Runnable {
    final FriendManager manager;
    private final int requestCode;
    private final String userId;
    private final String callbackTag;

    FriendProfileTask(FriendManager manager, String userId, int requestCode, String callbackTag) {
        this.manager = manager;
        this.userId = userId;
        this.requestCode = requestCode;
        this.callbackTag = callbackTag;
    }

    @Override
    public void run() {
        HttpResult response = CabHttpClient.postWithAuth(CabServerUrls
                .getUserProfileUrl(), manager.buildUserIdXml(userId),
                IMConstants.getShareSource());
        LogUtil.logVerbose("HttpRequest",
                "@requestFriendProfile.response:" + response);
        if (response.getCode() == 200) {
            Friends friend = ResolveResultXML.parseFriend(response
                    .getResult());
            String retCode = ResolveResultXML.parseRetCode(response
                    .getResult());
            // For 1042, a changed image index forces a full image refresh. Otherwise, missing
            // paths are filled by the manager, and the images are still refreshed if neither file
            // exists on disk.
            if (friend != null && requestCode == 1042) {
                friend.setNoticeFlag(0);
                if (FriendsDao.getInstance().isImageUrlChanged(
                        friend.getFriendId(), friend.getIndex())) {
                    FriendManager.refreshFriendImages(friend);
                } else if (TextUtils.isEmpty(friend.getFriendIconPath())
                        || TextUtils.isEmpty(friend.getFriendImagePath())) {
                    manager.fillFriendImages(friend);
                    if (!FileUtils.fileExists(friend.getFriendIconPath())
                            && !FileUtils.fileExists(friend.getFriendImagePath())) {
                        FriendManager.refreshFriendImages(friend);
                    }
                }
                // The update result decides the extra 1293 message. The row is then read back so
                // later steps use the stored copy, which must not be null, since its ID is read
                // without a check.
                boolean isUpdated = manager.updateFriend(friend);
                int errorCode = ErrorCodes.toErrorCode(retCode);
                Friends dbfriend = FriendManager.getInstance().getFriend(
                        friend.getFriendId());
                List<Friends> fl = new ArrayList<Friends>();
                fl.add(dbfriend);
                // Rebuilds stored search characters for this one friend, passed as a
                // single-element list.
                FriendsDao.getInstance().updateFriendChars(fl);
                MessageSender.sendWithArg1(
                        FriendManager.getInstance().getFriend(
                                dbfriend.getFriendId()), errorCode,
                        requestCode, null);
                //本地构造一条来自该好友的默认消息,交给消息处理器
                Message defaultMessage = new Message();
                // The body is the default new-message string resource, Base64-encoded from its
                // bytes in the platform default charset. The sender is the friend ID followed by
                // "@", and the recipient is the current account ID.
                defaultMessage.setBody(Base64Encoder.encode(StorePlusApplication.getInstance().getApplicationContext().getResources().getString(R.string.new_msg_default_content).getBytes()));
                defaultMessage.setFrom(new StringBuilder().append(dbfriend.getFriendId()).append("@").toString());
                defaultMessage.setType(Message.Type.chat);
                // Adds a DataExtension built from an empty string, "image" and the server time
                // offset read from IMConstants.
                defaultMessage.addExtension(new DataExtension("", "image", IMConstants.fetchServerTimeOffset()));
                defaultMessage.setTo(UserSessionManager.getInstance().getAccountId());
                // The message XML is wrapped in a result envelope with status 1, and the session
                // is set to the friend ID plus "@". The whole string then goes to
                // processReceiveMessage as if it had been received.
                String sendmsg = String.format("<?xml version=\"1.0\" encoding=\"utf-8\"?><result><status>%d</status><session>%s</session>" + defaultMessage.toXML() + "</result>", 1, new StringBuilder().append(dbfriend.getFriendId()).append("@").toString());
                IMmessageProcessor.getInstance().processReceiveMessage(sendmsg);
                // 1293 is sent with an empty tag only when updateFriend returned true.
                if (isUpdated
                        && requestCode == 1042) {
                    MessageSender
                            .sendWithArg1(dbfriend, 0,
                                    1293, "");
                }
            } else if (friend != null
                    && requestCode == 1053) {
                // Unlike 1042, a changed index sets a new icon path and URL directly instead of a
                // full refresh. Missing paths are filled without a file check, and no search
                // characters or local message are produced.
                friend.setNoticeFlag(0);
                if (FriendsDao.getInstance().isImageUrlChanged(
                        friend.getFriendId(), friend.getIndex())) {
                    String iconPath = HeadImageInfo.updateFriendImage(friend.getFriendId());
                    String imagePath = HeadImageUrls.getHeadImageUrl(
                            friend.getOwerId(), friend.getIndex(),
                            friend.getFriendId());
                    friend.setFriendIconPath(iconPath);
                    friend.setFriendImagePath(imagePath);
                } else if (TextUtils.isEmpty(friend.getFriendIconPath())
                        || TextUtils.isEmpty(friend.getFriendImagePath())) {
                    manager.fillFriendImages(friend);
                }
                boolean isUpdated = FriendManager.getInstance().updateFriend(
                        friend);
                int errorCode = ErrorCodes.toErrorCode(retCode);
                Friends dbfriend = FriendManager.getInstance().getFriend(
                        friend.getFriendId());
                MessageSender.sendWithArg1(dbfriend, errorCode,
                        requestCode, null);
                if (isUpdated
                        && requestCode == 1042) {
                    MessageSender
                            .sendWithArg1(dbfriend, 0,
                                    1293, "");
                }
            } else if (requestCode == 1043
                    && friend != null) {
                // 1043 leaves all reporting, including the callback tag, to notifyFriendChanged.
                FriendManager.notifyFriendChanged(retCode, requestCode, friend, callbackTag);
            } else if (requestCode == 1044
                    && friend != null) {
                // 1044 always recomputes the icon and image paths before saving with flag 1. The
                // reply carries no payload, only the mapped error code and the tag.
                String iconPath = HeadImageInfo.updateFriendImage(friend.getFriendId());
                String imagePath = HeadImageUrls.getHeadImageUrl(
                        friend.getOwerId(), friend.getIndex(),
                        friend.getFriendId());
                friend.setFriendIconPath(iconPath);
                friend.setFriendImagePath(imagePath);
                NewFriendsManager.getInstance().saveFriend(friend, 1);
                MessageSender.sendWithArg1(null,
                        ErrorCodes.toErrorCode(retCode), requestCode,
                        callbackTag);
            } else if (requestCode == 1045
                    && friend != null) {
                // 1045 recomputes the image paths only when the stored index differs.
                if (FriendsDao.getInstance().isImageUrlChanged(
                        friend.getFriendId(), friend.getIndex())) {
                    String iconPath = HeadImageInfo.updateFriendImage(friend.getFriendId());
                    String imagePath = HeadImageUrls.getHeadImageUrl(
                            friend.getOwerId(), friend.getIndex(),
                            friend.getFriendId());
                    friend.setFriendIconPath(iconPath);
                    friend.setFriendImagePath(imagePath);
                }
                // The alias starts as the server value. When a phone number is present, the alias
                // becomes the local contact name, found first by phone lookup and then by
                // getContactNameById, or the phone number itself. Example: phone "123" with no
                // contact name gives alias "123".
                String userAlias = friend.getFriendAlias();
                MobileContacts contact = null;
                String userName = null;
                if (friend.getFriendPhone() != null) {
                    contact = MobileContactsManager.getInstance().getContact(
                            friend.getFriendPhone());
                    if (contact != null) {
                        userName = contact.getName();
                    } else {
                        userName = null;
                    }
                    if (TextUtils.isEmpty(userName)) {
                        userName = MobileContactsManager.getInstance()
                                .getContactNameById(friend.getFriendPhone());
                    }
                    if (!TextUtils.isEmpty(userName)) {
                        userAlias = userName;
                    } else {
                        userAlias = friend.getFriendPhone();
                    }
                }
                // The row is stored with source 4, not added and unread. A null or empty location
                // is stored as fixed placeholder text, and the confirmation is a fixed prefix
                // followed by the alias.
                ContentValues newFriendsContent = new ContentValues();
                newFriendsContent.put("friendId", friend.getFriendId());
                newFriendsContent.put("friendFrom", 4);
                newFriendsContent.put("friendAdded", 0);
                newFriendsContent.put("friendName", friend.getFriendName());
                newFriendsContent.put("friendAlias", userAlias);
                newFriendsContent.put("friendSex", friend.getFriendSex());
                newFriendsContent.put("friendNote", friend.getFriendNote());
                newFriendsContent.put("friendType", friend.getFriendType());
                newFriendsContent
                        .put("friendPhone", friend.getFriendPhone());
                newFriendsContent
                        .put("friendLocation",
                                (friend.getFriendLocation() == null || friend
                                        .getFriendLocation().equals("")) ? "未设置地区"
                                        : friend.getFriendLocation());
                newFriendsContent.put("friendIconPath",
                        friend.getFriendIconPath());
                newFriendsContent.put("friendImagePath",
                        friend.getFriendImagePath());
                newFriendsContent.put("isRead", 0);
                newFriendsContent.put("confirmation", "手机联系人:"
                        + userAlias);
                // Inserts when no new-friends row exists for this ID and updates that row
                // otherwise, so a repeat lookup updates rather than inserts.
                if (!NewFriendsManager.getInstance().hasNewFriend(
                        friend.getFriendId())) {
                    NewFriendsManager.getInstance().insertValues(
                            newFriendsContent);
                } else {
                    NewFriendsManager.getInstance().updateValues(
                            newFriendsContent, friend.getFriendId());
                }
                MessageSender.sendWithArg1(null,
                        ErrorCodes.toErrorCode(retCode), requestCode,
                        callbackTag);
            }
        } else {
            // A non-200 response sends only the request code and tag, with no payload or error
            // code.
            MessageSender.sendArgTag(requestCode,
                    callbackTag);
        }
    }
}
