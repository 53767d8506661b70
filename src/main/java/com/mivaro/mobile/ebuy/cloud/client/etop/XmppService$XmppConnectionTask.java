package com.mivaro.mobile.ebuy.cloud.client.etop;

import android.accounts.AccountManager;
import android.text.TextUtils;

import com.mivaro.mobile.ebuy.cloud.StorePlusApplication;
import com.mivaro.mobile.ebuy.cloud.auth.AccountUtils;
import com.mivaro.mobile.ebuy.cloud.client.etop.reporter.InvalidTokenRptr;
import com.mivaro.mobile.ebuy.cloud.client.etop.reporter.LoginFailedRptr;
import com.mivaro.mobile.ebuy.cloud.client.etop.reporter.LoginOngoningRptr;
import com.mivaro.mobile.ebuy.cloud.common.log.LogUtil;
import com.mivaro.mobile.ebuy.cloud.im.state.ImNetworkState;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.ConnectionConfiguration$SecurityMode;
import org.jivesoftware.smack.XMPPConnection$FromMode;
import org.jivesoftware.smack.sasl.SASLErrorException;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;

/**
 * One login attempt, run on the connect executor; the library's own reconnection is turned off, so
 * reconnects come only from the listener callbacks.
 */
class XmppService$XmppConnectionTask
  implements Runnable
{
  final XmppService this$0;
  private boolean forceConnect;
  private String name;
  private String password;
  private String domain;
  private String res;
  
  public XmppService$XmppConnectionTask(XmppService service, String name, String password, String domain, String res, boolean forceConnect)
  {
    this$0 = service;
    this.name = name;
    this.password = password;
    this.domain = domain;
    this.res = res;
    this.forceConnect = forceConnect;
  }
  
  // Splits "host:port"; returns null when no port is given
  private String[] parseHostAndPort(String address)
  {
    if (!TextUtils.isEmpty(address))
    {
      int colonIndex = address.indexOf(':');
      if (-1 != colonIndex)
      {
        String[] hostAndPort = new String[2];
        hostAndPort[0] = address.substring(0, colonIndex);
        hostAndPort[1] = address.substring(colonIndex + 1);
        return hostAndPort;
      }
    }
    return null;
  }
  
  private synchronized void loginServer(String name, String token, String domain, String resource)
  {
    // The token is masked in the log only when it is not empty.
    LogUtil.logDebug(XmppService.TAG, String.format("@XmppConnectionTask.loginServer name=%s;\ntoken=%s;\ndomain=%s;\ntype=%s;", new Object[] { name, TextUtils.isEmpty(token) ? token : "******", domain, resource }));
    if ((TextUtils.isEmpty(name)) || (TextUtils.isEmpty(token)) || (TextUtils.isEmpty(domain)) || (TextUtils.isEmpty(resource)))
    {
      this$0.report(new LoginFailedRptr());
      return;
    }
    String accountId = AccountUtils.getAccountUserData(AccountManager.get(StorePlusApplication.getInstance()), "ACCOUNT_ID");
    // Skips the login when already connected as the same account; a different account falls
    // through and reconnects.
    if ((this$0.isAuthenticated()) && (this$0.mXmppConnection.isConnected()) && (accountId.equals(name)))
    {
      LogUtil.logDebug(XmppService.TAG, "@XmppConnectionTask.loginServer, The XmppService has connected.");
      return;
    }
    this$0.report(new LoginOngoningRptr());
    LogUtil.logDebug(XmppService.TAG, "@XmppConnectionTask.loginServer call disconnect before login");
    // Any previous connection is dropped first, so two sessions never stay open at once.
    this$0.logoutBySelf();
    String[] hostAndPort = parseHostAndPort(domain);
    ConnectionConfiguration configuration;
    if (hostAndPort == null)
    {
      configuration = new ConnectionConfiguration(domain);
    }
    else
    {
      // The port must be numeric, or parseInt throws here, outside the try block below.
      configuration = new ConnectionConfiguration(hostAndPort[0], Integer.parseInt(hostAndPort[1]), "chat.example");
      LogUtil.logDebug(XmppService.TAG, "host:" + hostAndPort[0] + " port:" + hostAndPort[1]);
    }
    configuration.setDebuggerEnabled(LogUtil.isDebugEnabled());
    // Automatic reconnection is off because the service handles retries itself in the listener
    // callbacks.
    configuration.setReconnectionAllowed(false);
    configuration.setSecurityMode(ConnectionConfiguration$SecurityMode.enabled);
    configuration.setCompressionEnabled(false);
    this$0.mXmppConnection = new XMPPTCPConnection(configuration);
    this$0.mXmppConnection.setFromMode(XMPPConnection$FromMode.USER);
    // Packet listeners are added before connecting, so packets that arrive right after login are
    // not lost.
    this$0.addPacketListeners();
    try
    {
      LogUtil.logDebug(XmppService.TAG, "@XmppConnectionTask.loginServer，call XmppConnection.connect");
      this$0.mXmppConnection.connect();
      LogUtil.logDebug(XmppService.TAG, "@XmppConnectionTask.loginServer，call XmppConnection.login");
      this$0.mXmppConnection.login(name, token, resource);
    }
    catch (Exception e)
    {
      LogUtil.logError(XmppService.TAG, "@XmppConnectionTask.loginServer，connect error @" + e.getMessage());
      if (e instanceof SASLErrorException)
      {
        // After two failed authentications in a row the token is treated as invalid
        int badTokenTriedCount = this$0.mBadTokenTriedCount.incrementAndGet();
        LogUtil.logError(XmppService.TAG, "@XmppConnectionTask.loginServer，BadTokenTriedCount:" + badTokenTriedCount);
        if (badTokenTriedCount >= 2)
        {
          this$0.mToken = "";
          this$0.report(new InvalidTokenRptr());
          this$0.mBadTokenTriedCount.set(0);
        }
        else
        {
          this$0.report(new LoginFailedRptr());
          LogUtil.logError(XmppService.TAG, "@XmppConnectionTask.loginServer，isNetWorkAvailable:" + ImNetworkState.isNetworkAvailable());
          // Retrying needs both network and a token; a token cleared after a conflict or an
          // invalid token stops further retries.
          if ((ImNetworkState.isNetworkAvailable()) && (!TextUtils.isEmpty(this$0.mToken)))
          {
            LogUtil.logError(XmppService.TAG, "@XmppConnectionTask.loginServer，connect again");
            this$0.connect();
          }
        }
      }
      else
      {
        this$0.report(new LoginFailedRptr());
        LogUtil.logError(XmppService.TAG, "@XmppConnectionTask.loginServer，isNetWorkAvailable:" + ImNetworkState.isNetworkAvailable());
        if ((ImNetworkState.isNetworkAvailable()) && (!TextUtils.isEmpty(this$0.mToken)))
        {
          LogUtil.logError(XmppService.TAG, "@XmppConnectionTask.loginServer，connect again");
          this$0.connect();
        }
      }
    }
  }
  
  @Override
  public void run()
  {
    LogUtil.logDebug(XmppService.TAG, "@XmppConnectionTask.run, forceConnect:" + this.forceConnect + " isAuthenticated:" + this$0.isAuthenticated());
    if ((!this.forceConnect) && (this$0.isAuthenticated()))
    {
      LogUtil.logDebug(XmppService.TAG, "@XmppConnectionTask.run, 已经连接上，不再连接");
    }
    else
    {
      LogUtil.logDebug(XmppService.TAG, "@XmppConnectionTask.run, loginServer");
      loginServer(this.name, this.password, this.domain, this.res);
    }
    try
    {
      // The 5 s sleep holds the connect executor after each attempt, which spaces out back-to-back
      // reconnect tasks.
      Thread.sleep(5000L);
    }
    catch (InterruptedException e)
    {
      e.printStackTrace();
    }
  }
}
