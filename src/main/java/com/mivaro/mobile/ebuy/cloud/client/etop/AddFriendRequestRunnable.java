/*
 * Captures its three strings at construction and passes them unchanged, in the same order, to
 * addFriendRequest when run, so the call can be queued and done on another thread.
 */
package com.mivaro.mobile.ebuy.cloud.client.etop;

/**
 * Runnable that sends a friend request (the friend, the request's message and where the friend was
 * found) through the proxy's XMPP service.
 */
class AddFriendRequestRunnable
  implements Runnable
{
  /**
   * The service is read from the proxy at run time, not at construction.
   */
  final XmppService.Proxy proxy;
  private final String friendId;
  private final String reason;
  private final String source;

  AddFriendRequestRunnable(XmppService.Proxy proxy, String friendId, String reason, String source)
  {
    this.proxy = proxy;
    this.friendId = friendId;
    this.reason = reason;
    this.source = source;
  }

  @Override
  public void run() {
    proxy.xmppService.addFriendRequest(this.friendId, this.reason, this.source);
  }
}
