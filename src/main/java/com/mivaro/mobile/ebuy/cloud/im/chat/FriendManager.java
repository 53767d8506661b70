/*
 * Keeps the local friend list in step with the server. It builds small XML request bodies, hands
 * network work to TaskCoreManager as task objects that call back into this singleton, and reads
 * and writes friend rows through FriendsDao. Results reach listeners as MessageSender messages
 * keyed by request codes. A full list sync goes through onFriendListFetched, which saves the basic
 * rows and then queues a profile fetch with code 1047. A changed single profile goes through
 * notifyFriendChanged, which also refreshes group-member rows. Static helpers convert other models
 * to Friends and join label lists into comma-separated text.
 */
package com.mivaro.mobile.ebuy.cloud.im.chat;

import android.content.ContentValues;
import android.text.TextUtils;

import com.mivaro.mobile.ebuy.cloud.auth.AccountInfo;
import com.mivaro.mobile.ebuy.cloud.auth.SessionManager;
import com.mivaro.mobile.ebuy.cloud.auth.UserSessionManager;
import com.mivaro.mobile.ebuy.cloud.client.blh.response.GetUserNameCardResponse;
import com.mivaro.mobile.ebuy.cloud.client.cab.CabHttpClient;
import com.mivaro.mobile.ebuy.cloud.client.cab.CabServerUrls;
import com.mivaro.mobile.ebuy.cloud.client.cab.HttpResult;
import com.mivaro.mobile.ebuy.cloud.client.http.ApiClient;
import com.mivaro.mobile.ebuy.cloud.common.base.MessageSender;
import com.mivaro.mobile.ebuy.cloud.common.base.TaskCoreManager;
import com.mivaro.mobile.ebuy.cloud.common.image.HeadImageInfo;
import com.mivaro.mobile.ebuy.cloud.common.image.HeadImageUrls;
import com.mivaro.mobile.ebuy.cloud.common.log.LogUtil;
import com.mivaro.mobile.ebuy.cloud.common.task.ErrorCodes;
import com.mivaro.mobile.ebuy.cloud.im.config.IMConstants;
import com.mivaro.mobile.ebuy.cloud.im.groupchat.EmotionKeys;
import com.mivaro.mobile.ebuy.cloud.im.groupchat.FriendsDao;
import com.mivaro.mobile.ebuy.cloud.im.groupchat.GroupChatMemberDao;
import com.mivaro.mobile.ebuy.cloud.im.model.CertificationBean;
import com.mivaro.mobile.ebuy.cloud.im.model.DynamicLable.DynamicLableItem;
import com.mivaro.mobile.ebuy.cloud.im.model.NewFriends;
import com.mivaro.mobile.ebuy.cloud.im.model.SpecialtyListBean;
import com.mivaro.mobile.ebuy.cloud.im.state.PinYinUtil;
import com.mivaro.mobile.ebuy.cloud.im.xml.ResolveResultXML;
import com.mivaro.mobile.ebuy.cloud.model.Friends;
import com.mivaro.mobile.ebuy.cloud.net.netutil.image.ImageUrlBuilder;
import com.mivaro.mobile.ebuy.cloud.utils.ListUtils;
import com.mivaro.mobile.ebuy.cloud.utils.SharedPreferencesUtil;
import com.mivaro.mobile.ebuy.cloud.utils.SharedPreferencesUtil.FileType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import retrofit.RetrofitError;

/**
 * 好友管理类
 */
public final class FriendManager
{
  static final String TAG = FriendManager.class.getSimpleName();
  private static FriendManager instance = null;
  
  private FriendManager() {}
  
  /**
   * Creation is lazy and synchronized, so concurrent first calls from worker threads still share
   * one instance.
   */
  public static synchronized FriendManager getInstance()
  {
    if (instance == null) {
      instance = new FriendManager();
    }
    return instance;
  }
  
