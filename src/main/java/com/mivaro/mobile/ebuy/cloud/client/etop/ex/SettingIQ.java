/*
 * An IQ in the jabber:iq:apnsMessage namespace carrying nine string settings: message note,
 * message display, device type and ID, result code and info, logout, verification and version.
 * Outgoing instances are filled through setters or the nine-argument constructor.
 * getChildElementXML then writes a query element with one child per non-empty field, in a fixed
 * order. Incoming query IQs are parsed by the nested Provider, which collects the same child
 * elements by name and passes them to that constructor.
 */
package com.mivaro.mobile.ebuy.cloud.client.etop.ex;

import java.io.IOException;

import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.provider.IQProvider;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class SettingIQ extends IQ {

	/**
	 * The same element name is used for both the start tag and the end tag of the child element.
	 */
	private final String mElementName = "query";
	private final String mNameSpace = "jabber:iq:apnsMessage";
	private String mMessageNote;
	private String mMessageDisPlay;
	private String mIsLogout;
	private String mResultCode;
	private String mResultInfo;
	private String mDeviceType;
	private String mDeviceID;
	private String mIsUsedVerify;
	private String mVersion;

	public String getmIsUsedVerify() {
		return mIsUsedVerify;
	}

	public void setmIsUsedVerify(String mIsUsedVerify) {
		this.mIsUsedVerify = mIsUsedVerify;
	}

	public String getVersion() {
		return mVersion;
	}

	public void setVersion(String version) {
		this.mVersion = version;
	}

	public String getMessageNote() {
		return mMessageNote;
	}

	public void setMessageNote(String mMessageNote) {
		this.mMessageNote = mMessageNote;
	}

	public String getMessageDisPlay() {
		return mMessageDisPlay;
	}

	public void setMessageDisPlay(String mMessageDisPlay) {
		this.mMessageDisPlay = mMessageDisPlay;
	}

	public String getResultCode() {
		return mResultCode;
	}

	public void setResultCode(String mResultCode) {
		this.mResultCode = mResultCode;
	}

	public String getResultInfo() {
		return mResultInfo;
	}

	public void setResultInfo(String mResultInfo) {
		this.mResultInfo = mResultInfo;
	}

	public String getIsLogout() {
		return mIsLogout;
	}

	public void setIsLogout(String mIsLogout) {
		this.mIsLogout = mIsLogout;
	}

	public String getDeviceType() {
		return mDeviceType;
	}

	public void setDeviceType(String mDeviceType) {
		this.mDeviceType = mDeviceType;
	}

	public String getDeviceID() {
		return mDeviceID;
	}

	public void setDeviceID(String mDeviceID) {
		this.mDeviceID = mDeviceID;
	}

	/**
	 * Every field stays null, so unless setters are called, an empty query element is written.
	 */
	public SettingIQ() {
		super();
	}

	/**
	 * The argument order differs from the order the fields are declared in: deviceType and
	 * deviceID come before resultCode and resultInfo. The Provider passes its values in this
	 * order, so the two must be changed together.
	 */
	public SettingIQ(String messageNote, String messageDisPlay,
			String deviceType, String deviceID, String resultCode,
			String resultInfo, String isLogout, String isUsedVerify,
			String version) {
		super();
		this.mMessageNote = messageNote;
		this.mMessageDisPlay = messageDisPlay;
		this.mDeviceType = deviceType;
		this.mDeviceID = deviceID;
		this.mResultCode = resultCode;
		this.mResultInfo = resultInfo;
		this.mIsLogout = isLogout;
		this.mIsUsedVerify = isUsedVerify;
		this.mVersion = version;
	}

	@Override
	public String getChildElementXML() {
		StringBuilder buf = new StringBuilder();
		buf.append("<").append(mElementName).append(" xmlns=\"")
				.append(mNameSpace).append("\">");
		// A null value and an empty value are treated alike, and the element is left out. Values
		// are written as given, with no escaping, so they must already be valid element text.
		if (this.mMessageNote != null && this.mMessageNote.length() > 0) {
			buf.append("<messageNote>").append(this.mMessageNote)
					.append("</messageNote>");
		}
		if (this.mMessageDisPlay != null && this.mMessageDisPlay.length() > 0) {
			buf.append("<messageDisPlay>").append(this.mMessageDisPlay)
					.append("</messageDisPlay>");
		}
		// Child elements always appear in this order, whatever order the setters were called in.
		if (this.mDeviceType != null && this.mDeviceType.length() > 0) {
			buf.append("<deviceType>").append(this.mDeviceType)
					.append("</deviceType>");
		}

		if (this.mDeviceID != null && this.mDeviceID.length() > 0) {
			buf.append("<deviceID>").append(this.mDeviceID)
					.append("</deviceID>");
		}
		if (this.mResultCode != null && this.mResultCode.length() > 0) {
			buf.append("<resultCode>").append(this.mResultCode)
					.append("</resultCode>");
		}
		if (this.mResultInfo != null && this.mResultInfo.length() > 0) {
			buf.append("<resultInfo>").append(this.mResultInfo)
					.append("</resultInfo>");
		}
		if (this.mIsLogout != null && this.mIsLogout.length() > 0) {
			buf.append("<isLogout>").append(this.mIsLogout)
					.append("</isLogout>");
		}

		if (this.mIsUsedVerify != null && this.mIsUsedVerify.length() > 0) {
			buf.append("<isUsedVerify>").append(this.mIsUsedVerify)
					.append("</isUsedVerify>");
		}

		if (this.mVersion != null && this.mVersion.length() > 0) {
			buf.append("<version>").append(this.mVersion).append("</version>");
		}

		// The closing tag is always written, so the output is well formed even when every field is
		// empty.
		buf.append("</").append(mElementName).append(">");
		return buf.toString();
	}

	public static class Provider implements IQProvider {

		@Override
		public IQ parseIQ(XmlPullParser parser) throws IOException,
				XmlPullParserException {

			// Every value defaults to an empty string, so a missing child yields "" rather than
			// null. Because serialization skips empty values, sending a parsed IQ again leaves
			// those children out.
			boolean done = false;
			String messageNote = "";
			String messageDisPlay = "";
			String deviceType = "";
			String deviceID = "";
			String resultCode = "";
			String resultInfo = "";
			String isLogout = "";
			String mIsUsedVerify = "";
			String mVersion = "";

			while (!done) {
				// Each pass advances one event. Text and other events between child tags fall to
				// the default case.
				int eventType = parser.next();
				switch (eventType) {
				case XmlPullParser.START_TAG:
					// Children are matched by exact name, and unknown names are ignored. nextText
					// consumes up to the child's end tag, and a repeated child overwrites the
					// earlier value.
					if (parser.getName().equals("messageNote")) {
						messageNote = parser.nextText();
					} else if (parser.getName().equals("messageDisPlay")) {
						messageDisPlay = parser.nextText();
					} else if (parser.getName().equals("deviceType")) {
						deviceType = parser.nextText();
					} else if (parser.getName().equals("deviceID")) {
						deviceID = parser.nextText();
					} else if (parser.getName().equals("resultCode")) {
						resultCode = parser.nextText();
					} else if (parser.getName().equals("resultInfo")) {
						resultInfo = parser.nextText();
					} else if (parser.getName().equals("isLogout")) {
						isLogout = parser.nextText();
					} else if (parser.getName().equals("isUsedVerify")) {
						mIsUsedVerify = parser.nextText();
					} else if (parser.getName().equals("version")) {
						mVersion = parser.nextText();
					}
					break;
				case XmlPullParser.END_TAG:
					// Only the end tag of the enclosing query stops the loop, since each child's
					// own end tag has a different name.
					if (parser.getName().equals("query")) {
						done = true;
					}
					break;
				default:
					break;
				}
			}

			// The collected values go in the constructor's order, with deviceType and deviceID
			// before resultCode.
			SettingIQ settingIQ = new SettingIQ(messageNote, messageDisPlay,
					deviceType, deviceID, resultCode, resultInfo, isLogout,
					mIsUsedVerify, mVersion);

			return settingIQ;
		}
	}

}
