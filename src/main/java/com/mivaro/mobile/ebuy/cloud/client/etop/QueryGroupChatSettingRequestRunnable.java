/*
 * Stores the room when built and passes it unchanged to queryGroupChatSettingRequest when run, so
 * the query can be queued for another thread.
 */
package com.mivaro.mobile.ebuy.cloud.client.etop;

/**
 * Runnable that queries the settings of one room through the proxy's XMPP service.
 */
class QueryGroupChatSettingRequestRunnable
  implements Runnable
{
  final XmppService.Proxy proxy;
  private final String room;
  
  QueryGroupChatSettingRequestRunnable(XmppService.Proxy proxy, String room)
  {
    this.proxy = proxy;
    this.room = room;
  }
  
  @Override
  public void run() {
    proxy.xmppService.queryGroupChatSettingRequest(this.room);
  }
}