  /**
   * Maps the logged-in account onto a Friends row so the user can be stored like a friend.
   * sysHeadPicNum becomes index and sysHeadPicFlag becomes owerId, the pair that
   * HeadImageUrls.getHeadImageUrl uses to pick a system head image.
   */
  private Friends fromAccountInfo(AccountInfo accountInfo)
  {
    Friends friend = new Friends();
    friend.setFriendId(accountInfo.getId());
    friend.setFriendName(accountInfo.getNickName());
    friend.setFriendSex(accountInfo.getGenderAsInt());
    friend.setFriendNote(accountInfo.getSignature());
    friend.setFriendType(accountInfo.getUserType());
    friend.setIndex(accountInfo.getSysHeadPicNum());
    friend.setOwerId(accountInfo.getSysHeadPicFlag());
    friend.setFriendPhone(accountInfo.getPhone());
    friend.setFriendLocation(accountInfo.getLocation());
    friend.setUpdateTime(accountInfo.getUpdateTime());
    friend.setFriendIconPath(accountInfo.getIconUrl());
    friend.setFriendImagePath(accountInfo.getImageUrl());
    return friend;
  }
  
  /**
   * Notice flag, status and update time are set to 0, and label, specialty and certification data
   * are cleared, so none of those fields carry over from the new-friend entry.
   */
  public static Friends fromNewFriends(NewFriends newFriend){
    Friends friend = new Friends();
    friend.setFriendId(newFriend.getFriendId());
    friend.setFriendName(newFriend.getFriendName());
    friend.setFriendAlias(newFriend.getFriendAlias());
    friend.setFriendSex(newFriend.getFriendSex());
    friend.setFriendNote(newFriend.getFriendNote());
    friend.setFriendType(newFriend.getFriendType());
    friend.setFriendPhone(newFriend.getFriendPhone());
    friend.setFriendLocation(newFriend.getFriendLocation());
    friend.setFriendIconPath(newFriend.getFriendIconPath());
    friend.setFriendImagePath(newFriend.getFriendImagePath());
    friend.setFriendRemoteImageUrl(newFriend.getFriendRemoteImageUrl());
    friend.setFriendFrom(newFriend.getFriendFrom());
    friend.setNoticeFlag(0);
    friend.setStatus(0);
    friend.setUpdateTime(0);
    friend.setLableItems(null);
    //设置服务商家属性
    friend.setSpecialtyList(null);
    friend.setCertificationList(null);
    friend.setCertificationInfo("");
    friend.setDianYuanCertificationFlag(0);
    
    // The sort character comes from the alias when it is non-null and non-empty, otherwise from
    // the name, and is empty when the name is empty too. The alias path uppercases the pinyin
    // result, while the name path uppercases the name before conversion.
    if(newFriend.getFriendAlias() != null && !newFriend.getFriendAlias().equals("")){
      friend.setFriendChar(PinYinUtil.toPinyin(newFriend.getFriendAlias()).toUpperCase());
    }else{
      if (!TextUtils.isEmpty(newFriend.getFriendName()))
        friend.setFriendChar(PinYinUtil.toPinyin(friend.getFriendName().toUpperCase()));
      else
        friend.setFriendChar("");
    }
    return friend;
  }
  
  /**
   * Carries the current account id and the caller's timestamp; for 1700 the body holds
   * <lastModifyTime>1700</lastModifyTime>.
   */
  String buildLastModifyXml(long lastModifyTime)
  {
    StringBuilder xml = new StringBuilder();
    xml.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
    xml.append("<root>");
    xml.append("<userId>").append(UserSessionManager.getInstance().getAccountId()).append("</userId>");
    xml.append("<lastModifyTime>").append(lastModifyTime).append("</lastModifyTime>");
    xml.append("</root>");
    return xml.toString();
  }
  
  final String buildUserIdXml(String userId)
  {
    StringBuilder xml = new StringBuilder();
    xml.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
    xml.append("<root>");
    xml.append("<userId>").append(userId).append("</userId>");
    xml.append("</root>");
    return xml.toString();
  }
  
  /**
   * Joins labels as id-name pairs separated by commas; items (3, "a") and (7, "b") give "3-a,7-b".
   * A null or empty list gives "". The loop leaves a trailing comma, which is removed by deleting
   * the last character.
   */
  public static String joinLableItems(List<DynamicLableItem> labels) {
    String result = "";
    if (labels != null && labels.size() > 0) {
          StringBuffer tempSb = new StringBuffer();
          for (DynamicLableItem single : labels) {
              String newLabel = single.getLableId()+"-"+single.getLableName();
              tempSb.append(newLabel);
              tempSb.append(",");
          }
          if (tempSb.length() > 0) {
              tempSb.deleteCharAt(tempSb.length() - 1);
          }
          result = tempSb.toString();
    }
    return result;
  }

