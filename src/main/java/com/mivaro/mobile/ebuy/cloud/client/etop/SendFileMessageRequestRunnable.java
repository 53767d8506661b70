/*
 * Fixes a friend JID, message id, body, extension and chat type at construction and forwards them
 * to sendFileMessageRequest when run.
 */
package com.mivaro.mobile.ebuy.cloud.client.etop;

/**
 * Runnable that sends a file message to one friend JID with the id, body, extension and chat type
 * captured at construction.
 */
class SendFileMessageRequestRunnable
  implements Runnable
{
  final XmppService.Proxy proxy;
  private final String friendJid;
  private final String id;
  private final String body;
  private final String extension;
  private final String chatType;
  
  SendFileMessageRequestRunnable(XmppService.Proxy proxy, String friendJid, String id, String body, String extension, String chatType)
  {
    this.proxy = proxy;
    this.friendJid = friendJid;
    this.id = id;
    this.body = body;
    this.extension = extension;
    this.chatType = chatType;
  }
  
  @Override
  public void run() {
    // Unlike the text variant there is no separate type argument; the five Strings go by position,
    // so their order must match the service method.
    proxy.xmppService.sendFileMessageRequest(this.friendJid, this.id, this.body, this.extension, this.chatType);
  }
}
