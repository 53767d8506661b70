/*
 * A lazily created singleton that reads and writes group chat and group member rows through
 * GroupChatDao and GroupChatMemberDao, and notifies handlers through MessageSender. A title comes
 * from the stored group name, or from the members' aliases or names joined by commas when that
 * name is empty or equals the user_defined string resource. Name card updates only touch member
 * rows of users who are not friends. getInstance is synchronized, so concurrent first calls create
 * one instance, and the context is read from IMConstants once, at construction.
 */
package com.mivaro.mobile.ebuy.cloud.im.chat;

import android.content.ContentValues;
import android.content.Context;
import android.text.TextUtils;

import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.common.base.MessageSender;
import com.mivaro.mobile.ebuy.cloud.common.image.HeadImageInfo;
import com.mivaro.mobile.ebuy.cloud.im.config.IMConstants;
import com.mivaro.mobile.ebuy.cloud.im.groupchat.GroupChatDao;
import com.mivaro.mobile.ebuy.cloud.im.groupchat.GroupChatMemberDao;
import com.mivaro.mobile.ebuy.cloud.im.model.GroupChatInfo;
import com.mivaro.mobile.ebuy.cloud.im.model.GroupChatMembers;
import com.mivaro.mobile.ebuy.cloud.model.UserCard;
import com.mivaro.mobile.ebuy.cloud.net.netutil.image.ImageUrlBuilder;

import java.util.List;

/**
 * Process-wide singleton for group chat display and update helpers; the context is the IM module's
 * application context.
 */
public class FriendChatHelper {
    private static FriendChatHelper instance = null;
    private Context context;

    private FriendChatHelper() {
        context = IMConstants.getAppContext();
    }

    public static synchronized FriendChatHelper getInstance() {
        if (instance == null) {
            instance = new FriendChatHelper();
        }
        return instance;
    }

    /**
     * Returns an empty string for a null group. Example: members with alias "A" and with an empty
     * alias but name "B" build "A,B,", and the trailing comma is cut to give "A,B".
     */
    public String getGroupChatTitle(GroupChatInfo groupInfo) {
        String title = "";
        if (groupInfo == null) {
            return title;
        }
        StringBuilder member = new StringBuilder();
        // getGroupChatName must not be null here, since length() is called on it directly.
        if (groupInfo.getGroupChatName().length() == 0
                || groupInfo.getGroupChatName().equals(context.getString(R.string.user_defined))) {
            List<GroupChatMembers> members = GroupChatMemberDao
                    .getInstance()
                    .getGroupChatMembers(groupInfo.getGroupChatId());
            for (GroupChatMembers m : members) {
                if(TextUtils.isEmpty(m.getMemberAlias())){
                    member.append(m.getName()).append(",");
                }else{
                    member.append(m.getMemberAlias()).append(",");
                }
            }
            // The trailing comma is deleted only when the builder holds at least two characters.
            // An empty member list gives an empty title.
            int lastIndex = member.length() - 1;
            int tempLength = member.length();
            if (lastIndex > 0 && lastIndex < tempLength) {
                member.delete(lastIndex, tempLength);
            }
            title = member.toString();
            return title;
        } else {
            title = groupInfo.getGroupChatName();
            return title;
        }
    }

    /**
     * Does nothing for a null card or for a user who is already a friend. Otherwise, if a member
     * row exists for the user, it overwrites the nickname, remark, icon path and 120-size head
     * picture URL, then sends message 1304 with the user ID. getNameCard must not return null,
     * since its user ID is read at once.
     */
    public void updateNameCard(UserCard userCard) {
        if (userCard != null) {
            com.mivaro.mobile.ebuy.cloud.model.UserCard.NameCard nameCard = userCard
                    .getNameCard();
            if (FriendManager.getInstance().getFriend(
                    nameCard.getUserId()) != null) {
                return;
            }
            ContentValues props = null;
            GroupChatMemberDao dao = GroupChatMemberDao.getInstance();
            // Both image values are computed before the hasMember check, so updateFriendImage runs
            // for every non-friend card, even when no row is updated.
            String friendIcon = HeadImageInfo.updateFriendImage(
                    nameCard.getUserId());
            String memberImagePath = ImageUrlBuilder
                    .buildHeadPicUrl(nameCard.getUserId(),
                            nameCard.getSysHeadPicFlag(),
                            nameCard.getSysHeadPicNum(),
                            "120");
            if (dao.hasMember(nameCard.getUserId())) {
                props = new ContentValues();
                props.put("name", nameCard.getUserNickName());
                props.put("memberAlias", nameCard.getUserRemarkName());
                props.put("memberIconPath", friendIcon);
                props.put("memberImagePath", memberImagePath);
                GroupChatMemberDao.getInstance().updateMemberValues(
                        props, nameCard.getUserId());
                MessageSender.sendWithArg1(nameCard.getUserId(),
                        0,
                        1304, null);
            }
        }
    }

    /**
     * Renames the group chat with this ID and sends message 1321 only when the DAO reports that
     * the update succeeded.
     */
    public void updateFriendRemark(String moId,
                                   String newMoUserRemark) {
        if (GroupChatDao.getInstance().updateGroupChatName(
                moId, newMoUserRemark)) {
            MessageSender.sendWithArg1(moId,
                    0,
                    1321, null);
        }
    }

    /**
     * True when a group chat row with this ID exists in GroupChatDao.
     */
    public boolean isFriend(String groupChatId) {
        return GroupChatDao.getInstance().existsGroupChat(groupChatId);
    }

    /**
     * Writes only the noticeFlag column for this group and returns the DAO's success result.
     */
    public boolean updateNoticeFlag(String groupChatId, int noticeFlag) {
        ContentValues values = new ContentValues();
        values.put("noticeFlag", noticeFlag);
        return GroupChatDao.getInstance().updateGroupChat(values, groupChatId);
    }

    public boolean hasUnreadFriends() {
        return GroupChatDao.getInstance().hasContactListGroupChats();
    }
}
