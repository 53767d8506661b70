/*
 * Turns JSON responses about emotion packages into EmotionShopDetail and Emotion objects, writes
 * them to the local store through EmotionShopDao and EmotionDao, and returns what it parsed. Each
 * of the three parse methods copies only the keys that are present, leaving other properties at
 * whatever the model defaults to. A JSONException is logged and stops parsing at that point, but
 * the entries already built are still saved and returned, so a partly malformed response yields a
 * partial result rather than an error. The parser keeps no state of its own and is reached through
 * a lazily created single instance.
 */
package com.mivaro.mobile.ebuy.cloud.im.xml;

import com.mivaro.mobile.ebuy.cloud.common.log.LogUtil;
import com.mivaro.mobile.ebuy.cloud.im.groupchat.EmotionDao;
import com.mivaro.mobile.ebuy.cloud.im.groupchat.EmotionShopDao;
import com.mivaro.mobile.ebuy.cloud.im.model.Emotion;
import com.mivaro.mobile.ebuy.cloud.im.model.EmotionShopDetail;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EmotionShopParser {
	private static EmotionShopParser instance = null;
	private static final String TAG = EmotionShopParser.class.getSimpleName();

	private EmotionShopParser() {
	}

	/**
	 * Creates the instance on first call, without locking.
	 */
	public static EmotionShopParser getInstance() {
		if (instance == null) {
			instance = new EmotionShopParser();
		}
		return instance;
	}

	/**
	 * Reads packageList into the returned list and imageList into a separate list of title
	 * entries, then hands both to saveOrUpdateAllWithTitles; the title entries are stored but not
	 * returned. For example two packages and one image give a result of two, while the DAO
	 * receives two and one. A missing key leaves its list empty, and the DAO is still called.
	 */
	public List<EmotionShopDetail> parseEmotionShopPackages(JSONObject object) {
		List<EmotionShopDetail> emojiShopPackets = new ArrayList<EmotionShopDetail>();
		List<EmotionShopDetail> emojiTitles = new ArrayList<EmotionShopDetail>();
		try {
			if (object.has("packageList")) {
				JSONArray packageListArray = object.getJSONArray("packageList");
				for (int i = 0; i < packageListArray.length(); i++) {
					// getString turns a number into text, so a packagePrice of 3 is stored as "3".
					JSONObject packageListObj = packageListArray.getJSONObject(i);
					EmotionShopDetail detail = new EmotionShopDetail();
					if (packageListObj.has("packageId")) {
						detail.setEmojiPacketId(packageListObj.getString("packageId"));
					}
					if (packageListObj.has("comId")) {
						detail.setEmojiComId(packageListObj.getString("comId"));
					}
					if (packageListObj.has("packageIcon")) {
						detail.setEmojiPacketIcon(packageListObj.getString("packageIcon"));
					}
					if (packageListObj.has("packageName")) {
						detail.setEmojiPacketName(packageListObj.getString("packageName"));
					}
					if (packageListObj.has("packageFile")) {
						detail.setEmojiPackageFile(packageListObj.getString("packageFile"));
					}
					if (packageListObj.has("packageType")) {
						detail.setEmojiType(packageListObj.getString("packageType"));
					}
					if (packageListObj.has("packageExplain")) {
						detail.setEmojiPacketExplain(packageListObj.getString("packageExplain"));
					}
					if (packageListObj.has("packagePrice")) {
						detail.setEmojiPacketPrice(packageListObj.getString("packagePrice"));
					}
					if (packageListObj.has("downStatus")) {
						detail.setEmojiDownStatus(packageListObj.getString("downStatus"));
					}
					if (packageListObj.has("payStatus")) {
						detail.setEmojiPayStatus(packageListObj.getString("payStatus"));
					}
					emojiShopPackets.add(detail);
				}
			}
			if (object.has("imageList")) {
				JSONArray imageListArray = object.getJSONArray("imageList");
				for (int i = 0; i < imageListArray.length(); i++) {
					EmotionShopDetail detail = new EmotionShopDetail();
					JSONObject imageListObj = imageListArray.getJSONObject(i);
					if (imageListObj.has("comId")) {
						detail.setEmojiComId(imageListObj.getString("comId"));
					}
					if (imageListObj.has("imageName")) {
						// An image entry carries only comId, imageName (kept as the title image)
						// and packageFile.
						detail.setEmojiTitleImg(imageListObj.getString("imageName"));
					}
					if (imageListObj.has("packageFile")) {
						detail.setEmojiPackageFile(imageListObj.getString("packageFile"));
					}
					emojiTitles.add(detail);
				}
			}
		} catch (JSONException e) {
			// A bad entry, such as a third packageList item that is not an object, ends both loops
			// there: the first two packages are kept and saved, and imageList is not read at all.
			LogUtil.logThrowable2(TAG, e);
		}
		EmotionShopDao shopDao = EmotionShopDao.getInstance();
		shopDao.saveOrUpdateAllWithTitles(emojiShopPackets, emojiTitles);
		return emojiShopPackets;
	}
	
	/**
	 * Like parseEmotionShopPackages for packageList only, but also reads orderId and overdue,
	 * ignores any imageList, and stores the result through saveOrUpdateAll.
	 */
	public List<EmotionShopDetail> parseShopPackageList(JSONObject object){
		List<EmotionShopDetail> emojiShopPackets = new ArrayList<EmotionShopDetail>();
		try {
			if (object.has("packageList")) {
				JSONArray packageListArray = object.getJSONArray("packageList");
				for (int i = 0; i < packageListArray.length(); i++) {
					JSONObject packageListObj = packageListArray.getJSONObject(i);
					EmotionShopDetail detail = new EmotionShopDetail();
					if (packageListObj.has("packageId")) {
						detail.setEmojiPacketId(packageListObj.getString("packageId"));
					}
					if (packageListObj.has("comId")) {
						detail.setEmojiComId(packageListObj.getString("comId"));
					}
					if (packageListObj.has("packageIcon")) {
						detail.setEmojiPacketIcon(packageListObj.getString("packageIcon"));
					}
					if (packageListObj.has("packageName")) {
						detail.setEmojiPacketName(packageListObj.getString("packageName"));
					}
					if (packageListObj.has("packageFile")) {
						detail.setEmojiPackageFile(packageListObj.getString("packageFile"));
					}
					if (packageListObj.has("packageType")) {
						detail.setEmojiType(packageListObj.getString("packageType"));
					}
					if (packageListObj.has("packageExplain")) {
						detail.setEmojiPacketExplain(packageListObj.getString("packageExplain"));
					}
					if (packageListObj.has("packagePrice")) {
						detail.setEmojiPacketPrice(packageListObj.getString("packagePrice"));
					}
					if (packageListObj.has("downStatus")) {
						detail.setEmojiDownStatus(packageListObj.getString("downStatus"));
					}
					if (packageListObj.has("orderId")) {
						detail.setEmojiOrderId(packageListObj.getString("orderId"));
					}
					if (packageListObj.has("payStatus")) {
						detail.setEmojiPayStatus(packageListObj.getString("payStatus"));
					}
					if (packageListObj.has("overdue")) {
						detail.setOverdue(packageListObj.getString("overdue"));
					}
					emojiShopPackets.add(detail);
				}
			}
		} catch (JSONException e) {
			LogUtil.logThrowable2(TAG, e);
		}
		EmotionShopDao shopDao = EmotionShopDao.getInstance();
		shopDao.saveOrUpdateAll(emojiShopPackets);
		return emojiShopPackets;
	}
	
	/**
	 * Builds one package with its emotions; the package is updated by comId, not packageId, and
	 * the emotions are saved under the packet id read from the same response.
	 */
	public EmotionShopDetail parseEmotionPackageDetail(JSONObject object) {
		EmotionShopDetail shopDetail = new EmotionShopDetail();
		List<Emotion> emotionList = new ArrayList<Emotion>();
		// Starts empty and is filled before the emotions loop, so every emotion gets the package's
		// id; without a packageId key they all get the empty string while the detail's own id
		// stays at its default.
		String packageId = "";
		try {
			if (object.has("packageId")) {
				packageId = object.getString("packageId");
				shopDetail.setEmojiPacketId(object.getString("packageId"));
			}
			if (object.has("comId")) {
				shopDetail.setEmojiComId(object.getString("comId"));
			}
			if (object.has("packageName")) {
				shopDetail.setEmojiPacketName(object.getString("packageName"));
			}
			if (object.has("packageFile")) {
				shopDetail.setEmojiPackageFile(object.getString("packageFile"));
			}
			if (object.has("packageType")) {
				shopDetail.setEmojiType(object.getString("packageType"));
			}
			if (object.has("packageTitleImg")) {
				shopDetail.setEmojiTitleImg(object.getString("packageTitleImg"));
			}
			if (object.has("downStatus")) {
				shopDetail.setEmojiDownStatus(object.getString("downStatus"));
			}
			if (object.has("packageExplain")) {
				shopDetail.setEmojiPacketExplain(object.getString("packageExplain"));
			}
			if (object.has("packagePrice")) {
				shopDetail.setEmojiPacketPrice(object.getString("packagePrice"));
			}
			if (object.has("validType")) {
				// validType goes into setEmojiuseTimerLimit, not a field named after it.
				shopDetail.setEmojiuseTimerLimit(object.getString("validType"));
			}
			if (object.has("validValue")) {
				shopDetail.setValidValue(object.getString("validValue"));
			}
			if (object.has("packageIcon")) {
				shopDetail.setEmojiPacketIcon(object.getString("packageIcon"));
			}
			if (object.has("onSale")) {
				shopDetail.setOnSale(object.getString("onSale"));
			}
			if (object.has("emotions")) {
				JSONArray detailArray = object.getJSONArray("emotions");
				for (int i = 0; i < detailArray.length(); i++) {
					JSONObject itemObj = detailArray.getJSONObject(i);
					Emotion emotion = new Emotion();
					if (itemObj.has("emotionId")) {
						emotion.setEmojiId(itemObj.getString("emotionId"));
					}
					if (itemObj.has("emotionName")) {
						emotion.setEmotionName(itemObj.getString("emotionName"));
					}
					if (itemObj.has("emotionFile")) {
						emotion.setEmojiFileName(itemObj.getString("emotionFile"));
					}
					if (itemObj.has("emotionSinkFile")) {
						emotion.setEmojiSinkImage(itemObj.getString("emotionSinkFile"));
					}
					emotion.setEmojiPackageId(packageId);
					emotionList.add(emotion);
				}
			}
		} catch (JSONException e) {
			LogUtil.logThrowable2(TAG, e);
		}
		EmotionShopDao shopDao = EmotionShopDao.getInstance();
		EmotionDao emotionDao = EmotionDao.getInstance();
		// If comId was missing or parsing failed before it, the update runs with whatever
		// getEmojiComId returns by default.
		shopDao.updateByComId(shopDetail.getEmojiComId(), shopDetail);
		// saveEmotions gets the list even when emotions was absent, in which case it is empty.
		emotionDao.saveEmotions(emotionList, shopDetail.getEmojiPacketId());
		return shopDetail;
	}

}
