/*
 * Runs one offline sync for a user: it reports pending offline delete operations, fetches grouped
 * offline packets, and spreads the work over the given executor. System packets go to XmppManager,
 * all single chats go to one SUCOfflineTask, and each group chat gets an MUCOfflineTask that is
 * submitted only when an event-bus callback reports its members prepared or the group unavailable.
 * run() blocks up to 180 seconds on a latch sized to the group count, then saveFlag stores page
 * flags, clears operations if the report succeeded and sends the whole-user receipt unless the
 * wait fell short. mucTasks, the latch and the two boolean fields are shared between the run
 * thread and the event callbacks, and the order report, fetch, saveFlag is fixed by run().
 */
package com.mivaro.mobile.ebuy.cloud.client.etop.offline;

import android.text.TextUtils;

import com.squareup.otto.Subscribe;
import com.mivaro.mobile.ebuy.cloud.StorePlusApplication;
import com.mivaro.mobile.ebuy.cloud.client.blh.response.BlhResponse;
import com.mivaro.mobile.ebuy.cloud.client.blh.response.OfflinePackets;
import com.mivaro.mobile.ebuy.cloud.client.blh.response.OfflinePackets.Chat;
import com.mivaro.mobile.ebuy.cloud.client.blh.response.OfflinePackets.Other;
import com.mivaro.mobile.ebuy.cloud.client.etop.XmppManager;
import com.mivaro.mobile.ebuy.cloud.client.etop.offline.OfflinePacketProcessor.MUCMemberPrepared;
import com.mivaro.mobile.ebuy.cloud.client.etop.offline.OfflinePacketProcessor.Status;
import com.mivaro.mobile.ebuy.cloud.client.etop.offline.OfflinePacketProcessor.UnavailableMucs;
import com.mivaro.mobile.ebuy.cloud.client.etop.operator.OfflinePacketOpr;
import com.mivaro.mobile.ebuy.cloud.client.http.ApiClient;
import com.mivaro.mobile.ebuy.cloud.common.log.LogUtil;
import com.mivaro.mobile.ebuy.cloud.im.chat.OfflineMessageManager;
import com.mivaro.mobile.ebuy.cloud.im.groupchat.GroupChatDao;
import com.mivaro.mobile.ebuy.cloud.im.groupchat.SessionDao;
import com.mivaro.mobile.ebuy.cloud.im.model.GroupChatInfo;
import com.mivaro.mobile.ebuy.cloud.im.model.OfflineMessageOperation;
import com.mivaro.mobile.ebuy.cloud.im.model.Sessions;
import com.mivaro.mobile.ebuy.cloud.utils.ListUtils;
import com.mivaro.mobile.ebuy.cloud.utils.SharedPreferencesUtil;
import com.mivaro.mobile.ebuy.cloud.utils.SharedPreferencesUtil.FileType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

import org.jivesoftware.smack.SmackConfiguration;

import retrofit.RetrofitError;

/**
 * 拉取离线消息的任务
 */
class FetchOfflinePacketByGroupTask implements Runnable {
    private static final String TAG = "FetchOfflinePacketByGroupTask";

    /**
     * Timeout in seconds for the latch wait in startAndWaitForAllMucTask.
     */
    private static final int TIME_TO_AWAIT_ALL_MUC_TASK = 180;

    /**
     * 用于等待群聊任务都完成
     */
    CountDownLatch mMUCTaskCountDown;

    /**
     * 当前用户标识，用于拉取和回执
     */
    private String userId = "";

    /**
     * One Notificationer instance is passed to every single-chat and group-chat task started by
     * this run.
     */
    private Notificationer mNotier = new Notificationer();

    /**
     * 离线删除操作是否已上报成功（无操作时视为成功）
     */
    private boolean mOperationsReported = true;

    /**
     * 等待群聊任务是否未全部完成（超时或中断）
     */
    private boolean mMucTasksIncomplete = false;

    /**
     * Group tasks waiting for their member event; each is removed from this list when a callback
     * submits it to the executor.
     */
    List<MUCOfflineTask> mucTasks = new ArrayList<MUCOfflineTask>();

    ExecutorService executorService;

    /**
     * @param userId 用户标识
     * @param executorService 离线异步任务执行者
     */
    public FetchOfflinePacketByGroupTask(String userId, ExecutorService executorService) {
        this.userId = userId;
        // 加载该类，以便读取xmpp相关配置
        try {
			Class.forName(SmackConfiguration.class.getName());
			LogUtil.logDebug(TAG, "SUCCESS to load xmpp packet parser");
		} catch (ClassNotFoundException e) {
			LogUtil.logThrowable2(TAG, e);
		}
        this.executorService = executorService;
    }
    
