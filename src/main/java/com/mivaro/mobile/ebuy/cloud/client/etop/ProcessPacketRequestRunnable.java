/*
 * Holds the packet list by reference and passes that same list, not a copy, to
 * processPacketRequest when run, so changes made before then are seen.
 */
package com.mivaro.mobile.ebuy.cloud.client.etop;

import java.util.List;

/**
 * Runnable that passes a list of packets to the proxy's XMPP service for processing.
 */
class ProcessPacketRequestRunnable
  implements Runnable
{
  final XmppService.Proxy proxy;
  private final List pkts;
  
  ProcessPacketRequestRunnable(XmppService.Proxy proxy, List pkts)
  {
    this.proxy = proxy;
    this.pkts = pkts;
  }
  
  @Override
  public void run() {
    proxy.xmppService.processPacketRequest(this.pkts);
  }
}
