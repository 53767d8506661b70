/*
 * Turns packets received while the user was offline into local chat records once an XMPP login
 * succeeds. A login-success event arriving on the Otto bus queues one fetch task per login on a
 * single-thread executor and hands it a cached pool for further work. The static helpers run the
 * conversion: raw packet XML is parsed into Smack packets, each packet becomes a Messages row
 * using a jid-to-member map for display names, and members missing locally are built from friends
 * first and then from server profiles. Other helpers convert sessions to ContentValues, store
 * members with a deleted flag, and record the first packet of a batch as an offline block for its
 * session.
 */
package com.mivaro.mobile.ebuy.cloud.client.etop.offline;

import android.content.ContentValues;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.squareup.otto.Subscribe;
import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.StorePlusApplication;
import com.mivaro.mobile.ebuy.cloud.auth.UserSessionManager;
import com.mivaro.mobile.ebuy.cloud.client.blh.response.GetMultiUserProfileResponse;
import com.mivaro.mobile.ebuy.cloud.client.blh.response.UserProfile;
import com.mivaro.mobile.ebuy.cloud.client.etop.XmppManager.ConnectStatus;
import com.mivaro.mobile.ebuy.cloud.client.http.ApiClient;
import com.mivaro.mobile.ebuy.cloud.common.log.LogUtil;
import com.mivaro.mobile.ebuy.cloud.common.image.HeadImageInfo;
import com.mivaro.mobile.ebuy.cloud.common.image.ImageConfiguration;
import com.mivaro.mobile.ebuy.cloud.common.image.ImageConfiguration.ImgSizeType;
import com.mivaro.mobile.ebuy.cloud.common.image.ResourceDownloader;
import com.mivaro.mobile.ebuy.cloud.common.image.MessageImageDownloader;
import com.mivaro.mobile.ebuy.cloud.im.groupchat.GroupChatMemberDao;
import com.mivaro.mobile.ebuy.cloud.im.groupchat.FriendsDao;
import com.mivaro.mobile.ebuy.cloud.im.chat.OfflineMessageManager;
import com.mivaro.mobile.ebuy.cloud.im.chat.MessageSender;
import com.mivaro.mobile.ebuy.cloud.im.config.IMConstants;
import com.mivaro.mobile.ebuy.cloud.im.model.GroupChatMembers;
import com.mivaro.mobile.ebuy.cloud.im.model.Messages;
import com.mivaro.mobile.ebuy.cloud.im.model.OfflineMessageBlock;
import com.mivaro.mobile.ebuy.cloud.im.model.PublicImgTextBean;
import com.mivaro.mobile.ebuy.cloud.im.model.Sessions;
import com.mivaro.mobile.ebuy.cloud.im.ui.chat.ChatAdapter;
import com.mivaro.mobile.ebuy.cloud.im.ui.chat.ChatInfo;
import com.mivaro.mobile.ebuy.cloud.im.ui.emotion.EmotionManager;
import com.mivaro.mobile.ebuy.cloud.model.Friends;
import com.mivaro.mobile.ebuy.cloud.model.Product;
import com.mivaro.mobile.ebuy.cloud.net.netutil.image.ImageUrlBuilder;
import com.mivaro.mobile.ebuy.cloud.utils.StringUtils2;
import com.mivaro.mobile.ebuy.cloud.utils.data.MenuButtonConverter;
import com.mivaro.mobile.ebuy.cloud.utils.file.MessageUtils;
import com.mivaro.mobile.ebuy.cloud.utils.ListUtils;
import com.mivaro.mobile.ebuy.cloud.utils.ExecutorUtils;
import com.mivaro.mobile.ebuy.cloud.utils.NamedThreadFactory;
import com.mivaro.mobile.ebuy.cloud.widget.im.ChatProductView;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smack.packet.PacketExtension;
import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smack.util.PacketParserUtils;
import org.jivesoftware.smack.util.StringUtils;
import org.jivesoftware.smackx.muc.packet.MUCUser;
import org.jivesoftware.smackx.xdata.FormField;
import org.jivesoftware.smackx.xdata.packet.DataForm;
import com.mivaro.mobile.ebuy.cloud.client.etop.ex.ProductItem;
import com.mivaro.mobile.ebuy.cloud.client.etop.utils.PacketUtils;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

import retrofit.RetrofitError;

public class OfflinePacketProcessor {
	private static final String TAG = "OfflinePacketProcessor";
	/**
	 * Cached pool with named threads; it is only passed to each fetch task here, so the task
	 * decides what runs on it.
	 */
	ExecutorService offlineChatHandleExecutor = Executors.newCachedThreadPool(new NamedThreadFactory(
			"offlineChatHandleExecutor"));
	/**
	 * Runs fetch tasks one at a time in submission order; ensureOfflineMsgExecutor replaces it if
	 * it has been shut down.
	 */
	private ExecutorService offlineMessageExecutor = ExecutorUtils.createSingleThreadExecutor("offlineMsg");
	/**
	 * Login statuses already handled, bounded to the 32 most recent by onLoginSuccess, so a
	 * repeated event does not start a second fetch.
	 */
	ConcurrentLinkedQueue<ConnectStatus> statusSet = new ConcurrentLinkedQueue<ConnectStatus>();

