/*
 * Handles incoming multi-user chat messages. If the muc#user extension carries an invitation, it
 * goes to the service's invitation listener. Every packet then gets a delivery receipt sent back
 * over the same connection.
 */
package com.mivaro.mobile.ebuy.cloud.client.etop;

import com.mivaro.mobile.ebuy.cloud.common.log.LogUtil;

import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smackx.receipts.DeliveryReceipt;
import org.jivesoftware.smack.packet.Message.Type;
import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smackx.muc.packet.MUCUser;

class GroupChatInvitationListener implements PacketListener {

    private final XmppService xmppService;

    GroupChatInvitationListener(XmppService xmppService) {
        this.xmppService = xmppService;
    }

	@Override
	public void processPacket(Packet pkt) throws SmackException.NotConnectedException {
		// Every packet is cast to Message, so this listener must only receive message packets.
		Message packet = (Message)pkt;
		LogUtil.logDebug(XmppService.TAG, "@MUCInviteListener.processPacket [" + packet + "]");

		MUCUser mucUser = (MUCUser) pkt.getExtension("x",
				"http://jabber.org/protocol/muc#user");
		if (mucUser.getInvite() != null) {
			// Error-type messages are not forwarded as invitations, but they still get a receipt
			// below.
			if (((Message) pkt).getType() != Type.error) {
				xmppService.mGroupChatInvitationListener.invitationReceived(xmppService.mXmppConnection, pkt.getFrom(), mucUser
						.getInvite().getFrom(), mucUser.getInvite().getReason(),
						mucUser.getPassword(), (Message) pkt);
			}
		}

		// The receipt is addressed to the sender. It reuses the incoming packet ID both as its own
		// ID and inside the receipt extension.
		Message receipt = new Message(packet.getFrom());
		receipt.setPacketID(packet.getPacketID());
		receipt.addExtension(new DeliveryReceipt(packet.getPacketID()));
		xmppService.mXmppConnection.sendPacket(receipt);
	}
}
