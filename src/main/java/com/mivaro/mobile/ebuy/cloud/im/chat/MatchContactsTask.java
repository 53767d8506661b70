/*
 * Posts the contact manager's user-id XML to the match-contacts URL with the IM auth info. On an
 * HTTP 200 reply it deletes every contact the parsed reply lists, using the shared
 * MobileContactsManager instance. Runs as a Runnable, so the network call happens on whichever
 * thread executes it.
 */
package com.mivaro.mobile.ebuy.cloud.im.chat;

import com.mivaro.mobile.ebuy.cloud.client.cab.CabHttpClient;
import com.mivaro.mobile.ebuy.cloud.client.cab.CabServerUrls;
import com.mivaro.mobile.ebuy.cloud.client.cab.HttpResult;
import com.mivaro.mobile.ebuy.cloud.common.base.MessageSender;
import com.mivaro.mobile.ebuy.cloud.common.log.LogUtil;
import com.mivaro.mobile.ebuy.cloud.im.config.IMConstants;
import com.mivaro.mobile.ebuy.cloud.im.xml.ResolveResultXML;

import java.util.List;

class MatchContactsTask implements Runnable {
    /**
     * Code and message are passed unchanged to MessageSender when the task ends, on success or
     * failure.
     */
    private final int callbackCode;
    private final String callbackMessage;
    final MobileContactsManager contactManager;

    MatchContactsTask(MobileContactsManager contactManager, int callbackCode, String callbackMessage) {
        this.contactManager = contactManager;
        this.callbackCode = callbackCode;
        this.callbackMessage = callbackMessage;
    }

    @Override
    public void run() {
        String requestBody = this.contactManager.buildUserIdXml();
        String userRejectedUrl = CabServerUrls.getMatchContactsUrl();
        HttpResult response = CabHttpClient.postWithAuth(userRejectedUrl, requestBody, IMConstants.getAuthInfo());
        LogUtil.logVerbose("HttpRequest", "@matchMobileContacts.response:" + response);
        // Any other status skips parsing and deletion but still sends the same callback below, so
        // the caller hears back either way.
        if (response.getCode() == 200) {
            List contacts = ResolveResultXML.parseMobileContacts(response.getResult());
            // A null or empty parse result skips the delete call while still reporting completion.
            if (contacts != null && contacts.size() > 0) {
                MobileContactsManager.getInstance().deleteContacts(contacts);
            }
            MessageSender.sendArgTag(this.callbackCode, this.callbackMessage);
            return;
        }
        MessageSender.sendArgTag(this.callbackCode, this.callbackMessage);
    }
}
