/*
 * Writes an x element with an optional escaped source attribute and a nickName child. Both fields
 * are set through setters and may stay null. A null source drops the attribute, and a null
 * nickname becomes an empty nickName element. No parser is defined in this class.
 */
package com.mivaro.mobile.ebuy.cloud.client.etop.ex;

import org.jivesoftware.smack.packet.PacketExtension;
import org.jivesoftware.smack.util.StringUtils;

/**
 * The name under which a user keeps a new friend, sent with the answer to a friend request.
 */
public class RosterNickName implements PacketExtension {
	public static final String NAMESPACE = "http://etop.com/protocol/roster#nickname";

	private String nickName;
	private String source;

	public void setNickName(String nickName) {this.nickName = nickName;}

	public void setSource(String source) {this.source = source;}

	@Override
	public String getElementName() {return "x";}

	@Override
	public String getNamespace() {return NAMESPACE;}

	@Override
	public String toXML() {
		return "<x xmlns=\"" + NAMESPACE + "\"" + (source == null ? "" : " source=\"" + StringUtils.escapeForXML(source) + "\"") + "><nickName>" + StringUtils.escapeForXML(nickName == null ? "" : nickName)
				+ "</nickName></x>";
	}
}
