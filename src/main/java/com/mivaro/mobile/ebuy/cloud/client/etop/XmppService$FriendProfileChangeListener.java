package com.mivaro.mobile.ebuy.cloud.client.etop;

import com.mivaro.mobile.ebuy.cloud.client.etop.reporter.FriendInfoChangedRptr;
import com.mivaro.mobile.ebuy.cloud.client.etop.reporter.RecommandMessageRptr;
import com.mivaro.mobile.ebuy.cloud.common.log.LogUtil;

import java.util.Iterator;

import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smack.util.StringUtils;
import org.jivesoftware.smackx.xdata.FormField;
import org.jivesoftware.smackx.xdata.packet.DataForm;

class FriendProfileChangeListener implements PacketListener {

    private final XmppService xmppService;

    FriendProfileChangeListener(XmppService xmppService) {
        this.xmppService = xmppService;
    }

    @Override
    public void processPacket(Packet pkt) {
        Message packet = (Message) pkt;
        LogUtil.logDebug(XmppService.TAG, "@FriendProfileChangeListener.processPacket [" + packet + "]");

        DataForm dateForm = (DataForm) packet.getExtension("x", "jabber:x:data");
        String formType = dateForm.getType();
        String returnMessage = null;
        if (formType.equals("recommend")) {
            String userID = "";
            String cellphone = "";
            Iterator<FormField> fields = dateForm.getFields().iterator();
            while (fields.hasNext()) {
                FormField field = (FormField) fields.next();
                if (field.getVariable().equals("userid")) {
                    userID = (String) field.getValues().get(0);
                    continue;
                }
                if (field.getVariable().equals("tel")) {
                    cellphone = (String) field.getValues().get(0);
                }
            }
            returnMessage = String.format("<?xml version=\"1.0\" encoding=\"utf-8\"?><result><status>%d</status><userid>%s</userid><phone>%s</phone></result>", 1, StringUtils.escapeForXML(userID), StringUtils.escapeForXML(cellphone));
            xmppService.report(new RecommandMessageRptr(1, returnMessage));

        } else if (formType.equals("profileNote")) {
            returnMessage = String.format("<?xml version=\"1.0\" encoding=\"utf-8\"?><result><status>%d</status><jid>%s</jid></result>", 1, packet.getFrom());
            xmppService.report(new FriendInfoChangedRptr(returnMessage));
        }

        Message msg = new Message(packet.getFrom());
        msg.setPacketID(packet.getPacketID());
        msg.setType(Message.Type.receipt);
        xmppService.mXmppConnection.sendPacket(msg);

    }

}