	/**
	 * Builds a system headline saying who sent a group invitation, or returns null when the
	 * muc#user extension has no invite element.
	 */
	private static Messages createMUCInvitationSysMsg(Message packet, Map<String, GroupChatMembers> memberMap) {
		Messages msg = null;
		MUCUser mucUser = (MUCUser) packet.getExtension("x", "http://jabber.org/protocol/muc#user");
		if (mucUser != null && mucUser.getInvite() != null) {
			String inviterJID = mucUser.getInvite().getFrom();
			String inviterName = "";
			String inviter = null;
			// The inviter name stays empty unless the invite's from-jid is non-empty, its user
			// part is non-empty, and that user part is a key of memberMap.
			if (!TextUtils.isEmpty(inviterJID)
					&& !TextUtils.isEmpty((inviter = StringUtils.parseName(inviterJID)))
					&& memberMap.containsKey(inviter)) {
				inviterName = getMUCMemberShowName(memberMap.get(inviter));
			}
			Context context = StorePlusApplication.getAppContext();
			String sysMsgBody = context.getString(R.string.mucinvitation, inviterName);
			msg = new Messages();
			msg.setId(packet.getPacketID());
			// The room's bare address is the session id, so the notice lands in that group
			// conversation.
			msg.setSession_id(StringUtils.parseBareAddress(packet.getFrom()));
			msg.setType("headline");
			msg.setContentType(0);
			msg.setMsgBody(sysMsgBody);
			msg.setSendFlag(1);
			msg.setIsRead(1);
			msg.setTime(PacketUtils.getSendDate(packet));
		}
		return msg;
	}

	/**
	 * Wraps each friend as a group member of groupId, keeping the friends' order.
	 */
	private static List<GroupChatMembers> createMUCMemberFromFriends(List<Friends> friends, String groupId) {
		List<GroupChatMembers> result = new ArrayList<GroupChatMembers>();
		for (Friends f : friends) {
			GroupChatMembers member = new GroupChatMembers(f);
			member.setGroupChatId(groupId);
			result.add(member);
		}
		return result;
	}

	/**
	 * Builds a group member from a server profile: the user id serves as the jid, the head picture
	 * URL is built at size "120", and the friend type comes from getUserTypeFromUserFlag.
	 */
	private static GroupChatMembers createMUCMemberFromProfile(UserProfile up, String groupId) {
		GroupChatMembers member = new GroupChatMembers();
		member.setGroupChatId(groupId);
		member.setMemberjid(up.getUserId());
		// The icon file name comes from HeadImageInfo built with the user id and an empty second
		// argument.
		member.setMemberIconPath(new HeadImageInfo(up.getUserId(), "").getFileName());
		member.setName(up.getUserNickName());
		member.setMemberImagePath(ImageUrlBuilder.buildHeadPicUrl(up.getUserId(),
				up.getSysHeadPicFlag(),
				up.getSysHeadPicNum(),
				"120"));
		member.setMemberRemoteImageUrl(up.getSysHeadPicNum());
		member.setMemberPhone(up.getMobile());
		member.setFriendType(getUserTypeFromUserFlag(up.getUserFlag()));
		return member;
	}

	/**
	 * Chooses the converter for a packet: a data form of type modifygroupsubject wins first, a
	 * Message with no muc#user extension is an ordinary message, and any other Message goes to the
	 * invitation builder. Presence goes to createMsgFromPresence; any other packet is logged and
	 * yields null.
	 */
	static Messages createMessagesFromPacket(Packet packet, Map<String, GroupChatMembers> memberMap) {
		Messages msg = null;
		if (packet instanceof Message) {
			MUCUser mucUser = (MUCUser) packet.getExtension("x", "http://jabber.org/protocol/muc#user");
			DataForm dataForm = null;
			PacketExtension packetExt = packet.getExtension("x", "jabber:x:data");
			// An extension under jabber:x:data that is not a DataForm is logged and treated as if
			// no form were present.
			if (packetExt != null) {
				if (packetExt instanceof DataForm) {
					dataForm = (DataForm) packetExt;
				} else {
					LogUtil.logError(TAG, "异常扩展：" + packetExt.toXML() + ",报文：" + packet.toXML());
				}
			}
			if (dataForm != null
					&& "modifygroupsubject".equals(dataForm.getType().trim())) {
				msg = createModifySubjectMsg((Message) packet, memberMap);
			} else if (mucUser == null) {
				msg = createMsgFromMsgPacket((Message) packet);
			} else {
				// mainly for mucinvitation
				msg = createMUCInvitationSysMsg((Message) packet, memberMap);
			}
		} else if (packet instanceof Presence) {
			msg = createMsgFromPresence((Presence) packet, memberMap);
		} else {
			LogUtil.logError(TAG, "createMessagesFromPacket 遇到非法包：" + packet.toXML());
		}
		return msg;
	}

