package com.mivaro.mobile.ebuy.cloud.client.etop;

/**
 * Runnable that asks the proxy's XMPP service for saved group chats.
 */
class XmppService$Proxy$12
  implements Runnable
{
  final XmppService.Proxy proxy;
  
  XmppService$Proxy$12(XmppService.Proxy proxy)
  {
    this.proxy = proxy;
  }
  
  @Override
  public void run() {
    proxy.this$0.getSavedGroupChatRequest();
  }
}
