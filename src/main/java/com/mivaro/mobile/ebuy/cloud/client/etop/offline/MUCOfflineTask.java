/*
 * Processes one group chat's offline push on a worker thread and counts down a shared
 * CountDownLatch on both the empty-push return and the normal end of run. run parses the push into
 * packets, keeps the newest subject change, gathers the user ids the packets mention, drops those
 * already stored as members, and has OfflinePacketProcessor prepare and store the rest before
 * converting the packets to Messages. saveChatToDb writes the messages in one transaction, then
 * creates or renames the group record and refreshes the session row by comparing the current rows
 * with the snapshots given to the constructor. When the save succeeds and any message is not a
 * headline, one notification is requested and the resources of all messages are downloaded.
 */
package com.mivaro.mobile.ebuy.cloud.client.etop.offline;

import android.database.SQLException;

import com.mivaro.mobile.ebuy.cloud.client.blh.response.OfflinePackets.Chat;
import com.mivaro.mobile.ebuy.cloud.client.etop.utils.PacketUtils;
import com.mivaro.mobile.ebuy.cloud.common.base.MessageSender;
import com.mivaro.mobile.ebuy.cloud.common.log.LogUtil;
import com.mivaro.mobile.ebuy.cloud.db.EntryDbHelper;
import com.mivaro.mobile.ebuy.cloud.im.groupchat.GroupChatDao;
import com.mivaro.mobile.ebuy.cloud.im.groupchat.GroupChatMemberDao;
import com.mivaro.mobile.ebuy.cloud.im.groupchat.MessageDb;
import com.mivaro.mobile.ebuy.cloud.im.groupchat.SessionDao;
import com.mivaro.mobile.ebuy.cloud.im.config.IMConstants;
import com.mivaro.mobile.ebuy.cloud.im.model.GroupChatInfo;
import com.mivaro.mobile.ebuy.cloud.im.model.GroupChatMembers;
import com.mivaro.mobile.ebuy.cloud.im.model.Messages;
import com.mivaro.mobile.ebuy.cloud.im.model.Sessions;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import net.sqlcipher.database.SQLiteDatabase;

import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smack.util.StringUtils;
import org.jivesoftware.smackx.xdata.packet.DataForm;

final class MUCOfflineTask implements Runnable {
    private static final String TAG="MUCOfflineTask";
    /**
     * Its conference id keys the messages, the group record and the session row throughout.
     */
    Chat mChat;
    /**
     * Latch shared with the caller; each task counts it down once when run finishes.
     */
    private CountDownLatch mCounter;
    private Notificationer mNotier;
    /**
     * Session as it was before the fetch; saveChatToDb passes it to sessNeedUpdate with the
     * current row.
     */
    private Sessions mOrgSessions;
    /**
     * Group record as it was before the fetch; used to decide whether to create the record or
     * rename it.
     */
    private GroupChatInfo mOrgInfo;
    /**
     * Filled by run from pickMUCSubject before saveChatToDb reads it; null means this push holds
     * no subject change.
     */
    private String modifiedSubject=null;
    /**
     * Set by run once any parsed message has a type other than "headline"; it picks session type 2
     * over 5 and gates the notification.
     */
    boolean hasNotSysMsg = false;
    /**
     * run compares it with GOT_MEMBERS to choose the flag passed to storePreparedMembers.
     */
    OfflinePacketProcessor.Status  status= OfflinePacketProcessor.Status.INIT;
    public MUCOfflineTask(Chat chat,CountDownLatch mGate,Notificationer mNotier
            ,Sessions orge,GroupChatInfo orgInfo)
    {
        mChat=chat;
        mCounter=mGate;
        this.mNotier=mNotier;
        mOrgSessions=orge;
        mOrgInfo=orgInfo;
    }

