/*
 * Fixes a room, message id, body and extension at construction and forwards them positionally to
 * sendFileMessageInGroupChatRequest when run.
 */
package com.mivaro.mobile.ebuy.cloud.client.etop;

/**
 * Runnable that sends a file message into a room; body and extension are passed through unchanged
 * to the service.
 */
class SendFileMessageInGroupChatRequestRunnable
  implements Runnable
{
  final XmppService.Proxy proxy;
  private final String room;
  private final String msgid;
  private final String body;
  private final String extension;
  
  SendFileMessageInGroupChatRequestRunnable(XmppService.Proxy proxy, String room, String msgid, String body, String extension)
  {
    this.proxy = proxy;
    this.room = room;
    this.msgid = msgid;
    this.body = body;
    this.extension = extension;
  }
  
  @Override
  public void run() {
    // All four values are Strings, so swapping msgid and body would still compile and would send
    // the wrong values in each slot.
    proxy.xmppService.sendFileMessageInGroupChatRequest(this.room, this.msgid, this.body, this.extension);
  }
}
