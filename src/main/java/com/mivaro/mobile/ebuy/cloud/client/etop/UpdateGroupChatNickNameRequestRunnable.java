/*
 * Defers a nickname-only change made through the shared updateGroupChatInfoRequest call until the
 * runnable is run.
 */
package com.mivaro.mobile.ebuy.cloud.client.etop;

/**
 * Runnable that updates only the nickname of a room; the other group chat fields are passed as
 * null.
 */
class UpdateGroupChatNickNameRequestRunnable
  implements Runnable
{
  final XmppService.Proxy proxy;
  private final String room;
  private final String nickName;
  
  UpdateGroupChatNickNameRequestRunnable(XmppService.Proxy proxy, String room, String nickName)
  {
    this.proxy = proxy;
    this.room = room;
    this.nickName = nickName;
  }
  
  @Override
  public void run() {
    // nickName goes in the second argument, right after the room; each sibling runnable sets a
    // different slot of this same call.
    proxy.xmppService.updateGroupChatInfoRequest(this.room, this.nickName, null, null, null);
  }
}
