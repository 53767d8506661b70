/*
 * Defers a one-field group chat change: the room and flag are fixed at construction and handed to
 * the shared updateGroupChatInfoRequest call when run.
 */
package com.mivaro.mobile.ebuy.cloud.client.etop;

/**
 * Runnable that updates only the save-as-roster flag of a room; the other three group chat fields
 * are passed as null.
 */
class SaveGroupChatAsRosterRequestRunnable
  implements Runnable
{
  final XmppService.Proxy proxy;
  private final String room;
  private final String saveAsRoster;
  
  SaveGroupChatAsRosterRequestRunnable(XmppService.Proxy proxy, String room, String saveAsRoster)
  {
    this.proxy = proxy;
    this.room = room;
    this.saveAsRoster = saveAsRoster;
  }
  
  @Override
  public void run() {
    // saveAsRoster fills the fifth argument, while the nickname and apns runnables fill the second
    // and third slots of this same call.
    proxy.xmppService.updateGroupChatInfoRequest(this.room, null, null, null, this.saveAsRoster);
  }
}
