package com.mivaro.mobile.ebuy.cloud.client.etop;

import com.mivaro.mobile.ebuy.cloud.client.etop.ex.PushWeiBoMessage;
import com.mivaro.mobile.ebuy.cloud.client.etop.ex.PushWeiBoMessage.Data;
import com.mivaro.mobile.ebuy.cloud.client.etop.reporter.MsgRcpRptr;
import com.mivaro.mobile.ebuy.cloud.client.etop.reporter.MsgUpdateRptr;
import com.mivaro.mobile.ebuy.cloud.client.etop.reporter.NoticeGroupMembersRspRptr;
import com.mivaro.mobile.ebuy.cloud.client.etop.reporter.ReceiverMsgRptr;
import com.mivaro.mobile.ebuy.cloud.common.log.LogUtil;

import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smack.util.StringUtils;
import org.jivesoftware.smackx.muc.packet.MUCUser;
import org.jivesoftware.smackx.xdata.packet.DataForm;

class MessageAndPresencePacketListener implements PacketListener {

    private static final int ERR_KICK_OUT_GROUP = 403;
    private static final int ERR_NOT_FRIEND = 407;//不是好友
    private static final int ERR_NOT_IN_GROUP = 404;//不是群组成员
    private static final int ERR_LOW_VERSION = 506;

    private final XmppService xmppService;

    private boolean mNeedReceipt;

    public MessageAndPresencePacketListener(XmppService xmppService) {
        this.xmppService = xmppService;
        mNeedReceipt = true;
    }

    private void processMessage(Packet pkt){
        boolean hasResponse = false;

        Message packet = (Message)pkt;
        LogUtil.logDebug(XmppService.TAG, "@MessageAndPresencePacketListener.processMessage [" + packet + "]");

        if (packet.getType().equals(Message.Type.groupchat)) {
            if (null != packet.getExtension("x", "jabber:x:data")) {
                DataForm date = (DataForm) packet.getExtension("x",
                        "jabber:x:data");
                String nickName = StringUtils.parseResource(packet.getFrom());
                String session = StringUtils.parseBareAddress(packet.getFrom());
                // messages sent by ourselves are not reported, but still get a receipt
                if (!nickName.equals(this.xmppService.mNickName)) {
                    String formDateType = date.getType().trim();
                    if("modifygroupsubject".equals(formDateType)){
                        String subject = packet.getSubject();
                        if(null != xmppService.mMUCMgr.get(session)){
                            xmppService.mMUCMgr.get(session).setSubject(subject);
                        }

                        String msg = String.format("<?xml version=\"1.0\" encoding=\"utf-8\"?><result><status>%d</status><session>%s</session><memberjid>%s</memberjid><subject>%s</subject><sendDate>%s</sendDate></result>", 5, StringUtils.escapeForXML(session), StringUtils.escapeForXML(nickName), StringUtils.escapeForXML(subject),packet.getSendDate());
                        xmppService.report(new NoticeGroupMembersRspRptr(5, msg));
                    }else {
                        String message = String.format("<?xml version=\"1.0\" encoding=\"utf-8\"?><result><status>%d</status>%s<offline>%s</offline></result>", 1,packet.toXML(), false);
                        xmppService.report(new ReceiverMsgRptr(message));
                    }
                }

            }
        } else if (packet.getType().equals(Message.Type.chat)
                || packet.getType().equals(Message.Type.publics)) {
            String from = StringUtils.parseBareAddress(packet.getFrom());
            String message = String.format("<?xml version=\"1.0\" encoding=\"utf-8\"?><result><status>%d</status><session>%s</session>%s<offline>%s</offline></result>", 1, from, packet.toXML(), false);
            xmppService.report(new ReceiverMsgRptr(message));
        } else if (packet.getType().equals(Message.Type.error)) {
            int errCode = packet.getError().getCode();
            if ((ERR_NOT_FRIEND) == errCode) {
                String errTo = StringUtils.parseBareAddress(packet.getFrom());
                String failedMsg = String.format("<?xml version=\"1.0\" encoding=\"utf-8\"?><result><status>%d</status><id>%s</id><session>%s</session><sendDate>%s</sendDate></result>", 0, packet.getPacketID(), errTo, packet.getSendDate(),0);
                xmppService.report(new MsgRcpRptr(failedMsg));
                String notFriend= String.format("<?xml version=\"1.0\" encoding=\"utf-8\"?><result><status>%d</status><id>%s</id><session>%s</session><sendDate>%s</sendDate></result>", ERR_NOT_FRIEND, errTo, packet.getSendDate(),errTo);
                xmppService.report(new MsgRcpRptr(notFriend));  
            } else if ((ERR_NOT_IN_GROUP) == errCode) {
            	String failedMsg = String.format("<?xml version=\"1.0\" encoding=\"utf-8\"?><result><status>%d</status><id>%s</id><session>%s</session><sendDate>%s</sendDate></result>", ERR_NOT_IN_GROUP, packet.getPacketID(), packet.getFrom(), packet.getSendDate(),0);
            	xmppService.report(new MsgRcpRptr(failedMsg));
            }  else if ((ERR_KICK_OUT_GROUP) == errCode) {
            	String failedMsg = String.format("<?xml version=\"1.0\" encoding=\"utf-8\"?><result><status>%d</status><id>%s</id><session>%s</session><sendDate>%s</sendDate></result>", ERR_KICK_OUT_GROUP, packet.getPacketID(), packet.getFrom(), packet.getSendDate(),0);
            	xmppService.report(new MsgRcpRptr(failedMsg));
            	
            } else if((ERR_LOW_VERSION) == errCode){
            	String failedMsg = String.format("<?xml version=\"1.0\" encoding=\"utf-8\"?><result><status>%d</status><id>%s</id><session>%s</session><sendDate>%s</sendDate></result>",ERR_LOW_VERSION,packet.getPacketID(),StringUtils.parseName(packet.getTo()),String.valueOf(packet.getSendDate()));
            	xmppService.report(new MsgRcpRptr(failedMsg));
            }
        } else if (null != packet.getExtension("x", "etop:x:follow")) {

            PushWeiBoMessage status = (PushWeiBoMessage) packet.getExtension(
                    "x", "etop:x:follow");
            String message = String.format("<?xml version=\"1.0\" encoding=\"utf-8\"?><result><status>%d</status><relationTime>%s</relationTime><relationType>%s</relationType><userIdFrom>%s</userIdFrom></result>", 0,
                    status.getData().getRelationTime(), status.getData()
                            .getRelationType(), status.getData()
                            .getUserIdFrom());
            xmppService.report(new MsgUpdateRptr(0, message));

            hasResponse = true;

            Message msg = new Message();
            msg.setFrom(packet.getTo());
            msg.setType(Message.Type.push);
            PushWeiBoMessage rmessage = new PushWeiBoMessage();
            rmessage.setType("received");

            Data rdata = new Data();
            rdata.setRelationTime(status.getData().getRelationTime());
            rdata.setRelationType(status.getData().getRelationType());
            rdata.setUserIdFrom(status.getData().getUserIdFrom());

            rmessage.setData(rdata);
            msg.addExtension(rmessage);
            this.xmppService.mXmppConnection.sendPacket(msg);
        }

        if (mNeedReceipt && !packet.getType().equals(Message.Type.receipt) && !hasResponse) {
            Message receipt = new Message(packet.getFrom());
            receipt.setPacketID(packet.getPacketID());
            receipt.setType(Message.Type.receipt);
            this.xmppService.mXmppConnection.sendPacket(receipt);
        }
    }

