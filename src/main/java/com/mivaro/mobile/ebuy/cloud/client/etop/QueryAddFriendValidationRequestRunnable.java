/*
 * Keeps one JID and passes it to queryAddFriendValidationRequest when run; unlike the
 * friend-validation runnable, it takes no accept value.
 */
package com.mivaro.mobile.ebuy.cloud.client.etop;

/**
 * Runnable that queries add-friend validation for one JID through the proxy's XMPP service.
 */
class QueryAddFriendValidationRequestRunnable
  implements Runnable
{
  final XmppService.Proxy proxy;
  private final String jid;
  
  QueryAddFriendValidationRequestRunnable(XmppService.Proxy proxy, String jid)
  {
    this.proxy = proxy;
    this.jid = jid;
  }
  
  @Override
  public void run() {
    proxy.xmppService.queryAddFriendValidationRequest(this.jid);
  }
}
