package com.mivaro.mobile.ebuy.cloud.client.etop;

import com.mivaro.mobile.ebuy.cloud.common.log.LogUtil;

import org.jivesoftware.smack.ConnectionCreationListener;
import org.jivesoftware.smack.XMPPConnection;

/**
 * Registers the service's connection listener on each newly created connection.
 */
class XmppService$XmppConnectionCreationListener
  implements ConnectionCreationListener
{
  final XmppService this$0;
  
  XmppService$XmppConnectionCreationListener(XmppService service)
  {
    this$0 = service;
  }
  
  @Override
  public void connectionCreated(XMPPConnection connection)
  {
    LogUtil.logDebug(XmppService.TAG, "@XmppConnectionCreationListener.connectionCreated");
    // Uses the service's current connection field instead of the argument, so it relies on that
    // field already pointing at the new connection.
    this$0.mXmppConnection.addConnectionListener(this$0.mXmppConnectionListener);
  }
}