	/**
	 * Builds a headline announcing a new group subject; the subject text is expected as Base64.
	 */
	private static Messages createModifySubjectMsg(Message packet, Map<String, GroupChatMembers> memberMap) {
		Messages extMsg = null;
		String newSubject = new String(StringUtils.decodeBase64(packet.getSubject().trim()));
		// The member is looked up by the resource part of the sender address, so the room nickname
		// must match a memberjid key; with no match the name slot in the template is empty.
		GroupChatMembers member = memberMap.get(StringUtils.parseResource(packet.getFrom()));

		String sysMsgBody = StorePlusApplication.getAppContext().getString(R.string
				.muc_subject_modified, member != null ? getMUCMemberShowName(member) : "", newSubject);
		extMsg = new Messages();
		extMsg.setId(packet.getPacketID());
		extMsg.setSession_id(StringUtils.parseBareAddress(packet.getFrom()));
		extMsg.setType("headline");
		extMsg.setContentType(0);
		extMsg.setMsgBody(sysMsgBody);
		extMsg.setSendFlag(1);
		extMsg.setIsRead(1);
		extMsg.setTime(PacketUtils.getSendDate(packet));
		return extMsg;
	}

	/**
	 * Maps a chat Message into Messages in stages: copy the header fields, read the data form's
	 * type and fields, force headlines to content type 0, take product ids from form items, then
	 * decode Base64 parts according to the final content type.
	 */
	private static Messages createMsgFromMsgPacket(Message packet) {
		Messages extMsg = new Messages();
		extMsg.setId(packet.getPacketID());
		extMsg.setTo(packet.getTo());
		extMsg.setFrom(packet.getFrom());
		extMsg.setType(packet.getType().toString());
		extMsg.setMsgBody(packet.getBody() != null ? packet.getBody() : "");
		// A send date of 0 falls back to the server-adjusted clock from IMConstants.
		extMsg.setTime((PacketUtils.getSendDate(packet) == 0 ? IMConstants.getServerTimeMillis() : PacketUtils.getSendDate(packet)));
		extMsg.setSendFlag(1);
		// A group chat is keyed by the room's bare address; any other type is keyed by the user
		// part of the sender, for example "alice" from "alice@host/res".
		extMsg.setSession_id(
				packet.getType() == Message.Type.groupchat ? StringUtils.parseBareAddress(packet.getFrom()) :
						StringUtils.parseName(packet.getFrom()));

		// The form's type string chooses the first content type code; an empty or unknown type
		// leaves the code Messages already holds.
		DataForm dataForm = (DataForm) packet.getExtension("x", "jabber:x:data");
		if (dataForm != null) {
			String type = dataForm.getType();
			if (!TextUtils.isEmpty(type)) {
				if (type.equals("image")) {
					extMsg.setContentType(0);
				} else if (type.equals("emotion")) {
					extMsg.setContentType(7);
				} else if (type.equals("product")) {
					extMsg.setContentType(5);
				} else if (type.equals("emotionCloud")) {
					extMsg.setContentType(8);
				} else if (type.equals("publicaccount")) {
					extMsg.setContentType(6);
				} else if (type.equals("event")) {
					extMsg.setContentType(16);
				} else if (type.equals("snvcard")) {
					extMsg.setContentType(17);
				} else if (type.equals("news")) {
					extMsg.setContentType(18);
				} else if (type.equals("menu")) {
					extMsg.setContentType(19);
				}
			}
			// Collects the at and user fields as small XML elements, and appends articles and menu
			// values raw, into a single extension string that is stored only when it is non-empty.
			StringBuilder sb = new StringBuilder();
			// Fields are applied in the order they arrive, so a filetype of img, video or voice
			// overrides the code chosen from the form type, and a later fileName replaces the
			// body.
			for (FormField f : dataForm.getFields()) {
				String variable = f.getVariable();
				// Only the first value of each field is read.
				String value = f.getValues().get(0);
				if (variable != null) {
					if (variable.equals("filetype")) {
						if (value != null) {
							if (value.equals("img")) {
								extMsg.setContentType(1);
							} else if (value.equals("video")) {
								extMsg.setContentType(3);
							} else if (value.equals("voice")) {
								extMsg.setContentType(2);
							}
						}
					} else if (variable.equals("fileid")) {
						extMsg.setRemotePath(value);
					} else if (variable.equals("packageFile")) {
						extMsg.setRemotePath(value);
					} else if (variable.equals("packageId")) {
						extMsg.setLocalPath(value);
					} else if (variable.equals("comId")) {
						extMsg.setIconLocalPath(value);
					} else if (variable.equals("emotionFilename")) {
						extMsg.setIconRemotePath(value);
					} else if (variable.equals("smallfileid")) {
						extMsg.setIconRemotePath(value);
					} else if (variable.equals("fileName")) {
						extMsg.setMsgBody(value);
					} else if (variable.equals("fileSize")) {
						extMsg.setFilesize(value);
					} else if (variable.equals("fileLenght")) {
						if (value != null && value.length() > 0) {
							// The duration rounds half up by adding 0.5 and truncating: "3.4"
							// gives 3 and "3.5" gives 4.
							double length = Double.valueOf(value);
							int mediaDuration = (int) (length + 0.5);
							extMsg.setMediaDuration(mediaDuration);
						}
					} else if (variable.equals("sender")) {
						// The sender field is stored as the group chat name so a group message can
						// show who sent it.
						String s = "";
						if (value.length() > 0) {
							try {
								s = new String(value);
							} catch (Exception e) {
								LogUtil.logThrowable2("createMsgFromMsgPacket", e);
							}
						}
						// 如果是群消息 groupName 赋值作为发送人的显示
						extMsg.setGroupchatName(s);
					} else if (variable.equals("emotionWord")) {
						extMsg.setEmotionWord(value);
					} else if (variable.equals("at")) {
						sb.append("<at>");
						sb.append(value);
						sb.append("</at>");
					} else if (variable.equals("userId")) {
						sb.append("<userId>");
						sb.append(value);
						sb.append("</userId>");
					} else if (variable.equals("userName")) {
						sb.append("<userName>");
						sb.append(value);
						sb.append("</userName>");
					} else if (variable.equals("userSign")) {
						sb.append("<userSign>");
						sb.append(value);
						sb.append("</userSign>");
					} else if (variable.equals("userImage")) {
						sb.append("<userImage>");
						sb.append(value);
						sb.append("</userImage>");
					} else if (variable.equals("userSex")) {
						sb.append("<userSex>");
						sb.append(value);
						sb.append("</userSex>");
					} else if (variable.equals("userSource")) {
						sb.append("<userSource>");
						sb.append(value);
						sb.append("</userSource>");
					} else if (variable.equals("userAuth")) {
						sb.append("<userAuth>");
						sb.append(value);
						sb.append("</userAuth>");
					} else if (variable.equals("articles")) {
						sb.append(value);
					} else if (variable.equals("menu")) {
						sb.append(value);
					}
				}
			}
			if (sb.length() > 0)
				extMsg.setExtension(sb.toString());
		}
		// Headlines become type 0 whatever the form said, which also keeps them out of the
		// product-id step below.
		if (extMsg.getType().equals(Message.Type.headline.name())) {
			//系统消息
			extMsg.setContentType(0);
		}
		List<DataForm.Item> items = dataForm != null ? dataForm.getItems() : null;
		ProductItem productItem;
		// Only for content types 5 and 6 does a non-empty product item id, decoded from Base64,
		// replace the body.
		if (items != null && !items.isEmpty()) {
			for (DataForm.Item item : items) {
				if (item instanceof ProductItem) {
					productItem = (ProductItem) item;
					String productId = productItem.getId();
					if (!TextUtils.isEmpty(productId) && (5 == extMsg.getContentType() ||
							6 == extMsg.getContentType())) {
						extMsg.setMsgBody(new String(StringUtils.decodeBase64(productId)));
					}
				}

			}
		}

		// In type 0, headline bodies keep plain text with their mention markers resolved, while
		// every other type 0 body is Base64-decoded when it is non-empty.
		if (extMsg.getContentType() == 0) {
			if (extMsg.getType().equals(Message.Type.headline.name())) {
				String body = extMsg.getMsgBody().toString();
				// Each pass replaces the first "#q^...#q$" span: "hi #q^42#q$!" becomes "hi " plus
				// the fixed word plus "!" when 42 is the logged-in account id, and "hi !"
				// otherwise.
				while (body.contains("#q^")) {
					// Stops at a "#q^" with no closing "#q$" after it, leaving the rest of the
					// body untouched so the loop cannot run forever.
					if (body.indexOf("#q$", body.indexOf("#q^") + "#q^".length()) < 0) {
						break;
					}
					String atId = getQueryString(body);
					String content = "";
					if (atId.equals(UserSessionManager.getInstance().getAccountId())) {
						content = "你";
					}
					body = replaceQueryString(body, content);
					extMsg.setMsgBody(body);
				}
			} else {
				String body = extMsg.getMsgBody().toString();
				if (!TextUtils.isEmpty(body))
					body = new String(StringUtils.decodeBase64(body));
				extMsg.setMsgBody(body);
			}

		} else if (16 == extMsg.getContentType()) {
			// Type 16 bodies are always Base64-decoded, even when empty.
			String activity = extMsg.getMsgBody().toString();
			String decodedActivity = new String(StringUtils.decodeBase64(activity));
			extMsg.setMsgBody(decodedActivity);

		} else if (18 == extMsg.getContentType() || 19 == extMsg.getContentType()) {
			// Types 18 and 19 keep their payload in the extension built from the articles or menu
			// field, so the extension is decoded instead of the body.
			String contentStr = extMsg.getExtension().toString();
			String extension = new String(StringUtils.decodeBase64(contentStr));
			extMsg.setExtension(extension);
		}
		return extMsg;
	}

