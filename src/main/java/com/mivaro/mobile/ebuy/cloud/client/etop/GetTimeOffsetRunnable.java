/*
 * Holds only the proxy and always calls getTimeOffset with true; what the flag does is decided by
 * the service.
 */
package com.mivaro.mobile.ebuy.cloud.client.etop;

/**
 * Runnable that asks the proxy's XMPP service for its time offset.
 */
class GetTimeOffsetRunnable
  implements Runnable
{
  final XmppService.Proxy proxy;
  
  GetTimeOffsetRunnable(XmppService.Proxy proxy)
  {
    this.proxy = proxy;
  }
  
  @Override
  public void run() {
    proxy.xmppService.getTimeOffset(true);
  }
}