  /**
   * Stores a changed friend, refreshes matching group-member rows, then broadcasts. retCode
   * is converted to an error code and sent with the caller's message id requestCode. A null friend
   * returns early and sends nothing.
   */
  static void notifyFriendChanged(String retCode, int requestCode, Friends friend, String callbackTag)
  {
    if (friend == null) {
      return;
    }
    
    ArrayList<Friends> friendList = new ArrayList<Friends>();
    // updateFriendStatus passes the friend's index to FriendsDao.isImageUrlChanged. When that
    // reports a change, both paths are recomputed; otherwise missing paths are copied from the
    // stored row. The loop below sets the image path again, so only the icon path from this step
    // is kept.
    if (FriendManager.getInstance().updateFriendStatus(friend.getFriendId(), friend.getIndex()))
    {
      String fIconPath = HeadImageInfo.updateFriendImage(friend.getFriendId());
      String fImagePath = HeadImageUrls.getHeadImageUrl(friend.getOwerId(), friend.getIndex(),friend.getFriendId());
      friend.setFriendIconPath(fIconPath);
      friend.setFriendImagePath(fImagePath);
    }else{
      if (TextUtils.isEmpty(friend.getFriendIconPath()) || TextUtils.isEmpty(friend.getFriendImagePath()))
        FriendManager.getInstance().fillFriendImages(friend);
    }
    
    friendList.add(friend);
    ContentValues memberValues;
    // The list holds only this friend. Its notice flag is reset to 0 and its image path rebuilt by
    // type: types 1 and 5 use the follow URL at size 120, and the rest use the system head image.
    for (Friends item : friendList) {
      item.setNoticeFlag(0);
      if (item.getFriendType() == 1
          || item.getFriendType() == 5) {
        item.setFriendImagePath(ImageUrlBuilder.buildFollowHeadPicUrl(item.getFriendId(),
            String.valueOf(item.getNoticeFlag()), 
            item.getFriendRemoteImageUrl(),
            "120"));
      }else{
        String headImageUrl = HeadImageUrls.getHeadImageUrl(friend.getOwerId(), friend.getIndex(),friend.getFriendId());
        item.setFriendImagePath(headImageUrl);
      }
    }

    // The friend row is written first, and the member update then reuses the same name and paths
    // from the friend object.
    FriendsDao.getInstance().saveOrUpdateFriends(friendList);
    if (GroupChatMemberDao.getInstance().hasMember(friend.getFriendId()))
    {
      memberValues = new ContentValues();
      memberValues.put("name", friend.getFriendName());
      memberValues.put("memberIconPath", friend.getFriendIconPath());
      memberValues.put("memberImagePath", friend.getFriendImagePath());
      GroupChatMemberDao.getInstance().updateMemberValues(memberValues, friend.getFriendId());
      // Sent only when the friend is a group member, with the friend id as payload.
      MessageSender.sendWithArg1(friend.getFriendId(), 0, 1304, null);
    }
    
    // Messages go out in this order: 1297 with the updated friend, then requestCode with retCode
    // converted by ErrorCodes.toErrorCode. Both carry callbackTag.
    MessageSender.sendWithArg1(friend, 0, 1297, callbackTag);
    MessageSender.sendWithArg1(null, ErrorCodes.toErrorCode(retCode), requestCode, callbackTag);
  }
  
  /**
   * Same format as joinLableItems, using labelId-labelName pairs; null or empty input gives "".
   */
  public static String joinSpecialtyLabels(List<SpecialtyListBean> SpecialtyLabels) {
	    String result = "";
	    if (SpecialtyLabels != null && SpecialtyLabels.size() > 0) {
	          StringBuffer tempSb = new StringBuffer();
	          for (SpecialtyListBean single : SpecialtyLabels) {
	              String newLabel = single.getLabelId()+"-"+single.getLabelName();
	              tempSb.append(newLabel);
	              tempSb.append(",");
	          }
	          if (tempSb.length() > 0) {
	              tempSb.deleteCharAt(tempSb.length() - 1);
	          }
	          result = tempSb.toString();
	    }
	    return result;
  }
  
