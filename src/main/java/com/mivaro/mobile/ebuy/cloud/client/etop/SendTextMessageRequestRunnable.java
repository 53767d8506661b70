/*
 * Defers a one-to-one text send until run, then calls sendTextMessageRequest on the service the
 * proxy holds at that moment.
 */
package com.mivaro.mobile.ebuy.cloud.client.etop;

/**
 * Runnable that sends a text message to one friend JID, carrying the id, body, extension, type and
 * chat type exactly as given to the constructor.
 */
class SendTextMessageRequestRunnable
  implements Runnable
{
  final XmppService.Proxy proxy;
  private final String friendJid;
  private final String id;
  private final String body;
  private final String extension;
  private final String type;
  private final String chatType;
  
  SendTextMessageRequestRunnable(XmppService.Proxy proxy, String friendJid, String id, String body, String extension, String type, String chatType)
  {
    this.proxy = proxy;
    this.friendJid = friendJid;
    this.id = id;
    this.body = body;
    this.extension = extension;
    this.type = type;
    this.chatType = chatType;
  }
  
  @Override
  public void run() {
    // Six Strings in a fixed order, with type and chatType in separate slots;
    // XmppManager.sendMessage fills the matching slots of IXmppService.sendTextMessage with a form
    // type and with "chat" or "publics".
    proxy.xmppService.sendTextMessageRequest(this.friendJid, this.id, this.body, this.extension, this.type, this.chatType);
  }
}
