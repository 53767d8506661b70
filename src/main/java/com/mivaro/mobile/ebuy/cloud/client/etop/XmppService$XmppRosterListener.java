package com.mivaro.mobile.ebuy.cloud.client.etop;

import com.mivaro.mobile.ebuy.cloud.client.etop.reporter.AddFriendRspRptr;
import com.mivaro.mobile.ebuy.cloud.common.log.LogUtil;
import com.mivaro.mobile.ebuy.cloud.model.Friends;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.jivesoftware.smack.RosterEntry;
import org.jivesoftware.smack.RosterListener;
import org.jivesoftware.smack.packet.Presence;

// ======================================================================== //
//                              XmppRosterListener                          //
// ======================================================================== //
class XmppService$XmppRosterListener implements RosterListener {

    XmppService$XmppRosterListener(XmppService xmppService) {
        this.xmppService = xmppService;
    }
    
    @Override
    public void entriesAdded(Collection<String> addresses, String userId) {
        LogUtil.logDebug(XmppService.TAG, "@XmppRosterListener.entriesAdded");
        List<Friends> friends = new ArrayList<Friends>();
        
        for (String address : addresses) {
            RosterEntry entry = xmppService.mXmppConnection.getRoster().getEntry(address);
            String type = entry.getType().toString();
            if(type.equals("both")){
                friends.add(new Friends(xmppService.mXmppConnection.getRoster().getEntry(address)));
            }
        }
        xmppService.report(new AddFriendRspRptr(1, friends, userId));
    }

    @Override
    public void entriesDeleted(Collection<String> userId) {
        LogUtil.logDebug(XmppService.TAG, "@XmppRosterListener.entriesDeleted");
    }

    @Override
    public void entriesUpdated(Collection<String> userId) {
        LogUtil.logDebug(XmppService.TAG, "@XmppRosterListener.entriesUpdated");
    }

    @Override
    public void presenceChanged(Presence presence) {
        LogUtil.logDebug(XmppService.TAG, "@XmppRosterListener.presenceChanged");
    }
    
    private final XmppService xmppService;
}
