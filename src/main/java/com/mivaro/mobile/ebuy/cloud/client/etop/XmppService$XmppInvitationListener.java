package com.mivaro.mobile.ebuy.cloud.client.etop;

import com.mivaro.mobile.ebuy.cloud.client.etop.reporter.NoticeGroupMembersRspRptr;
import com.mivaro.mobile.ebuy.cloud.common.log.Base642;
import com.mivaro.mobile.ebuy.cloud.common.log.LogUtil;

import java.util.Collection;

import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.util.StringUtils;
import org.jivesoftware.smackx.muc.Affiliate;
import org.jivesoftware.smackx.muc.InvitationListener;
import org.jivesoftware.smackx.muc.MultiUserChat;

// ======================================================================== //
//                            XmppInvitationListener                        //
// ======================================================================== //
class XmppService$XmppInvitationListener implements InvitationListener {

    XmppService$XmppInvitationListener(XmppService manager) {
        xmppService = manager;
    }

    @Override
    public void invitationReceived(XMPPConnection xmppConnection, String sessionId, String groupOwnerJID, String subject, String message, Message msg) {
        LogUtil.logDebug(XmppService.TAG, "@XmppInvitationListener.invitationReceived [" + msg + "]");
        
        MultiUserChat muc = new MultiUserChat(xmppConnection, sessionId);
        muc.setNickname(xmppService.mNickName);
        
        String inviterJID = StringUtils.parseName(groupOwnerJID);
        String owner = StringUtils.parseName(xmppService.mXmppConnection.getUser());
        
        StringBuffer sb = new StringBuffer(String.format("<?xml version=\"1.0\" encoding=\"utf-8\"?><result><status>%d</status>", 1));
        
        Collection<Affiliate> affiliates = null;
        try {
            affiliates = muc.getMembers();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (null != affiliates && !affiliates.isEmpty()) {
            String memberJID, nickName, role, session;
            for (Affiliate affiliate : affiliates) {
                memberJID = affiliate.getJid();
                nickName = StringUtils.escapeForXML(affiliate.getNick());
                role = affiliate.getAffiliation();
                owner = role.equals("owner") ? StringUtils.parseName(memberJID) : owner;
                session = sessionId;
                sb.append(String.format("<item jid=\"%s\" name=\"%s\" role=\"%s\" room=\"%s\"></item>", StringUtils.escapeForXML(memberJID), nickName, StringUtils.escapeForXML(role), StringUtils.escapeForXML(session)));
            }
        } else {
            sb.append(String.format("<item jid=\"%s\" name=\"%s\" role=\"%s\" room=\"%s\"></item>", StringUtils.escapeForXML(xmppService.mXmppConnection.getUser()), "", "owner", StringUtils.escapeForXML(sessionId)));
        }
        owner = "$inv" + owner;
        sb.append("</result>");
        
        String memberJID = new String(Base642.encode(sb.toString().getBytes()));
        String inviter = inviterJID;
        String session = sessionId;
        String subj = StringUtils.escapeForXML(subject);
        String packetID = msg.getPacketID();
        long sendDate = msg.getSendDate();
        
        NoticeGroupMembersRspRptr rpt;
        StringBuffer sb1 = new StringBuffer();
        sb1.append("<?xml version=\"1.0\" encoding=\"utf-8\"?><result>");
        
        int status = 1;
        sb1.append(String.format("<status>%d</status>", status));
        
        sb1.append(String.format("<session>%s</session>", StringUtils.escapeForXML(session)));
        sb1.append(String.format("<memberjid>%s</memberjid>", memberJID));
        sb1.append(String.format("<groupowner>%s</groupowner>", StringUtils.escapeForXML(owner)));
        sb1.append(String.format("<inviter>%s</inviter>", StringUtils.escapeForXML(inviter)));
        sb1.append(String.format("<subject>%s</subject>", subj));
        sb1.append(String.format("<packetid>%s</packetid>", StringUtils.escapeForXML(packetID)));
        sb1.append(String.format("<sendDate>%s</sendDate>", sendDate));
        sb1.append("</result>");
        
        rpt = new NoticeGroupMembersRspRptr(status, sb1.toString());
        
        xmppService.report(rpt);
    }
    
    private final XmppService xmppService;
}
