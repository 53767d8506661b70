/*
 * Keeps one friend JID and passes it unchanged to deleteFriendRequest when run, so the call can be
 * deferred to another thread.
 */
package com.mivaro.mobile.ebuy.cloud.client.etop;

/**
 * Runnable that sends a delete request for one friend JID through the proxy's XMPP service.
 */
class DeleteFriendRequestRunnable
  implements Runnable
{
  /**
   * xmppService is looked up on the proxy when run, so the service present at that time receives
   * the call.
   */
  final XmppService.Proxy proxy;
  private final String friendJid;
  
  DeleteFriendRequestRunnable(XmppService.Proxy proxy, String friendJid)
  {
    this.proxy = proxy;
    this.friendJid = friendJid;
  }
  
  @Override
  public void run() {
    proxy.xmppService.deleteFriendRequest(this.friendJid);
  }
}
