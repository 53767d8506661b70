/*
 * Stores the JID and the int accept value at construction and calls queryFriendValidationRequest
 * with both when run, so the query can be deferred to the thread that executes it.
 */
package com.mivaro.mobile.ebuy.cloud.client.etop;

/**
 * Runnable that sends a friend validation request for one JID with the given accept value, passed
 * through unchanged.
 */
class QueryFriendValidationRequestRunnable
  implements Runnable
{
  final XmppService.Proxy proxy;
  private final String friendJid;
  private final int accept;
  
  QueryFriendValidationRequestRunnable(XmppService.Proxy proxy, String friendJid, int accept)
  {
    this.proxy = proxy;
    this.friendJid = friendJid;
    this.accept = accept;
  }
  
  @Override
  public void run() {
    proxy.xmppService.queryFriendValidationRequest(this.friendJid, this.accept);
  }
}
