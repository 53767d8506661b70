/*
 * Holds a friend request's target jid, reason and source until run, then passes them unchanged to
 * the XmppService reached through the proxy.
 */
package com.mivaro.mobile.ebuy.cloud.client.etop;

class AddFriendRequestTask implements Runnable {

    private final String jid;

    private final String reason;

    private final String source;

    final XmppService.Proxy proxy;

    AddFriendRequestTask(XmppService.Proxy proxy, String jid, String reason, String source) {
        this.proxy = proxy;
        this.jid = jid;
        this.reason = reason;
        this.source = source;
    }

    @Override
    public void run() {
        this.proxy.xmppService.addFriendRequest(this.jid, this.reason, this.source);
    }

}
