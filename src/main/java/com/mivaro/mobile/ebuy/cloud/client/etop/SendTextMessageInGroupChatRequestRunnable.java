/*
 * Defers a group text send until run, then calls sendTextMessageInGroupChatRequest on whatever
 * service the proxy holds at that moment.
 */
package com.mivaro.mobile.ebuy.cloud.client.etop;

/**
 * Runnable that sends a text message into a room with the caller's id, body, extension and type,
 * all captured at construction.
 */
class SendTextMessageInGroupChatRequestRunnable
  implements Runnable
{
  final XmppService.Proxy proxy;
  private final String room;
  private final String id;
  private final String body;
  private final String extension;
  private final String type;
  
  SendTextMessageInGroupChatRequestRunnable(XmppService.Proxy proxy, String room, String id, String body, String extension, String type)
  {
    this.proxy = proxy;
    this.room = room;
    this.id = id;
    this.body = body;
    this.extension = extension;
    this.type = type;
  }
  
  @Override
  public void run() {
    // Takes no chat type argument, unlike SendTextMessageRequestRunnable; nothing here checks the
    // values, so a null field is forwarded as null.
    proxy.xmppService.sendTextMessageInGroupChatRequest(this.room, this.id, this.body, this.extension, this.type);
  }
}
