/*
 * Keeps the room and a raw member list and, when run, hands the room and the members, as a String
 * array, to inviteJoinGroupChatRequest.
 */
package com.mivaro.mobile.ebuy.cloud.client.etop;

import java.util.List;

/**
 * Runnable that invites the given members into a room when it runs.
 */
class InviteJoinGroupChatRequestRunnable
  implements Runnable
{
  final XmppService.Proxy proxy;
  private final String room;
  /**
   * A raw List, so non-String elements compile but make the array copy throw ArrayStoreException
   * at run time.
   */
  private final List members;
  
  InviteJoinGroupChatRequestRunnable(XmppService.Proxy proxy, String room, List members)
  {
    this.proxy = proxy;
    this.room = room;
    this.members = members;
  }
  
  @Override
  public void run() {
    // The list is copied into a String array only when run, so later changes to the list before
    // then are seen.
    proxy.xmppService.inviteJoinGroupChatRequest(this.room, (String[])this.members.toArray(new String[0]));
  }
}