  /**
   * Joins storeCode-autheName pairs with commas; null or empty input gives "".
   */
  public static String joinCertifications(List<CertificationBean> certifications) {
	    String result = "";
	    if (certifications != null && certifications.size() > 0) {
	          StringBuffer tempSb = new StringBuffer();
	          for (CertificationBean single : certifications) {
	              String newLabel = single.getStoreCode()+"-"+single.getAutheName();
	              tempSb.append(newLabel);
	              tempSb.append(",");
	          }
	          if (tempSb.length() > 0) {
	              tempSb.deleteCharAt(tempSb.length() - 1);
	          }
	          result = tempSb.toString();
	    }
	    return result;
  }

  /**
   * Recomputes both paths unconditionally, whereas notifyFriendChanged does so only when the DAO
   * reports a changed image.
   */
  public static void refreshFriendImages(Friends friend)
  {
    String newIconPath = HeadImageInfo.updateFriendImage(friend.getFriendId());
    String newImagePath = HeadImageUrls.getHeadImageUrl(friend.getOwerId(), friend.getIndex(),friend.getFriendId());
    friend.setFriendIconPath(newIconPath);
    friend.setFriendImagePath(newImagePath);
  }
  
  // 首字母为英文字母的好友排在前面，其余排在后面
  public static void sortFriendsByChar(List<Friends> friends)
  {
    // Two buckets keep the original relative order within each group, so the split is stable. An
    // empty friendChar leaves firstChar as "", which fails the letter match and places the friend at the
    // end. A null friendChar would throw.
    ArrayList letterFriends = new ArrayList();
    ArrayList otherFriends = new ArrayList();
    Iterator iterator = friends.iterator();
    while (iterator.hasNext()) {
      Friends friend = (Friends)iterator.next();
      String firstChar = "";
      if (friend.getFriendChar().length() > 0) {
        firstChar = friend.getFriendChar().substring(0, 1);
      }
      if (!firstChar.matches("[a-zA-Z]")) {
        otherFriends.add(friend);
        continue;
      }
      letterFriends.add(friend);
    }
    
    friends.clear();
    friends.addAll(letterFriends);
    friends.addAll(otherFriends);
  }
  
  /**
   * The request runs synchronously on the caller's thread. Any non-200 status returns null;
   * otherwise the friend is parsed from the response XML.
   */
  public Friends fetchOneProfile(String userId)
  {
    HttpResult response = CabHttpClient.postWithAuth(CabServerUrls.getUserProfileUrl(), buildUserIdXml(userId), IMConstants.getShareSource());
    LogUtil.logVerbose(TAG, "@getOneProfile.response" + response);
    if (response.getCode() != 200) {
      return null;
    }
    
    return ResolveResultXML.parseFriend(response.getResult());
  }
  
  public List<Friends> getFriendsByIds(List<String> friendIds)
  {
    return FriendsDao.getInstance().getFriendsByIds(friendIds);
  }
  
  public void onFriendListFetched(int status, List<Friends> friends)
  {
    LogUtil.logInfo(TAG, "@fetchFriendList");
    // Only status 1 with a non-empty list is handled; anything else leaves the store and chat
    // state untouched. Chat is disabled before the 1047 profile fetch is queued, and
    // FetchProfilesTask stores the profiles and sends 1047 when it finishes.
    if ((status == 1) && (!ListUtils.isEmpty(friends)))
    {
      FriendsDao.getInstance().saveOrUpdateFriends(friends);
      ArrayList friendIds = new ArrayList();
      Iterator iterator = friends.iterator();
      while (iterator.hasNext())
        friendIds.add(((Friends)iterator.next()).getFriendId());
      IMConstants.setChatEnabled(false);
      requestFriendProfiles(friendIds, 1047, null);
    }
    return;
  }
  
  public void fetchChangeProfileList(long lastUpdateTime, int requestCode, String callbackTag)
  {
    LogUtil.logDebug(TAG, "@getChangeProfileList");
    // Returns once the task is queued, and the result arrives later through that task.
    TaskCoreManager.getInstance().submit(new ChangeProfileListTask(this, lastUpdateTime, requestCode, callbackTag));
  }
  
  public void requestFriendSync(String keyword, int pageIndex, int pageSize, int type, String errorTag)
  {
    TaskCoreManager.getInstance().submit(new StaffSearchTask(this, keyword, pageIndex, pageSize, type, errorTag));
  }
  
  public void requestFriendDetail(String userId, int type, String callbackTag)
  {
    TaskCoreManager.getInstance().submit(new FriendProfileTask(this, userId, type, callbackTag));
  }
  
