/*
 * A packet filter that accepts only Presence packets whose type equals the one given at
 * construction. Every other packet is rejected.
 */
package com.mivaro.mobile.ebuy.cloud.client.etop.ex;

import org.jivesoftware.smack.filter.PacketFilter;
import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smack.packet.Presence.Type;

public class PresenceTypeFilter implements PacketFilter {

	private final Type type;

	public PresenceTypeFilter(Type type) {
		this.type = type;
	}

	@Override
	public boolean accept(Packet packet) {
		// Checking the class first makes the cast below safe for packets of any kind.
		if (!(packet instanceof Presence))
			return false;
		return ((Presence) packet).getType().equals(this.type);
	}
}
