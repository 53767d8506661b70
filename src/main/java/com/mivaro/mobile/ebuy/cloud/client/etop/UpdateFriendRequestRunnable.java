/*
 * The JID and name are fixed at construction, but proxy.xmppService is read only inside run, so
 * the call goes to the service present when the runnable executes.
 */
package com.mivaro.mobile.ebuy.cloud.client.etop;

/**
 * Runnable that sends an update of one friend's name through the proxy's XMPP service when run.
 */
class UpdateFriendRequestRunnable
  implements Runnable
{
  final XmppService.Proxy proxy;
  private final String friendJid;
  private final String name;
  
  UpdateFriendRequestRunnable(XmppService.Proxy proxy, String friendJid, String name)
  {
    this.proxy = proxy;
    this.friendJid = friendJid;
    this.name = name;
  }
  
  @Override
  public void run() {
    proxy.xmppService.updateFriendRequest(this.friendJid, this.name);
  }
}
