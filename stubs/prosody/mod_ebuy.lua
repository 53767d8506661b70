-- Stand-in for the parts of the shop's IM server that stock XMPP lacks (see prosody.cfg.lua):
-- * the app's own IQs (settings of the user, of a group chat, saved rooms, friend verification,
--   offline time): a "set" is kept per user, namespace and addressee, and any IQ is answered
--   with what was kept last (an empty query before that);
-- * receipts: the server tells a sender that it took a one-to-one message (a message with
--   urn:xmpp:receipts "received", the peer as sender and the message's data type in
--   "fromsender"), and takes the receipts that clients send it.
local st = require "util.stanza";
local jid_bare = require "util.jid".bare;

local own = {
	["jabber:iq:apnsMessage"] = true;
	["http://etop.com/protocol/muc#querysetting"] = "http://etop.com/protocol/muc#modifysetting";
	["http://etop.com/protocol/muc#modifysetting"] = true;
	["http://etop.com/protocol/muc#savedrooms"] = true;
	["http://etop.com/protocol/roster#verify"] = true;
	["http://etop.com/protocol/offline#setting"] = true;
};

local kept = {};

local function handle_iq(origin, stanza)
	local query = stanza.tags[1];
	local xmlns = query and query.attr.xmlns;
	if not own[xmlns] or (stanza.attr.type ~= "get" and stanza.attr.type ~= "set") then return nil; end
	local key = jid_bare(origin.full_jid) .. "|" .. xmlns .. "|" .. (stanza.attr.to or "");
	if stanza.attr.type == "set" then
		kept[key] = st.clone(query);
	end
	-- a query reads what the matching change kept
	local from = type(own[xmlns]) == "string" and kept[jid_bare(origin.full_jid) .. "|" .. own[xmlns] .. "|" .. (stanza.attr.to or "")];
	local answer = st.reply(stanza);
	local stored = kept[key] or from;
	if stored then
		local copy = st.clone(stored);
		copy.attr.xmlns = xmlns;
		answer:add_child(copy);
	else
		answer:tag("query", { xmlns = xmlns }):up();
	end
	origin.send(answer);
	return true;
end

module:hook("pre-stanza", function (event)
	local origin, stanza = event.origin, event.stanza;
	if origin.type ~= "c2s" then return nil; end
	if stanza.name == "iq" then
		return handle_iq(origin, stanza);
	end
	if stanza:get_child("received", "urn:xmpp:receipts") then
		return true; -- a receipt for the server
	end
	local kind = stanza.attr.type or "normal";
	if stanza.name == "message" and (kind == "chat" or kind == "normal") and stanza:get_child("body") and stanza.attr.to then
		local data = stanza:get_child("x", "jabber:x:data");
		local receipt = st.message({ type = "chat", id = stanza.attr.id, from = jid_bare(stanza.attr.to), to = origin.full_jid })
			:tag("received", { xmlns = "urn:xmpp:receipts", id = stanza.attr.id }):up()
			:tag("fromsender", { xmlns = "jabber:x:data", type = data and data.attr.type or kind })
			:text(tostring(math.floor(os.time() * 1000))):up();
		module:add_timer(0, function () origin.send(receipt); end);
	end
	return nil;
end, 10);
