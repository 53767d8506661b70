package com.mivaro.mobile.ebuy.cloud.client.etop;

/**
 * Runnable that queries the settings of one room through the proxy's XMPP service.
 */
class XmppService$Proxy$17
  implements Runnable
{
  final XmppService.Proxy proxy;
  private final String room;
  
  XmppService$Proxy$17(XmppService.Proxy proxy, String room)
  {
    this.proxy = proxy;
    this.room = room;
  }
  
  @Override
  public void run() {
    proxy.this$0.queryGroupChatSettingRequest(this.room);
  }
}
