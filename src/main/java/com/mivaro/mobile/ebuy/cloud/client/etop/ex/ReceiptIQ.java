/*
 * An IQ that has no child element of its own.
 */
package com.mivaro.mobile.ebuy.cloud.client.etop.ex;

import org.jivesoftware.smack.packet.IQ;

public class ReceiptIQ extends IQ {

	@Override
	public String getChildElementXML() {
		// null means no child XML is written inside the IQ.
		return null;
	}

}
