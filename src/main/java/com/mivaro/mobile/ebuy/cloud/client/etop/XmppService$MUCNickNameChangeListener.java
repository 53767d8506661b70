package com.mivaro.mobile.ebuy.cloud.client.etop;

import com.mivaro.mobile.ebuy.cloud.client.etop.ex.MUCSetUserNickName;
import com.mivaro.mobile.ebuy.cloud.client.etop.ex.MUCSetUserNickName.Item;
import com.mivaro.mobile.ebuy.cloud.client.etop.reporter.ModifyGroupNameRspRptr;
import com.mivaro.mobile.ebuy.cloud.common.log.LogUtil;

import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smack.util.StringUtils;

class MUCNickNameChangeListener implements PacketListener {

    private final XmppService xmppService;

    MUCNickNameChangeListener(XmppService xmppService) {
        this.xmppService = xmppService;
    }

    @Override
    public void processPacket(Packet pkt) {
        LogUtil.logDebug(XmppService.TAG, "@MUCNickNameChangeListener.processPacket [" + pkt + "]");

        String jid;
        String nickName;
        String session;

        MUCSetUserNickName muc = (MUCSetUserNickName) pkt;
        Item item = muc.getItem();
        session = pkt.getFrom();
        jid = item.getJid();
        nickName = item.getNickName();

        String returnMessage = String.format("<?xml version=\"1.0\" encoding=\"utf-8\"?><result><status>%d</status><session>%s</session><jid>%s</jid><nickName>%s</nickName></result>", 1, StringUtils.escapeForXML(session), StringUtils.escapeForXML(jid), StringUtils.escapeForXML(nickName));
        xmppService.report(new ModifyGroupNameRspRptr(1, returnMessage));

    }

}
