/*
 * Holds only the proxy, so each run sends one queryFriendsRequest, with no arguments, through the
 * service the proxy has at that time.
 */
package com.mivaro.mobile.ebuy.cloud.client.etop;

/**
 * Runnable that asks the proxy's XMPP service for the friend list.
 */
class QueryFriendsRequestRunnable
  implements Runnable
{
  final XmppService.Proxy proxy;
  
  QueryFriendsRequestRunnable(XmppService.Proxy proxy)
  {
    this.proxy = proxy;
  }
  
  @Override
  public void run() {
    proxy.xmppService.queryFriendsRequest();
  }
}
