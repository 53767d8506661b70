-- Stand-in for the shop's IM server: Debian's prosody, on this machine only, for the XMPP service
-- (client/etop/XmppService). Started by ./start, stopped by ./stop. No TLS, plain auth.
-- The launcher's account reads the port from c2s_ports below.
c2s_ports = { 15222 }
c2s_interfaces = { "127.0.0.1" }
s2s_ports = { }
data_path = "/tmp/ebuy-prosody/data"
pidfile = "/tmp/ebuy-prosody/prosody.pid"
certificates = "/tmp/ebuy-prosody"
log = { info = "/tmp/ebuy-prosody/prosody.log" }
run_as_root = true

plugin_paths = { "/tmp/ebuy-prosody/plugins" } -- ./start links mod_ebuy.lua there
modules_enabled = {
	"roster"; "saslauth"; "disco"; "private"; "vcard_legacy"; "ping"; "time"; "offline"; "posix";
	"ebuy";
}
modules_disabled = { "s2s"; "tls"; "http" }

authentication = "internal_plain"
allow_unencrypted_plain_auth = true
c2s_require_encryption = false
s2s_require_encryption = false
-- A second login of the same account replaces the first (the first is told "conflict").
conflict_resolve = "kick_old"

VirtualHost "chat.example"

Component "conference.chat.example" "muc"
	restrict_room_creation = false

-- the public accounts' domain (utils/jid/FriendUtils): their messages come from here
VirtualHost "public.im.example"
