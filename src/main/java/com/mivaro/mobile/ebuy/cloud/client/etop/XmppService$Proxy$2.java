package com.mivaro.mobile.ebuy.cloud.client.etop;

/**
 * Runnable that sends a delete request for one friend JID through the proxy's XMPP service.
 */
class XmppService$Proxy$2
  implements Runnable
{
  final XmppService.Proxy proxy;
  private final String friendJid;
  
  XmppService$Proxy$2(XmppService.Proxy proxy, String friendJid)
  {
    this.proxy = proxy;
    this.friendJid = friendJid;
  }
  
  @Override
  public void run() {
    proxy.this$0.deleteFriendRequest(this.friendJid);
  }
}
