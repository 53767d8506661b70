/*
 * Models a follow notice as an x element with an optional type attribute and a nested data element
 * of three text fields. Both levels are mutable beans filled through setters, and toXML writes
 * only what it has. The type attribute and the data block are left out when null, while inside
 * data each null field becomes an empty element. A reply can therefore reuse the received Data
 * with a new type set.
 */
package com.mivaro.mobile.ebuy.cloud.client.etop.ex;

import org.jivesoftware.smack.packet.PacketExtension;
import org.jivesoftware.smack.util.StringUtils;

/**
 * A micro-blog follow notice (x etop:x:follow): who followed (userIdFrom), how and when; the app
 * answers with the same data and type "received".
 */
public class PushWeiBoMessage implements PacketExtension {
	public static final String NAMESPACE = "etop:x:follow";

	/**
	 * Values stay the strings they were set to; time and type are never parsed here.
	 */
	public static class Data {
		private String relationTime;
		private String relationType;
		private String userIdFrom;

		public String getRelationTime() {return relationTime;}

		public void setRelationTime(String relationTime) {this.relationTime = relationTime;}

		public String getRelationType() {return relationType;}

		public void setRelationType(String relationType) {this.relationType = relationType;}

		public String getUserIdFrom() {return userIdFrom;}

		public void setUserIdFrom(String userIdFrom) {this.userIdFrom = userIdFrom;}

		public String toXML() {
			// All three fields are always written, in fixed order. For example, only userIdFrom
			// "u1" gives empty relationTime and relationType elements followed by
			// <userIdFrom>u1</userIdFrom>.
			return "<data><relationTime>" + text(relationTime) + "</relationTime><relationType>" + text(relationType)
					+ "</relationType><userIdFrom>" + text(userIdFrom) + "</userIdFrom></data>";
		}

		/**
		 * Maps null to empty element text and escapes everything else.
		 */
		private static String text(String value) {
			return value == null ? "" : StringUtils.escapeForXML(value).toString();
		}
	}

	private String type;
	private Data data;

	public String getType() {return type;}

	public void setType(String type) {this.type = type;}

	public Data getData() {return data;}

	public void setData(Data data) {this.data = data;}

	@Override
	public String getElementName() {return "x";}

	@Override
	public String getNamespace() {return NAMESPACE;}

	@Override
	public String toXML() {
		StringBuilder buf = new StringBuilder("<x xmlns=\"").append(NAMESPACE).append("\"");
		if (type != null) {
			buf.append(" type=\"").append(type).append("\"");
		}
		buf.append(">");
		// With no data the result is an x element with only the namespace and, if set, the type.
		if (data != null) {
			buf.append(data.toXML());
		}
		return buf.append("</x>").toString();
	}
}
