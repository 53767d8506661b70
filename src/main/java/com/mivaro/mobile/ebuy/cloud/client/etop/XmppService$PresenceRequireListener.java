package com.mivaro.mobile.ebuy.cloud.client.etop;

import com.mivaro.mobile.ebuy.cloud.client.etop.ex.PresenceRequireExtension;
import com.mivaro.mobile.ebuy.cloud.client.etop.reporter.VerifyPresenceRptr;
import com.mivaro.mobile.ebuy.cloud.common.log.LogUtil;
import com.mivaro.mobile.ebuy.cloud.im.config.ConfigKeys;
import com.mivaro.mobile.ebuy.cloud.utils.SharedPreferencesUtil;
import com.mivaro.mobile.ebuy.cloud.utils.SharedPreferencesUtil.FileType;

import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.RosterEntry;
import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smack.packet.RosterPacket.ItemType;
import org.jivesoftware.smack.util.StringUtils;

class PresenceRequireListener implements PacketListener {

    private final XmppService xmppService;

    PresenceRequireListener(XmppService xmppService) {
        this.xmppService = xmppService;
    }

    @Override
    public void processPacket(Packet pkt) {
        Presence packet = (Presence) pkt;
        LogUtil.logDebug(XmppService.TAG, "@PresenceRequireListener.processPacket [" + packet + "]");

        RosterEntry pppkt = xmppService.mXmppConnection.getRoster().getEntry(packet.getFrom());
        if (null != pppkt && pppkt.getType().equals(ItemType.both)) {
            return;
        }

        PresenceRequireExtension requireStatus = (PresenceRequireExtension) packet.getExtension("x",
                "http://etop.com/protocol/roster#reason");

        String from = packet.getSource();

        if (null != requireStatus && "1".equals(SharedPreferencesUtil.getPreference(FileType.IMSETTING, ConfigKeys.getFriendVerifyKey(), "1"))) {
            String message = String.format("<?xml version=\"1.0\" encoding=\"utf-8\"?><result><status>%d</status><jid>%s</jid><source>%s</source><reason>%s</reason></result>", 1, StringUtils.escapeForXML(packet.getFrom()), StringUtils.escapeForXML(from), StringUtils.escapeForXML(requireStatus.getReason()));
            xmppService.report(new VerifyPresenceRptr(1, message));
        }

        Presence presence = new Presence(Presence.Type.receipt);
        presence.setPacketID(packet.getPacketID());
        xmppService.mXmppConnection.sendPacket(presence);
    }

}