	/**
	 * Turns a group presence into a join, kick or leave notice, or returns null when the presence
	 * carries no muc#user extension.
	 */
	private static Messages createMsgFromPresence(Presence presInfo, Map<String, GroupChatMembers> memberMap) {
		Messages msg = null;
		MUCUser mucUser = (MUCUser) presInfo.getExtension("x", "http://jabber.org/protocol/muc#user");
		if (mucUser == null) {
			msg = null;
		} else {
			Context context = StorePlusApplication.getAppContext();
			String toJid = presInfo.getTo();
			// An item with no jid throws here, because trim is called on the value
			// directly.
			String packetFrom = mucUser.getItem() != null ? mucUser.getItem().getJid().trim() : "";
			// The actor is the member who made the change; without an item or actor it is empty,
			// and it is compared with the target jid below.
			String packetActor = mucUser.getItem() != null && mucUser.getItem().getActor() != null
					? mucUser.getItem().getActor().trim() : "";
			String sysMsgBody;
			String targetUserName = "";
			// When a target jid is present but its user part is not in memberMap, the presence is
			// dropped and no notice is made.
			if (!TextUtils.isEmpty(packetFrom)) {
				String userJid = StringUtils.parseName(packetFrom);
				if (!TextUtils.isEmpty(userJid) && memberMap.containsKey(userJid)) {
					targetUserName = getMUCMemberShowName(memberMap.get(userJid));
				} else {
					return null;
				}
			}
			String operatorName = "";
			// The operator is shown with the fixed self label when the actor is the logged-in
			// account, by member name when known, and as empty otherwise.
			if (!TextUtils.isEmpty(packetActor)) {
				String operatorJid = StringUtils.parseName(packetActor);
				if (UserSessionManager.getInstance().getAccountId().equals(operatorJid)) {
					operatorName = context.getString(R.string.self_person);
				} else if (memberMap.containsKey(operatorJid)) {
					operatorName = getMUCMemberShowName(memberMap.get(operatorJid));
				}
			}

			// Decision table: available means a join; otherwise an actor different from the target
			// marks a kick, reported for the recipient when the target equals the presence's
			// to-address and for someone else when it does not.
			if (presInfo.getType() == Presence.Type.available) {
				sysMsgBody = context.getString(R.string.join_muc, targetUserName);
			} else if (!packetActor.equals(packetFrom) && packetFrom.equals(toJid)) {
				sysMsgBody = context.getString(R.string.muc_kicked_by_other, operatorName);
			} else if (!packetActor.equals(packetFrom) && !packetFrom.equals(toJid)) {
				sysMsgBody = context.getString(R.string.muc_other_kicked_by_other, operatorName, targetUserName);
			} else if (packetActor.equals(packetFrom) && !packetFrom.equals(toJid)) {
				// Actor equal to the target and a target that is not the recipient means that
				// member left on their own.
				sysMsgBody = context.getString(R.string.muc_left, targetUserName);
			} else {
				// The remaining case, where the actor is the target and the target is the
				// recipient, produces no notice.
				return null;
			}
			msg = new Messages();
			msg.setId(presInfo.getPacketID());
			msg.setSession_id(StringUtils.parseBareAddress(presInfo.getFrom()));
			msg.setType("headline");
			msg.setContentType(0);
			msg.setMsgBody(sysMsgBody);
			msg.setSendFlag(1);
			msg.setIsRead(1);
			msg.setTime(PacketUtils.getSendDate(presInfo));
		}
		return msg;
	}