    private void processPresece(Packet pkt){
        Presence packet = (Presence) pkt;
        LogUtil.logDebug(XmppService.TAG, "@MessageAndPresencePacketListener.processPresece [" + packet + "]");

        MUCUser mucUser = (MUCUser) pkt.getExtension("x",
                "http://jabber.org/protocol/muc#user");
        if (null != mucUser) {
            String session = packet.getFrom();
            String messageTo = packet.getTo();
            session = StringUtils.parseBareAddress(session);
            String memberjid = StringUtils.parseResource(packet.getFrom());
            String target = "";
            String inviter = "";
            String code = "";

            if (null != mucUser.getItem()) {
                target = mucUser.getItem().getJid().trim();
            }
            if (null != mucUser.getItem()) {
                inviter = mucUser.getItem().getActor().trim();
            }

            if (null != mucUser.getStatus()) {
                code = mucUser.getStatus().getCode().trim();
            }
            if (packet.getType().equals(Presence.Type.available)) {
                String message = String.format(
                        "<?xml version=\"1.0\" encoding=\"utf-8\"?><result><status>%d</status><session>%s</session><memberjid>%s</memberjid><packetid>%s</packetid><sendDate>%s</sendDate></result>",
                        2, session, memberjid,
                        packet.getPacketID(), packet.getSendDate());
                xmppService.report(new NoticeGroupMembersRspRptr(
                        2, message));
            } else if ("307".equals(code)) {
                if (inviter.equals(target)
                        && !target.equals(messageTo)) {
                    if (-1 != inviter.indexOf("@"))
                        inviter = inviter.substring(0,
                                inviter.lastIndexOf("@"));
                    String message = String.format(
                            "<?xml version=\"1.0\" encoding=\"utf-8\"?><result><status>%d</status><session>%s</session><memberjid>%s</memberjid><packetid>%s</packetid><sendDate>%s</sendDate></result>",
                            6, session, inviter,
                            packet.getPacketID(), packet.getSendDate());
                    xmppService.report(new NoticeGroupMembersRspRptr(
                            6, message));
                }
                if (!inviter.equals(target)
                        && target.equals(messageTo)) {
                    xmppService.mMUCMgr.remove(session);
                    String message = String
                            .format("<?xml version=\"1.0\" encoding=\"utf-8\"?><result><status>%d</status><session>%s</session><memberjid>%s</memberjid><inviter>%s</inviter><packetid>%s</packetid><sendDate>%s</sendDate></result>",
                                    4, session,
                                    StringUtils.parseName(target), StringUtils
                                    .parseName(inviter),
                                    packet.getPacketID(), packet
                                    .getSendDate());
                    xmppService.report(new NoticeGroupMembersRspRptr(
                            4, message));
                }
                if (!inviter.equals(target)
                        && !target.equals(messageTo)) {
                    String message = String
                            .format("<?xml version=\"1.0\" encoding=\"utf-8\"?><result><status>%d</status><session>%s</session><memberjid>%s</memberjid><inviter>%s</inviter><packetid>%s</packetid><sendDate>%s</sendDate></result>",
                                    3, session,
                                    StringUtils.parseName(target), StringUtils
                                    .parseName(inviter),
                                    packet.getPacketID(), packet
                                    .getSendDate());
                    xmppService.report(new NoticeGroupMembersRspRptr(
                            3, message));
                }
            }
        }

        if (mNeedReceipt){
            Presence presence = new Presence(Presence.Type.receipt);
            presence.setPacketID(packet.getPacketID());
            this.xmppService.mXmppConnection.sendPacket(presence);
        }
    }


    @Override
    public void processPacket(Packet packet) {
        if(packet instanceof Message){
            processMessage(packet);
        }else if(packet instanceof Presence){
            processPresece(packet);
        }
    }


}
