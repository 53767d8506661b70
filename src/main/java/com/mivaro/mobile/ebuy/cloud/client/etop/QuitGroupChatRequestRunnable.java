/*
 * Holds a room and a member JID fixed at construction and passes them unchanged to
 * quiteGroupChatRequest when run, so the removal can be queued and performed later.
 */
package com.mivaro.mobile.ebuy.cloud.client.etop;

/**
 * Runnable that asks the proxy's XMPP service to remove the given member JID from a room.
 */
class QuitGroupChatRequestRunnable
  implements Runnable
{
  final XmppService.Proxy proxy;
  private final String room;
  private final String memberJid;
  
  QuitGroupChatRequestRunnable(XmppService.Proxy proxy, String room, String memberJid)
  {
    this.proxy = proxy;
    this.room = room;
    this.memberJid = memberJid;
  }
  
  @Override
  public void run() {
    proxy.xmppService.quiteGroupChatRequest(this.room, this.memberJid);
  }
}
