/*
 * Defers a parameterless saveSettingInfoRequest call on the service held by the proxy until some
 * thread runs it.
 */
package com.mivaro.mobile.ebuy.cloud.client.etop;

/**
 * Runnable that asks the proxy's XMPP service to save setting info.
 */
class SaveSettingInfoRequestRunnable
  implements Runnable
{
  final XmppService.Proxy proxy;
  
  SaveSettingInfoRequestRunnable(XmppService.Proxy proxy)
  {
    this.proxy = proxy;
  }
  
  @Override
  public void run() {
    proxy.xmppService.saveSettingInfoRequest();
  }
}
