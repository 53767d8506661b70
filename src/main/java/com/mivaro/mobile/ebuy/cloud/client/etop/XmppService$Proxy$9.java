package com.mivaro.mobile.ebuy.cloud.client.etop;

/**
 * Runnable that asks the proxy's XMPP service for IM setting info.
 */
class XmppService$Proxy$9
  implements Runnable
{
  final XmppService.Proxy proxy;
  
  XmppService$Proxy$9(XmppService.Proxy proxy)
  {
    this.proxy = proxy;
  }
  
  @Override
  public void run() {
    proxy.this$0.getImSettingInfoRequest();
  }
}
