/*
 * Holds only the proxy, so each run sends one getImSettingInfoRequest, with no arguments, through
 * the service the proxy has at that time.
 */
package com.mivaro.mobile.ebuy.cloud.client.etop;

/**
 * Runnable that asks the proxy's XMPP service for IM setting info.
 */
class GetImSettingInfoRequestRunnable
  implements Runnable
{
  final XmppService.Proxy proxy;
  
  GetImSettingInfoRequestRunnable(XmppService.Proxy proxy)
  {
    this.proxy = proxy;
  }
  
  @Override
  public void run() {
    proxy.xmppService.getImSettingInfoRequest();
  }
}
