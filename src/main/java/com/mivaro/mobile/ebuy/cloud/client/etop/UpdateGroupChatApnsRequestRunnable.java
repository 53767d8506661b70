/*
 * Fixes a room and apns value at construction and passes them to the shared
 * updateGroupChatInfoRequest call when run.
 */
package com.mivaro.mobile.ebuy.cloud.client.etop;

/**
 * Runnable that updates only the apns value of a room; the other group chat fields are passed as
 * null.
 */
class UpdateGroupChatApnsRequestRunnable
  implements Runnable
{
  final XmppService.Proxy proxy;
  private final String room;
  private final String apns;
  
  UpdateGroupChatApnsRequestRunnable(XmppService.Proxy proxy, String room, String apns)
  {
    this.proxy = proxy;
    this.room = room;
    this.apns = apns;
  }
  
  @Override
  public void run() {
    // apns fills the third argument; the nickname runnable uses the second slot and the
    // save-as-roster runnable the fifth.
    proxy.xmppService.updateGroupChatInfoRequest(this.room, null, this.apns, null, null);
  }
}
