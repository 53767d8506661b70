/*
 * Collects phone numbers, posts them as XML to the upload-contacts URL, and reports an error code
 * through MessageSender. With source 0 the numbers come from the system phone book after
 * insertMobileContacts runs; any other source takes them from MobileContactsManager.syncContacts.
 * A server return code of "0" marks all contacts updated and sends request 1054 through the
 * manager.
 */
package com.mivaro.mobile.ebuy.cloud.im.chat;

import com.mivaro.mobile.ebuy.cloud.client.cab.CabHttpClient;
import com.mivaro.mobile.ebuy.cloud.client.cab.CabServerUrls;
import com.mivaro.mobile.ebuy.cloud.client.cab.HttpResult;
import com.mivaro.mobile.ebuy.cloud.common.base.MessageSender;
import com.mivaro.mobile.ebuy.cloud.common.log.LogUtil;
import com.mivaro.mobile.ebuy.cloud.common.task.ErrorCodes;
import com.mivaro.mobile.ebuy.cloud.im.config.IMConstants;
import com.mivaro.mobile.ebuy.cloud.im.groupchat.MobileContactsDbHelper;
import com.mivaro.mobile.ebuy.cloud.im.xml.ResolveResultXML;

import java.util.List;

class UploadContactsTask implements Runnable {
    private final int callbackId;
    private final String callbackTag;
    private final int source;
    final MobileContactsManager contactManager;

    UploadContactsTask(MobileContactsManager contactManager, int source, int callbackId, String callbackTag) {
        this.contactManager = contactManager;
        this.source = source;
        this.callbackId = callbackId;
        this.callbackTag = callbackTag;
    }

    @Override
    public void run() {
        // Default code for the callback when the reply is not HTTP 200; it is replaced only after
        // a 200 reply.
        int errCode = 262;
        List<String> mobiles;
        if (this.source == 0) {
            MobileContactsDbHelper.getInstance().insertMobileContacts();
            mobiles = MobileContactsDbHelper.getInstance().readSystemPhones();
        } else {
            mobiles = MobileContactsManager.getInstance().syncContacts();
        }
        String xmlString = contactManager.buildContactsXml(mobiles);
        String uploadMobileUrl = CabServerUrls.getUploadContactsUrl();
        HttpResult response = CabHttpClient.postWithAuth(uploadMobileUrl, xmlString, IMConstants.getAuthInfo());
        LogUtil.logVerbose("HttpRequest", "@uploadConstacts.response:" + response);
        if (response.getCode() == 200) {
            String retCode = ResolveResultXML.parseRetCode(response.getResult());
            // Every 200 reply converts the parsed code, so a nonzero code reaches the callback as
            // its mapped error without any contact update.
            errCode = ErrorCodes.toErrorCode(retCode);
            if ("0".equals(retCode)) {
                MobileContactsManager.getInstance().updateAllContacts(true);
                contactManager.sendRequestAsync(1054, null);
            }
        }
        // Sent on every path, after the update work above.
        MessageSender.sendWithArg1(null, errCode, this.callbackId, this.callbackTag);
    }
}
