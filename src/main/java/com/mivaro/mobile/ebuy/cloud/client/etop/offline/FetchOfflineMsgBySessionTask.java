/*
 * Fetches one session's offline messages over HTTP, turns the packet strings into Messages, stores
 * them in one database transaction, starts resource downloads and acknowledges the fetch. call()
 * drives the flow: getGroupMessages, then processPackets, which picks processMultiUserChat for
 * session type 2 or processSingleUserChat otherwise, and both of those go through saveChatToDb.
 * Afterwards call() records a page flag when more pages exist, sends a per-session receipt with
 * "false", and clears the session's block when no pages remain. The result is null when the
 * request fails or carries no list, and otherwise the parsed messages, possibly empty.
 */
package com.mivaro.mobile.ebuy.cloud.client.etop.offline;

import android.database.SQLException;

import com.mivaro.mobile.ebuy.cloud.StorePlusApplication;
import com.mivaro.mobile.ebuy.cloud.auth.UserSessionManager;
import com.mivaro.mobile.ebuy.cloud.client.blh.response.BlhResponse;
import com.mivaro.mobile.ebuy.cloud.client.blh.response.OfflineMsg;
import com.mivaro.mobile.ebuy.cloud.client.blh.response.OfflineMsgOfSession;
import com.mivaro.mobile.ebuy.cloud.client.etop.utils.PacketUtils;
import com.mivaro.mobile.ebuy.cloud.client.http.ApiClient;
import com.mivaro.mobile.ebuy.cloud.common.log.LogUtil;
import com.mivaro.mobile.ebuy.cloud.db.EntryDbHelper;
import com.mivaro.mobile.ebuy.cloud.im.chat.OfflineMessageManager;
import com.mivaro.mobile.ebuy.cloud.im.groupchat.GroupChatMemberDao;
import com.mivaro.mobile.ebuy.cloud.im.groupchat.MessageDb;
import com.mivaro.mobile.ebuy.cloud.im.model.GroupChatMembers;
import com.mivaro.mobile.ebuy.cloud.im.model.Messages;
import com.mivaro.mobile.ebuy.cloud.utils.SharedPreferencesUtil;
import com.mivaro.mobile.ebuy.cloud.utils.SharedPreferencesUtil.FileType;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.Callable;

import net.sqlcipher.database.SQLiteDatabase;

import org.jivesoftware.smack.SmackConfiguration;
import org.jivesoftware.smack.packet.Packet;

import retrofit.RetrofitError;

/**
 *根据session id拉取对应的离线消息
 */
public class FetchOfflineMsgBySessionTask implements Callable<List<Messages>> {

	private static final String TAG = "FetchOfflineMsgBySessionTask";

    private String sessionId = "";

    /**
     * Only the value 2 sends packets down the group-chat path; any other value is handled as a
     * single chat.
     */
    private int sessionType = 0;

    /**
     * @param sessionId
     * @param sessionType
     */
    public FetchOfflineMsgBySessionTask(String sessionId, int sessionType) {
        this.sessionId = sessionId;
        this.sessionType = sessionType;
        // 加载该类，以便读取xmpp相关配置
        try {
			Class.forName(SmackConfiguration.class.getName());
			LogUtil.logDebug(TAG, "SUCCESS to load xmpp packet parser");
		} catch (ClassNotFoundException e) {
			LogUtil.logThrowable2(TAG, e);
		}
    }

    /**
     * 业务组拉取控制
     * 
     * @param packets
     * @return 
     */
    private List<Messages> processMultiUserChat(List<Packet> packets) {
        // 收集所有发消息人的jid
        HashSet<String> userIds = new HashSet<String>();
        // The ids of every packet's senders go into a set, so a sender that appears in many
        // packets is kept only once.
        for (Packet packet : packets) {
            PacketUtils.collectUserIds(packet, userIds);
        }
        LogUtil.logDebug(TAG, String.format("SESS:%s, userIds:%s", sessionId, userIds.toString()));
        // 去除本地已存在的关注
        List<GroupChatMembers> members = GroupChatMemberDao.getInstance().getGroupChatMembers(
                this.sessionId);
        // Senders that already have a local member record for this session are dropped, so only
        // unknown senders are prepared. Below, the second argument to storePreparedMembers is true
        // only when the KICKED_SELF and INCHATGROUP flags for this session are both false, and
        // each flag reads as false when absent.
        for (GroupChatMembers member : members) {
            userIds.remove(member.getMemberjid());
        }
        LogUtil.logDebug(TAG, "followed users need to be prepared:" + userIds);
        // 组装为预定义的格式，待拉取离线后补入聊天列表
        List<GroupChatMembers> floows = OfflinePacketProcessor.prepareInvalidMembers(sessionId,
                userIds);
        // 人肉分享消息加入，避免丢失，被踢除的时候除外
		OfflinePacketProcessor
				.storePreparedMembers(
						floows,
						(!(boolean) SharedPreferencesUtil.getValue(FileType.KICKED_SELF, sessionId,
								false) && !(boolean) SharedPreferencesUtil.getValue(
								FileType.INCHATGROUP, sessionId, false)));
        // floows now holds the newly prepared entries followed by the existing members, so
        // parseToMessages can resolve senders of either kind.
        floows.addAll(members);
        // 解析多人聊天消息
        List<Messages> messages = OfflinePacketProcessor.parseToMessages(packets, floows);
        // Resources are downloaded only after the batch was committed; on a failed save the same
        // list is still returned, just without downloads.
        if (this.saveChatToDb(messages, this.sessionId)) {
            // 拉取资源文件
            for (Messages msg : messages) {
                OfflinePacketProcessor.downloadMsgResource(msg);
            }
            return messages;
        	
        }
        // 插入失败时，不拉取资源文件，直接返回
        return messages;
    }

