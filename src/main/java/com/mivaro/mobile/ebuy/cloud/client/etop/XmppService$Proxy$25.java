package com.mivaro.mobile.ebuy.cloud.client.etop;

import java.util.List;

/**
 * Runnable that queries the members of several rooms in one request.
 */
class XmppService$Proxy$25
  implements Runnable
{
  final XmppService.Proxy proxy;
  private final List mucs;
  
  XmppService$Proxy$25(XmppService.Proxy proxy, List mucs)
  {
    this.proxy = proxy;
    this.mucs = mucs;
  }
  
  @Override
  public void run() {
    proxy.this$0.queryMultiGroupChatMembersRequest(this.mucs);
  }
}