    /**
     * The packet contents are returned in reverse of the server order, e.g. contents a, b, c
     * become c, b, a.
     */
    private List<String> collectOthers(List<Other> others) {
    	List<String> listContent = new ArrayList<String>();
    	for (Other other:others) {
    		listContent.add(other.getContent());
    	}
    	Collections.reverse(listContent);
 		return listContent;
	}

	/**
     * 回执确认
     * 
     */
    private void confirmRead(String userId) {
    	LogUtil.logDebug(TAG, "3.分组拉取离线消息回执确认");
    	
		BlhResponse response = null;
		try {
			// The receipt is sent with "true" for the whole user; any exception is caught, so a
			// failed receipt is only logged.
			response = ApiClient.getInstance().confirmRead(userId, StorePlusApplication.getInstance().getAppKey(), "true");
		} catch (Exception e) {
			LogUtil.logThrowable2(TAG, e);
		}
		if ((null != response) && ("1".equals(response.getSuccessFlg()))) {
			LogUtil.logDebug(TAG, "-->回执确认成功");
		} else {
			LogUtil.logDebug(TAG, "-->回执确认失败");
		}
        		     
    }
    /**
	 * 拉取组消息列表
	 * 
	 * @return 为NULL的情况不需要请求回执确认
	 */
    private OfflinePackets httpFetchOffline() {
        OfflinePackets result = null;
        try {
        	// On RetrofitError the result stays null, which processOfflinePackets reads as nothing
        	// fetched.
        	result = ApiClient.getInstance().groupMessages(userId);
        } catch (RetrofitError e) {
            LogUtil.logThrowable2(TAG, e);
        }
        return result;
    }

    /**
     * 处理离线包列表
     * 
     * @return null列表未拉到；内部链表请为空，表示无需要解析处理的离线包
     */
    private OfflinePackets processOfflinePackets() {
        LogUtil.logDebug(TAG, "2.分组拉取离线消息");
        
        // 拉取离线包列表
        OfflinePackets result = this.httpFetchOffline();
        
        // 离线包列表为空，无需回执确认
        if (null == result) {
            // A null result makes run() skip saveFlag, so neither operations are cleared nor a
            // receipt is sent.
            return null;
        }
        List<Chat> chats;
        // 其他离线包回包列表不为空，需要处理
        if (!ListUtils.isEmpty((result.getOthers()))) {
        	 // System packets are dispatched before any chat is handled.
        	 this.processOtherPackets(result.getOthers());
        }
        chats = result.getChat();
        // 离线包列表不为空，分类处理
        if (!ListUtils.isEmpty(chats)) {
        	List<String> listSessionId = new ArrayList<String>();
        	List<Chat> listSingleChat = new ArrayList<Chat>();
        	List<Chat> listMucChat = new ArrayList<Chat>();
            
            for (Chat obj:chats){
            	// Types 2 and 7 are group chats keyed by conference id; all others are keyed by
            	// sender id. Example: a type 7 chat for conference g1 joins listMucChat and adds
            	// g1 to the session lookup.
            	if (obj.getType() == 2 || obj.getType() == 7){
            		listMucChat.add(obj);
            		listSessionId.add(obj.getConferenceId());
            	}else{
            		listSingleChat.add(obj);
            		listSessionId.add(obj.getSenderId());
            	}
            }
            // Ids with no stored session are simply missing from the map, so their tasks receive
            // null.
            HashMap<String,Sessions> mapSessions = new HashMap<String,Sessions>();
            List<Sessions> listSessions = SessionDao.getInstance().getSessions(listSessionId);
            for(Sessions obj:listSessions){
            	mapSessions.put(obj.getSessionId(), obj);
            }
            // The single-chat task is submitted even when listSingleChat is empty.
            executorService.execute(new SUCOfflineTask(listSingleChat, mNotier,mapSessions));
            if (!listMucChat.isEmpty()){
            	List<String> conferenceIds = new ArrayList<String>();
            	for (Chat obj:listMucChat){
            		conferenceIds.add(obj.getConferenceId());
            	}
            	List<GroupChatInfo> gList = GroupChatDao.getInstance().findGroupChats(conferenceIds);
            	Map<String,GroupChatInfo> gMap = new HashMap<String,GroupChatInfo>();
            	for (GroupChatInfo obj:gList){
            		gMap.put(obj.getGroupChatId(), obj);
            	}
            	// The latch count equals the number of group chats, so the wait below ends early
            	// only once it has been counted down that many times.
            	mMUCTaskCountDown = new CountDownLatch(listMucChat.size());
                List<String> ids = new ArrayList<String>();
                for (Chat chat : listMucChat) {
                	ids.add(chat.getConferenceId());
                	// The session and group-info lookups return null for ids not stored locally.
                	MUCOfflineTask task = new MUCOfflineTask(chat, mMUCTaskCountDown, mNotier, mapSessions.get(chat.getConferenceId()), gMap.get(chat.getConferenceId()));
                    mucTasks.add(task);
                }
                // Blocks this thread until the latch reaches zero, the timeout passes or the
                // thread is interrupted.
                startAndWaitForAllMucTask(ids);
            }
        }
        return result;
    }

