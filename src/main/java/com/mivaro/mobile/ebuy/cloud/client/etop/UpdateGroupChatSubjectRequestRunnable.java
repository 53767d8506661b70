/*
 * Unlike the nickname, apns and roster runnables, a subject change goes through the dedicated
 * updateGroupChatSubjectRequest instead of updateGroupChatInfoRequest; the room and subject are
 * fixed at construction.
 */
package com.mivaro.mobile.ebuy.cloud.client.etop;

/**
 * Runnable that sends a subject update for one room through the proxy's XMPP service when run.
 */
class UpdateGroupChatSubjectRequestRunnable
  implements Runnable
{
  final XmppService.Proxy proxy;
  private final String room;
  private final String subject;
  
  UpdateGroupChatSubjectRequestRunnable(XmppService.Proxy proxy, String room, String subject)
  {
    this.proxy = proxy;
    this.room = room;
    this.subject = subject;
  }
  
  @Override
  public void run() {
    proxy.xmppService.updateGroupChatSubjectRequest(this.room, this.subject);
  }
}
