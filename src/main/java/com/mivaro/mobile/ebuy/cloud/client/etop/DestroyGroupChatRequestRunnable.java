/*
 * Stores the room when built and calls destroyGroupChatRequest with it, unchanged, only when run,
 * so the request can be queued.
 */
package com.mivaro.mobile.ebuy.cloud.client.etop;

/**
 * Runnable that hands a destroy request for one room to the proxy's XMPP service when run.
 */
class DestroyGroupChatRequestRunnable
  implements Runnable
{
  /**
   * The service is taken from the proxy when run, not when the runnable is built.
   */
  final XmppService.Proxy proxy;
  private final String room;
  
  DestroyGroupChatRequestRunnable(XmppService.Proxy proxy, String room)
  {
    this.proxy = proxy;
    this.room = room;
  }
  
  @Override
  public void run() {
    proxy.xmppService.destroyGroupChatRequest(this.room);
  }
}
