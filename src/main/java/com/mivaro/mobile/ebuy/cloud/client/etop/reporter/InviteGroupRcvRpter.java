/*
 * A Reporter that turns one group invitation into an XML result string and hands it to the
 * client's processNoticeGroupMembersRsp. All values are fixed at construction. report only formats
 * them, so repeated calls send the same text.
 */
package com.mivaro.mobile.ebuy.cloud.client.etop.reporter;

import android.os.RemoteException;

import com.mivaro.mobile.ebuy.cloud.client.etop.XmppService.Reporter;
import com.mivaro.mobile.ebuy.cloud.client.etop.aidl.IXmppClient;

import org.jivesoftware.smack.util.StringUtils;

/**
 * Reports an invitation into a group chat that the service has joined: who invited, the group,
 * its subject and when, as a group-members notice with the given status.
 */
public class InviteGroupRcvRpter implements Reporter {
	private int status;
	private String inviter;
	private String session;
	private String subject;
	private long sendDate;

	public InviteGroupRcvRpter(int status, String inviter, String session, String subject, long sendDate) {
		this.status = status;
		this.inviter = inviter;
		this.session = session;
		this.subject = subject;
		this.sendDate = sendDate;
	}

	@Override
	public void report(IXmppClient xmppClient) throws RemoteException {
		// The inviter is cut to the node part of its jid before escaping, and a null subject
		// becomes empty. status is written with %d and sendDate with %s, so a sendDate of 1500
		// appears as <sendDate>1500</sendDate>.
		xmppClient.processNoticeGroupMembersRsp(String.format(
				"<?xml version=\"1.0\" encoding=\"utf-8\"?><result><status>%d</status><session>%s</session><inviter>%s</inviter><subject>%s</subject><sendDate>%s</sendDate></result>",
				status, StringUtils.escapeForXML(session), StringUtils.escapeForXML(StringUtils.parseName(inviter)),
				StringUtils.escapeForXML(subject == null ? "" : subject), sendDate));
	}

	@Override
	public String toString() {
		return "InviteGroupRcvRpter [status=" + status + ", inviter=" + inviter + ", session=" + session + "]";
	}
}
