-- Stand-in for the parts of the shop's IM server that stock XMPP lacks (see prosody.cfg.lua):
-- * the app's own IQs (settings of the user, of a group chat, saved rooms, friend verification,
--   offline time): a "set" is kept per user, namespace and addressee, and any IQ is answered
--   with what was kept last (an empty query before that); the saved rooms (disco items, node
--   "saved") are the rooms whose kept group setting has saveAsRoster 1; the friend verification
--   of a member (roster#verify, the item names the member) is the isUsedVerify that the member
--   last set in its IM settings (jabber:iq:apnsMessage), else the app's default "1" (which a
--   settings query answers too while none is kept);
-- * friend requests: a request (presence subscribe) waits at the member asked and adds nothing to
--   the asker's roster (the asker gets the server's receipt); its acceptance (subscribed) makes
--   the two friends both ways (subscription "both" on each side, pushed to each), so the asker's
--   client gets the friend as a new entry; a friend deleted (roster remove) leaves both rosters;
-- * strangers: a one-to-one message from a member on the app (its IM settings, kept, name the
--   app's deviceType) to a member whose own kept settings want requests verified (isUsedVerify
--   "1") and whose roster has the sender in no "both" subscription is returned to the sender as an
--   error, condition subscription-required (the app's 407, not a friend), not delivered; a plain
--   client's messages (the tests' members) and the app's to a member that kept no setting go through;
-- * receipts: the server tells a sender that it took a one-to-one message (a message with
--   urn:xmpp:receipts "received", the peer as sender and the message's data type in
--   "fromsender"), and takes the receipts that clients send it.
local st = require "util.stanza";
local jid_bare = require "util.jid".bare;
local jid_host = require "util.jid".host;
local jid_split = require "util.jid".split;
local rostermanager = require "core.rostermanager";
local sessionmanager = require "core.sessionmanager";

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
local verify_ns = "http://etop.com/protocol/roster#verify";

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

-- friend verification: whether the member that the item names wants requests verified, as that
-- member last set it in its IM settings (kept per member with no addressee)
local function verify_setting(origin, stanza, query)
	local member = jid_bare(query:get_child("item").attr.jid);
	local settings = kept[member .. "|jabber:iq:apnsMessage|"];
	local verify = settings and settings:get_child_text("isUsedVerify") or "1"; -- the app's default
	origin.send(st.reply(stanza):tag("query", { xmlns = verify_ns }):tag("item", { jid = member, isUsedVerify = verify }));
	return true;
end

local function handle_iq(origin, stanza)
	local query = stanza.tags[1];
	local xmlns = query and query.attr.xmlns;
	if xmlns == "http://jabber.org/protocol/disco#items" and query.attr.node == "saved" and stanza.attr.type == "get" then
		return saved_rooms(origin, stanza);
	end
	if xmlns == verify_ns and stanza.attr.type == "get" and query:get_child("item") and query:get_child("item").attr.jid then
		return verify_setting(origin, stanza, query);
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
	if xmlns == "jabber:iq:apnsMessage" and stanza.attr.type == "get" and not answer.tags[1]:get_child("isUsedVerify") then
		answer.tags[1]:text_tag("isUsedVerify", "1"); -- the app's default: friend requests are verified
	end
	origin.send(answer);
	return true;
end

-- one side of a friendship: the contact in the user's roster with subscription "both", no request left
local function befriend(user, contact)
	local node, host = jid_split(user);
	local roster = rostermanager.load_roster(node, host);
	local item = roster[contact] or { groups = {} };
	item.subscription, item.ask, item.approved = "both", nil, nil;
	roster[contact] = item;
	roster[false].pending[contact] = nil;
	rostermanager.save_roster(node, host, roster, contact);
	rostermanager.roster_push(node, host, contact);
end

-- a request goes to the member asked (who keeps it, see mod_presence) with no roster item at the
-- asker; the acceptance of a kept request makes both friends and tells the asker
local function handle_subscription(origin, stanza)
	local from, to = jid_bare(origin.full_jid), jid_bare(stanza.attr.to);
	local node, host = jid_split(to);
	if not node or to == from or not prosody.hosts[host] or prosody.hosts[host].type ~= "local" then return nil; end
	if stanza.attr.type == "subscribe" then
		if rostermanager.is_user_subscribed(origin.username, origin.host, to) then return nil; end
		stanza.attr.from, stanza.attr.to = from, to;
		module:send(stanza, origin);
		-- the server's receipt, which the asker's app waits for (else it reports the request failed)
		origin.send(st.presence({ id = stanza.attr.id, from = origin.host, to = origin.full_jid })
			:tag("received", { xmlns = "urn:xmpp:receipts", id = stanza.attr.id }):up());
		return true;
	end
	if not rostermanager.is_contact_pending_in(origin.username, origin.host, to) then return nil; end
	befriend(from, to);
	befriend(to, from);
	stanza.attr.from, stanza.attr.to = from, to;
	sessionmanager.send_to_interested_resources(node, host, stanza);
	-- each learns the other's presence
	module:send(st.presence({ type = "probe", from = from, to = to }), origin);
	module:send(st.presence({ type = "probe", from = to, to = from }), prosody.hosts[host]);
	return true;
end

-- a stranger's message (see the top): the sender is on the app, the member asked wants requests
-- verified (its own kept setting) and has the sender in no "both" subscription
local function not_friend(origin, stanza)
	local from, to = jid_bare(origin.full_jid), jid_bare(stanza.attr.to);
	local node, host = jid_split(to);
	local sender, member = kept[from .. "|jabber:iq:apnsMessage|"], kept[to .. "|jabber:iq:apnsMessage|"];
	if not node or not prosody.hosts[host] or prosody.hosts[host].type ~= "local" or not sender or not member
		or not sender:get_child("deviceType") or member:get_child_text("isUsedVerify") ~= "1" then
		return false;
	end
	local item = rostermanager.load_roster(node, host)[from];
	return not (item and item.subscription == "both");
end

-- a friend deleted by one side leaves the other's roster too (after prosody's unsubscribe has reached it)
module:hook("roster-item-removed", function (event)
	local user, node, host = event.username .. "@" .. module.host, jid_split(event.jid);
	if not node or not prosody.hosts[host] or prosody.hosts[host].type ~= "local" then return nil; end
	module:add_timer(0, function ()
		local roster = rostermanager.load_roster(node, host);
		if roster[user] then
			roster[user] = nil;
			rostermanager.save_roster(node, host, roster, user);
			rostermanager.roster_push(node, host, user);
		end
	end);
end);

module:hook("pre-stanza", function (event)
	local origin, stanza = event.origin, event.stanza;
	if origin.type ~= "c2s" then return nil; end
	if stanza.name == "iq" then
		return handle_iq(origin, stanza);
	end
	if stanza:get_child("received", "urn:xmpp:receipts") then
		return true; -- a receipt for the server
	end
	if stanza.name == "presence" and stanza.attr.to and (stanza.attr.type == "subscribe" or stanza.attr.type == "subscribed") then
		return handle_subscription(origin, stanza);
	end
	local kind = stanza.attr.type or "normal";
	if stanza.name == "message" and kind == "chat" and stanza.attr.to and not_friend(origin, stanza) then
		origin.send(st.error_reply(stanza, "auth", "subscription-required"));
		return true;
	end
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
