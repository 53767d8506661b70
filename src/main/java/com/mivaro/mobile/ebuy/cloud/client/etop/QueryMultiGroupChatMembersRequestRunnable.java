/*
 * Keeps a raw list by reference and passes that same list, without copying or converting it, to
 * queryMultiGroupChatMembersRequest when run, so changes made before then are seen.
 */
package com.mivaro.mobile.ebuy.cloud.client.etop;

import java.util.List;

/**
 * Runnable that queries the members of several rooms in one request.
 */
class QueryMultiGroupChatMembersRequestRunnable
  implements Runnable
{
  final XmppService.Proxy proxy;
  private final List mucs;
  
  QueryMultiGroupChatMembersRequestRunnable(XmppService.Proxy proxy, List mucs)
  {
    this.proxy = proxy;
    this.mucs = mucs;
  }
  
  @Override
  public void run() {
    proxy.xmppService.queryMultiGroupChatMembersRequest(this.mucs);
  }
}