	/**
	 * Starts background fetching for media a converted message refers to; content types not
	 * handled below need nothing here.
	 */
	static void downloadMsgResource(Messages msg) {
		LogUtil.logDebug(TAG, "@downloadMsgResource." + "message:" + msg);
		int contentType = msg.getContentType();
		// Type 1 queues two downloads: the default image size and the BIG_IMAGE size.
		if (contentType == 1) {
			ResourceDownloader.instance.submit(new MessageImageDownloader(msg.getImageInfo()));
			//read original image file
			ImageConfiguration configuration = new ImageConfiguration();
			configuration.setSizeType(ImgSizeType.BIG_IMAGE);
			ResourceDownloader.instance.submit(new MessageImageDownloader(msg.getImageInfo(configuration)));
		} else if (contentType == 2) {
			// Type 2 is handed to MessageSender with no handler, so no caller is notified when it
			// finishes.
			MessageSender.getInstance().runInBackground(msg, (Handler) null);
		} else if (contentType == 3) {
			ResourceDownloader.instance.submit(new MessageImageDownloader(msg.getImageInfo()));
		} else if (contentType == 7) {
			// For type 7, an update is posted only when the package path is set and either the
			// large or the small emotion file path comes back empty.
			String localPath = msg.getLocalPath();
			if (!TextUtils.isEmpty(localPath)) {
				String iconRemotePath = msg.getIconRemotePath();
				String bigPath = EmotionManager.getLargeGifPath(localPath, iconRemotePath);
				String smallPath = EmotionManager.getSmallPngPath(localPath, iconRemotePath);
				if (TextUtils.isEmpty(smallPath) || TextUtils.isEmpty(bigPath)) {
					MessageSender.getInstance().postUpdateAsync(msg);
				}
			}
		}
	}

	/**
	 * Needed because the single-thread executor may have been shut down; a new one is created
	 * before the next submit.
	 */
	private void ensureOfflineMsgExecutor() {
		if (offlineMessageExecutor == null || offlineMessageExecutor.isShutdown()) {
			offlineMessageExecutor = ExecutorUtils.createSingleThreadExecutor("offlineMsg");
		}
	}

