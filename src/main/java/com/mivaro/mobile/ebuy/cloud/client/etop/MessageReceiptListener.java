/*
 * Turns each message this listener receives into a small XML result document and passes it to the
 * service's report method, wrapped in MsgRcpRptr.
 */
package com.mivaro.mobile.ebuy.cloud.client.etop;

import com.mivaro.mobile.ebuy.cloud.client.etop.reporter.MsgRcpRptr;
import com.mivaro.mobile.ebuy.cloud.common.log.LogUtil;

import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Packet;

class MessageReceiptListener implements PacketListener {

    private final XmppService xmppService;

    MessageReceiptListener(XmppService xmppService) {
        this.xmppService = xmppService;
    }

	@Override
	public void processPacket(Packet pkt) {
		Message packet = (Message)pkt;
		LogUtil.logDebug(XmppService.TAG, "@mMessageReciptListener.processPacket [" + packet + "]");

		// String.format inserts a status of 1, the packet ID and the sendDate value as they are,
		// with no XML escaping.
		xmppService.report(new MsgRcpRptr(String.format("<?xml version=\"1.0\" encoding=\"utf-8\"?><result><status>%d</status><id>%s</id><sendDate>%s</sendDate></result>", 1, packet.getPacketID(), XmppService.sendDate(packet))));
	}

}
