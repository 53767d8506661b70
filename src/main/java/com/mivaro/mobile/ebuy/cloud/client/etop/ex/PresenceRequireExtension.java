/*
 * Carries the text of a friend request in an x element on a presence, with an optional source
 * attribute, and reads it back through the nested Provider. toXML writes the source as an escaped
 * attribute and the reason as an escaped child element. parseExtension takes the source from the x
 * start tag and then walks forward to the closing x tag, so the two directions carry the same
 * reason and source.
 */
package com.mivaro.mobile.ebuy.cloud.client.etop.ex;

import java.io.IOException;

import org.jivesoftware.smack.packet.PacketExtension;
import org.jivesoftware.smack.provider.PacketExtensionProvider;
import org.jivesoftware.smack.util.StringUtils;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * The reason a user gives with a friend request (a subscribe presence).
 */
public class PresenceRequireExtension implements PacketExtension {
	public static final String NAMESPACE = "http://etop.com/protocol/roster#reason";

	private final String reason;
	private final String source;

	/**
	 * Source stays null, so toXML leaves out the source attribute.
	 */
	public PresenceRequireExtension(String reason) {
		this(reason, null);
	}

	public PresenceRequireExtension(String reason, String source) {
		this.reason = reason;
		this.source = source;
	}

	public String getReason() {return reason;}

	/** Where the requester found the user (the app's friend source code). */
	public String getSource() {return source;}

	@Override
	public String getElementName() {return "x";}

	@Override
	public String getNamespace() {return NAMESPACE;}

	@Override
	public String toXML() {
		// A null reason is written as an empty reason element rather than the text "null". For
		// example, reason "hi" with source "3" gives an x element with source="3" around
		// <reason>hi</reason>.
		return "<x xmlns=\"" + NAMESPACE + "\"" + (source == null ? "" : " source=\"" + StringUtils.escapeForXML(source) + "\"")
				+ "><reason>" + StringUtils.escapeForXML(reason == null ? "" : reason).toString() + "</reason></x>";
	}

	public static class Provider implements PacketExtensionProvider {
		@Override
		public PacketExtension parseExtension(XmlPullParser parser) throws IOException, XmlPullParserException {
			// Read while the parser still sits on the x start tag, since after next() the
			// attributes belong to later events.
			String source = parser.getAttributeValue("", "source");
			// Stays empty if no reason child appears, which matches what toXML writes for a null
			// reason.
			String reason = "";
			while (true) {
				int eventType = parser.next();
				if (eventType == XmlPullParser.START_TAG && "reason".equals(parser.getName())) {
					reason = parser.nextText();
				} else if (eventType == XmlPullParser.END_TAG && "x".equals(parser.getName())) {
					return new PresenceRequireExtension(reason, source);
				}
			}
		}
	}
}