    /**
     * 处理系统消息
     * 
     * @param others
     */
    @SuppressWarnings({ "unchecked" })
    private void processOtherPackets(List<Other> others) {
        XmppManager.getInstance().process(new OfflinePacketOpr(this.collectOthers(others)));
    }

    /**
     * 上报离线操作
     */
    private void reportOfflineOperation() {
        // A null list is treated like an empty one: nothing is sent and mOperationsReported keeps
        // its initial true.
        List<OfflineMessageOperation> operations = OfflineMessageManager.getInstance().loadOperations();
        int operationNumber = 0;
        if (null != operations) {
        	operationNumber = operations.size();
        }
        LogUtil.logDebug(TAG, String.format("1.上报离线删除操作记录，离线删除操作记录共：%d条", operationNumber));
        
        if (operationNumber > 0) {
        	this.reportOfflineOperation(operations);
        }
        LogUtil.logDebug(TAG, "reportOfflineOperation finished");
    }
    
    /**
	 * 上报离线操作主逻辑
	 */
    private void reportOfflineOperation(List<OfflineMessageOperation> operations) {
    	StringBuilder sessionIds = new StringBuilder();
        StringBuilder types = new StringBuilder();
        for (OfflineMessageOperation operation : operations) {
            // A "-1" session id discards everything collected so far and stops the loop, so the
            // request goes out with null ids and types. Example: ids s1, -1, s2 end with both
            // builders empty.
            if ("-1".equals(operation.getSessionId())) {
                sessionIds = new StringBuilder();
                types = new StringBuilder();
                break;
            } else {
                sessionIds.append(operation.getSessionId()).append(",");
                types.append(operation.getType()).append(",");
            }
        }
        String sessionIdsStr = "";
        String typesStr = "";
        if (sessionIds.length() > 0 && types.length() > 0) {
        	// The trailing comma is cut off, e.g. "s1,s2," becomes "s1,s2".
        	sessionIdsStr = sessionIds.substring(0, sessionIds.length() - 1);
            typesStr = types.substring(0, types.length() - 1);
        }
        String result = null;
    	try {
    		// Empty strings are sent as null parameters.
    		if (TextUtils.isEmpty(sessionIdsStr) || TextUtils.isEmpty(typesStr)) {
    			sessionIdsStr = null;
    			typesStr = null;
    		}
    		result = ApiClient.getInstance().removeGroups(sessionIdsStr, userId, typesStr, StorePlusApplication.getInstance().getAppKey());
        } catch (RetrofitError e) {
            LogUtil.logThrowable2(TAG, e);
        }
        // Only a response equal to "OK", ignoring case, counts as reported; a RetrofitError leaves
        // result null and so sets false.
        mOperationsReported = "OK".equalsIgnoreCase(result);
        if (mOperationsReported) {
        	LogUtil.logDebug(TAG, "-->上报离线删除操作成功");
        } else {
        	LogUtil.logDebug(TAG, "-->上报离线删除操作失败");
        }
    }

    /**
     * 保存拉取标志
     * 
     * @param chats
     */
    private void saveFlag(List<Chat> chats) {
        for (Chat chat : chats) {
            // Chats without pushed packets are skipped and leave no page flag.
            if (!ListUtils.isEmpty(chat.getPush())) {
                String sessionId;
                if (2 == chat.getType() || 7 == chat.getType()) {
                    sessionId = chat.getConferenceId();
                } else {
                    sessionId = chat.getSenderId();
                }
                // 如果没拉取完成，需要保存分页的标识
                if (chat.getNext()) {
                    OfflinePacketProcessor.saveSessionFlag(chat.getPush(), sessionId);
                }
            }
        }
        try {        	
        	// Operations are cleared here only once run() reported them successfully; a failure is
        	// logged and does not stop the receipt.
        	if (mOperationsReported) {
        		OfflineMessageManager.getInstance().clearOperations();
        	}
        } catch (Exception e) {
        	LogUtil.logError(TAG, "清空离线操作记录失败");
        	LogUtil.logThrowable2(TAG, e);
        }
        // The whole-user receipt is sent only when the fetch returned at least one chat and all
        // group tasks finished in time.
        if (!mMucTasksIncomplete) {
        	this.confirmRead(this.userId);
        }
       
    }