	/**
	 * Otto delivers every ConnectStatus here; only status 103 starts an offline fetch.
	 */
	@Subscribe
	public void onLoginSuccess(ConnectStatus status) {
		if (103 == status.getStatus()) {
			LogUtil.logDebug(TAG, "XMPP_LOGIN_SUCCESS, begin processOfflinePackets");
			// handle each login status only once
			if (!statusSet.contains(status)) {
				// The check uses ConnectStatus equality; after the 33rd add the oldest entry is
				// removed, so a very old status could pass again.
				statusSet.add(status);
				if (statusSet.size() > 32)
					statusSet.remove();
				processOfflinePackets();
			}
		}
	}

	private void processOfflinePackets() {
		ensureOfflineMsgExecutor();
		// The account id is read when the task is submitted, so the task works for the account
		// logged in at that moment.
		offlineMessageExecutor.execute(new FetchOfflinePacketByGroupTask(UserSessionManager.getInstance()
				.getAccountId(), offlineChatHandleExecutor));
	}

	/**
	 * Display name precedence: member alias, then group name, then the member's own name.
	 */
	private static String getMUCMemberShowName(GroupChatMembers member) {
		return !TextUtils.isEmpty(member.getMemberAlias()) ? member.getMemberAlias() : !TextUtils.isEmpty(member
				.getGroupName())
				? member.getGroupName() : member.getName();
	}

	/**
	 * Produces the one-line preview text for a message: fixed resource strings for media and card
	 * types, a title or link label for rich types, and the raw body for the rest; null gives "".
	 */
	static String getMsgPlainContent(Messages msg) {
		String msgBody = "";
		Context context = StorePlusApplication.getAppContext();
		if (msg == null) {
			msgBody = "";
		} else if (msg.getContentType() == 8 || msg.getContentType() == 7) {
			msgBody = context.getString(R.string.chat_onread_emotion);
		} else if (msg.getContentType() == 1) {
			msgBody = context.getString(R.string.chat_onread_img);
		} else if (msg.getContentType() == 2) {
			msgBody = context.getString(R.string.chat_onread_voice);
		} else if (msg.getContentType() == 3) {
			msgBody = context.getString(R.string.chat_onread_video);
		} else if (msg.getContentType() == 17) {
			msgBody = context.getString(R.string.chat_onread_vcard);
		} else if (msg.getContentType() == 18) {
			// Type 18 previews are taken only from the extension and only when the body is empty;
			// the first article's title is used, and an empty title gives "".
			if (TextUtils.isEmpty(msg.getMsgBody()) && !TextUtils.isEmpty(msg.getExtension())) {
				PublicImgTextBean dto = MenuButtonConverter.parseImgTextMessage(msg.getExtension());
				if (ListUtils.isEmpty(dto.getArticles())) {
					msgBody = "";
				} else {
					msgBody = dto.getArticles().get(0).getTitle();
					if (TextUtils.isEmpty(msgBody)) {
						msgBody = "";
					}
				}
			} else {
				msgBody = "";
			}
		} else if (msg.getContentType() == 5) {
			Product product;
			// Messages sent by this user hold product data as XML, received ones as JSON, so the
			// parser is chosen by direction.
			if (MessageUtils.isSelfMessage(msg)) {
				product = ChatProductView.parseXmlProduct(msg.getMsgBody().toString());
			} else {
				product = ChatProductView.parseJsonProduct(msg.getMsgBody().toString());
			}
			// The preview is the link label, with the product name appended when there is one.
			if (TextUtils.isEmpty(product.getProductName())) {
				msgBody = "[链接]";
			} else {
				msgBody = "[链接]" + product.getProductName();
			}
		} else if (msg.getContentType() == 6) {
			ChatInfo activity;
			// Type 6 follows the same self-XML versus received-JSON split, and appends the image
			// URL instead of a name.
			if (MessageUtils.isSelfMessage(msg)) {
				activity = ChatAdapter.parseActivityXml(msg.getMsgBody().toString());
			} else {
				activity = ChatAdapter.parseActivityJson(msg.getMsgBody().toString());
			}
			if (TextUtils.isEmpty(activity.getImageUrl())) {
				msgBody = "[链接]";
			} else {
				msgBody = "[链接]" + activity.getImageUrl();
			}
		} else {
			// Every other content type previews its body as it is.
			msgBody = msg.getMsgBody().toString();
		}
		return msgBody;
	}

	/**
	 * Returns the text between the first "#q^" and the next "#q$"; for "a#q^7#q$b" that is "7".
	 * The caller checks that the closing marker exists.
	 */
	private static String getQueryString(String atId) {
		int start = atId.indexOf("#q^");
		int end = atId.indexOf("#q$", start + "#q^".length());
		atId = atId.substring("#q^".length() + start, end);
		return atId;

	}

