package com.mivaro.mobile.ebuy.cloud.client.etop;

import com.mivaro.mobile.ebuy.cloud.client.etop.reporter.LoginConflictRptr;
import com.mivaro.mobile.ebuy.cloud.client.etop.reporter.LoginFailedRptr;
import com.mivaro.mobile.ebuy.cloud.client.etop.reporter.LoginOngoningRptr;
import com.mivaro.mobile.ebuy.cloud.client.etop.reporter.LoginSuccessRptr;
import com.mivaro.mobile.ebuy.cloud.common.log.LogUtil;
import com.mivaro.mobile.ebuy.cloud.im.config.ConfigKeys;
import com.mivaro.mobile.ebuy.cloud.im.state.ImNetworkState;
import com.mivaro.mobile.ebuy.cloud.utils.SharedPreferencesUtil;
import com.mivaro.mobile.ebuy.cloud.utils.SharedPreferencesUtil$FileType;

import org.jivesoftware.smack.ConnectionListener;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException$StreamErrorException;
import org.jivesoftware.smack.packet.StreamError;
import org.jivesoftware.smack.util.StringUtils;

class XmppService$XmppConnectionListener
  implements ConnectionListener
{
  final XmppService this$0;
  
  XmppService$XmppConnectionListener(XmppService service)
  {
    this$0 = service;
  }
  
  @Override
  public void authenticated(XMPPConnection connection)
  {
    LogUtil.logDebug(XmppService.TAG, "@XmppConnectionListener.authenticated");
    // The login status and ring flags are persisted before the login-success report goes out.
    SharedPreferencesUtil.putValue(SharedPreferencesUtil$FileType.IMP_LOGIN, ConfigKeys.getLoginStatusKey(), Boolean.valueOf(true));
    SharedPreferencesUtil.putValue(SharedPreferencesUtil$FileType.IMP_LOGIN, ConfigKeys.getRingKey(), Boolean.valueOf(true));
    // The nickname is the local part of the full user JID the server assigned.
    this$0.mNickName = StringUtils.parseName(this$0.mXmppConnection.getUser());
    this$0.getImSettingInfoRequest();
    this$0.getTimeOffset(false);
    this$0.report(new LoginSuccessRptr());
  }
  
  @Override
  public void connected(XMPPConnection connection)
  {
    LogUtil.logDebug(XmppService.TAG, "@XmppConnectionListener.connected");
  }
  
  @Override
  public void connectionClosed()
  {
    LogUtil.logDebug(XmppService.TAG, "@XmppConnectionListener.connectionClosed");
    this$0.report(new LoginFailedRptr());
    if (ImNetworkState.isNetworkAvailable())
    {
      LogUtil.logDebug(XmppService.TAG, "@XmppConnectionListener.connectionClosed, connect again");
      // Any close, including a normal one, triggers a reconnect whenever the network is up.
      this$0.connect();
    }
  }
  
  @Override
  public void connectionClosedOnError(Exception exception)
  {
    LogUtil.logDebug(XmppService.TAG, "@XmppConnectionListener.connectionClosedOnError");
    if (exception instanceof XMPPException$StreamErrorException)
    {
      StreamError streamError = ((XMPPException$StreamErrorException) exception).getStreamError();
      if (streamError != null)
      {
        String code = streamError.getCode();
        LogUtil.logError(XmppService.TAG, "@XmppConnectionListener.connectionClosedOnError, reason:" + code);
        // Logged in elsewhere: drop the token and do not reconnect
        if ("conflict".equals(code))
        {
          // Clearing the token makes later reconnect attempts fail the non-empty-token check, so a
          // session replaced elsewhere is not taken back.
          this$0.mToken = "";
          this$0.report(new LoginConflictRptr());
          return;
        }
      }
    }
    // Every other error is reported as a failed login and retried right away while the network is
    // up.
    this$0.report(new LoginFailedRptr());
    if (ImNetworkState.isNetworkAvailable())
    {
      LogUtil.logDebug(XmppService.TAG, "@XmppConnectionListener.connectionClosedOnError, connect again");
      this$0.connect();
    }
  }
  
  @Override
  public void reconnectingIn(int seconds)
  {
    LogUtil.logDebug(XmppService.TAG, "@XmppConnectionListener.reconnectingIn");
    this$0.report(new LoginOngoningRptr());
  }
  
  @Override
  public void reconnectionFailed(Exception exception)
  {
    LogUtil.logDebug(XmppService.TAG, "@XmppConnectionListener.reconnectionFailed");
    this$0.report(new LoginFailedRptr());
    if (ImNetworkState.isNetworkAvailable())
    {
      LogUtil.logDebug(XmppService.TAG, "@XmppConnectionListener.reconnectionFailed, connect again");
      this$0.connect();
    }
  }
  
  @Override
  public void reconnectionSuccessful()
  {
    LogUtil.logDebug(XmppService.TAG, " @XmppConnectionListener.reconnectionSuccessful");
  }
}