    /**
     * 等待所有的群聊任务完成或者超时
     * 
     * @param conferenceIds
     */
    private void startAndWaitForAllMucTask(final List<String> conferenceIds) {
        // 注册事件并请求群聊成员
        StorePlusApplication.getInstance().post(new Runnable() {
            @Override
            public void run() {
                // Event-bus registration and the member request are handed to the application's
                // post rather than run on this thread, and mucTasks is already filled at this
                // point.
                StorePlusApplication.getInstance().getMucEventBus().register(FetchOfflinePacketByGroupTask.this);
                XmppManager.getInstance().getMultiMUCMembers(conferenceIds);
                
            }
        });
        // 等待所有的群聊消息任务完成
        try {
            // On timeout the tasks still queued are never started, so the receipt is withheld.
            mMucTasksIncomplete = !mMUCTaskCountDown.await(TIME_TO_AWAIT_ALL_MUC_TASK, TimeUnit.SECONDS);
            // mMucTasksIncomplete is true when the timeout passed before the latch reached zero.
            LogUtil.logDebug(TAG, "结束等待群聊任务");
        } catch (InterruptedException e) {
            // An interrupt also counts as incomplete, which withholds the whole-user receipt.
            mMucTasksIncomplete = true;
            LogUtil.logThrowable2(TAG, e);
        }
        // 取消注册
        StorePlusApplication.getInstance().post(new Runnable() {
            @Override
            public void run() {
                // Unregistering is posted after the wait, so callbacks arriving later no longer
                // reach this object.
                StorePlusApplication.getInstance().getMucEventBus().unregister(FetchOfflinePacketByGroupTask.this);
            }
        });
    }

    /**
     * 关注消息任务已准备好，提交离线消息补充任务（使用独立的任务）
     * 
     * @param prepared
     */
    @Subscribe
    public void gotMUCMemberPrepared(MUCMemberPrepared prepared) {
        LogUtil.logDebug(TAG, "gotMUCMemberPrepared, session id:" + prepared.mucId);
        // The first task whose conference id matches is marked GOT_MEMBERS, submitted and removed;
        // the loop stops right after the removal, and an id with no pending task is ignored.
        for (int i = 0; i < mucTasks.size(); i++) {
    		MUCOfflineTask task = mucTasks.get(i);
    		if (task.mChat.getConferenceId().equals(prepared.mucId)) {
    			task.status = Status.GOT_MEMBERS;
                executorService.execute(task);
                mucTasks.remove(task);
                break;
            }
        }
    }

    /**
     * 暂时不存在的群聊id
     * 
     * @param event
     */
    @Subscribe
    public void gotUnavailableMucs(UnavailableMucs event) {
    	LogUtil.logDebug(TAG, "gotUnavailableMucs" + event.muc);
        // 群被解散，直接返回群聊不存在
        for (String mucId : event.getMuc()) {
        	// For each unavailable group the KICKED_SELF flag is set to false before its pending
        	// task, if any, is started with status UNAVAILABLE.
        	SharedPreferencesUtil.putValue(FileType.KICKED_SELF, mucId, false);
        	for (int i = 0; i < mucTasks.size(); i++) {
        		MUCOfflineTask task = mucTasks.get(i);
        		if (task.mChat.getConferenceId().equals(mucId)) {
        			task.status = Status.UNAVAILABLE;
                    executorService.execute(task);
                    mucTasks.remove(task);
                    break;
                }
            }
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void run() {
        LogUtil.logDebug(TAG, "BEGIN");
        
        // 上报离线删除操作记录
        this.reportOfflineOperation();
        // 拉取离线包（分页的不需要回执确认）
        OfflinePackets packs = this.processOfflinePackets();
        // 需要情况情况下继续拉取
        if ((null != packs) && !ListUtils.isEmpty((packs.getChat()))) {
            // Page flags, clearing of operations and the receipt all happen only when the fetch
            // returned at least one chat.
            this.saveFlag(packs.getChat());
        }
        LogUtil.logDebug(TAG, "END");
    }

}
