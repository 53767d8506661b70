/*
 * Holds only the proxy, so each run sends one getSavedGroupChatRequest, with no arguments, through
 * the service the proxy has at that time.
 */
package com.mivaro.mobile.ebuy.cloud.client.etop;

/**
 * Runnable that asks the proxy's XMPP service for saved group chats.
 */
class GetSavedGroupChatRequestRunnable
  implements Runnable
{
  final XmppService.Proxy proxy;
  
  GetSavedGroupChatRequestRunnable(XmppService.Proxy proxy)
  {
    this.proxy = proxy;
  }
  
  @Override
  public void run() {
    proxy.xmppService.getSavedGroupChatRequest();
  }
}
