/*
 * Turns XML reply strings from the IM server into the app's friend, contact, group-member and
 * nearby-person models using Android's XmlPullParser. Each method wraps its string as UTF-8 bytes
 * and walks the pull events in one loop. Objects are created or filled on START_TAG and completed
 * on END_TAG. Profile-bearing replies are gathered as (type, value) pairs per userProfile and
 * applied to the current object only when userProfileList closes. Several methods share the static
 * retCode and stop early on a non-"0" code, and parseNearbyPersons also stores a total count that
 * getUserTotalSize reads back. Parse and I/O errors are logged, and whatever was built so far is
 * returned.
 */
package com.mivaro.mobile.ebuy.cloud.im.xml;

import android.text.TextUtils;
import android.util.Xml;

import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.StorePlusApplication;
import com.mivaro.mobile.ebuy.cloud.auth.UserSessionManager;
import com.mivaro.mobile.ebuy.cloud.common.log.LogUtil;
import com.mivaro.mobile.ebuy.cloud.db.bean.NearbyPerson;
import com.mivaro.mobile.ebuy.cloud.im.state.PinYinUtil;
import com.mivaro.mobile.ebuy.cloud.im.model.CertificationBean;
import com.mivaro.mobile.ebuy.cloud.im.model.GroupChatMembers;
import com.mivaro.mobile.ebuy.cloud.im.model.MobileContacts;
import com.mivaro.mobile.ebuy.cloud.im.model.NewFriends;
import com.mivaro.mobile.ebuy.cloud.im.model.SpecialtyListBean;
import com.mivaro.mobile.ebuy.cloud.model.Friends;
import com.mivaro.mobile.ebuy.cloud.utils.Base64Encoder;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**解析xml获取最终结果
 *
 */