    /**
     * An empty parse gives a new empty list, so the caller gets no messages and saveChatToDb is
     * never reached.
     */
    private List<Messages> processPackets(List<String> packets) {
        List<Packet> lstPackets = OfflinePacketProcessor.parsePackets(packets);
        // 没有解析出来需要处理的包
        if (lstPackets.isEmpty()) {
            return new ArrayList<Messages>();
        // 对于多人聊天分类处理
        } else if (this.sessionType == 2) {
            return this.processMultiUserChat(lstPackets);
        } else {
            // 单人聊天，直接存储即可 
        	return this.processSingleUserChat(lstPackets);

        }
    }

    /**
     * 单人聊天的处理
     * 
     * @param packets
     */
    private List<Messages> processSingleUserChat(List<Packet> packets) {
        // 返回所有解析成功的package
        List<Messages> messages = OfflinePacketProcessor.parseToMessages(packets,
                new ArrayList<GroupChatMembers>());
        // Single chats need no member lookup, so an empty member list is passed to the parser.
        if (this.saveChatToDb(messages, this.sessionId)) {
            // 拉取资源文件
            for (Messages msg : messages) {
                OfflinePacketProcessor.downloadMsgResource(msg);
            }
            return messages;
        }
        // 插入失败时，不拉取资源文件，直接返回
        return messages;
    }

    /**
     * 将项目中所需的消息持久化到数据库
     * 
     * @param messages
     * @param userId
     * @return
     */
    private boolean saveChatToDb(List<Messages> messages, String userId) {
        // Every message is written with replace inside one transaction; the count of rows with a
        // positive row id is only logged and does not affect the return value.
        long tempResult;
        SQLiteDatabase db = EntryDbHelper.getInstance().getSQLiteDatabase();
        db.beginTransaction();
        try {
            int successRecords = 0;
            MessageDb msgDb = MessageDb.getInstance();
            for (Messages msg : messages) {
                // replace inserts the row or overwrites an existing row with the same key, so
                // refetching a page does not duplicate messages.
                tempResult = db.replace("Messages", null, msgDb.toContentValues(msg));
                if (tempResult > 0) {
                    successRecords++;
                }
            }
            // Marking success here is what makes endTransaction below commit rather than roll
            // back.
            db.setTransactionSuccessful();
            LogUtil.logDebug(TAG, String.format("session:%s,insert %d total msg", userId,
                    successRecords));
        } catch (SQLException e) {
            LogUtil.logThrowable2(TAG, e);
            LogUtil.logDebug(TAG, String.format("session:%s,lost %d total msg", userId,
                    messages.size()));
            // On SQLException the transaction begun above is ended without being marked
            // successful, so it rolls back before returning.
            db.endTransaction();
            // false tells the caller to skip resource downloads; the messages are not retried.
            return false;
        }
        // Only android.database.SQLException is caught above, so any other exception leaves this
        // method without ending the transaction.
        db.endTransaction();
        return true;
    }

    @Override
    public List<Messages> call() {
        LogUtil.logDebug(TAG, "1.分页拉取离线消息");
        OfflineMsgOfSession result = null;
        try {
        	// A RetrofitError is only logged, which leaves result null and makes call() return
        	// null.
        	result = ApiClient.getInstance().getGroupMessages(this.sessionId, UserSessionManager.getInstance().getAccountId(), String.valueOf(this.sessionType), StorePlusApplication.getInstance().getAppKey());
        } catch (RetrofitError e) {
            LogUtil.logThrowable2(TAG, e);
        }
        // A null response or a null list gives null, while an empty list gives an empty message
        // list and still clears the block below.
        if ((null != result) && (null != (result.getResult()))) {
            List<Messages> messages  = new ArrayList<Messages>();
        	
        	BlhResponse response = null;
        	int resutlLength = 0;
            if ((null != result)) {
            	resutlLength = result.getResult().size();
            }
            LogUtil.logDebug(TAG,"-->分页拉取离线消息共"+resutlLength+"条");
            // 离线包列表不为空，回执确认
            if (resutlLength > 0) {
                List<OfflineMsg> listOfflineMsg = result.getResult();
                List<String> listContent = new ArrayList<String>();
                for(OfflineMsg obj:listOfflineMsg){
                	listContent.add(obj.getContent());
                }
                // All packet contents of this page are processed as one batch, in server order.
                messages.addAll(this.processPackets(listContent));
                if (result.getNext() == true) {
                	// When the server reports more pages, this page's packet strings are handed to
                	// saveSessionFlag for this session.
                	OfflinePacketProcessor.saveSessionFlag(listContent, this.sessionId);
                }
                
                LogUtil.logDebug(TAG,  "2.分组拉取离线消息回执确认");
                try {
                	// The receipt is sent with "false" for this session whether or not saving
                	// succeeded; a failed receipt is only logged and the messages are still
                	// returned.
                	response = ApiClient.getInstance().confirmRead(this.sessionId, StorePlusApplication.getInstance().getAppKey(), "false");
                } catch (RetrofitError e) {
                    LogUtil.logThrowable2(TAG, e);
                }
                if ((null != response) && ("1".equals(response.getSuccessFlg()))) {
                    LogUtil.logError(TAG, "-->回执确认成功,会话id："+sessionId);
                } else {
                    LogUtil.logError(TAG, "-->回执确认失败,会话id："+sessionId);
                }
            }
            // 如果后面再无离线消息，需要删除记录的分页标识消息
            if ((resutlLength < 1) || ( (result.getNext() == false))) {
                OfflineMessageManager.getInstance().clearBlock(sessionId);
                LogUtil.logDebug(TAG, "-->删除会话分页标识消息，"+sessionId);
            }

            return messages;
        }
        return null;
    }
}
