/*
 * Keeps the group chat id and passes it to getGroupChatName when run; anything the call returns is
 * not kept here.
 */
package com.mivaro.mobile.ebuy.cloud.client.etop;

/**
 * Runnable that looks up the name of one group chat by its id.
 */
class GetGroupChatNameRunnable
  implements Runnable
{
  final XmppService.Proxy proxy;
  private final String groupChatId;
  
  GetGroupChatNameRunnable(XmppService.Proxy proxy, String groupChatId)
  {
    this.proxy = proxy;
    this.groupChatId = groupChatId;
  }
  
  @Override
  public void run() {
    proxy.xmppService.getGroupChatName(this.groupChatId);
  }
}
