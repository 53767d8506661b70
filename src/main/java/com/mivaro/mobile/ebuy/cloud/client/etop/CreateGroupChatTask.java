/*
 * Keeps a room name and member list until run, then hands both to the service reached through the
 * proxy.
 */
package com.mivaro.mobile.ebuy.cloud.client.etop;

import java.util.List;

class CreateGroupChatTask implements Runnable {

    private final String room;

    private final List members;

    final XmppService.Proxy proxy;

    CreateGroupChatTask(XmppService.Proxy proxy, String room, List members) {
        this.proxy = proxy;
        this.room = room;
        this.members = members;
    }

    @Override
    public void run() {
        // The list is copied to a String array only at run time, so changes made to it before then
        // are included.
        this.proxy.xmppService.createGoupChatRequest(this.room, (String[]) this.members.toArray(new String[0]));
    }
}
