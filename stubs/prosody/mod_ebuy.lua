-- Stand-in for the parts of the shop's IM server that stock XMPP lacks (see prosody.cfg.lua):
-- * the app's own IQs (settings of the user, of a group chat, saved rooms, friend verification,
--   offline time): a "set" is kept per user, namespace and addressee, and any IQ is answered
--   with what was kept last (an empty query before that); the saved rooms (disco items, node
--   "saved") are the rooms whose kept group setting has saveAsRoster 1;
-- * receipts: the server tells a sender that it took a one-to-one message (a message with
--   urn:xmpp:receipts "received", the peer as sender and the message's data type in
--   "fromsender"), and takes the receipts that clients send it.
local st = require "util.stanza";
local jid_bare = require "util.jid".bare;
local jid_host = require "util.jid".host;

local own = {
	["jabber:iq:apnsMessage"] = true;
	["http://etop.com/protocol/muc#querysetting"] = "http://etop.com/protocol/muc#modifysetting";
	["http://etop.com/protocol/muc#modifysetting"] = true;
	["http://etop.com/protocol/muc#savedrooms"] = true;
	["http://etop.com/protocol/roster#verify"] = true;
	["http://etop.com/protocol/offline#setting"] = true;
};

local kept = {};

local modify_setting = "http://etop.com/protocol/muc#modifysetting";

-- the subject of a room of the MUC service on this server (nil once the room is gone)
local function room_subject(room_jid)
	local host = prosody.hosts[jid_host(room_jid)];
	local muc = host and host.modules.muc;
	local room = muc and muc.get_room_from_jid(room_jid);
	if room then
		local _, subject = room:get_subject(); -- (who set it, the subject)
		return subject;
	end
end

-- saved rooms: the items of the MUC service under the node "saved" are the rooms that the user
-- saved to the contacts (saveAsRoster 1 in the group settings kept last), named by their subject
local function saved_rooms(origin, stanza)
	local user = jid_bare(origin.full_jid);
	local answer = st.reply(stanza):tag("query", { xmlns = "http://jabber.org/protocol/disco#items", node = "saved" });
	for key, setting in pairs(kept) do
		local owner, xmlns, room = key:match("^(.-)|(.-)|(.*)$");
		if owner == user and xmlns == modify_setting then
			for item in setting:childtags("item") do
				if item.attr.var == "saveAsRoster" and item.attr.value == "1" then
					answer:tag("item", { jid = room, name = room_subject(room) or "" }):up();
				end
			end
		end
	end
	origin.send(answer);
	return true;
end

local function handle_iq(origin, stanza)
	local query = stanza.tags[1];
	local xmlns = query and query.attr.xmlns;
	if xmlns == "http://jabber.org/protocol/disco#items" and query.attr.node == "saved" and stanza.attr.type == "get" then
		return saved_rooms(origin, stanza);
	end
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
