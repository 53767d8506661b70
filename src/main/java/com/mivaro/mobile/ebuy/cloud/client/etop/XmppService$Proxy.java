package com.mivaro.mobile.ebuy.cloud.client.etop;

import com.mivaro.mobile.ebuy.cloud.client.etop.aidl.IXmppClient;
import com.mivaro.mobile.ebuy.cloud.client.etop.aidl.IXmppService$Stub;
import com.mivaro.mobile.ebuy.cloud.common.log.LogUtil;
import com.mivaro.mobile.ebuy.cloud.im.config.ConfigKeys;
import com.mivaro.mobile.ebuy.cloud.im.state.ImNetworkState;
import com.mivaro.mobile.ebuy.cloud.utils.SharedPreferencesUtil;
import com.mivaro.mobile.ebuy.cloud.utils.SharedPreferencesUtil$FileType;

import java.util.List;

/**
 * Binder-side implementation of the service interface; each call runs on a binder thread, so most
 * work is handed to the service's handler executor and the call returns before the work is done.
 */
class XmppService$Proxy
  extends IXmppService$Stub
{
  final XmppService this$0;
  
  XmppService$Proxy(XmppService service)
  {
    this$0 = service;
  }
  
  @Override
  public void addFriend(String friendId, String remark, String message)
  {
    LogUtil.logDebug(XmppService.TAG, "@Proxy.addFriend");
    // The executor is created lazily and may have been shut down, so it must be ensured before
    // every submit or the submit could fail.
    this$0.ensureHandlerExecutor();
    this$0.handlerExecutor.submit(new XmppService$Proxy$1(this, friendId, remark, message));
  }
  
  @Override
  public void createGroupChat(String subject, List<String> members)
  {
    LogUtil.logDebug(XmppService.TAG, "@Proxy.createGroupChat");
    this$0.ensureHandlerExecutor();
    this$0.handlerExecutor.submit(new XmppService$Proxy$10(this, subject, members));
  }
  
  @Override
  public void deleteFriend(String friendId)
  {
    LogUtil.logDebug(XmppService.TAG, "@Proxy.deleteFriend");
    this$0.ensureHandlerExecutor();
    this$0.handlerExecutor.submit(new XmppService$Proxy$2(this, friendId));
  }
  
  @Override
  public void destroyGroupChat(String roomId)
  {
    LogUtil.logDebug(XmppService.TAG, "@Proxy.destroyGroupChat");
    this$0.ensureHandlerExecutor();
    this$0.handlerExecutor.submit(new XmppService$Proxy$11(this, roomId));
  }
  
  @Override
  public void getGroupChatSubject(String roomId)
  {
    LogUtil.logDebug(XmppService.TAG, "@Proxy.getGroupChatSubject");
    this$0.ensureHandlerExecutor();
    this$0.handlerExecutor.submit(new XmppService$Proxy$28(this, roomId));
  }
  
  @Override
  public void getImSettingInfo()
  {
    LogUtil.logDebug(XmppService.TAG, "@Proxy.getImSettingInfo");
    this$0.ensureHandlerExecutor();
    this$0.handlerExecutor.submit(new XmppService$Proxy$9(this));
  }
  
  @Override
  public void inviteJoinGroupChat(String roomId, List<String> members)
  {
    LogUtil.logDebug(XmppService.TAG, "@Proxy.inviteJoinGroupChat");
    this$0.ensureHandlerExecutor();
    this$0.handlerExecutor.submit(new XmppService$Proxy$15(this, roomId, members));
  }
  
  @Override
  public boolean isLogin()
  {
    LogUtil.logDebug(XmppService.TAG, "@Proxy.isLogin");
    // Answers synchronously from the current connection state, with no executor hop, so the caller
    // gets a real value.
    return this$0.isAuthenticated();
  }
  
  @Override
  public void login(String name, String token, String domain, String resource)
  {
    LogUtil.logDebug(XmppService.TAG, "@Proxy.login");
    // The token is stored before the network check, so a later reconnect can use it even when no
    // connection is attempted now.
    this$0.mToken = token;
    // Clearing the logout flag marks this as a user-initiated login; logout sets it back to true.
    SharedPreferencesUtil.putValue(SharedPreferencesUtil$FileType.IMP_LOGIN, ConfigKeys.getLogoutKey(), Boolean.valueOf(false));
    // With no network, nothing is queued here; the stored token is left for a later connect.
    if (ImNetworkState.isNetworkAvailable())
    {
      this$0.ensureConnectExecutor();
      // The true flag forces a login even when already authenticated, so a new account or token
      // replaces the current session.
      this$0.connectExecutor.submit(new XmppService$XmppConnectionTask(this$0, name, token, domain, resource, true));
    }
  }
  
  @Override
  public void logout()
  {
    LogUtil.logDebug(XmppService.TAG, "@Proxy.logout");
    // The logout flag is written before the service is torn down, so anything reacting to the
    // disconnect already sees an intentional logout.
    SharedPreferencesUtil.putValue(SharedPreferencesUtil$FileType.IMP_LOGIN, ConfigKeys.getLogoutKey(), Boolean.valueOf(true));
    this$0.logoutService();
  }
  
  @Override
  public void passesValidation(String friendId, String remark, int result, String message)
  {
    LogUtil.logDebug(XmppService.TAG, "@Proxy.passesValidation");
    // Runs on a fresh thread instead of the handler executor, so this call is not queued behind
    // other submitted work.
    new Thread(new XmppService$Proxy$7(this, friendId, remark, result, message)).start();
  }
  
  @Override
  public void processPackets(List<String> packets)
  {
    LogUtil.logDebug(XmppService.TAG, "@Proxy.processPackets");
    this$0.ensureHandlerExecutor();
    this$0.handlerExecutor.submit(new XmppService$Proxy$26(this, packets));
  }
  
  @Override
  public void queryAddFriendValidation(String friendId)
  {
    LogUtil.logDebug(XmppService.TAG, "@Proxy.queryAddFriendValidation");
    this$0.ensureHandlerExecutor();
    this$0.handlerExecutor.submit(new XmppService$Proxy$5(this, friendId));
  }
  
  @Override
  public void queryFriendValidation(String friendId, int type)
  {
    LogUtil.logDebug(XmppService.TAG, "@Proxy.queryFriendValidation");
    this$0.ensureHandlerExecutor();
    this$0.handlerExecutor.submit(new XmppService$Proxy$6(this, friendId, type));
  }
  
  @Override
  public void queryFriends()
  {
    LogUtil.logDebug(XmppService.TAG, "@Proxy.queryFriends");
    this$0.ensureHandlerExecutor();
    this$0.handlerExecutor.submit(new XmppService$Proxy$3(this));
  }
  
  @Override
  public void queryGroupChatMembers(String roomId)
  {
    LogUtil.logDebug(XmppService.TAG, "@Proxy.queryGroupChatMembers");
    this$0.ensureHandlerExecutor();
    this$0.handlerExecutor.submit(new XmppService$Proxy$16(this, roomId));
  }
  
  @Override
  public void queryGroupChatSetting(String roomId)
  {
    LogUtil.logDebug(XmppService.TAG, "@Proxy.queryGroupChatSetting");
    this$0.ensureHandlerExecutor();
    this$0.handlerExecutor.submit(new XmppService$Proxy$17(this, roomId));
  }
  
  @Override
  public void queryMultiGroupChatMembers(List<String> roomIds)
  {
    LogUtil.logDebug(XmppService.TAG, "@Proxy.queryMultiGroupChatMembers");
    this$0.ensureHandlerExecutor();
    this$0.handlerExecutor.submit(new XmppService$Proxy$25(this, roomIds));
  }
  
  @Override
  public void querySavedGroupChats()
  {
    LogUtil.logDebug(XmppService.TAG, "@Proxy.querySavedLocalRooms");
    this$0.ensureHandlerExecutor();
    this$0.handlerExecutor.submit(new XmppService$Proxy$12(this));
  }
  
  @Override
  public void quitGroupChat(String roomId, String userId)
  {
    LogUtil.logDebug(XmppService.TAG, "@Proxy.quitChatGroup");
    this$0.ensureHandlerExecutor();
    this$0.handlerExecutor.submit(new XmppService$Proxy$18(this, roomId, userId));
  }
  
  @Override
  public void saveGroupChat(String roomId, String value)
  {
    LogUtil.logDebug(XmppService.TAG, "@Proxy.saveGroupChat");
    this$0.ensureHandlerExecutor();
    this$0.handlerExecutor.submit(new XmppService$Proxy$13(this, roomId, value));
  }
  
  @Override
  public void saveSettingInfo()
  {
    LogUtil.logDebug(XmppService.TAG, "@Proxy.saveSettingInfo");
    this$0.ensureHandlerExecutor();
    this$0.handlerExecutor.submit(new XmppService$Proxy$8(this));
  }
  
  @Override
  public void sendFileMessage(String to, String packetId, String url, String type, String body)
  {
    LogUtil.logDebug(XmppService.TAG, "@Proxy.sendFileMessage");
    this$0.ensureHandlerExecutor();
    this$0.handlerExecutor.submit(new XmppService$Proxy$24(this, to, packetId, url, type, body));
  }
  
  @Override
  public void sendFileMessageInGroupChat(String roomId, String packetId, String url, String type)
  {
    LogUtil.logDebug(XmppService.TAG, "@Proxy.sendFileMessageInGroupChat");
    this$0.ensureHandlerExecutor();
    this$0.handlerExecutor.submit(new XmppService$Proxy$22(this, roomId, packetId, url, type));
  }
  
  @Override
  public void sendTextMessage(String to, String packetId, String body, String nickName, String type, String extra)
  {
    LogUtil.logDebug(XmppService.TAG, "@Proxy.sendTextMessage");
    this$0.ensureHandlerExecutor();
    this$0.handlerExecutor.submit(new XmppService$Proxy$23(this, to, packetId, body, nickName, type, extra));
  }
  
  @Override
  public void sendTxtMessageInGroupChat(String roomId, String packetId, String body, String nickName, String extra)
  {
    LogUtil.logDebug(XmppService.TAG, "@Proxy.sendTxtMessageInGroupChat");
    this$0.ensureHandlerExecutor();
    this$0.handlerExecutor.submit(new XmppService$Proxy$21(this, roomId, packetId, body, nickName, extra));
  }
  
  @Override
  public void setClient(IXmppClient client)
  {
    LogUtil.logDebug(XmppService.TAG, "@Proxy.setClient");
    // The client is set before cached reports are flushed, so reportCached has a target to deliver
    // them to.
    this$0.mClient = client;
    this$0.reportCached();
  }
  
  @Override
  public void syncTimeWithServer()
  {
    // This log tag repeats the one used by processPackets, so log lines alone cannot tell the two
    // calls apart.
    LogUtil.logDebug(XmppService.TAG, "@Proxy.processPackets");
    this$0.ensureHandlerExecutor();
    this$0.handlerExecutor.submit(new XmppService$Proxy$27(this));
  }
  
  @Override
  public void updateFriend(String friendId, String remark)
  {
    LogUtil.logDebug(XmppService.TAG, "@Proxy.updateFriend");
    this$0.ensureHandlerExecutor();
    this$0.handlerExecutor.submit(new XmppService$Proxy$4(this, friendId, remark));
  }
  
  @Override
  public void updateGroupChatApns(String roomId, String apns)
  {
    LogUtil.logDebug(XmppService.TAG, "@Proxy.updateGroupChatApns");
    this$0.ensureHandlerExecutor();
    this$0.handlerExecutor.submit(new XmppService$Proxy$19(this, roomId, apns));
  }
  
  @Override
  public void updateGroupChatSubject(String roomId, String subject)
  {
    LogUtil.logDebug(XmppService.TAG, "@Proxy.updateGroupChatSubject");
    this$0.ensureHandlerExecutor();
    this$0.handlerExecutor.submit(new XmppService$Proxy$14(this, roomId, subject));
  }
  
  @Override
  public void updateNickNameInGroupChat(String roomId, String nickName)
  {
    LogUtil.logDebug(XmppService.TAG, "@Proxy.updateNickNameInGroupChat");
    this$0.ensureHandlerExecutor();
    this$0.handlerExecutor.submit(new XmppService$Proxy$20(this, roomId, nickName));
  }
}