    /**
     * Walks from the end of the list so the latest subject change wins; returns the base64-decoded
     * subject of the first Message whose jabber:x:data form has type "modifygroupsubject", or
     * null. Example: renames to X then Y give Y.
     */
    private String pickMUCSubject(ArrayList<Packet> packets)
    {
        for(int i=packets.size()-1;i>=0;i--)
        {
            Packet p=packets.get(i);
            // Non-message packets and messages without a data form are passed over.
            if(!(p instanceof Message)) continue;
            DataForm df=(DataForm) p.getExtension("x", "jabber:x:data");
            if(df==null)continue;
            if("modifygroupsubject".equals(df.getType().trim()))
            {
                Message m=(Message)p;
                return new String(StringUtils.decodeBase64(m.getSubject().trim()));
            }
        }
        return null;
    }

    /**
     * Needs a non-empty list, because the last element is read after the save. Returns false when
     * an SQLException aborts the inserts, and then no group or session row is touched.
     */
    private boolean saveChatToDb(List<Messages> messagesList,Sessions orgInfo,GroupChatInfo orgGchat)
    {
        boolean ret=true;
        SQLiteDatabase db= EntryDbHelper.getInstance().getSQLiteDatabase();
        db.beginTransaction();
        try
        {
            MessageDb dbUtil=MessageDb.getInstance();
            int inserted=0;
            for(Messages message:messagesList)
            {
                // replace inserts or overwrites a row with the same key, so a message delivered
                // again does not add a duplicate; only a positive row id is counted.
                if(db.replace("Messages",null,dbUtil.toContentValues(message))>0)
                    ++inserted;
            }
            LogUtil.logDebug(TAG, String.format("session:%s,%d total msg, %d inserted", mChat.getConferenceId(),messagesList.size(),inserted));
            db.setTransactionSuccessful();
            // Reached only if every replace ran without an exception, so the completion broadcast
            // is never sent for a failed batch.
            MessageSender.sendWithArg1(mChat.getConferenceId(), 0, 1321,null);
            LogUtil.logDebug(TAG, "通知离线消息拉取完成,session:" + mChat.getConferenceId());

        }
        catch (SQLException e)
        {
            LogUtil.logThrowable2(TAG,e);
            LogUtil.logDebug(TAG,String.format("session:%s,lost %d total msg", mChat.getConferenceId(), messagesList.size()));
            ret=false;
        }
        // Commits only if setTransactionSuccessful was reached; otherwise all message rows of this
        // batch are rolled back.
        db.endTransaction();
        if(ret)
        {
            String sessionId = mChat.getConferenceId();
            GroupChatInfo groupChat = GroupChatDao.getInstance().findGroupChat(sessionId);
            // No record before the fetch and none now: one is created, named with the new subject
            // or an empty string.
            if(orgGchat==null&&groupChat==null)
            {
                GroupChatInfo gInfo=new GroupChatInfo();
                gInfo.setGroupChatId(sessionId);
                gInfo.setGroupChatName(modifiedSubject==null?"":modifiedSubject);
                gInfo.setUpdateTime(IMConstants.getServerTimeMillis());
                GroupChatDao.getInstance().replaceGroupChat(gInfo);
            }
            else if(modifiedSubject!=null&&orgGchat!=null&&groupChat!=null)
            {
                // Renames only if the stored name is unchanged since the snapshot, keeping any
                // rename made meanwhile. Example: snapshot "A", current "A", subject "B" gives
                // "B"; current "C" stays "C".
                if(orgGchat.getGroupChatName().equals(groupChat.getGroupChatName())
                        &&!groupChat.getGroupChatName().equals(modifiedSubject ))
                {
                    groupChat.setGroupChatName(modifiedSubject);
                    GroupChatDao.getInstance().updateGroupChatInfo(groupChat);
                }
            }

            // The last element is taken as the newest; its plain content becomes the session
            // preview.
            Messages lastMsg=messagesList.get(messagesList.size()-1);
            String title= OfflinePacketProcessor.getMsgPlainContent(lastMsg);
            Sessions s=SessionDao.getInstance().getSession(sessionId);
            if(OfflinePacketProcessor.sessNeedUpdate(orgInfo,s))
            {
                // An existing type 5 session is raised to 2 when a non-headline arrives, but a
                // type 2 session is never lowered to 5.
                int type=hasNotSysMsg?2:5;
                if(s==null)
                {
                    s=new Sessions(sessionId,type,mChat.getTopicCount(), title,lastMsg.getTime(),0,0);
                }
                else
                {
                    if(hasNotSysMsg&&s.getSessionType()==5)
                    {
                        s.setSessionType(2);
                    }
                    s.setLastestMessage(title);
                    s.setLastestTime(lastMsg.getTime());
                    // Adds the chat's topic count, not the number of parsed messages.
                    s.setUnreadNum(s.getUnreadNum()+mChat.getTopicCount());
                }
                // Written with the database directly after the transaction has ended.
                db.replace("Sessions",null, OfflinePacketProcessor.sessToValues(s));
                MessageSender.sendWithArg1(s, 0, 1284, null);

            }
        }

        return ret;
    }
    @Override
    public void run() {
        LogUtil.logDebug(TAG,"process muc offline mPackets");
        // An empty push counts down the latch and returns early.
        if(mChat.getPush() ==null||mChat.getPush().isEmpty())
        {
            mCounter.countDown();
            return;
        }

        ArrayList<Packet> packets=new ArrayList<Packet>();
        packets.addAll(OfflinePacketProcessor.parsePackets(mChat.getPush()));
        //离线群聊需要单独处理群聊名称
        modifiedSubject = pickMUCSubject(packets);

        // The set removes duplicate ids across packets before the member lookup.
        HashSet<String> jids=new HashSet<String>();
        for(Packet packet:packets)
        {
            PacketUtils.collectUserIds(packet, jids);
        }
        LogUtil.logDebug(TAG,String.format("SESS:%s, userIds:%s", mChat.getConferenceId(),jids.toString()));

        List<GroupChatMembers> localMembers = GroupChatMemberDao.getInstance()
                .getGroupChatMembers(mChat.getConferenceId());

        // What remains are ids with no local member row, the only ones that need preparing.
        for (GroupChatMembers m : localMembers) {
            jids.remove(m.getMemberjid());
        }
        LogUtil.logDebug(TAG, "followed users need to be prepared:" + jids);
        List<GroupChatMembers> resolvedMembers = new ArrayList<>();
        //按照服务器发回的消息里面包含的用户信息补充
        resolvedMembers = OfflinePacketProcessor.prepareInvalidMembers(mChat.getConferenceId(), jids);
        OfflinePacketProcessor.storePreparedMembers(resolvedMembers, status == OfflinePacketProcessor.Status.GOT_MEMBERS);
        // Prepared plus local members let parseToMessages resolve every sender of the batch.
        resolvedMembers.addAll(localMembers);
        List<Messages> originMessages= OfflinePacketProcessor.parseToMessages(packets,resolvedMembers);
        for(Messages message:originMessages)
        {
            // Stops at the first non-headline, since one is enough to set the flag.
            if(!message.getType().equals("headline")){
                hasNotSysMsg = true;
                break;
            }
        }
        List<Messages> messagesList=originMessages;
        if(!messagesList.isEmpty())
        {
            // count is the number of non-headline messages and notifyMsg the last of them.
            // Example: chat, headline, chat gives count 2 and the third message.
            if(saveChatToDb(messagesList, mOrgSessions, mOrgInfo)&&hasNotSysMsg)
            {
                int count = 0;
                Messages notifyMsg = null;
                for(Messages s : messagesList) {
                        if(!s.getType().equals("headline")){
                            count++;
                            notifyMsg = s;
                        }
                }
                mNotier.requestNoti(notifyMsg,count);
                // Downloads run for every message, headlines included.
                for(Messages message : messagesList)
                {
                    OfflinePacketProcessor.downloadMsgResource(message);
                }
            }
        }
        // Reached on every path that has a non-empty push.
        mCounter.countDown();

    }
}
