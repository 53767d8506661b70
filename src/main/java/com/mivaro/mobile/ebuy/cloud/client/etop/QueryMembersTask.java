/*
 * Runnable that logs a room identifier and asks the service for that group chat's member list when
 * it runs.
 */
package com.mivaro.mobile.ebuy.cloud.client.etop;

import com.mivaro.mobile.ebuy.cloud.common.log.LogUtil;

class QueryMembersTask implements Runnable {

    final private String muc;

    final private XmppService xmppService;

    QueryMembersTask(XmppService xmppService, String tag) {
        this.xmppService = xmppService;
        // The constructor's tag argument is kept as the room identifier.
        this.muc = tag;
    }

    @Override
    public void run() {
        LogUtil.logDebug("imdebug", "@queryMultiGroupChatMembersRequest.muc:" + muc);
        xmppService.queryGroupChatMembersRequest(muc);
    }
}
