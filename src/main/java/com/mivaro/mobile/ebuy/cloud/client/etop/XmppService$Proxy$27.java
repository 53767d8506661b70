package com.mivaro.mobile.ebuy.cloud.client.etop;

/**
 * Runnable that asks the proxy's XMPP service for its time offset.
 */
class XmppService$Proxy$27
  implements Runnable
{
  final XmppService.Proxy proxy;
  
  XmppService$Proxy$27(XmppService.Proxy proxy)
  {
    this.proxy = proxy;
  }
  
  @Override
  public void run() {
    proxy.this$0.getTimeOffset(true);
  }
}
