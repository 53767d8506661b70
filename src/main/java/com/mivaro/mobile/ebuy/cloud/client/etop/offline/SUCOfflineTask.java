/*
 * Saves one-to-one offline chats as a single batch. saveSingleChats parses each type 0 chat that
 * has a sender into Messages, keeping per sender the last parsed message and the chat's topic
 * count, and writes all messages in one transaction. On success it broadcasts completion for each
 * chat, has updateSessions refresh session rows, asks the Notificationer for one counted
 * notification and starts resource downloads. updateSessions compares each current session row
 * with the snapshot handed in as sessInDb to decide whether to write.
 */
package com.mivaro.mobile.ebuy.cloud.client.etop.offline;

import android.database.SQLException;
import android.text.TextUtils;

import com.mivaro.mobile.ebuy.cloud.client.blh.response.OfflinePackets.Chat;
import com.mivaro.mobile.ebuy.cloud.common.base.MessageSender;
import com.mivaro.mobile.ebuy.cloud.common.log.LogUtil;
import com.mivaro.mobile.ebuy.cloud.db.EntryDbHelper;
import com.mivaro.mobile.ebuy.cloud.im.groupchat.MessageDb;
import com.mivaro.mobile.ebuy.cloud.im.groupchat.SessionDao;
import com.mivaro.mobile.ebuy.cloud.im.model.Messages;
import com.mivaro.mobile.ebuy.cloud.im.model.Sessions;
import com.mivaro.mobile.ebuy.cloud.utils.ListUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import net.sqlcipher.database.SQLiteDatabase;

import org.jivesoftware.smack.packet.Packet;

public class SUCOfflineTask implements Runnable
{
    private static final String TAG ="SUCOfflineTask";
    private List<Chat> chats;
    private Notificationer notificationer;
    /**
     * Sessions as they were before the fetch, keyed by sender id.
     */
    private HashMap<String,Sessions> sessInDb;

    public SUCOfflineTask(List<Chat> list,Notificationer  r,HashMap<String,Sessions> s)
    {
        chats=list;
        notificationer=r;
        sessInDb=s;
    }
    private void saveSingleChats(List<Chat> chats,Notificationer r,HashMap<String,Sessions> origMap)
    {
        HashMap<String,Integer> inc=new HashMap<String, Integer>();
        HashMap<String,Messages> single=new HashMap<String, Messages>();
        List<Messages> messagesList=new ArrayList<Messages>();
        for(Chat chat:chats)
        {
            // Chats of other types and chats with no sender id are skipped.
            if(chat.getType()!=0|| TextUtils.isEmpty(chat.getSenderId()))
                continue;
            // List size before this chat, so the check below can tell whether it added any
            // message.
            int parsed=messagesList.size();
            if(chat.getPush()!=null&&!chat.getPush().isEmpty())
            {
                for(Packet p:OfflinePacketProcessor.parsePackets(chat.getPush()))
                {
                    // Packets that yield no message are dropped.
                    Messages m= OfflinePacketProcessor.createMessagesFromPacket(p, null);
                    if (m != null)
                        messagesList.add(m);
                }
            }
            // A chat whose push is empty or whose packets all fail to parse adds no message and is
            // skipped like the chats above; otherwise the last added message is this sender's newest.
            if(messagesList.size()==parsed)
                continue;
            // Keyed by sender, so a later chat from the same sender overwrites the earlier chat's
            // message and topic count.
            single.put(chat.getSenderId(),messagesList.get(messagesList.size()-1));
            inc.put(chat.getSenderId(), chat.getTopicCount());
        }
        boolean ret=true;
        SQLiteDatabase db= EntryDbHelper.getInstance().getSQLiteDatabase();
        db.beginTransaction();
        try
        {
            MessageDb dbUtil=MessageDb.getInstance();
            int inserted=0;
            for(Messages message:messagesList)
            {
                if(db.replace("Messages",null,dbUtil.toContentValues(message))>0)
                    ++inserted;
            }
            LogUtil.logDebug("saveSingleChats", String.format("%d total msg, %d inserted", messagesList.size(),inserted));
            db.setTransactionSuccessful();
        }
        catch (SQLException e)
        {
            LogUtil.logThrowable2("saveSingleChats",e);
            LogUtil.logError("saveSingleChats",String.format("lost %d total msg", messagesList.size()));
            ret=false;
        }
        // Commits only if the loop finished; on an SQLException every message of the batch is
        // rolled back.
        db.endTransaction();

        if(ret)
        {
            // Broadcast for every chat in the list, including those skipped during parsing.
            for (Chat c : chats) {
                MessageSender.sendWithArg1(c.getSenderId(), 0, 1321,null);
                LogUtil.logDebug(TAG, "通知离线消息拉取完成,session:" + c.getSenderId());
            }
            // Session rows are written after the transaction has ended.
            updateSessions(chats, inc, single, db, origMap);
            if(!ListUtils.isEmpty(messagesList)&&messagesList.size() >= 1) {
                int count = 0;
                Messages notifyMsg = null;
                // notifyMsg is the last non-headline across all senders, count the number of
                // non-headlines. Example: headline, chat, chat gives count 2 and the third; all
                // headlines gives no notification.
                for(Messages s : messagesList) {
                    if(!s.getType().equals("headline")){
                        count++;
                        notifyMsg = s;
                    }
                }
                if (notifyMsg != null) {
                    r.requestNoti(notifyMsg,count);
                }
            }

            // Downloads run for every saved message, headlines included.
            for(Messages m : messagesList) {
                OfflinePacketProcessor.downloadMsgResource(m);
            }

        }
    }

    private void updateSessions(List<Chat> chats, HashMap<String,Integer> inc, HashMap<String,Messages> single, SQLiteDatabase db,HashMap<String,Sessions> orig)
    {
        HashSet<String > userIds=new HashSet<String>(inc.keySet());
        // One query loads the current rows for all senders that produced messages, indexed below
        // by session id.
        List<Sessions> sessionsList= SessionDao.getInstance().getSessions(userIds);
        HashMap<String,Sessions> tmpMap=new HashMap<String, Sessions>();
        for(Sessions sess:sessionsList)
        {
            tmpMap.put(sess.getSessionId(),sess);
        }
        for(Chat chat:chats)
        {
            String sesId=chat.getSenderId();
            Sessions oldSession=orig.get(sesId);
            Sessions session=tmpMap.get(sesId);
            // orig holds the session as it was before the fetch and tmpMap its current row;
            // sessNeedUpdate decides from the pair whether to write. A chat skipped above left no
            // entry in inc and is passed over.
            if(inc.containsKey(sesId)&&OfflinePacketProcessor.sessNeedUpdate(oldSession,session))
            {
                int inc_val = inc.get(sesId);
                Messages lastMsg=single.get(sesId);
                String title= OfflinePacketProcessor.getMsgPlainContent(lastMsg);
                if(session==null)
                {
                    // A new session gets type 0 and starts with the topic count as its unread
                    // number.
                    session=new Sessions(sesId,0,inc_val,title,lastMsg.getTime(),0,0);
                }
                else
                {
                    session.setLastestMessage(title);
                    session.setLastestTime(lastMsg.getTime());
                    // The unread number grows by the chat's topic count, not by the number of
                    // parsed messages.
                    session.setUnreadNum(session.getUnreadNum()+inc_val);
                }
                db.replace("Sessions",null,OfflinePacketProcessor.sessToValues(session));

                MessageSender.sendWithArg1(session, 0, 1284,null);

            }
        }
    }


    @Override
    public void run() {
        saveSingleChats(chats, notificationer, sessInDb);
    }
}
