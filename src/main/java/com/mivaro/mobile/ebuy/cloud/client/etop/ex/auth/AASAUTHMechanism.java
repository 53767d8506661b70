/*
 * Defines a SASL mechanism named AASAUTH that authenticates in a single message. authenticate
 * builds an empty authorization part, then the account id and the token, each preceded by a NUL
 * character. It Base64-encodes the UTF-8 bytes of that string and sends the result as the auth
 * element. No challenge handling is defined here.
 */
package com.mivaro.mobile.ebuy.cloud.client.etop.ex.auth;

import java.io.IOException;

import javax.security.sasl.SaslException;

import org.jivesoftware.smack.SASLAuthentication;
import org.jivesoftware.smack.SmackException.NotConnectedException;
import org.jivesoftware.smack.sasl.SASLMechanism;
import org.jivesoftware.smack.util.StringUtils;

/**
 * The shop's token mechanism "AASAUTH": the account id and the session token the app logs in with,
 * sent in one step. Used only where the server offers it; otherwise Smack picks a standard one.
 */
public class AASAUTHMechanism extends SASLMechanism {

	public AASAUTHMechanism(SASLAuthentication saslAuthentication) {
		super(saslAuthentication);
	}

	@Override
	protected String getName() {
		return "AASAUTH";
	}

	@Override
	protected void authenticate() throws IOException, SaslException, NotConnectedException {
		// For example, id "u1" with token "t" gives the characters NUL u1 NUL t before encoding.
		String text = "\0" + authenticationId + "\0" + password;
		getSASLAuthentication().send(new AuthMechanism(getName(), StringUtils.encodeBase64(text.getBytes("UTF-8"))));
	}
}
