package com.mivaro.mobile.ebuy.cloud.client.etop;

import java.util.List;

/**
 * Runnable that passes a list of packets to the proxy's XMPP service for processing.
 */
class XmppService$Proxy$26
  implements Runnable
{
  final XmppService.Proxy proxy;
  private final List pkts;
  
  XmppService$Proxy$26(XmppService.Proxy proxy, List pkts)
  {
    this.proxy = proxy;
    this.pkts = pkts;
  }
  
  @Override
  public void run() {
    proxy.this$0.processPacketRequest(this.pkts);
  }
}