public class ResolveResultXML {
	/**
	 * Shared by the parsers below. parseUserIds, parseFriend, parseFriendList,
	 * parseGroupChatMembers and parseNearbyPersons reset it to null before parsing.
	 */
	private static String retCode;
	/**
	 * Holds the userTotalSize text from the most recent nearby-persons reply that contained one; a
	 * reply without the element leaves the previous value (initially null) in place.
	 */
	private static String userTotalSize;
	/**
	 * @return the userTotalSize
	 */
	public static String getUserTotalSize() {
		return userTotalSize;
	}
	/**
	 * Collects the text of every userId element in document order. When a retCode other than "0"
	 * appears, parsing stops at once and the ids read so far are returned, for example none if
	 * retCode precedes them; a missing retCode never stops the loop.
	 */
	public static ArrayList<String> parseUserIds(String userIds){
		retCode = null;

		// A new parser per call keeps calls independent of each other, apart from the static
		// fields.
		XmlPullParser xmlPullParser = Xml.newPullParser();
		ArrayList<String> ids = new ArrayList<String>(); 
		try {
			// Encoding to UTF-8 bytes and declaring the same encoding keeps non-ASCII text intact;
			// a null argument throws NullPointerException here, outside the catch blocks.
			xmlPullParser.setInput(new ByteArrayInputStream(userIds.getBytes("UTF-8")), "UTF-8");
			int eventType = xmlPullParser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				
				case XmlPullParser.START_TAG:
					if ("retCode".equals(xmlPullParser.getName())) {
						retCode = xmlPullParser.nextText();
					}else if("userId".equals(xmlPullParser.getName())){
						String  userId = xmlPullParser.nextText();
						ids.add(userId);
					}
					break;
				}
				// retCode is the shared static field, cleared at the start of this parse.
				if(retCode != null && !"0".equals(retCode)){
					return ids;
				}
				eventType = xmlPullParser.next();
			}
		} catch (XmlPullParserException e) {
			LogUtil.logThrowable2("ResolveResultXML", e);
		} catch (IOException e) {
			LogUtil.logThrowable2("ResolveResultXML", e);
		}
		return ids;
	}
	/**
	 * Builds one Friends object from a profile reply. Each user element starts a fresh object and
	 * fresh specialty and certification lists, so with several users only the last is returned;
	 * null comes back when no user element was reached before the loop ended.
	 */
	public static Friends parseFriend(String xmlFriend){
		Friends friend = null;
		LogUtil.logDebug("test", xmlFriend);
		XmlPullParser xmlPullParser = Xml.newPullParser();
		retCode = null;
		List<SpecialtyListBean> specialtyList=new ArrayList<>();
		List<CertificationBean> certificationList=new ArrayList<>();
		// Profile type from the most recent profileType element. It stays set across later
		// elements, which is how profileValue, list and their children tell whether they belong to
		// type 14 (specialty entries) or 17 (certification entries).
		String type="-1";
		// One userProfile as a map: key 1 holds the profile type, key 2 the value; items collects
		// these maps until userProfileList closes.
		HashMap<Integer, String> item = null;
		ArrayList<HashMap<Integer, String>> items = null;
		CertificationBean certification = null;
		SpecialtyListBean  specialty = null;
		try {
			xmlPullParser.setInput(new ByteArrayInputStream(xmlFriend.getBytes("UTF-8")), "UTF-8");
			int eventType = xmlPullParser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_TAG:
					if ("retCode".equals(xmlPullParser.getName())) {
						retCode = xmlPullParser.nextText();
					}else if("user".equals(xmlPullParser.getName())){
						friend = new Friends();
						specialtyList=new ArrayList<>();
						certificationList=new ArrayList<>();
					}else if("userId".equals(xmlPullParser.getName())){
						String  userId = xmlPullParser.nextText();
						friend.setFriendId(userId);
					}else if("lastModifyTime".equals(xmlPullParser.getName())){
						String lastModifyTime = xmlPullParser.nextText();
						friend.setUpdateTime(Long.parseLong(lastModifyTime));
					}else if("userProfileList".equals(xmlPullParser.getName())){
						items = new ArrayList<HashMap<Integer, String>>();
					}else if(("userProfile").equals(xmlPullParser.getName())){
						item = new HashMap<Integer, String>();
					}else if(("profileType").equals(xmlPullParser.getName())){
						String profileType = xmlPullParser.nextText();
						type=profileType;
						item.put(1, profileType);
					}else if("profileValue".equals(xmlPullParser.getName())){
						String profileValue; 
						// For types 14 and 17 the value is not read as text because it holds
						// nested list elements; the parser then steps into those children, which
						// the list, labelId and storeCode branches handle. Such profiles get no
						// key 2 in their map.
						if(!type.equals("14")&&!type.equals("17")){
							profileValue = xmlPullParser.nextText();
							item.put(2, profileValue);
						}
					}else if(("list").equals(xmlPullParser.getName())){
						// Each list element opens one entry of the kind chosen by the current
						// type; the entry is appended to its list when the list element closes.
						if(type.equals("14")){
							specialty=new SpecialtyListBean();
						}
						if(type.equals("17")){
							certification=new CertificationBean();
						}
					}else if(("labelId").equals(xmlPullParser.getName())){
						// labelId and labelName fill the current specialty, storeCode and
						// autheName the current certification; each needs a list of the matching
						// type to have opened first.
						specialty.setLabelId(xmlPullParser.nextText());

					}else if(("labelName").equals(xmlPullParser.getName())){
						specialty.setLabelName(xmlPullParser.nextText());
					}else if(("storeCode").equals(xmlPullParser.getName())){
						certification.setStoreCode(xmlPullParser.nextText());
					}else if(("autheName").equals(xmlPullParser.getName())){
						certification.setAutheName(xmlPullParser.nextText());
					}
					break;
				case XmlPullParser.END_TAG:
					if ("userProfile".equals(xmlPullParser.getName())) {
						items.add(item);
						item = null;
					}else if ("userProfileList".equals(xmlPullParser.getName())) {
						// Profiles are applied in document order, so a later entry of the same
						// type overwrites an earlier one; types with no branch here are ignored.
						for (int i = 0; i < items.size(); i++) {
							HashMap<Integer, String> d = items.get(i);
							String profileType = d.get(1);
							String profileValue = d.get(2);

							if("1".equals(profileType)){
								// 忽略类型1
							}else if("2".equals(profileType)){
								friend.setFriendName(profileValue);//昵称
								String friendName_py = PinYinUtil.toPinyin(profileValue);
								// Stores the upper-cased pinyin of the nickname as computed by
								// PinYinUtil.
								friend.setFriendChar(friendName_py.toUpperCase());//昵称拼音
							}else if("3".equals(profileType)){
								friend.setFriendLocation(profileValue);//位置
							}else if("4".equals(profileType)){
								friend.setFriendNote(profileValue);//签名
							}else if("7".equals(profileType)){
								friend.setFriendPhone(profileValue);//手机号
							}else if("8".equals(profileType)){
								friend.setFriendRemoteImageUrl(profileValue);//图像路径
							}else if("9".equals(profileType)){
								// Type 9 values are remapped before being parsed to an int: empty
								// or null gives 0, 201 through 205 give 1, 101 gives 2, 102 gives
								// 4, 300 gives 5; any other numeric value passes through
								// unchanged, so "7" becomes 7.
								if(TextUtils.isEmpty(profileValue)){
									profileValue = "0";
								}else if("201".equals(profileValue) || "202".equals(profileValue) ||"203".equals(profileValue) ||"204".equals(profileValue) ||"205".equals(profileValue)){
									profileValue = "1";
								}else if("101".equals(profileValue)){
									profileValue = "2";
								}else if("102".equals(profileValue)){
									profileValue = "4";
								}else if("300".equals(profileValue)){
									profileValue = "5";
								}
								friend.setFriendType(Integer.parseInt(profileValue));
							}else if("10".equals(profileType)){
								// Type 10 sets both the index and the remote image url, so
								// whichever of types 8 and 10 comes later in the list decides the
								// image url.
								friend.setIndex(profileValue);
								friend.setFriendRemoteImageUrl(profileValue);
							}else if("11".equals(profileType)){
								// Only these two exact values set sex, to 1 and 0 respectively;
								// any other value leaves it untouched.
								if("124000000010".equals(profileValue)){
									friend.setFriendSex(1);
								}else if("124000000020".equals(profileValue)){
									friend.setFriendSex(0);
								}
							}else if("12".equals(profileType)){
								friend.setOwerId(profileValue);
							}else if("13".equals(profileType)){
								// The null check covers a type 13 profile that had no profileValue
								// element.
								if(profileValue != null){
									friend.setStatus(Integer.parseInt(profileValue));
								}
							}else if("15".equals(profileType)){
								friend.setCertificationInfo(profileValue);
							}else if("16".equals(profileType)){
								if("0".equals(profileValue)){
									friend.setDianYuanCertificationFlag(0);
								}else if("1".equals(profileValue)){
									friend.setDianYuanCertificationFlag(1);
								}
							}
						}
						// Attaches the lists gathered since this user element opened; they are the
						// same list objects, so entries from list elements closing later in the
						// same user still land in them.
						friend.setSpecialtyList(specialtyList);
						friend.setCertificationList(certificationList);
						items = null;
					}else if ("list".equals(xmlPullParser.getName())) {
						if(type.equals("14")){
							specialtyList.add(specialty);
						}
						if(type.equals("17")){
							certificationList.add(certification);
						}
					}
					break;
				}
				// A non-"0" retCode breaks out of the while loop, not just the switch, so the rest
				// of the document is skipped and the object built so far is returned.
				if(retCode != null && !"0".equals(retCode)){
					break;
				}
				eventType = xmlPullParser.next();
			}


		} catch (XmlPullParserException e) {
			LogUtil.logThrowable2("ResolveResultXML", e);
		} catch (IOException e) {
			LogUtil.logThrowable2("ResolveResultXML", e);
			LogUtil.logThrowable2("ResolveResultXML", e);
		}
		return friend;
	}
	/**
	 * Reads phone-book matches into MobileContacts. It uses a local retCode, so the shared field
	 * is left untouched. Returns null when no newFriendList element was seen, including when a
	 * non-"0" retCode ends the loop before it.
	 */
	public static ArrayList<MobileContacts> parseMobileContacts(String mobileContacts){
		XmlPullParser xmlPullParser = Xml.newPullParser();
		ArrayList<MobileContacts>  ephoneBookFriends=null;
		MobileContacts  ephoneBookFriend=null;
		String retCode = null;
		try {
			xmlPullParser.setInput(new ByteArrayInputStream(mobileContacts.getBytes("UTF-8")), "UTF-8");
			int eventType = xmlPullParser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_TAG:
					if ("retCode".equals(xmlPullParser.getName())) {
						retCode = xmlPullParser.nextText();
					}else if("newFriendList".equals(xmlPullParser.getName())){
						ephoneBookFriends=new ArrayList<>();
					}else if("newFriend".equals(xmlPullParser.getName())){
						ephoneBookFriend = new MobileContacts();
					}else if("mobile".equals(xmlPullParser.getName())){
						String  phone = xmlPullParser.nextText();
						ephoneBookFriend.setPhone(phone);
					}else if("userId".equals(xmlPullParser.getName())){
						String  userId = xmlPullParser.nextText();
						ephoneBookFriend.setJid(userId);
					}else if("status".equals(xmlPullParser.getName())){
						// status sets the relation directly from its integer value.
						int  status = Integer.parseInt(xmlPullParser.nextText());
						ephoneBookFriend.setRelation(status);
					}else if("usertype".equals(xmlPullParser.getName())){
						String usertype = xmlPullParser.nextText();
						// usertype values 201 to 205 and 300 override the relation with 5 whatever
						// status said; the override happens when usertype is read, so it wins only
						// if usertype follows status in the element.
						if(usertype.equals("201")||usertype.equals("202")||usertype.equals("203")||usertype.equals("204")||usertype.equals("205")||usertype.equals("300")){
							ephoneBookFriend.setRelation(5);
						}
						
					}
					break;
				case XmlPullParser.END_TAG:
					// Each contact is added when its newFriend element closes, which needs
					// newFriendList to have opened first.
					if ("newFriend".equals(xmlPullParser.getName())) {
						ephoneBookFriends.add(ephoneBookFriend);
					}
					break;
				}
				if(retCode != null && !"0".equals(retCode)){
					break;
				}
				eventType = xmlPullParser.next();
			}
		} catch (XmlPullParserException e) {
			LogUtil.logThrowable2("ResolveResultXML", e);
		} catch (IOException e) {
			LogUtil.logThrowable2("ResolveResultXML", e);
		}
		return ephoneBookFriends;
	}

	/**
	 * Like parseFriend but for many users: each user is appended when its user element closes, and
	 * the returned list is never null, empty when nothing was parsed. Unlike parseFriend, profile
	 * types 8 and 13 have no branch here.
	 */
	public static List<Friends> parseFriendList(String friendsList){

		XmlPullParser xmlPullParser = Xml.newPullParser();
		List<Friends> friends = new ArrayList<Friends>(); 
		retCode = null;
		String type = "-1";
		HashMap<Integer, String> item = null;
		ArrayList<HashMap<Integer, String>> items = null;

		CertificationBean certification = null;
		SpecialtyListBean  specialty = null;
		List<SpecialtyListBean> specialtyList=new ArrayList<>();
		List<CertificationBean> certificationList=new ArrayList<>();
		try {
			xmlPullParser.setInput(new ByteArrayInputStream(friendsList.getBytes("UTF-8")), "UTF-8");
			int eventType = xmlPullParser.getEventType();
			// friend is reset to null after each user closes, so each user's elements fill only
			// that user's object.
			Friends friend=null;
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_TAG:
					if ("retCode".equals(xmlPullParser.getName())) {
						retCode = xmlPullParser.nextText();
					}else if("user".equals(xmlPullParser.getName())){
						friend = new Friends();
						specialtyList=new ArrayList<>();
						certificationList=new ArrayList<CertificationBean>();
					}else if("userId".equals(xmlPullParser.getName())){
						String  userId = xmlPullParser.nextText();
						friend.setFriendId(userId);
					}else if("lastModifyTime".equals(xmlPullParser.getName())){
						String lastModifyTime = xmlPullParser.nextText();
						friend.setUpdateTime(Long.parseLong(lastModifyTime));
					}else if("userProfileList".equals(xmlPullParser.getName())){
						items = new ArrayList<HashMap<Integer, String>>();
					}else if(("userProfile").equals(xmlPullParser.getName())){
						item = new HashMap<Integer, String>();
					}else if(("profileType").equals(xmlPullParser.getName())){
						String profileType = xmlPullParser.nextText();
						type=profileType;
						item.put(1, profileType);
					}else if("profileValue".equals(xmlPullParser.getName())){
						String profileValue;
						if(!type.equals("14")&&!type.equals("17")){
							profileValue = xmlPullParser.nextText();
							item.put(2, profileValue);
						}
					}else if(("list").equals(xmlPullParser.getName())){
						if(type.equals("14")){
							specialty=new SpecialtyListBean();
						}
						if(type.equals("17")){
							certification=new CertificationBean();
						}
					}else if(("labelId").equals(xmlPullParser.getName())){
						specialty.setLabelId(xmlPullParser.nextText());

					}else if(("labelName").equals(xmlPullParser.getName())){
						specialty.setLabelName(xmlPullParser.nextText());
					}else if(("storeCode").equals(xmlPullParser.getName())){
						certification.setStoreCode(xmlPullParser.nextText());
					}else if(("autheName").equals(xmlPullParser.getName())){
						certification.setAutheName(xmlPullParser.nextText());

					}
					break;
				case XmlPullParser.END_TAG:
					if ("userProfile".equals(xmlPullParser.getName())) {
						items.add(item);
						item = null;
					}else if ("userProfileList".equals(xmlPullParser.getName())) {
						for (int i = 0; i < items.size(); i++) {
							HashMap<Integer, String> d = items.get(i);
							String profileType = d.get(1);
							String profileValue = d.get(2);

							if("1".equals(profileType)){
								// 忽略类型1
							}else if("2".equals(profileType)){
								friend.setFriendName(profileValue);//昵称
								String friendName_py = PinYinUtil.toPinyin(profileValue);
								friend.setFriendChar(friendName_py.toUpperCase());//昵称拼音
							}else if("3".equals(profileType)){
								friend.setFriendLocation(profileValue);//位置
							}else if("4".equals(profileType)){
								friend.setFriendNote(profileValue);//签名
							}else if("7".equals(profileType)){
								friend.setFriendPhone(profileValue);//手机号
							}else if("9".equals(profileType)){
								if(TextUtils.isEmpty(profileValue)){
									profileValue = "0";
								}else if("201".equals(profileValue) || "202".equals(profileValue) ||"203".equals(profileValue) ||"204".equals(profileValue) ||"205".equals(profileValue)){
									profileValue = "1";
								}else if("101".equals(profileValue)){
									profileValue = "2";
								}else if("102".equals(profileValue)){
									profileValue = "4";
								}else if("300".equals(profileValue)){
									profileValue = "5";
								}
								friend.setFriendType(Integer.parseInt(profileValue));
							}else if("10".equals(profileType)){
								friend.setIndex(profileValue);
								friend.setFriendRemoteImageUrl(profileValue);
							}else if("11".equals(profileType)){
								if("124000000010".equals(profileValue)){
									friend.setFriendSex(1);
								}else if("124000000020".equals(profileValue)){
									friend.setFriendSex(0);
								}
							}else if("12".equals(profileType)){
								friend.setOwerId(profileValue);
							}else if("15".equals(profileType)){
								friend.setCertificationInfo(profileValue);
							}else if("16".equals(profileType)){
								if("0".equals(profileValue)){
									friend.setDianYuanCertificationFlag(0);
								}else if("1".equals(profileValue)){
									friend.setDianYuanCertificationFlag(1);
								}
							}
						}
						friend.setSpecialtyList(specialtyList);
						friend.setCertificationList(certificationList);
						items = null;
					}else if ("user".equals(xmlPullParser.getName())) {
						friends.add(friend);
						friend=null;
					}else if ("list".equals(xmlPullParser.getName())) {
						if(type.equals("14")){
							specialtyList.add(specialty);
						}
						if(type.equals("17")){
							certificationList.add(certification);
						}
					}
					break;
				}
				if(retCode != null && !"0".equals(retCode)){
					break;
				}
				eventType = xmlPullParser.next();
			}
		} catch (XmlPullParserException e) {
			// The error is printed and logged; friends completed before it stay in the returned
			// list.
			e.printStackTrace();
			LogUtil.logThrowable2("ResolveResultXML", e);
		} catch (IOException e) {
			e.printStackTrace();
			LogUtil.logThrowable2("ResolveResultXML", e);
		}
		return friends;
	}

	//获取retCode
	public static String parseRetCode(String retCod){

		// Scans the whole document and returns the text of the last retCode element, or the empty
		// string when none was read.
		XmlPullParser xmlPullParser = Xml.newPullParser();
		String retCode = "";
		try {
			xmlPullParser.setInput(new ByteArrayInputStream(retCod.getBytes("UTF-8")), "UTF-8");
			int eventType = xmlPullParser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {

				if(eventType == XmlPullParser.START_TAG && "retCode".equals(xmlPullParser.getName())){
					retCode = xmlPullParser.nextText();
				}


				eventType = xmlPullParser.next();
			}
		} catch (XmlPullParserException e) {
			LogUtil.logThrowable2("ResolveResultXML", e);
		} catch (IOException e) {
			LogUtil.logThrowable2("ResolveResultXML", e);
		}
		return retCode;
	}
	/**
	 * Returns at most two entries: key 1 the userid and key 2 the phone of a user other than the
	 * current account. Entries of the account itself are skipped, and each later user overwrites
	 * the earlier, so users self, B and C in that order yield C's id and, if present, C's phone.
	 */
	public static Map<Integer, String> parseUserIdPhoneMap(String json){
		Map<Integer, String> ids = new HashMap<Integer, String>();
		// True while the last userid seen is the own account id, so its phone is ignored. This
		// depends on userid preceding phone.
		boolean isOwer = false;
		XmlPullParser xmlPullParser = Xml.newPullParser();
		try {
			xmlPullParser.setInput(new ByteArrayInputStream(json.getBytes("UTF-8")), "UTF-8");
			int eventType = xmlPullParser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch(eventType){
				case XmlPullParser.START_TAG:
					if ("userid".equals(xmlPullParser.getName())) {
						String  userId = xmlPullParser.nextText();

						//获取用户手机号码和jid
						if(!userId.equals(UserSessionManager.getInstance().getAccountId())){
							ids.put(Integer.valueOf(1), userId);//返回用户jid
							isOwer = false;
						}else{
							isOwer = true;
						}
					}else if ("phone".equals(xmlPullParser.getName())) {
						String  phone = xmlPullParser.nextText();
						if(!isOwer){
							ids.put(Integer.valueOf(2), phone);//返回手机号码
						}
					}
					break;
				}
				eventType = xmlPullParser.next();
			}

		} catch (XmlPullParserException e) {
			LogUtil.logThrowable2("ResolveResultXML", e);
		} catch (IOException e) {
			LogUtil.logThrowable2("ResolveResultXML", e);
		}
		return ids;
	}

	/**
	 * Returns the text of the last jid element in the document, or null when there is none; no
	 * retCode check is made here.
	 */
	public static String parseJid(String json){
		String jid=null;

		XmlPullParser xmlPullParser = Xml.newPullParser();
		try {
			xmlPullParser.setInput(new ByteArrayInputStream(json.getBytes("UTF-8")), "UTF-8");
			int eventType = xmlPullParser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {

				case XmlPullParser.START_TAG:
					if ("jid".equals(xmlPullParser.getName())) {
						jid = xmlPullParser.nextText();
					}
					break;
				}

				eventType = xmlPullParser.next();
			}
		} catch (XmlPullParserException e) {
			LogUtil.logThrowable2("ResolveResultXML", e);
		} catch (IOException e) {
			LogUtil.logThrowable2("ResolveResultXML", e);
		}

		return jid;
	}

	/**
	 * Fills one NewFriends from a friend-request message: jid gives the friend id, reason is
	 * Base64-decoded into the confirmation text, and source becomes the friendFrom integer. A
	 * fresh object is always returned, with fields left unset for missing elements.
	 */
	public static NewFriends parseNewFriend(String newFriendStr){
		NewFriends newFriend =  new NewFriends(); 
		String _jid;
		XmlPullParser xmlPullParser = Xml.newPullParser();
		try {
			LogUtil.logMessage("ResolveResultXML",
					"----------------------------------:" + newFriendStr);
			xmlPullParser.setInput(new ByteArrayInputStream(
					newFriendStr.getBytes("UTF-8")), "UTF-8");
			final int start = XmlPullParser.START_DOCUMENT;
			final int end = XmlPullParser.END_DOCUMENT;
			String reason;
			int eventType = xmlPullParser.getEventType();
			while (eventType != end) {
				switch (eventType) {
				// START_DOCUMENT falls through to the START_TAG branch; at that event getName
				// returns null, so no name matches and nothing happens.
				case start:
				case XmlPullParser.START_TAG:
					if("jid".equals(xmlPullParser.getName())){
						_jid = xmlPullParser.nextText();
						newFriend.setFriendId(_jid);
					} else if("reason".equals(xmlPullParser.getName())){
						reason = xmlPullParser.nextText();
						String reasonText;
						try {
							// The decoded bytes become a String in the platform default charset.
							// Any exception from decoding substitutes a localized string resource,
							// so a reason element always yields some confirmation text.
							reasonText = new String(Base64Encoder.decode(reason));
						} catch (Exception e) {
							reasonText = StorePlusApplication.getInstance()
									.getApplicationContext()
									.getString(R.string.suning_friends_apply_expired);
						}
						newFriend.setConfirmation(reasonText);
					}else if("source".equals(xmlPullParser.getName())){
						try{
							// A non-numeric source is logged and skipped, leaving friendFrom at
							// whatever the object already held.
							newFriend.setFriendFrom(Integer.valueOf(xmlPullParser.nextText()));
						}
						catch(Exception e){
							LogUtil.logError("ResolveResultXML", "parse source Exception");
						}
					}
					break;
				}
				eventType = xmlPullParser.next();
			}
		} catch (XmlPullParserException e) {
			LogUtil.logThrowable2("ResolveResultXML", e);
		} catch (IOException e) {
			LogUtil.logThrowable2("ResolveResultXML", e);
		}
		return newFriend;
	}


	//解析群成员
	public  static  GroupChatMembers parseGroupChatMembers(String groupChatMembers){

		// Builds one GroupChatMembers; each user element replaces the previous object, so for a
		// multi-user reply only the last member is returned, and null if no user element was seen.
		XmlPullParser xmlPullParser = Xml.newPullParser();
		retCode=null;
		String type="";
		HashMap<Integer, String> item = null;
		ArrayList<HashMap<Integer, String>> items = null;
		GroupChatMembers member=null;
		try {
			xmlPullParser.setInput(new ByteArrayInputStream(groupChatMembers.getBytes("UTF-8")), "UTF-8");
			int eventType = xmlPullParser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_TAG:
					if ("retCode".equals(xmlPullParser.getName())) {
						retCode = xmlPullParser.nextText();
					}else if("user".equals(xmlPullParser.getName())){
						member=new GroupChatMembers();
					}else if("userId".equals(xmlPullParser.getName())){
						String userId=xmlPullParser.nextText();
						member.setMemberjid(userId);
					}else if("userProfileList".equals(xmlPullParser.getName())){
						items = new ArrayList<HashMap<Integer, String>>();
					}else if(("userProfile").equals(xmlPullParser.getName())){
						item = new HashMap<Integer, String>();
					}else if(("profileType").equals(xmlPullParser.getName())){
						String profileType = xmlPullParser.nextText();
						type=profileType;
						item.put(1, profileType);
					}else if("profileValue".equals(xmlPullParser.getName())){
						String profileValue; 
						// Only type 14 skips reading the value as text; its nested labelId and
						// labelName texts are read and discarded below, so specialties are not
						// kept for members.
						if(!type.equals("14")){
							profileValue = xmlPullParser.nextText();
							item.put(2, profileValue);
						}
					}else if(("labelId").equals(xmlPullParser.getName())){
						xmlPullParser.nextText();

					}else if(("labelName").equals(xmlPullParser.getName())){
						xmlPullParser.nextText();
					}
					break;
				case XmlPullParser.END_TAG:
					if ("userProfile".equals(xmlPullParser.getName())) {
						items.add(item);
						item = null;
					}else if ("userProfileList".equals(xmlPullParser.getName())) {
						for (int i = 0; i < items.size(); i++) {
							HashMap<Integer, String> d = items.get(i);
							String profileType = d.get(1);
							String profileValue = d.get(2);

							// An empty or missing nickname falls back to the fixed placeholder
							// name.
							if("2".equals(profileType)){
								if(profileValue==null||profileValue.equals("")){
									profileValue = "未命名用户";
								}
								member.setName(profileValue);
							}else if("3".equals(profileType)){
								member.setMemberLocation(profileValue);//位置
							}else if("4".equals(profileType)){
								member.setMemberNote(profileValue);//签名
							}else if("7".equals(profileType)){
								member.setMemberPhone(profileValue);//手机号
							}else if("8".equals(profileType)){
								member.setMemberRemoteImageUrl(profileValue);//图像路径
							}else if("10".equals(profileType)){
								member.setIndex(profileValue);
								member.setMemberRemoteImageUrl(profileValue);
							}else if("11".equals(profileType)){
								if("124000000010".equals(profileValue)){
									member.setMemberSex(1);
								}else if("124000000020".equals(profileValue)){
									member.setMemberSex(0);
								}
							}else if("12".equals(profileType)){
								// Type 12 compares the value against the listed constants: the
								// first pair sets a fixed owner id plus index "01", the next makes
								// the member its own owner, the last sets only the fixed owner id;
								// a value matching none leaves the owner id unset.
								if("100000000000".endsWith(profileValue)||"100099999998".endsWith(profileValue)){
									member.setOwerId("0000000000");
									member.setIndex("01");
								}else if ("100000000020".endsWith(profileValue)) {
									// Uses the member jid read earlier, so userId must come before
									// userProfileList in the user element.
									member.setOwerId(member.getMemberjid());
								}else if ("100000000010".endsWith(profileValue)) {
									member.setOwerId("0000000000");
								}
							}
						}
						items = null;
					}
					break;
				}
				if(retCode != null && !"0".equals(retCode)){
					break;
				}
				eventType = xmlPullParser.next();
			}
		} catch (XmlPullParserException e) {
			LogUtil.logThrowable2("ResolveResultXML", e);
		} catch (IOException e) {
			LogUtil.logThrowable2("ResolveResultXML", e);
		}
		return member;
	}

	/**
	 * Builds the nearby-people list, appending each person when its user element closes, and
	 * stores userTotalSize in the static field. Unlike the friend parsers, lastModifyTime is a
	 * date-time string, type 14 sets the note, type 5 the alias, and only type 17 values are
	 * skipped as text.
	 */
	public static ArrayList<NearbyPerson> parseNearbyPersons(String friendsList){

		XmlPullParser xmlPullParser = Xml.newPullParser();
		ArrayList<NearbyPerson> nearbyPersons = new ArrayList< NearbyPerson>(); 
		retCode = null;
		String type = "-1";
		HashMap<Integer, String> item = null;
		ArrayList<HashMap<Integer, String>> items = null;
		NearbyPerson nearbyPerson = null;
		try {
			xmlPullParser.setInput(new ByteArrayInputStream(friendsList.getBytes("UTF-8")), "UTF-8");
			int eventType = xmlPullParser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_TAG:
					if ("retCode".equals(xmlPullParser.getName())) {
						retCode = xmlPullParser.nextText();
					}else if("user".equals(xmlPullParser.getName())){
						nearbyPerson = new NearbyPerson();
					}else if("userId".equals(xmlPullParser.getName())){
						String  userId = xmlPullParser.nextText();
						nearbyPerson.setFriendId(userId);
					}else if ("distance".equals(xmlPullParser.getName())) {
						nearbyPerson.setDistance(xmlPullParser.nextText());
					}else if ("metric".equals(xmlPullParser.getName())) {
						nearbyPerson.setMetric(xmlPullParser.nextText());
					}else if("lastModifyTime".equals(xmlPullParser.getName())){
						String lastModifyTime = xmlPullParser.nextText();
						// The pattern uses HH, the 24-hour field. If parsing fails, the update
						// time is stored as 0.
						SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.getDefault());
						long millisecond = 0 ;
						try {
							millisecond = simpleDateFormat.parse(lastModifyTime).getTime();
						} catch (ParseException e) {
							LogUtil.logThrowable2("parse time", e);
						}
						nearbyPerson.setUpdateTime(millisecond);
					}else if("userProfileList".equals(xmlPullParser.getName())){
						items = new ArrayList<HashMap<Integer, String>>();
					}else if(("userProfile").equals(xmlPullParser.getName())){
						item = new HashMap<Integer, String>();
					}else if(("profileType").equals(xmlPullParser.getName())){
						String profileType = xmlPullParser.nextText();
						type=profileType;
						item.put(1, profileType);
					}else if("profileValue".equals(xmlPullParser.getName())){
						String profileValue; 
						// Type 17 values hold nested elements and are not read as text; their
						// children match no branch here, so they are passed over.
						if(!type.equals("17")){
							profileValue = xmlPullParser.nextText();
							item.put(2, profileValue);
						}
					}else if("userTotalSize".equals(xmlPullParser.getName())){
						String  userTotal = xmlPullParser.nextText();
						setUserTotalSize(userTotal);
					}
					break;
				case XmlPullParser.END_TAG:
					if ("userProfile".equals(xmlPullParser.getName())) {
						items.add(item);
						item = null;
					}else if ("userProfileList".equals(xmlPullParser.getName())) {

						for (int i = 0; i < items.size(); i++) {
							HashMap<Integer, String> d = items.get(i);
							String profileType = d.get(1);
							String profileValue = d.get(2);

							if("1".equals(profileType)){
								// 忽略类型1
							}else if("2".equals(profileType)){
								nearbyPerson.setFriendName(profileValue);//昵称
								String friendName_py = PinYinUtil.toPinyin(profileValue);
								nearbyPerson.setFriendChar(friendName_py.toUpperCase());//昵称拼音
							}else if("3".equals(profileType)){
								nearbyPerson.setFriendLocation(profileValue);//位置
							}else if("14".equals(profileType)){
								nearbyPerson.setFriendNote(profileValue);//签名
							}else if("5".equals(profileType)){
								nearbyPerson.setFriendAlias(profileValue);//别名
							}else if("7".equals(profileType)){
								nearbyPerson.setFriendPhone(profileValue);//手机号
							}else if("9".equals(profileType)){
								// Type 9 is mapped directly here: empty gives 0, 201 to 205 give
								// 1, 101 or 102 give 2; any other value leaves the type unset,
								// unlike parseFriend, which parses it as a number.
								if(TextUtils.isEmpty(profileValue)){
									nearbyPerson.setFriendType(0);
								}else if("201".equals(profileValue) || "202".equals(profileValue) ||"203".equals(profileValue) ||"204".equals(profileValue) ||"205".equals(profileValue)){
									nearbyPerson.setFriendType(1);
								}else if("101".equals(profileValue) || "102".equals(profileValue)){
									nearbyPerson.setFriendType(2);
								}
							}else if("10".equals(profileType)){
								nearbyPerson.setIndex(profileValue);
								nearbyPerson.setFriendRemoteImageUrl(profileValue);
							}else if("11".equals(profileType)){
								if("124000000010".equals(profileValue)){
									nearbyPerson.setFriendSex(1);
								}else if("124000000020".equals(profileValue)){
									nearbyPerson.setFriendSex(0);
								}
							}else if("12".equals(profileType)){
								if("100000000000".endsWith(profileValue)||"100099999998".endsWith(profileValue)){
									nearbyPerson.setOwerId("0000000000");
									nearbyPerson.setIndex("01");
								}else if ("100000000020".endsWith(profileValue)) {
									// Uses the friend id read earlier from userId in the same user
									// element.
									nearbyPerson.setOwerId(nearbyPerson.getFriendId());
								}else if ("100000000010".endsWith(profileValue)) {
									nearbyPerson.setOwerId("0000000000");
								}
							}
							
						}

						items = null;
					}else if ("user".equals(xmlPullParser.getName())) {
						nearbyPersons.add(nearbyPerson);
						nearbyPerson  = null;
					}
					break;
				}
				// Same early exit as in parseFriend: a non-"0" retCode ends the loop, and people
				// already added stay in the list.
				if(retCode != null && !"0".equals(retCode)){
					break;
				}
				eventType = xmlPullParser.next();
			}
		} catch (XmlPullParserException e) {
			LogUtil.logThrowable2("ResolveResultXML", e);
		} catch (IOException e) {
			LogUtil.logThrowable2("ResolveResultXML", e);
		}
		return nearbyPersons;
	}

	/**
	 * Also called by parseNearbyPersons; the value is stored as a string without any check.
	 */
	public static void setUserTotalSize(String totalSize) {
		userTotalSize = totalSize;
	}

}
