/*
 * Static helpers that build recipient and sender strings for outgoing chat messages:
 * comma-separated JID lists and the sender name placed in message bodies.
 */
package com.mivaro.mobile.sdk.msgsend.c;

import android.content.Context;
import android.text.TextUtils;

import com.mivaro.mobile.ebuy.cloud.StorePlusApplication;
import com.mivaro.mobile.ebuy.cloud.auth.UserSessionManager;
import com.mivaro.mobile.ebuy.cloud.im.config.IMConstants;
import com.mivaro.mobile.ebuy.cloud.im.groupchat.GroupChatDao;
import com.mivaro.mobile.ebuy.cloud.im.groupchat.GroupChatMemberDao;
import com.mivaro.mobile.ebuy.cloud.im.model.GroupChatInfo;
import com.mivaro.mobile.ebuy.cloud.im.model.GroupChatMembers;
import com.mivaro.mobile.ebuy.cloud.utils.Base64Encoder;
import com.mivaro.mobile.ebuy.cloud.utils.ListUtils;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ChatUtils {
  
  public static String getEtopJids(){
    StringBuffer res = new StringBuffer();
    Iterator iterator = IMConstants.getExtraParams().entrySet().iterator();
    String temp = null;
    while(iterator.hasNext()){
      res.append(((Map.Entry) iterator.next()).getValue() + "@chat.example");
      res.append(",");
    }
    temp = res.toString();
    temp = temp.substring(0, temp.length() - 1);
    return temp;
  }
  /**
   * 返回发送者显示的名字：群聊时为Base64编码的群名称，否则为当前用户昵称
   */
  public static String resolveSessionName(String sessionId) {
    String resource = UserSessionManager.getInstance().getProfileNickName();
    Context context = StorePlusApplication.getInstance().getApplicationContext();
    // Session ids containing "conference" are group chats; any other id returns the nickname
    // unchanged.
    if (sessionId.contains("conference")) {
      String groupName = "";
      GroupChatInfo groupChatInfo = GroupChatDao.getInstance().findGroupChat(sessionId);
      if (groupChatInfo != null) {
        groupName = groupChatInfo.getGroupChatName();
        // A name containing this marker is replaced by the same string resource that is used when
        // the name is missing.
        if (groupName != null && groupName.contains("_!__$")) {
          groupName = context.getResources().getString(2131363024);
        }
      }
      if (TextUtils.isEmpty(groupName)) {
        groupName = context.getResources().getString(2131363024);
      }
      // The bytes come from the platform default charset.
      resource = Base64Encoder.encode(groupName.getBytes());
    }
    return resource;
  }

  /**
   * 获取群成员jid
   */
  public static String getGroupMemberJids(String sessionId) {
    StringBuffer stringBuffer = new StringBuffer();
    List<GroupChatMembers> groupMembers = GroupChatMemberDao.getInstance().getGroupChatMembers(sessionId);
    if (ListUtils.isEmpty(groupMembers)) {
      return sessionId;
    }
    for (GroupChatMembers groupChatMembers : groupMembers) {
      stringBuffer.append(groupChatMembers.getMemberjid()).append(",");
    }
    String tempString = stringBuffer.toString();
    return tempString.substring(0, tempString.lastIndexOf(","));
  }
}
