/*
 * Holds what a passport login returns. It is filled through setters and read through getters, with
 * no checks or copying. Nested Account and ServerInfo group the account fields and one server's ip
 * and port. getUserType reaches through the account, so callers need not null-check the account
 * themselves.
 */
package com.mivaro.mobile.ebuy.cloud.client.passport;

import com.mivaro.mobile.ebuy.cloud.auth.B2cInfo;

/**
 * Result of a successful passport login: the account, the b2c user data, the auth id and the
 * addresses of the cab, imp, ofs and nginx servers. Every field stays null until set.
 */
public class LoginInfo {

	/**
	 * Stays null until setAccount is called, and while it is null getUserType returns null.
	 */
	private Account account;
	private String authId;
	private B2cInfo b2cinfo;
	/**
	 * The four server entries share the ServerInfo shape, and each may be null on its own.
	 */
	private ServerInfo cabinfo;
	private ServerInfo impinfo;
	private ServerInfo ofsinfo;
	private ServerInfo nginxinfo;

	public Account getAccount() {
		return account;
	}

	public void setAccount(Account account) {
		this.account = account;
	}

	public String getAuthId() {
		return authId;
	}

	public void setAuthId(String authId) {
		this.authId = authId;
	}

	public B2cInfo getB2cinfo() {
		return b2cinfo;
	}

	public void setB2cinfo(B2cInfo b2cinfo) {
		this.b2cinfo = b2cinfo;
	}

	public ServerInfo getCabinfo() {
		return cabinfo;
	}

	public void setCabinfo(ServerInfo cabinfo) {
		this.cabinfo = cabinfo;
	}

	public ServerInfo getImpinfo() {
		return impinfo;
	}

	public void setImpinfo(ServerInfo impinfo) {
		this.impinfo = impinfo;
	}

	public ServerInfo getOfsinfo() {
		return ofsinfo;
	}

	public void setOfsinfo(ServerInfo ofsinfo) {
		this.ofsinfo = ofsinfo;
	}

	public ServerInfo getNginxinfo() {
		return nginxinfo;
	}

	public void setNginxinfo(ServerInfo nginxinfo) {
		this.nginxinfo = nginxinfo;
	}

	/**
	 * The user type is the one of the account; null while no account is set.
	 */
	public String getUserType() {
		return account == null ? null : account.getUsertype();
	}

	/**
	 * The passport account: user id, mobile number and user type.
	 */
	public static class Account {

		private String userid;
		private String mobile;
		private String usertype;

		public String getUserid() {
			return userid;
		}

		public void setUserid(String userid) {
			this.userid = userid;
		}

		public void setMobile(String mobile) {
			this.mobile = mobile;
		}

		public String getUsertype() {
			return usertype;
		}

		public void setUsertype(String usertype) {
			this.usertype = usertype;
		}
	}

	/**
	 * Address of one server, ip and port as text.
	 */
	public static class ServerInfo {

		private String ip;
		/**
		 * Kept as text, so any parsing or range check of the port is left to whoever reads it.
		 */
		private String port;

		public String getIp() {
			return ip;
		}

		public void setIp(String ip) {
			this.ip = ip;
		}

		public String getPort() {
			return port;
		}

		public void setPort(String port) {
			this.port = port;
		}
	}
}