  public void requestAliasUpdate(String userId, String dynamicId, int type, String callbackTag)
  {
    TaskCoreManager.getInstance().submit(new DynamicLabelTask(this, userId, dynamicId, type, callbackTag));
  }
  
  public void requestFriendProfiles(List<String> friendIds, int requestType, String callbackTag)
  {
    TaskCoreManager.getInstance().submit(new FetchProfilesTask(this, friendIds, requestType, callbackTag));
  }
  
  public boolean insertFriend(Friends friend)
  {
    // A DAO result above 0 counts as success, and the same rule applies to the other update
    // methods below.
    return FriendsDao.getInstance().saveOrUpdateFriend(friend) > 0;
  }
  
  public boolean updateNoticeFlag(String friendId, int noticeFlag)
  {
    HashMap fields = new HashMap();
    // Stored as text; getNoticeFlag parses it back and falls back to 0.
    fields.put("noticeFlag", String.valueOf(noticeFlag));
    return FriendsDao.getInstance().updateFields(friendId, fields) > 0;
  }
  
  public boolean updateFriendName(String friendId, String friendName)
  {
    HashMap fields = new HashMap();
    fields.put("friendName", friendName);
    return FriendsDao.getInstance().updateFields(friendId, fields) > 0;
  }
  
  /**
   * The sort key follows the new alias. If the alias is cleared, it falls back to friendName,
   * which is expected to be the friend's name.
   */
  public boolean updateFriendAlias(String friendId, String alias, String friendName)
  {
    HashMap fields = new HashMap();
    fields.put("friendAlias", alias);
    if (!TextUtils.isEmpty(alias))
      fields.put("friendChar", PinYinUtil.toPinyin(alias).toUpperCase());
    else
      fields.put("friendChar", PinYinUtil.toPinyin(friendName).toUpperCase());
    return FriendsDao.getInstance().updateFields(friendId, fields) > 0;
  }
  
  public boolean updateDynamicLables(String friendId, List<DynamicLableItem> lables)
  {
    HashMap fields = new HashMap();
    fields.put(EmotionKeys.lableListsKey, joinLableItems(lables));
    return FriendsDao.getInstance().updateFields(friendId, fields) > 0;
  }
  
  public void syncUserNameCard()
  {
      try {
          // Fetches the account's own name card. With success flag "1", the account info is cached
          // in the session, persisted, saved as a friend row via fromAccountInfo and announced
          // with message 1067. Any other flag, or a RetrofitError, inserts an empty account
          // instead.
          GetUserNameCardResponse response = ApiClient.getInstance().getUserNameCard(UserSessionManager.getInstance().getAccountId(), null);
          if (response.getSuccessFlg().equals("1"))
          {
            AccountInfo accountInfo = new AccountInfo(response.getNameCard());
            UserSessionManager.getInstance().setAccountInfo(accountInfo);
            UserSessionManager.getInstance().saveAccountInfo();
            FriendManager.getInstance().saveFriend(fromAccountInfo(accountInfo));
            MessageSender.sendArgTag(1067, null);
          }else{
            SessionManager.insertEmptyAccount();
          }
      } catch (RetrofitError e) {
          LogUtil.logThrowable2(TAG, e);
          SessionManager.insertEmptyAccount();
      }
  }
  public void fillFriendImages(Friends friend)
  {
    // Both paths are copied from the stored row, and a friend with no stored row is left
    // unchanged.
    Friends storedFriend = FriendManager.getInstance().getFriend(friend.getFriendId());
    if (storedFriend != null)
    {
      friend.setFriendIconPath(storedFriend.getFriendIconPath());
      friend.setFriendImagePath(storedFriend.getFriendImagePath());
    }
  }
  
  public void requestFriendUpdate(String keyword, int pageIndex, int pageSize, int type, String errorTag)
  {
    TaskCoreManager.getInstance().submit(new NewFriendsSearchTask(this, keyword, pageIndex, pageSize, type, errorTag));
  }
  
