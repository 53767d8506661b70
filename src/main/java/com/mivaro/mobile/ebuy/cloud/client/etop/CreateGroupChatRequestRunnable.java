/*
 * Holds the group name and the member list until run, then turns the list into a String array for
 * createGoupChatRequest.
 */
package com.mivaro.mobile.ebuy.cloud.client.etop;

import java.util.List;

/**
 * Runnable that creates a group chat room under the given name and invites the members, through
 * the proxy's XMPP service.
 */
class CreateGroupChatRequestRunnable
  implements Runnable
{
  final XmppService.Proxy proxy;
  private final String groupName;
  private final List<String> members;

  CreateGroupChatRequestRunnable(XmppService.Proxy proxy, String groupName, List<String> members)
  {
    this.proxy = proxy;
    this.groupName = groupName;
    this.members = members;
  }

  @Override
  public void run() {
    // The list is read at run time; an empty list gives an empty array, and a non-String element
    // makes toArray throw ArrayStoreException.
    proxy.xmppService.createGoupChatRequest(this.groupName, this.members.toArray(new String[0]));
  }
}
