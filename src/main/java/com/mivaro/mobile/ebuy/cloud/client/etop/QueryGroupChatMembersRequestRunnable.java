/*
 * Keeps one room and calls queryGroupChatMembersRequest with it when run; the multi-room runnable
 * sends a list in one request instead.
 */
package com.mivaro.mobile.ebuy.cloud.client.etop;

/**
 * Runnable that queries the member list of one room through the proxy's XMPP service.
 */
class QueryGroupChatMembersRequestRunnable
  implements Runnable
{
  final XmppService.Proxy proxy;
  private final String room;
  
  QueryGroupChatMembersRequestRunnable(XmppService.Proxy proxy, String room)
  {
    this.proxy = proxy;
    this.room = room;
  }
  
  @Override
  public void run() {
    proxy.xmppService.queryGroupChatMembersRequest(this.room);
  }
}