	/**
	 * Integer division groups flags by hundreds: any flag from 200 to 299 gives 1 (250 / 100 is
	 * 2), 101 gives 2, 102 gives 4, and anything else gives 0.
	 */
	private static int getUserTypeFromUserFlag(int userFlag) {
		int type = 0;
		if (userFlag / 100 == 2) {
			type = 1;
		} else if (userFlag == 101) {
			type = 2;
		} else if (userFlag == 102) {
			type = 4;
		} else {
			type = 0;
		}
		return type;
	}

	/**
	 * Reads the first event after the document start as the root element and hands it to the
	 * matching Smack parser; a root other than message, presence or iq gives null.
	 */
	private static Packet parsePacket(XmlPullParser parser) throws Exception {
		Packet pack = null;
		parser.next();
		if (parser.getName().equals("message")) {
			pack = PacketParserUtils.parseMessage(parser);
		} else if (parser.getName().equals("presence")) {
			pack = PacketParserUtils.parsePresence(parser);
		} else if (parser.getName().equals("iq")) {
			pack = PacketParserUtils.parseIQ(parser, null);
		}
		return pack;
	}

	/**
	 * Parses each XML string into a packet with one reused pull parser; empty strings are skipped,
	 * and a string that fails to parse is logged and left out without stopping the rest.
	 */
	static List<Packet> parsePackets(Collection<String> packetXmls) {
		XmlPullParserFactory factory = null;
		XmlPullParser parser = null;
		List<Packet> result = new ArrayList<Packet>();
		try {
			factory = XmlPullParserFactory.newInstance();
			parser = factory.newPullParser();
			// Namespace processing must be on for the Smack parsers to find extension namespaces
			// such as muc#user and jabber:x:data.
			parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
		} catch (XmlPullParserException e) {
			LogUtil.logThrowable2("parsePackets", e);
		}
		// If no parser could be created, the result is an empty list.
		if (parser == null)
			return result;
		for (String s : packetXmls) {
			if (TextUtils.isEmpty(s))
				continue;
			StringReader reader = new StringReader(s);
			try {
				// Setting a new input resets the parser, which is why one instance can serve every
				// string.
				parser.setInput(reader);
				Packet pack = parsePacket(parser);
				// A null returned for an unknown root is still added to the list.
				result.add(pack);
			} catch (XmlPullParserException e) {
				LogUtil.logError("parsePackets", "PARSE FAIL:" + s);
				LogUtil.logThrowable2("parsePackets", e);
			} catch (Exception e) {
				LogUtil.logError("parsePackets", "PARSE FAIL:" + s);
				LogUtil.logThrowable2("parsePackets", e);
			}
		}
		return result;
	}

	/**
	 * Indexes members by memberjid, with a later duplicate jid replacing an earlier one, then
	 * converts each packet and drops those that yield no message, keeping packet order.
	 */
	static List<Messages> parseToMessages(List<Packet> packets, List<GroupChatMembers> members) {
		Map<String, GroupChatMembers> memberMap = new HashMap<String, GroupChatMembers>();
		for (GroupChatMembers m : members) {
			memberMap.put(m.getMemberjid(), m);
		}
		List<Messages> msgs = new ArrayList<Messages>();
		for (Packet p : packets) {
			Messages msg = createMessagesFromPacket(p, memberMap);
			if (msg != null) {
				msgs.add(msg);
			}
		}
		return msgs;
	}

	/**
	 * Returns only the content type 2 messages, in order; a null or empty list gives an empty
	 * result.
	 */
	private static List<Messages> pickVoiceMsgs(List<Messages> msgs) {
		List<Messages> result = new ArrayList<Messages>();
		if (!ListUtils.isEmpty(msgs)) {
			for (Messages m : msgs) {
				if (m.getContentType() == 2) {
					result.add(m);
				}
			}
		}
		return result;
	}

	/**
	 * @param invalidMembers
	 *            ids of the members to prepare; ids found among the friends are removed from it
	 */
	static List<GroupChatMembers> prepareInvalidMembers(String sessId, HashSet<String> invalidMembers) {
		// The local friends table is tried first, and only the ids it does not cover are requested
		// from the server; if that request fails, those ids are simply absent from the result.
		List<GroupChatMembers> membersPrepared = new ArrayList<GroupChatMembers>();
		//first fetch from database
		List<Friends> friends = FriendsDao.getInstance().getFriendsByIds(new ArrayList<String>(invalidMembers));
		if (!ListUtils.isEmpty(friends)) {
			List<GroupChatMembers> memberFromFriends = createMUCMemberFromFriends(friends, sessId);
			LogUtil.logDebug(TAG, "session id:" + sessId + ",memberFromFriends:" + memberFromFriends);
			membersPrepared.addAll(memberFromFriends);
			// Removing the found ids here is what makes invalidMembers hold only the leftover ids
			// for the server lookup.
			for (GroupChatMembers m : memberFromFriends) {
				invalidMembers.remove(m.getMemberjid());
			}
		}

		if (!invalidMembers.isEmpty()) {
			membersPrepared.addAll(prepareMembersFromServer(invalidMembers, sessId));
		}
		return membersPrepared;
	}

