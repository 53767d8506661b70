/*
 * Drives the settings screen for a chat session: a member grid plus rows for name, nickname,
 * background, history, report, toggles and exit. onViewReady reads the session from the intent and
 * sets up the views for a one-to-one session (type 0) or a group (type 2 or 5). It then builds the
 * adapter and starts the loading task. Results arrive through onTaskResult (codes 8 and 32) and
 * onMessage (msg.what codes). The members list is shared by the adapter, the message cases and the
 * back-press result, and each full rebuild re-sorts it so the current user comes first.
 * Sub-screens are started for results with request codes 20, 110 and 112.
 */
package com.mivaro.mobile.ebuy.cloud.im.ui.groupchat;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Xml;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Toast;

import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.auth.AccountInfo;
import com.mivaro.mobile.ebuy.cloud.auth.UserSessionManager;
import com.mivaro.mobile.ebuy.cloud.client.etop.XmppManager;
import com.mivaro.mobile.ebuy.cloud.common.base.MessageSender;
import com.mivaro.mobile.ebuy.cloud.common.image.ScrollState;
import com.mivaro.mobile.ebuy.cloud.common.log.CacheUtil;
import com.mivaro.mobile.ebuy.cloud.common.log.LogUtil;
import com.mivaro.mobile.ebuy.cloud.im.chat.FriendChatHelper;
import com.mivaro.mobile.ebuy.cloud.im.chat.FriendManager;
import com.mivaro.mobile.ebuy.cloud.im.chat.GroupChatMemberLoader;
import com.mivaro.mobile.ebuy.cloud.im.chat.OfflineMessageManager;
import com.mivaro.mobile.ebuy.cloud.im.chat.SessionManager;
import com.mivaro.mobile.ebuy.cloud.im.config.IMConstants;
import com.mivaro.mobile.ebuy.cloud.im.groupchat.GroupChatDao;
import com.mivaro.mobile.ebuy.cloud.im.groupchat.GroupChatMemberDao;
import com.mivaro.mobile.ebuy.cloud.im.groupchat.SessionDao;
import com.mivaro.mobile.ebuy.cloud.im.model.GroupChatInfo;
import com.mivaro.mobile.ebuy.cloud.im.model.GroupChatMembers;
import com.mivaro.mobile.ebuy.cloud.im.model.GroupNickObject;
import com.mivaro.mobile.ebuy.cloud.im.model.Messages;
import com.mivaro.mobile.ebuy.cloud.im.model.OfflineMessageOperation;
import com.mivaro.mobile.ebuy.cloud.im.model.Sessions;
import com.mivaro.mobile.ebuy.cloud.im.ui.AsyncLoadDataBaseActivity;
import com.mivaro.mobile.ebuy.cloud.im.ui.chat.FriendListAdapter;
import com.mivaro.mobile.ebuy.cloud.im.ui.contact.SelectMultiContactsActivity;
import com.mivaro.mobile.ebuy.cloud.im.widget.OptionalTextDialog;
import com.mivaro.mobile.ebuy.cloud.im.xml.XmlParser;
import com.mivaro.mobile.ebuy.cloud.model.Friends;
import com.mivaro.mobile.ebuy.cloud.model.UserSettingGroupBean;
import com.mivaro.mobile.ebuy.cloud.ui.me.ProfileEditActivity;
import com.mivaro.mobile.ebuy.cloud.ui.me.ReportUserActivity;
import com.mivaro.mobile.ebuy.cloud.ui.me.WeiBoCarteActivity;
import com.mivaro.mobile.ebuy.cloud.ui.suningweibo.activity.album.SelectChatBgActivity;
import com.mivaro.mobile.ebuy.cloud.utils.DeviceIdProvider;
import com.mivaro.mobile.ebuy.cloud.utils.DialogHelper;
import com.mivaro.mobile.ebuy.cloud.utils.ListUtils;
import com.mivaro.mobile.ebuy.cloud.utils.MyGridView;
import com.mivaro.mobile.ebuy.cloud.utils.SharedPreferencesUtil;
import com.mivaro.mobile.ebuy.cloud.utils.async.TaskCallback;
import com.mivaro.mobile.ebuy.cloud.widget.im.GroupChatCheckView;
import com.mivaro.mobile.ebuy.cloud.widget.im.GroupChatView;
import com.mivaro.mobile.sdk.util.ActivityNavigator;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class GroupMenuActivity extends AsyncLoadDataBaseActivity implements
        DialogInterface.OnClickListener, View.OnClickListener,
        View.OnTouchListener, AdapterView.OnItemClickListener, TaskCallback {

    private static final String TAG = GroupMenuActivity.class.getSimpleName();
    private GroupChatView groupNameView;
    private GroupChatView nickNameView;
    private GroupChatView chatBackgroundView;
    private GroupChatView clearHistoryView;
    private GroupChatView reportView;
    /**
     * Package-private, like the other unmodified fields below, so helper listener and handler
     * classes in this package can reach them.
     */
    GroupChatCheckView msgCheckView;
    GroupChatCheckView newMsgCheckView;
    GroupChatCheckView saveToContactsCheckView;
    private GroupChatCheckView showNicknameCheckView;
    private MyGridView memberGrid;
    private View groupInfoLayout;
    private View sectionView;
    private View sectionDivider;
    private Button exitButton;
    /**
     * Read from the "SESSION" intent extra in onViewReady; almost every method dereferences it, so
     * nothing may run before onViewReady has set it.
     */
    Sessions session;
    /**
     * Backing list for the grid. It is replaced by the intent's list in initSessionView and
     * rebuilt in place by the message cases. onBackPressed may swap it for a two-element list.
     */
    ArrayList<Friends> members = new ArrayList<Friends>();
    private FriendListAdapter memberAdapter;
    /**
     * Set to true only when the group info (task code 32) names the current user as owner; nothing
     * resets it to false.
     */
    private boolean isOwner = false;
    int sessionMode = -1;// 0: 会话， 2 群组
    private SessionManager chatRecordManager;
    OptionalTextDialog progressDialog;
    OptionalTextDialog settingDialog;
    /**
     * Current new-message notification state as toggled by the settings replies (codes 565 and
     * 1311 index 262); each toggle flips it between 0 and 1 before it is saved.
     */
    int noticeState;
    /**
     * Stamped when a member removal or an invitation is sent.
     */
    private long requestStartTime = 0L;
    /**
     * Id of the member whose removal was last requested from select mode.
     */
    private String targetUserId = "";
    // 新消息通知标志 0:开启
    private int noticeFlag = -1;
    // 是否保存到通讯录 1:保存
    private int contactListFlag = -1;
    /**
     * Sent as the "fromGroupChatActivity" extra so the contact picker knows which screen opened
     * it.
     */
    private String fromSourceKey = "fromGroupChatActivity";
    /**
     * Handler bound to this activity; GroupMenuHandler receives the instance so it can call back
     * into it.
     */
    Handler menuHandler = new GroupMenuHandler(this);

    /**
     * Opens the rename screen with the current name shown in the row; the new name comes back
     * under request code 110 in onActivityResult.
     */
    private void openModifyGroupName() {
        Intent intent = new Intent(this, GroupModifyNameActivity.class);
        intent.putExtra("groupName", groupNameView.subtitleView
                .getText().toString());
        intent.putExtra("sessionId", session.getSessionId());
        startActivityForResult(intent, 110);
    }

    /**
     * Reuses the rename screen with a "groupnickname" extra instead; the result comes back under
     * request code 112 and also refreshes the current user's grid entry.
     */
    private void openModifyNickname() {
        Intent intent = new Intent(this, GroupModifyNameActivity.class);
        intent.putExtra(
                "groupnickname",
                nickNameView.subtitleView.getText().toString());
        intent.putExtra("sessionId", session.getSessionId());
        startActivityForResult(intent, 112);
    }

    private void openChatBackground() {
        Intent intent = new Intent(this, SelectChatBgActivity.class);
        intent.putExtra("session", session.getSessionId());
        startActivity(intent);
    }

    /**
     * A one-to-one session (type 0) has nothing to leave, so the screen just closes. For groups, a
     * progress dialog is shown and a quit request is sent with the current user's own id. The
     * reply is expected in onMessage, which dismisses the dialog.
     */
    private void quitGroup() {
        if (session != null && session.getSessionType() == 0) {
            finish();
        } else {
            progressDialog = new OptionalTextDialog(GroupMenuActivity.this,
                    getString(R.string.im_quiting_group));
            progressDialog.setCanceledOnTouchOutside(true);
            progressDialog.show();
            XmppManager.getInstance().quitChatGroup(session.getSessionId(),
                    UserSessionManager.getInstance().getAccountInfo().getId());
        }
    }

    /**
     * The negative button has no listener and only closes the dialog. The positive button routes
     * to onClick(DialogInterface, int), which clears the history.
     */
    private void confirmClearHistory() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage("是否删除当前会话的聊天记录?");
        builder.setNegativeButton(getString(R.string.im_cancel), null);
        builder.setPositiveButton(getString(R.string.im_yes), this);
        builder.create().show();
    }

    /**
     * Both preference lookups default to true, so a session with no stored flags counts as a
     * member. Only type 2 is checked: if the user was kicked or is no longer in the group, the
     * screen shows a toast, returns result 98 and closes. Returns false in that case so callers
     * stop handling the tap.
     */
    final boolean checkMembership() {
        boolean isKicked = (Boolean) SharedPreferencesUtil.getValue(
                SharedPreferencesUtil.FileType.KICKED_SELF,
                session.getSessionId(), true);
        boolean isInChatGroup = (Boolean) SharedPreferencesUtil.getValue(
                SharedPreferencesUtil.FileType.INCHATGROUP,
                session.getSessionId(), true);
        if (session.getSessionType() == 2 && (!isKicked || !isInChatGroup)) {
            showToast(getString(R.string.im_groupchat_kick_back));
            setResult(98);
            finish();
            return false;
        }
        return true;
    }

    /**
     * Passes the existing members so the picker can mark them; the chosen contacts come back under
     * request code 20.
     */
    private void openSelectMembers() {
        Intent intent = new Intent();
        intent.setClass(this, SelectMultiContactsActivity.class);
        intent.putExtra("list_exist", members);
        intent.putExtra("mSession", session);
        intent.putExtra("fromGroupChatActivity", fromSourceKey);
        startActivityForResult(intent, 20);
    }

    /**
     * Clears the session's last-message preview, its stored messages and cache, then broadcasts
     * code 1309 with the session id. If the XMPP connection is logged in, the session is removed
     * at once. Otherwise the deletion is saved as an offline operation stamped with the current
     * timestamp.
     */
    private void clearChatRecord() {
        chatRecordManager.updateLastestMessage(session.getSessionId(), (CharSequence) "");
        notifyManager.deleteSessionMessages(session.getSessionId());
        CacheUtil.clearCacheById(session.getSessionId());
        MessageSender.sendWithArg1(session.getSessionId(),
                0, 1309, null);

        if (XmppManager.getInstance().isLogined()) {
            OfflineMessageManager.getInstance().removeSession(session);
        } else {
            OfflineMessageManager.getInstance().saveOperation(
                    new OfflineMessageOperation(
                            session.getSessionId(),
                            session.getSessionType(),
                            DeviceIdProvider.getTimestamp()));
            LogUtil.logVerbose("BlhService", "MessageMenuActivity--保存离线删除操作"
                    + session.getSessionId());
        }

    }

    /**
     * Maps the stored flags onto the checkboxes: noticeFlag 0 means notifications are on,
     * contactListFlag 1 means saved to contacts, and any top flag above 0 marks the session as
     * pinned.
     */
    final void refreshCheckStates() {
        // 设置新消息通知
        newMsgCheckView.checkBox.setChecked(noticeFlag == 0 ? true : false);

        // 设置保存到通讯录
        saveToContactsCheckView.checkBox.setChecked(1 == contactListFlag ? true : false);

        msgCheckView.checkBox.setChecked(SessionDao.getInstance()
                .getTopFlag(session.getSessionId()) > 0);
    }

    /**
     * For a one-to-one session only the notice flag is read, from the friend record. For a group
     * that groupManager cannot find, both flags default to 1, so notifications show off and the
     * group shows as saved to contacts.
     */
    final void loadNoticeFlags() {
        if (sessionMode == 0) {
            noticeFlag = (FriendManager.getInstance().getFriend(
                    session.getSessionId())).getNoticeFlag();
        } else {
            if (groupManager.findGroupChat(session.getSessionId()) == null) {
                noticeFlag = 1;
                contactListFlag = 1;
            } else {
                noticeFlag = groupManager.findGroupChat(session.getSessionId())
                        .getNoticeFlag();
                contactListFlag = groupManager.findGroupChat(
                        session.getSessionId()).getInContactlistFlag();
            }
        }
    }

    /**
     * Shows a prompt dialog whose confirm button is handled by ExitGroupClickListener; the reason
     * text is formatted with an empty argument.
     */
    private void showSharePrompt() {
        DialogHelper.showDialogWithButtons(this,
                DialogHelper.createButtonDialog(this,
                        new ExitGroupClickListener(this), null, null),
                getText(R.string.str_prompt), String.format(
                        getString(R.string.imbase_share_short_reason), ""),
                getString(R.string.imbase_share_confirm), "");
    }

    /**
     * Runs after the nickname screen returns: reloads the current user's group nickname from the
     * member DAO into their grid entry. It stops at the first match and redraws the grid even when
     * no entry matched.
     */
    private void refreshSelfNickname() {
        for (Friends f : members) {
            if (f.getFriendId()
                    .equals(UserSessionManager.getInstance().getAccountId())) {
                String newNikename = GroupChatMemberDao.getInstance()
                        .getNickName(session.getSessionId(),
                                UserSessionManager.getInstance().getAccountId());
                f.setGroupNickName(newNikename);
                break;
            }
        }
        memberAdapter.notifyDataSetChanged();
    }

    /**
     * Called when an invitation reply reports status "1"; it starts the sync task only when the
     * last invitation actually added contacts.
     */
    private void loadGroupMembers() {
        if (!ListUtils.isEmpty(addedFriends)) {
            new SyncMembersTask(GroupMenuActivity.this).execute();
        }
    }

    /**
     * Hands the current members back to the caller under "backList"; used from onBackPressed.
     */
    private void returnMembersResult() {
        Intent returnIntent = new Intent();
        returnIntent.putExtra(
                "backList",
                members);
        setResult(Activity.RESULT_OK, returnIntent);
    }

    /**
     * Grid positions 0 to size-1 are members, size is the add slot and size+1 the remove slot.
     * With 5 members, position 5 opens the contact picker (only while there are fewer than 100
     * members) and position 6 enters select mode.
     */
    private void handleRequestCode(int position) {
        if (position == members.size()) {
            if (members.size() < 100) {
                openSelectMembers();
            } else {
                showToastRes(R.string.im_grouper_max);
            }

        } else if (position == members.size() + 1) {
            // Select mode is refused when only one member is left.
            if (members.size() != 1) {// 不是只剩下一个人，可以进入会话管理
                memberAdapter.setSelectMode(true);
                memberAdapter.notifyDataSetChanged();
            }
        } else {
            // Outside select mode, tapping a member opens the own-profile editor for the current
            // user, or another user's card carrying the group nickname and session id.
            if (!memberAdapter.getSelectMode()) {
                String userId = members.get(position).getFriendId();
                Intent i = new Intent();
                i.putExtra("userId", userId);
                if (ActivityNavigator.isCurrentUser(userId)) {
                    i.setClass(GroupMenuActivity.this,
                            ProfileEditActivity.class);
                } else {
                    String groupNickName = members.get(position)
                            .getGroupNickName();
                    if (!TextUtils.isEmpty(groupNickName)) {
                        i.putExtra("groupname", groupNickName);
                    }
                    i.putExtra("source", "0");
                    i.putExtra("sessionId",
                            session.getSessionId());
                    i.setClass(GroupMenuActivity.this, WeiBoCarteActivity.class);
                }
                startActivity(i);
            } else {
                // In select mode, tapping a member sends a removal request for that member and
                // shows a progress dialog. Position 0 is skipped because group rebuilds sort the
                // current user there.
                if (position != 0) {
                    targetUserId = members.get(position).getFriendId();
                    XmppManager.getInstance().quitChatGroup(
                            session.getSessionId(), targetUserId);
                    progressDialog = new OptionalTextDialog(
                            GroupMenuActivity.this,
                            getString(R.string.im_del_grouper));
                    requestStartTime = System.currentTimeMillis();
                    progressDialog.show();
                }
            }
        }
    }

    /**
     * Loads the member's nickname for this session from the DAO. The current user's friend alias
     * is blanked, so only their own name or group nickname is shown for them.
     */
    private void fillGroupNickname(Friends f) {
        String groupNickName = getGroupNickname(f.getFriendId());
        f.setGroupNickName(groupNickName);
        // 自己不显示备注名
        if (f.getFriendId().equals(
                UserSessionManager.getInstance().getAccountId())) {
            f.setFriendAlias("");
        }
    }

    /**
     * Stable partition that moves the current user's entries to the front and keeps the others in
     * their order, e.g. [B, A(self), C] becomes [A, B, C]. The user's display name is replaced
     * with the account nickname when account info exists. A null or empty list is left as is.
     */
    private void sortSelfFirst(List<Friends> list) {
        if (!ListUtils.isEmpty(list)) {
            List<Friends> selfList = new ArrayList<Friends>();
            List<Friends> others = new ArrayList<Friends>();
            for (Friends f : list) {
                if (UserSessionManager.getInstance().getAccountId()
                        .equals(f.getFriendId())) {
                    AccountInfo info = UserSessionManager.getInstance()
                            .getAccountInfo();
                    if (info != null) {
                        f.setFriendName(info.getNickName());
                    }
                    selfList.add(f);
                    continue;
                }
                others.add(f);
            }
            list.clear();
            list.addAll(selfList);
            list.addAll(others);
        }
    }

    /**
     * Flag 0 means notifications on, so the checkbox is ticked only for 0. The flag is then stored
     * through FriendChatHelper for this session.
     */
    private void saveNoticeFlag(int flag) {
        if (flag == 0) {
            newMsgCheckView.checkBox.setChecked(true);
        } else {
            newMsgCheckView.checkBox.setChecked(false);
        }
        FriendChatHelper.getInstance().updateNoticeFlag(session.getSessionId(),
                flag);
    }

    /**
     * An empty or null result returns early and keeps the current grid. For a one-to-one session
     * the list is rebuilt from the "membersaa" intent extra, looking each friend up again, and the
     * loaded group members are not used. For groups each loaded member is wrapped and given its
     * group nickname. Both paths sort the current user first.
     */
    void onMembersLoaded(List<GroupChatMembers> groupMembers) {
        if (ListUtils.isEmpty(groupMembers)) {
            return;
        }
        Object[] array = (Object[]) this.getIntent().getSerializableExtra(
                "membersaa");
        members.clear();
        if (session.getSessionType() == 0) {
            if (array != null) {
                for (Object obj : array) {
                    Friends member = (Friends) obj;
                    Friends currentFriend = FriendManager.getInstance().getFriend(
                            member.getFriendId());
                    members.add(currentFriend);
                }
            }
        } else {
            if (groupMembers != null) {
                for (GroupChatMembers m : groupMembers) {
                    Friends f = new Friends(m);
                    fillGroupNickname(f);
                    members.add(f);
                }
            }
        }
        sortSelfFirst(members);
        memberAdapter.notifyDataSetChanged();
    }

    /**
     * The show-nickname setting is stored as the string "1" or "0"; anything else leaves the box
     * unticked.
     */
    private void updateNicknameCheck(String isShowName) {
        showNicknameCheckView.checkBox.setChecked("1".equals(isShowName));
    }

    /**
     * Reads the member's nickname for this session from GroupChatMemberDao.
     */
    private String getGroupNickname(String jid) {
        return GroupChatMemberDao.getInstance().getNickName(
                session.getSessionId(), jid);
    }

    private void initLabels() {
        groupNameView.titleView.setText("讨论组名称");
        nickNameView.titleView.setText("讨论组内昵称");
        chatBackgroundView.titleView.setText("设置聊天背景");
        clearHistoryView.titleView.setText("清空聊天记录");
        reportView.titleView.setText("举报");
        newMsgCheckView.nameView.setText("新消息通知");
        saveToContactsCheckView.nameView.setText("保存到通讯录");
        showNicknameCheckView.nameView.setText("显示讨论组成员昵称");
    }

    /**
     * Each checkbox gets a listener constructed with this activity, which lets it reach the
     * package-private fields and methods above.
     */
    private void bindListeners() {
        newMsgCheckView.checkBox.setOnClickListener(new ToggleApnsClickListener(this));
        msgCheckView.checkBox.setOnClickListener(new ToggleTopClickListener(this));
        saveToContactsCheckView.checkBox.setOnClickListener(new ToggleNotifyClickListener(
                this));
        showNicknameCheckView.checkBox.setOnClickListener(new QuitGroupClickListener(
                this));
    }

    /**
     * Stores the checkbox state as "1" or "0" in the group row's data1 column, the same encoding
     * updateNicknameCheck reads.
     */
    final void saveShowNicknameSetting() {
        String isShowName = showNicknameCheckView.checkBox.isChecked() ? "1" : "0";
        ContentValues values = new ContentValues();
        values.put("data1", isShowName);
        GroupChatDao.getInstance().updateGroupChat(values, session.getSessionId());
    }

    private void loadGroupInfo() {
        new ClearHistoryTask(this).execute();
    }

    /**
     * Recreated after group info arrives so the adapter picks up the final isOwner value; the grid
     * always shows four columns.
     */
    private void setupAdapter() {
        memberAdapter = new FriendListAdapter(members, this, session, isOwner,
                new ScrollState());
        memberGrid.setNumColumns(4);
        memberGrid.setAdapter(memberAdapter);
    }

    /**
     * Replaces the members field with the "GROUP_CHAT_MEMBERS" extra. For a one-to-one session
     * (type 0), the first entry matching the current user is removed and the group-only rows are
     * hidden. For types 2 and 5 the group rows are shown and the title carries the member count.
     * Any other type leaves sessionMode at -1 and the layout as inflated.
     */
    private void initSessionView() {
        members = (ArrayList<Friends>) this.getIntent().getSerializableExtra(
                "GROUP_CHAT_MEMBERS");
        if (session.getSessionType() == 0) {
            if (members != null) {
                final int size = members.size();
                for (int i = 0; i < size; i++) {
                    String jid = members.get(i).getFriendId();
                    if (UserSessionManager.getInstance().getAccountId()
                            .equals(jid)) {
                        members.remove(i);
                        break;
                    }
                }
            }
            setTitle("聊天信息");
            groupNameView.setVisibility(View.GONE);
            groupInfoLayout.setVisibility(View.GONE);
            exitButton.setVisibility(View.GONE);
            saveToContactsCheckView.setVisibility(View.GONE);
            sectionView.setVisibility(View.GONE);
            showNicknameCheckView.setVisibility(View.GONE);
            sectionDivider.setVisibility(View.GONE);
            nickNameView.setVisibility(View.GONE);
            reportView.titleView.setText(getString(R.string.im_report));
            sessionMode = 0;
        } else if (session.getSessionType() == 2
                || session.getSessionType() == 5) {
            loadPendingByName(session.getSessionId(), this);
            setTitle(this
                    .getString(R.string.im_session_manage, members.size()));
            reportView.titleView.setText(getString(R.string.im_report));
            showNicknameCheckView.setVisibility(View.VISIBLE);
            sectionDivider.setVisibility(View.VISIBLE);
            saveToContactsCheckView.setVisibility(View.VISIBLE);
            sectionView.setVisibility(View.VISIBLE);
            sessionMode = 2;
        }
        setupAdapter();
    }

    /**
     * Prefers the stored nickname for this session. If it is empty, falls back to the current
     * user's plain name from the member list, and leaves the row unchanged if the user is not
     * listed.
     */
    void refreshOwnerNickname() {
        String ownerNickname = messageManager.getNickName(
                session.getSessionId(),
                UserSessionManager.getInstance().getAccountId());
        if (!TextUtils.isEmpty(ownerNickname)) {
            nickNameView.subtitleView.setText(ownerNickname);
        } else {
            if (!ListUtils.isEmpty(members)) {
                for (Friends f : members) {
                    if (f.getFriendId().equals(
                            UserSessionManager.getInstance().getAccountId())) {
                        nickNameView.subtitleView.setText(f.getFriendName());
                        break;
                    }
                }
            }
        }

    }

    /**
     * Task code 8 delivers the member list and updates the title count before rebuilding the grid.
     * Task code 32 delivers group info: name, show-nickname setting and ownership. The adapter is
     * rebuilt so the owner-only controls reflect isOwner.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void onTaskResult(android.os.Message msg, Object result, int taskCode) {
        switch (taskCode) {
            case 8:
                if (result != null) {
                    ArrayList<GroupChatMembers> groupMembers = (ArrayList<GroupChatMembers>) result;
                    setTitle(this.getString(R.string.im_session_manage,
                            groupMembers.size()));
                    onMembersLoaded(groupMembers);
                }
                break;
            case 32:
                if (result != null) {
                    GroupChatInfo groupInfo = (GroupChatInfo) result;
                    if (groupInfo != null) {
                        String owner = groupInfo.getOwner();
                        String userJID = UserSessionManager.getInstance()
                                .getAccountInfo().getId();
                        String nickName = UserSessionManager.getInstance()
                                .getAccountInfo().getNickName();

                        // The owner may arrive as a full address; only the part before "@" is
                        // compared, so "user1@host" becomes "user1".
                        int atIndex = owner.indexOf("@");
                        if (atIndex != -1) {
                            owner = owner.substring(0, atIndex);
                        }
                        // Ownership counts only if the bare owner id equals the user's id.
                        if (owner.equals(userJID)) {
                            isOwner = true;
                        }
                        LogUtil.logInfo(TAG,
                                "groupName= " + groupInfo.getGroupChatName());
                        groupNameView.subtitleView.setText(groupInfo.getGroupChatName());
                        updateNicknameCheck(groupInfo.getIsShowName());
                        setupAdapter();
                        refreshOwnerNickname();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Dispatches messages by what code. It always returns false, so any other registered receivers
     * can still see the message.
     */
    @SuppressWarnings("unchecked")
    @Override
    public boolean onMessage(android.os.Message msg) {
        LogUtil.logInfo(TAG, "what= " + msg.what);
        switch (msg.what) {
            case 2:
            case 3:
                memberAdapter.notifyDataSetChanged();
                break;
            case 527:
                // Parses the invitation reply: "0" means the invitation failed, "1" means it
                // succeeded and the added members are synced, and "400" means the group limit was
                // exceeded. Any other value, including null from a failed parse, leaves the invite
                // dialog open.
                String status = parseStatusXml((String) msg.obj);
                if ("0".equals(status)) {
                    dismissInviteDialog();
                    showLongToast("邀请失败！");
                } else if ("1".equals(status)) {
                    loadGroupMembers();
                } else if ("400".equals(status)) {
                    dismissInviteDialog();
                    showLongToast("添加人数超出群组上限，添加失败。");
                }
                break;

            // Reply to a quit request: closes the progress dialog and returns RESULT_OK so the
            // caller knows the user left.
            case 1285:
                dismissProgressDialog();
                setResult(Activity.RESULT_OK, new Intent());
                finish();
                break;
            // A full member list pushed for some group. A pending 530 message is dropped first so
            // it cannot act after this update. The list is applied only if its first entry belongs
            // to this session, so updates for other groups are ignored.
            case 529: {
                LogUtil.logInfo(TAG,
                        "TaskAction.XmppType.RECEIVER_GROUP_MEMBER_MESSAGE");
                // 移除待处理的 530 消息
                if (handler != null) {
                    handler.removeMessages(530);
                }
                ArrayList<GroupChatMembers> members = (ArrayList<GroupChatMembers>) msg.obj;
                for (GroupChatMembers m : members) {
                    LogUtil.logInfo(TAG, "name= " + m.getName());
                }
                if (members != null
                        && members.size() > 0
                        && session.getSessionId().equals(
                        members.get(0)
                                .getGroupChatId())) {
                    this.members.clear();
                    for (GroupChatMembers m : members) {
                        Friends f = new Friends(m);
                        fillGroupNickname(f);
                        this.members.add(f);
                    }
                    sortSelfFirst(this.members);
                    memberAdapter.setShowExtra(isOwner);
                    memberAdapter.setFriends(this.members);
                    memberAdapter.notifyDataSetChanged();
                    setTitle(this.getString(R.string.im_session_manage,
                            this.members.size()));
                }
            }
            break;
            // Reply to a notification toggle: applied only while the settings dialog is still
            // showing, then noticeState is flipped and saved.
            case 565:
                if (settingDialog != null && settingDialog.isShowing()) {
                    settingDialog.dismiss();
                    if (noticeState == 0) {
                        noticeState = 1;
                    } else {
                        noticeState = 0;
                    }
                    saveNoticeFlag(noticeState);

                    Toast.makeText(this, getString(R.string.setting_success),
                            Toast.LENGTH_LONG).show();
                }
                break;
            // After a member change, the grid is rebuilt from the member table. Each entry also
            // gets the friend alias, so removals made in select mode show up. An empty table
            // leaves the current grid in place.
            case 1290:
            case 1295:
                dismissProgressDialog();
                exitButton.setEnabled(true);
                // 重新加载群聊成员
                List<GroupChatMembers> msgList = GroupChatMemberDao
                        .getInstance().getGroupChatMembers(
                                session.getSessionId());
                if (msgList != null && msgList.size() > 0) {
                    members.clear();
                    for (GroupChatMembers m : msgList) {
                        Friends f = new Friends(m);
                        f.setFriendAlias(FriendManager.getInstance()
                                .getFriendAlias(m.getMemberjid()));
                        fillGroupNickname(f);
                        members.add(f);
                    }
                    sortSelfFirst(members);
                    memberAdapter.setShowExtra(isOwner);
                    memberAdapter.setFriends(members);
                    setTitle(this.getString(R.string.im_session_manage,
                            members.size()));
                    memberAdapter.notifyDataSetChanged();
                }
                break;
            // A message for this session of this kind closes the screen; messages for other
            // sessions are ignored.
            case 1288: {
                Messages message = (Messages) msg.obj;
                if (message != null
                        && session.getSessionId().equals(
                        message.getSession_id())) {
                    finish();
                }
            }
            break;
            // 获取讨论组成员后批处理
            case 587:
                onMembersLoaded(messageManager.getGroupChatMembers(session
                        .getSessionId()));
                break;

            // One member's profile changed: the matching entry is replaced with fresh data. In
            // groups it falls back to the member table record when the user is not a friend. If
            // neither is found, the old entry stays.
            case 1304:
                if (members == null && msg.obj == null) {
                    break;
                }
                if (!TextUtils.isEmpty((String) msg.obj)) {
                    String userId = (String) msg.obj;
                    if (session.getSessionType() == 0) {
                        for (int i = 0; i < members.size(); i++) {
                            if (members.get(i).getFriendId().equals(userId)) {
                                Friends f = FriendManager.getInstance()
                                        .getFriend(userId);
                                members.set(i, f);
                                break;
                            }
                        }
                    } else {
                        for (int i = 0; i < members.size(); i++) {
                            if (members.get(i).getFriendId().equals(userId)) {
                                Friends friend = FriendManager.getInstance()
                                        .getFriend(userId);
                                if (friend != null) {
                                    fillGroupNickname(friend);
                                    members.set(i, friend);
                                } else {
                                    GroupChatMembers gm = GroupChatMemberDao
                                            .getInstance()
                                            .getMember(
                                                    session.getSessionId(),
                                                    userId);
                                    if (gm != null) {
                                        Friends newFriend = new Friends(gm);
                                        fillGroupNickname(newFriend);
                                        members.set(i, newFriend);
                                    }
                                }

                                break;
                            }
                        }
                    }
                    memberAdapter.notifyDataSetChanged();
                }
                break;
            // Removes the sender of the message from the adapter's list when it matches a member
            // of this session; only the first match is removed.
            case 1305: {
                Messages message = (Messages) msg.obj;
                if (message != null
                        && session.getSessionId().equals(
                        message.getSession_id())) {
                    String toUser = message.getFrom();
                    boolean deleteFlag = false;
                    int positions = 0;
                    for (int i = 0; i < memberAdapter.getFriends().size(); i++) {
                        if (memberAdapter.getFriends().get(i).getFriendId()
                                .equals(toUser)) {
                            deleteFlag = true;
                            positions = i;
                            break;
                        }
                    }
                    if (deleteFlag) {
                        memberAdapter.getFriends().remove(positions);
                        this.setTitle(this.getString(R.string.im_session_manage,
                                members.size()));
                        memberAdapter.notifyDataSetChanged();
                    }
                }
            }
            break;
            // Reply to a settings write; arg1 selects the setting. For 257, the notice flag is
            // re-saved. When the reply carries a save-local string, the save-to-contacts checkbox
            // state is written as 1 or 0 to both the group table and the session table.
            case 1311:
                int index = msg.arg1;
                if (settingDialog != null && settingDialog.isShowing()) {
                    settingDialog.dismiss();
                }

                if (257 == index) {
                    GroupNickObject nick = (GroupNickObject) msg.obj;
                    String sl = nick.getSaveLocalRoomString();
                    saveNoticeFlag(noticeState);
                    if (!TextUtils.isEmpty(sl)) {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        ContentValues values = new ContentValues();
                        int flag = 0;
                        if (saveToContactsCheckView.checkBox.isChecked()) {
                            values.put(
                                    "in_contactlist_flag",
                                    1);
                            flag = 1;
                        } else {
                            values.put(
                                    "in_contactlist_flag",
                                    0);
                            flag = 0;
                        }
                        groupManager.updateGroupChat(values,
                                session.getSessionId());
                        SessionDao.getInstance().updateSaveToContact(
                                session.getSessionId(), flag);
                    }
                }

                // For 262, noticeState is flipped and saved, the same way as in case 565.
                if (262 == index) {
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    if (noticeState == 0) {
                        noticeState = 1;
                    } else {
                        noticeState = 0;
                    }
                    saveNoticeFlag(noticeState);
                    Toast.makeText(this, getString(R.string.setting_success),
                            Toast.LENGTH_LONG).show();
                }
                break;
            // Reply to a settings read. For 257, the XML is parsed and its new-APNS value "1" or
            // "0" is stored as the notice flag; other values change nothing. For 262, the share
            // prompt is shown. Any failure while parsing is only printed.
            case 1312:
                try {
                    int num = msg.arg1;
                    if (257 == num) {
                        String st = (String) msg.obj;
                        UserSettingGroupBean bean = XmlParser.getInstance()
                                .parseUserSettingGroup(st);

                        if ("1".equals(bean.getNewAPNSMsg().trim())) {
                            saveNoticeFlag(1);
                        }

                        if ("0".equals(bean.getNewAPNSMsg().trim())) {
                            saveNoticeFlag(0);
                        }
                    }
                    if (262 == num) {
                        showSharePrompt();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
        return false;
    }

    /**
     * Order matters here: the session must be read before initSessionView dereferences it, and the
     * adapter built there must exist before the loading task reports back.
     */
    @Override
    protected void onViewReady() {
        super.onViewReady();
        this.session = (Sessions) this.getIntent().getSerializableExtra("SESSION");
        initSessionView();
        sortSelfFirst(members);
        chatRecordManager = SessionManager.getInstance();
        loadGroupInfo();
        // Adds this screen to the shared list of active activities.
        IMConstants.getActiveActivities().add(this);
    }

    /**
     * 解析邀请结果 xml，返回 status 节点的文本，
     * 例如 &lt;status&gt;1&lt;/status&gt;。
     *
     * @param xml
     * @return status，未找到或解析失败时为 null
     */
    public String parseStatusXml(String xml) {
        // Walks the events until the first start tag named "status" and returns its text. For
        // example, a reply containing <status>1</status> yields "1". Returns null when no such tag
        // exists or parsing fails.
        String status = null;
        XmlPullParser parser = Xml.newPullParser();
        try {
            parser.setInput(new StringReader(xml));
            int eventType = parser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        String nodeName = parser.getName();
                        if (nodeName.equals("status")) {
                            status = parser.nextText();
                            return status;
                        }

                        break;
                }
                eventType = parser.next();
            }
        } catch (XmlPullParserException e) {
            LogUtil.logThrowable2(this, e);
        } catch (IOException e) {
            LogUtil.logThrowable2(this, e);
        }
        return status;
    }

    @Override
    protected void initViews() {
        super.initViews();
        exitButton = findButton(R.id.exit_btn, this);
        memberGrid = (MyGridView) findViewById(R.id.gridview);
        groupInfoLayout = findViewById(R.id.layout_group_name);
        groupNameView = (GroupChatView) findViewById(R.id.group_chat_name_view);
        nickNameView = (GroupChatView) findViewById(R.id.nick_name_view);
        chatBackgroundView = (GroupChatView) findViewById(R.id.chat_bg_view);
        clearHistoryView = (GroupChatView) findViewById(R.id.clear_chat_history_view);
        reportView = (GroupChatView) findViewById(R.id.report_view);
        msgCheckView = (GroupChatCheckView) findViewById(R.id.msg_check_view);
        newMsgCheckView = (GroupChatCheckView) findViewById(R.id.new_msg_check_view);
        saveToContactsCheckView = (GroupChatCheckView) findViewById(R.id.save_to_contacts_check_view);
        showNicknameCheckView = (GroupChatCheckView) findViewById(R.id.show_nickname_check_view);
        sectionView = findViewById(R.id.section_view);
        sectionDivider = findViewById(R.id.section_divider);

        // The grid receives both item clicks and raw touches; onTouch uses the raw touches to
        // leave select mode when the user taps empty grid space.
        memberGrid.setOnItemClickListener(this);
        memberGrid.setOnTouchListener(this);

        groupNameView.setOnClickListener(this);
        nickNameView.setOnClickListener(this);
        chatBackgroundView.setOnClickListener(this);
        clearHistoryView.setOnClickListener(this);
        reportView.setOnClickListener(this);

        // Labels and checkbox listeners are set here, before onViewReady, so the rows are complete
        // before any data arrives.
        initLabels();
        bindListeners();
    }

    public void dismissInviteDialog() {
        if (inviteDialog != null && inviteDialog.isShowing()) {
            inviteDialog.dismiss();
        }
    }

    /**
     * Progress dialog for the pending invitation; closed by the invitation reply (msg.what 527)
     * when it reports failure.
     */
    private OptionalTextDialog inviteDialog;

    @SuppressWarnings("unchecked")
    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent intent) {
        // A result without data, such as a cancelled picker, is ignored for all request codes.
        if (intent == null) {
            return;
        }
        switch (requestCode) {
            case 20:
                // The chosen contacts are kept in addedFriends, so that a later status "1" reply
                // can sync them. Their ids are sent as one invitation.
                addedFriends = (List<Friends>) intent.getSerializableExtra("addedlists");
                String[] lists = new String[addedFriends.size()];
                for (int i = 0; i < addedFriends.size(); i++) {
                    lists[i] = addedFriends.get(i).getFriendId();
                }
                XmppManager.getInstance().inviteJoinChatGroup(
                        session.getSessionId(), lists);
                inviteDialog = new OptionalTextDialog(GroupMenuActivity.this, "");
                requestStartTime = System.currentTimeMillis();
                inviteDialog.show();
                break;
            case 110: {
                String name = intent.getStringExtra("GROUP_NAME");
                groupNameView.subtitleView.setText(name);

            }
            break;
            // The nickname screen returns its value under the same "GROUP_NAME" key as the rename
            // screen; the grid entry is then reloaded from the DAO.
            case 112: {
                String name = intent.getStringExtra("GROUP_NAME");
                nickNameView.subtitleView.setText(name);
                refreshSelfNickname();
            }
            break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // In a one-to-one session, the result list becomes exactly the current user's friend
        // record followed by the first member. Nothing is returned when the list is empty.
        if (!ListUtils.isEmpty(members)) {
            if (sessionMode == 0) {
                Friends friends = FriendManager.getInstance().getFriend(
                        UserSessionManager.getInstance().getAccountId());
                ArrayList<Friends> members = new ArrayList<Friends>();
                members.add(friends);
                members.add(this.members.get(0));
                this.members = members;
            }

            returnMembersResult();
        }

        super.onBackPressed();
    }

    List<Friends> addedFriends;

    /**
     * Only the clear-history confirmation registers this listener, so any click that reaches here
     * clears the records.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        clearChatRecord();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.exit_btn:
                quitGroup();
                break;
            case R.id.group_chat_name_view:
                openModifyGroupName();
                break;
            case R.id.nick_name_view:
                openModifyNickname();
                break;
            case R.id.chat_bg_view:
                openChatBackground();
                break;
            case R.id.clear_chat_history_view:
                confirmClearHistory();
                break;
            case R.id.report_view:
                startActivity(ReportUserActivity.createIntent("3", session.getSessionId()));
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_menu);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static member cache held by GroupChatMemberLoader when the screen goes away.
        GroupChatMemberLoader.groupMembers = null;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // A user removed from the group cannot act on the grid: the check closes the screen
        // instead.
        if (!checkMembership()) {
            return;
        }
        handleRequestCode(i);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every mode except one-to-one, including an unset mode of -1, refreshes the nickname row
        // and reloads by session id on each resume.
        if (sessionMode != 0) {
            refreshOwnerNickname();
            loadByName(session.getSessionId(), this);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // On finger-up over empty grid space, select mode is turned off and the touch is consumed.
        // Taps on items return false so onItemClick still runs.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            int p = memberGrid.pointToPosition((int) event.getX(),
                    (int) event.getY());
            if (p == AdapterView.INVALID_POSITION) {
                if (memberAdapter.getSelectMode()) {
                    memberAdapter.setSelectMode(false);
                    memberAdapter.notifyDataSetChanged();
                }
                return true;
            }
        }
        return false;
    }

    public void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
