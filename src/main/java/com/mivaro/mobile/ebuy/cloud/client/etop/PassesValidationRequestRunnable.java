/*
 * Defers passesValidationRequest by storing its four arguments and passing them in the same order
 * when run, so the call can be queued for another thread.
 */
package com.mivaro.mobile.ebuy.cloud.client.etop;

/**
 * Runnable that sends a validation request for one friend with nickname, accept value and source,
 * all captured at construction.
 */
class PassesValidationRequestRunnable
  implements Runnable
{
  /**
   * Read at run time, so the service the proxy holds at that moment receives the call.
   */
  final XmppService.Proxy proxy;
  private final String friendJid;
  private final String nickName;
  private final int accept;
  private final String source;
  
  PassesValidationRequestRunnable(XmppService.Proxy proxy, String friendJid, String nickName, int accept, String source)
  {
    this.proxy = proxy;
    this.friendJid = friendJid;
    this.nickName = nickName;
    this.accept = accept;
    this.source = source;
  }
  
  @Override
  public void run() {
    proxy.xmppService.passesValidationRequest(this.friendJid, this.nickName, this.accept, this.source);
  }
}