	/**
	 * Maps a session to the column names used for its row; the latest message is stored as its
	 * string form.
	 */
	static ContentValues sessToValues(Sessions sess) {
		ContentValues values = new ContentValues();
		values.put("sessionId", sess.getSessionId());
		values.put("lastestMessage", sess.getLastestMessage().toString());
		values.put("lastestTime", sess.getLastestTime());
		values.put("sessionType", sess.getSessionType());
        values.put("unreadNum", sess.getUnreadNum());
		values.put("isTop", sess.getIsTop());
        values.put("isSaveContact", sess.getIsSaveToContact());
		return values;
	}

	// true when both are absent or both carry the same latest message, time and type
	static boolean sessNeedUpdate(Sessions old, Sessions newSession) {
		// Only when both sessions exist are the latest message, latest time and session type
		// compared; one null and one present gives false.
		boolean unchanged = false;
		if (old == null && newSession == null) {
			unchanged = true;
		} else if (old != null && newSession != null) {
			if (old.getLastestMessage().equals(newSession.getLastestMessage())
					&& (old.getLastestTime() == newSession.getLastestTime())
					&& old.getSessionType() == newSession.getSessionType()) {
				unchanged = true;
			}
		}
		return unchanged;
	}

	static void saveSessionFlag(List<String> packetXmls, String sessionId) {
		// Only the first XML string is parsed, so the list needs at least one entry; it marks
		// where this session's offline batch starts.
		List<String> toBeParse = packetXmls.subList(0, 1);
		List<Packet> packets = parsePackets(toBeParse);
		if (ListUtils.isEmpty(packets)) {
			LogUtil.logError(TAG, "error while parse Packets:" + packetXmls);
			return;
		}
		// Whatever the packet kind, the block records that packet's id and send date for the
		// session.
		Packet p = packets.get(0);
		long timeBlock = 0;
		if (p instanceof Message) {
			timeBlock = PacketUtils.getSendDate(p);
		} else if (p instanceof Presence) {
			timeBlock = PacketUtils.getSendDate(p);
		} else if (p instanceof IQ) {
			timeBlock = PacketUtils.getSendDate(p);
		}
		OfflineMessageBlock block = new OfflineMessageBlock();
		block.setSessionId(sessionId);
		block.setMessageId(p.getPacketID());
		block.setTimeBlock(timeBlock);
		OfflineMessageManager.getInstance().saveBlock(block);
		LogUtil.logDebug(TAG, "save OfflineMessageBlock:" + block);
	}

	static void storePreparedMembers(List<GroupChatMembers> members, boolean isDeleted) {
		List<GroupChatMembers> toBeInserted = new ArrayList<GroupChatMembers>();
		// A deleted member is stored with -1 and an active one with 0.
		int flag = isDeleted ? -1 : 0;
		for (GroupChatMembers m : members) {
			m.setDeleted(flag);
			toBeInserted.add(m);
		}
		// An empty list skips the DAO; the debug line is written only when the insert-or-update
		// call returns true.
		if (!toBeInserted.isEmpty() && GroupChatMemberDao.getInstance().insertOrUpdateMembers(toBeInserted)) {
			LogUtil.logDebug(TAG, members.size() + " members inserted while prepare member");
		}
	}

	/**
	 * Requests profiles for all jids in one call with the ids joined by commas, for example "a,b",
	 * and builds a member of sessId from each returned profile.
	 */
	private static List<GroupChatMembers> prepareMembersFromServer(Collection<String> jids, String sessId) {
		List<GroupChatMembers> result = new ArrayList<GroupChatMembers>();
		GetMultiUserProfileResponse response = null;
		try {
			response = ApiClient.getInstance().getMultiUserProfile(StringUtils2.join(jids, ","));
		} catch (RetrofitError e) {
			LogUtil.logThrowable2(TAG, e);
		}
		// A RetrofitError, a missing response or missing data all give an empty list.
		if (response == null || response.getData() == null)
			return result;
		for (UserProfile up : response.getData()) {
			result.add(createMUCMemberFromProfile(up, sessId));
		}
		return result;
	}

	private static String replaceQueryString(String atId, String content) {
		int start = atId.indexOf("#q^");
		int end = atId.indexOf("#q$", start + "#q^".length());
		// Keeps the text before the first "#q^", inserts content, then keeps the text after the
		// matching "#q$": "x#q^7#q$y" with "me" gives "xmeym".
		String temp = atId.substring(0, start);
		temp = temp + content;
		temp += atId.substring(end + "#q$".length());
		return temp;

	}

	/**
	 * Carries only the id of a group room.
	 */
	public static final class MUCMemberPrepared {
		String mucId;

		public MUCMemberPrepared(String mucId) {
			this.mucId = mucId;
		}

		public String getMucId() {
			return mucId;
		}

	}

	enum Status {
		ALL_PREPARED, GOT_MEMBERS, INIT, UNAVAILABLE;
	}

	/**
	 * Carries a list of group room ids as given to the constructor.
	 */
	public static final class UnavailableMucs {
		List<String> muc;

		public UnavailableMucs(List<String> muc) {
			this.muc = muc;
		}

		public List<String> getMuc() {
			return muc;
		}

	}
}