  public boolean deleteFriend(String friendId)
  {
    // Single quotes are doubled because the id is placed inside quoted SQL literals. A null id
    // becomes the text null inside them.
    String escapedId = friendId == null ? null : friendId.replace("'", "''");
    ArrayList statements = new ArrayList();
    // One batch clears the member alias and the contact relation, and deletes the friend,
    // new-friend entry, session and messages for this id.
    statements.add("UPDATE GroupChatMembers SET memberAlias='' WHERE memberjid='" + escapedId + "'");
    statements.add("DELETE FROM FriendsList WHERE friendId='" + escapedId + "'");
    statements.add("DELETE FROM NewFriends WHERE friendId='" + escapedId + "'");
    statements.add("UPDATE MobileContacts SET relation='0' WHERE jid='" + escapedId + "'");
    statements.add("DELETE FROM Sessions WHERE sessionId='" + escapedId + "'");
    statements.add("DELETE FROM Messages WHERE sessionId='" + escapedId + "'");
    
    boolean deleted = FriendsDao.getInstance().execSqlBatch(statements);
    if (deleted)
    {
      // The draft is removed only after the batch reports success.
      SharedPreferencesUtil.removeValue(FileType.Drafts, friendId);
    }
    return deleted;
  }
  
  public boolean updateFriendStatus(String friendId,String friendstatus) {
	  // notifyFriendChanged supplies the friend's index as friendstatus.
	  return FriendsDao.getInstance().isImageUrlChanged(friendId, friendstatus);
  }
  
  public boolean hasCompanyFriends()
  {
    // Passes types 1 and 5 to FriendsDao.deleteByTypes and returns true when it reports more than
    // zero.
    return FriendsDao.getInstance().deleteByTypes(new String[] { "1", "5" }) > 0;
  }
  
  public boolean saveFriend(Friends friend)
  {
    // replaceFriend returns a long, and any positive value counts as success.
    return FriendsDao.getInstance().replaceFriend(friend) > 0L;
  }
  
  public boolean removeFriend(String friendId)
  {
    return FriendsDao.getInstance().deleteById(friendId) > 0;
  }
  
  public Friends getFriend(String friendId)
  {
    return FriendsDao.getInstance().getFriendById(friendId);
  }
  
  public List<Friends> getBlockedFriends()
  {
    // Type 2 rows belonging to the current account.
    return FriendsDao.getInstance().getFriendsByTypes(new String[] { "2" }, UserSessionManager.getInstance().getAccountId());
  }

  public boolean updateFriend(Friends friend)
  {
    return FriendsDao.getInstance().updateFriendInfo(friend) > 0;
  }
  
  public Friends getFriendDetail(String friendName)
  {
    return FriendsDao.getInstance().getFriendByName(friendName);
  }
  
  public List<Friends> getContactFriends()
  {
    // Types 0, 2 and 4 for the current account. FetchProfilesTask recomputes sort characters over
    // this set after a 1047 save.
    return FriendsDao.getInstance().getFriendsByTypes(new String[] { "0", "2", "4" }, UserSessionManager.getInstance().getAccountId());
  }
  
  public int getNoticeFlag(String friendId)
  {
    try
    {
      // Any exception, such as one from a missing or non-numeric stored value, yields 0.
      return Integer.valueOf(FriendsDao.getInstance().getFieldById(friendId, "noticeFlag")).intValue();
    }
    catch (Exception e) {}
    return 0;
  }
  
  /**
   * After the XML declaration, ids [a, b] give
   * <root><userIdLsit><userId>a</userId><userId>b</userId></userIdLsit></root>, and an empty list
   * gives an empty userIdLsit element.
   */
  public String buildUserIdListXml(List<String> userIds)
  {
    StringBuilder xml = new StringBuilder();
    xml.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
    xml.append("<root>");
    xml.append("<userIdLsit>");
    for (int i = 0; i < userIds.size(); i++) {
      xml.append("<userId>" + userIds.get(i) + "</userId>");
    }
    xml.append("</userIdLsit>");
    xml.append("</root>");
    return xml.toString();
  }
  
  public Map<String, String> getFriendMap()
  {
    return FriendsDao.getInstance().getAllFriendIds();
  }
  
  public long getFriendCount()
  {
    // Returns the value of FriendsDao.getLatestUpdateTime.
    return FriendsDao.getInstance().getLatestUpdateTime();
  }
  
  public String getFriendAlias(String friendId)
  {
    return FriendsDao.getInstance().getFieldById(friendId, "friendAlias");
  }
  
  public boolean hasFriend(String friendId)
  {
    // True when countById reports at least one row.
    return FriendsDao.getInstance().countById(friendId) > 0L;
  }
}
