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
   * Lazily creates the single shared instance; synchronized so concurrent first calls from task
   * threads cannot build two managers.
   */
  public static synchronized FriendManager getInstance()
  {
    if (instance == null) {
      instance = new FriendManager();
    }
    return instance;
  }
  
  /**
   * Maps the signed-in user's own account record onto a Friends row so the user can be stored in
   * the friends table like any contact. The head picture number goes into index and the head
   * picture flag into owerId, the two inputs later passed to HeadImageUrls.getHeadImageUrl.
   */
  private Friends fromAccountInfo(AccountInfo localAccountInfo)
  {
    Friends localFriends = new Friends();
    localFriends.setFriendId(localAccountInfo.getId());
    localFriends.setFriendName(localAccountInfo.getNickName());
    localFriends.setFriendSex(localAccountInfo.getGenderAsInt());
    localFriends.setFriendNote(localAccountInfo.getSignature());
    localFriends.setFriendType(localAccountInfo.getUserType());
    localFriends.setIndex(localAccountInfo.getSysHeadPicNum());
    localFriends.setOwerId(localAccountInfo.getSysHeadPicFlag());
    localFriends.setFriendPhone(localAccountInfo.getPhone());
    localFriends.setFriendLocation(localAccountInfo.getLocation());
    localFriends.setUpdateTime(localAccountInfo.getUpdateTime());
    localFriends.setFriendIconPath(localAccountInfo.getIconUrl());
    localFriends.setFriendImagePath(localAccountInfo.getImageUrl());
    return localFriends;
  }
  
  /**
   * Builds a Friends row from a pending new-friend entry. Notice flag, status and update time
   * start at 0, and the labels, specialty and certification fields are cleared, so no values carry
   * over from the request record.
   */
  public static Friends fromNewFriends(NewFriends paramNewFriends){
    Friends localFriends = new Friends();
    localFriends.setFriendId(paramNewFriends.getFriendId());
    localFriends.setFriendName(paramNewFriends.getFriendName());
    localFriends.setFriendAlias(paramNewFriends.getFriendAlias());
    localFriends.setFriendSex(paramNewFriends.getFriendSex());
    localFriends.setFriendNote(paramNewFriends.getFriendNote());
    localFriends.setFriendType(paramNewFriends.getFriendType());
    localFriends.setFriendPhone(paramNewFriends.getFriendPhone());
    localFriends.setFriendLocation(paramNewFriends.getFriendLocation());
    localFriends.setFriendIconPath(paramNewFriends.getFriendIconPath());
    localFriends.setFriendImagePath(paramNewFriends.getFriendImagePath());
    localFriends.setFriendRemoteImageUrl(paramNewFriends.getFriendRemoteImageUrl());
    localFriends.setFriendFrom(paramNewFriends.getFriendFrom());
    localFriends.setNoticeFlag(0);
    localFriends.setStatus(0);
    localFriends.setUpdateTime(0);
    localFriends.setLableItems(null);
    //设置服务商家属性
    localFriends.setSpecialtyList(null);
    localFriends.setCertificationList(null);
    localFriends.setCertificationInfo("");
    localFriends.setDianYuanCertificationFlag(0);
    
    // The sort key comes from the alias when one is set, otherwise from the name, otherwise it is
    // empty. Note that the alias pinyin is upper-cased after conversion, while the name is
    // upper-cased before conversion.
    if(paramNewFriends.getFriendAlias() != null && !paramNewFriends.getFriendAlias().equals("")){
      localFriends.setFriendChar(PinYinUtil.toPinyin(paramNewFriends.getFriendAlias()).toUpperCase());
    }else{
      if (!TextUtils.isEmpty(paramNewFriends.getFriendName()))
        localFriends.setFriendChar(PinYinUtil.toPinyin(localFriends.getFriendName().toUpperCase()));
      else
        localFriends.setFriendChar("");
    }
    return localFriends;
  }
  
  /**
   * Request body for a change-list query: the current account id plus the last-modified timestamp,
   * for example <lastModifyTime>0</lastModifyTime> for a full fetch. Values are appended without
   * XML escaping.
   */
  String buildLastModifyXml(long paramLong)
  {
    StringBuilder localStringBuilder = new StringBuilder();
    localStringBuilder.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
    localStringBuilder.append("<root>");
    localStringBuilder.append("<userId>").append(UserSessionManager.getInstance().getAccountId()).append("</userId>");
    localStringBuilder.append("<lastModifyTime>").append(paramLong).append("</lastModifyTime>");
    localStringBuilder.append("</root>");
    return localStringBuilder.toString();
  }
  
  /**
   * Single-user request body for the profile endpoint. The id is inserted as is, without escaping.
   */
  final String buildUserIdXml(String paramString)
  {
    StringBuilder localStringBuilder = new StringBuilder();
    localStringBuilder.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
    localStringBuilder.append("<root>");
    localStringBuilder.append("<userId>").append(paramString).append("</userId>");
    localStringBuilder.append("</root>");
    return localStringBuilder.toString();
  }
  
  /**
   * Serializes labels as "id-name" pairs joined by commas. For example, items (3,"a") and (7,"b")
   * give "3-a,7-b". A null or empty list gives "". The trailing comma is removed after the loop.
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
   * Stores a changed friend, refreshes matching group-member rows, then broadcasts. paramString2
   * is converted to an error code and sent with the caller's message id paramInt. A null friend
   * returns early and sends nothing.
   */
  static void notifyFriendChanged(String paramString2, int paramInt, Friends paramFriends, String paramString1)
  {
    if (paramFriends == null) {
      return;
    }
    
    ArrayList<Friends> localArrayList = new ArrayList<Friends>();
    // When the stored image state differs from this index, both image paths are rebuilt. Otherwise
    // any missing paths are copied from the existing database row, so a partial update does not
    // blank them.
    if (FriendManager.getInstance().updateFriendStatus(paramFriends.getFriendId(), paramFriends.getIndex()))
    {
      String fIconPath = HeadImageInfo.updateFriendImage(paramFriends.getFriendId());
      String fImagePath = HeadImageUrls.getHeadImageUrl(paramFriends.getOwerId(), paramFriends.getIndex(),paramFriends.getFriendId());
      paramFriends.setFriendIconPath(fIconPath);
      paramFriends.setFriendImagePath(fImagePath);
    }else{
      if (TextUtils.isEmpty(paramFriends.getFriendIconPath()) || TextUtils.isEmpty(paramFriends.getFriendImagePath()))
        FriendManager.getInstance().fillFriendImages(paramFriends);
    }
    
    localArrayList.add(paramFriends);
    ContentValues localContentValues;
    for (Friends item : localArrayList) {
      item.setNoticeFlag(0);
      // Types 1 and 5 take their picture from the remote image URL at size "120". All other types
      // derive it from the head-picture flag and index. This overwrites the image path set above.
      if (item.getFriendType() == 1
          || item.getFriendType() == 5) {
        item.setFriendImagePath(ImageUrlBuilder.buildFollowHeadPicUrl(item.getFriendId(),
            String.valueOf(item.getNoticeFlag()), 
            item.getFriendRemoteImageUrl(),
            "120"));
      }else{
        String headImageUrl = HeadImageUrls.getHeadImageUrl(paramFriends.getOwerId(), paramFriends.getIndex(),paramFriends.getFriendId());
        item.setFriendImagePath(headImageUrl);
      }
    }

    FriendsDao.getInstance().saveOrUpdateFriends(localArrayList);
    // Group chats keep their own copy of name and avatar, so they are updated only if this friend
    // is a member. Message 1304 lets open group views redraw.
    if (GroupChatMemberDao.getInstance().hasMember(paramFriends.getFriendId()))
    {
      localContentValues = new ContentValues();
      localContentValues.put("name", paramFriends.getFriendName());
      localContentValues.put("memberIconPath", paramFriends.getFriendIconPath());
      localContentValues.put("memberImagePath", paramFriends.getFriendImagePath());
      GroupChatMemberDao.getInstance().updateMemberValues(localContentValues, paramFriends.getFriendId());
      MessageSender.sendWithArg1(paramFriends.getFriendId(), 0, 1304, null);
    }
    
    // 1297 carries the updated friend itself. The second send reports the result under the
    // caller's own message id.
    MessageSender.sendWithArg1(paramFriends, 0, 1297, paramString1);
    MessageSender.sendWithArg1(null, ErrorCodes.toErrorCode(paramString2), paramInt, paramString1);
  }
  
  /**
   * Same "id-name" comma format as joinLableItems, using label id and label name.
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
   * Same comma format, built from store code and certification name.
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
   * Always recomputes both image paths from the friend id, owerId and index, without checking
   * whether they changed.
   */
  public static void refreshFriendImages(Friends paramFriends)
  {
    String newIconPath = HeadImageInfo.updateFriendImage(paramFriends.getFriendId());
    String newImagePath = HeadImageUrls.getHeadImageUrl(paramFriends.getOwerId(), paramFriends.getIndex(),paramFriends.getFriendId());
    paramFriends.setFriendIconPath(newIconPath);
    paramFriends.setFriendImagePath(newImagePath);
  }
  
  // 首字母为英文字母的好友排在前面，其余排在后面
  public static void sortFriendsByChar(List<Friends> paramList)
  {
    // Two buckets keep the original relative order within each group, so the split is stable. An
    // empty friendChar leaves str as "", which fails the letter match and places the friend at the
    // end. A null friendChar would throw.
    ArrayList localArrayList1 = new ArrayList();
    ArrayList localArrayList2 = new ArrayList();
    Iterator localIterator = paramList.iterator();
    while (localIterator.hasNext()) {
      Friends local = (Friends)localIterator.next();
      String str = "";
      if (local.getFriendChar().length() > 0) {
        str = local.getFriendChar().substring(0, 1);
      }
      if (!str.matches("[a-zA-Z]")) {
        localArrayList2.add(local);
        continue;
      }
      localArrayList1.add(local);
    }
    
    paramList.clear();
    paramList.addAll(localArrayList1);
    paramList.addAll(localArrayList2);
  }
  
  /**
   * Synchronous network call; must not run on the UI thread. Any status other than 200 returns
   * null.
   */
  public Friends fetchOneProfile(String paramString)
  {
    HttpResult localHttpResult = CabHttpClient.postWithAuth(CabServerUrls.getUserProfileUrl(), buildUserIdXml(paramString), IMConstants.getShareSource());
    LogUtil.logVerbose(TAG, "@getOneProfile.response" + localHttpResult);
    if (localHttpResult.getCode() != 200) {
      return null;
    }
    
    return ResolveResultXML.parseFriend(localHttpResult.getResult());
  }
  
  public List<Friends> getFriendsByIds(List<String> paramList)
  {
    return FriendsDao.getInstance().getFriendsByIds(paramList);
  }
  
  /**
   * Only status 1 with a non-empty list is acted on. Rows are saved first so they exist locally,
   * then full profiles are requested as type 1047. Chat stays disabled until that completes.
   */
  public void onFriendListFetched(int paramInt, List<Friends> paramList)
  {
    LogUtil.logInfo(TAG, "@fetchFriendList");
    if ((paramInt == 1) && (!ListUtils.isEmpty(paramList)))
    {
      FriendsDao.getInstance().saveOrUpdateFriends(paramList);
      ArrayList localArrayList = new ArrayList();
      Iterator localIterator = paramList.iterator();
      while (localIterator.hasNext())
        localArrayList.add(((Friends)localIterator.next()).getFriendId());
      IMConstants.setChatEnabled(false);
      requestFriendProfiles(localArrayList, 1047, null);
    }
    return;
  }
  
  public void fetchChangeProfileList(long paramLong, int paramInt, String paramString)
  {
    LogUtil.logDebug(TAG, "@getChangeProfileList");
    TaskCoreManager.getInstance().submit(new ChangeProfileListTask(this, paramLong, paramInt, paramString));
  }
  
  public void requestFriendSync(String paramString1, int paramInt1, int paramInt2, int type, String paramString2)
  {
    TaskCoreManager.getInstance().submit(new StaffSearchTask(this, paramString1, paramInt1, paramInt2, type, paramString2));
  }
  
  public void requestFriendDetail(String paramString1, int type, String paramString2)
  {
    TaskCoreManager.getInstance().submit(new FriendProfileTask(this, paramString1, type, paramString2));
  }
  
  public void requestAliasUpdate(String paramString1, String paramString2, int type, String paramString3)
  {
    TaskCoreManager.getInstance().submit(new DynamicLabelTask(this, paramString1, paramString2, type, paramString3));
  }
  
  public void requestFriendProfiles(List<String> paramList, int requestType, String paramString)
  {
    TaskCoreManager.getInstance().submit(new FetchProfilesTask(this, paramList, requestType, paramString));
  }
  
  public boolean insertFriend(Friends paramFriends)
  {
    return FriendsDao.getInstance().saveOrUpdateFriend(paramFriends) > 0;
  }
  
  public boolean updateNoticeFlag(String paramString, int paramInt)
  {
    HashMap localHashMap = new HashMap();
    localHashMap.put("noticeFlag", String.valueOf(paramInt));
    return FriendsDao.getInstance().updateFields(paramString, localHashMap) > 0;
  }
  
  public boolean updateFriendName(String paramString1, String paramString2)
  {
    HashMap localHashMap = new HashMap();
    localHashMap.put("friendName", paramString2);
    return FriendsDao.getInstance().updateFields(paramString1, localHashMap) > 0;
  }
  
  /**
   * The sort key follows the new alias. If the alias is cleared, it falls back to paramString3,
   * which is expected to be the friend's name.
   */
  public boolean updateFriendAlias(String paramString1, String paramString2, String paramString3)
  {
    HashMap localHashMap = new HashMap();
    localHashMap.put("friendAlias", paramString2);
    if (!TextUtils.isEmpty(paramString2))
      localHashMap.put("friendChar", PinYinUtil.toPinyin(paramString2).toUpperCase());
    else
      localHashMap.put("friendChar", PinYinUtil.toPinyin(paramString3).toUpperCase());
    return FriendsDao.getInstance().updateFields(paramString1, localHashMap) > 0;
  }
  
  public boolean updateDynamicLables(String friendId, List<DynamicLableItem> lables)
  {
    HashMap localHashMap = new HashMap();
    localHashMap.put(EmotionKeys.lableListsKey, joinLableItems(lables));
    return FriendsDao.getInstance().updateFields(friendId, localHashMap) > 0;
  }
  
  /**
   * On success, updates the session account and also saves the user into the friends table, then
   * sends 1067. On failure or a network error, an empty account is inserted instead. A null
   * success flag would throw here.
   */
  public void syncUserNameCard()
  {
      try {
          GetUserNameCardResponse localGetUserNameCardResponse = ApiClient.getInstance().getUserNameCard(UserSessionManager.getInstance().getAccountId(), null);
          if (localGetUserNameCardResponse.getSuccessFlg().equals("1"))
          {
            AccountInfo localAccountInfo = new AccountInfo(localGetUserNameCardResponse.getNameCard());
            UserSessionManager.getInstance().setAccountInfo(localAccountInfo);
            UserSessionManager.getInstance().saveAccountInfo();
            Friends localFriends = fromAccountInfo(localAccountInfo);
            FriendManager.getInstance().saveFriend(localFriends);
            MessageSender.sendArgTag(1067, null);
          }else{
            SessionManager.insertEmptyAccount();
          }
      } catch (RetrofitError e) {
          LogUtil.logThrowable2(TAG, e);
          SessionManager.insertEmptyAccount();
      }
  }
  /**
   * Copies only the image paths from the stored row into the given object. Nothing changes if the
   * friend is not stored.
   */
  public void fillFriendImages(Friends paramFriends)
  {
    Friends localFriends = FriendManager.getInstance().getFriend(paramFriends.getFriendId());
    if (localFriends != null)
    {
      paramFriends.setFriendIconPath(localFriends.getFriendIconPath());
      paramFriends.setFriendImagePath(localFriends.getFriendImagePath());
    }
  }
  
  public void requestFriendUpdate(String paramString1, int paramInt1, int paramInt2, int type, String paramString2)
  {
    TaskCoreManager.getInstance().submit(new NewFriendsSearchTask(this, paramString1, paramInt1, paramInt2, type, paramString2));
  }
  
  public boolean deleteFriend(String paramString)
  {
    // Single quotes are doubled because the id is spliced into SQL literals. A null id becomes the
    // text 'null' in every statement.
    String escapedId = paramString == null ? null : paramString.replace("'", "''");
    ArrayList localArrayList = new ArrayList();
    // Removes every local trace of the friend in one batch: group alias, friend and request rows,
    // contact relation, session and messages.
    localArrayList.add("UPDATE GroupChatMembers SET memberAlias='' WHERE memberjid='" + escapedId + "'");
    localArrayList.add("DELETE FROM FriendsList WHERE friendId='" + escapedId + "'");
    localArrayList.add("DELETE FROM NewFriends WHERE friendId='" + escapedId + "'");
    localArrayList.add("UPDATE MobileContacts SET relation='0' WHERE jid='" + escapedId + "'");
    localArrayList.add("DELETE FROM Sessions WHERE sessionId='" + escapedId + "'");
    localArrayList.add("DELETE FROM Messages WHERE sessionId='" + escapedId + "'");
    
    boolean bool = FriendsDao.getInstance().execSqlBatch(localArrayList);
    // The saved draft, keyed by friend id, is removed only after the batch succeeds.
    if (bool)
    {
      FileType localFileType = FileType.Drafts;
      SharedPreferencesUtil.removeValue(localFileType, paramString);
    }
    return bool;
  }
  
  /**
   * Returns true when the stored image state for this friend differs from friendstatus.
   */
  public boolean updateFriendStatus(String friendId,String friendstatus) {
	  return FriendsDao.getInstance().isImageUrlChanged(friendId, friendstatus);
  }
  
  /**
   * Despite its name, this deletes rows of types 1 and 5 and reports whether any were removed.
   */
  public boolean hasCompanyFriends()
  {
    return FriendsDao.getInstance().deleteByTypes(new String[] { "1", "5" }) > 0;
  }
  
  public boolean saveFriend(Friends localFriends)
  {
    return FriendsDao.getInstance().replaceFriend(localFriends) > 0L;
  }
  
  public boolean removeFriend(String paramString)
  {
    return FriendsDao.getInstance().deleteById(paramString) > 0;
  }
  
  public Friends getFriend(String paramString)
  {
    return FriendsDao.getInstance().getFriendById(paramString);
  }
  
  public List<Friends> getBlockedFriends()
  {
    return FriendsDao.getInstance().getFriendsByTypes(new String[] { "2" }, UserSessionManager.getInstance().getAccountId());
  }

  public boolean updateFriend(Friends paramFriends)
  {
    return FriendsDao.getInstance().updateFriendInfo(paramFriends) > 0;
  }
  
  public Friends getFriendDetail(String paramString)
  {
    return FriendsDao.getInstance().getFriendByName(paramString);
  }
  
  /**
   * Types 0, 2 and 4 for the current account; type 2 is also what getBlockedFriends returns.
   */
  public List<Friends> getContactFriends()
  {
    return FriendsDao.getInstance().getFriendsByTypes(new String[] { "0", "2", "4" }, UserSessionManager.getInstance().getAccountId());
  }
  
  /**
   * A missing row or a non-numeric value falls back to 0.
   */
  public int getNoticeFlag(String paramString)
  {
    try
    {
      int i = Integer.valueOf(FriendsDao.getInstance().getFieldById(paramString, "noticeFlag")).intValue();
      return i;
    }
    catch (Exception localException) {}
    return 0;
  }
  
  /**
   * The tag name userIdLsit is kept as written, since the server body uses it. A null list throws.
   */
  public String buildUserIdListXml(List<String> lableLists)
  {
    StringBuilder localStringBuilder = new StringBuilder();
    localStringBuilder.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
    localStringBuilder.append("<root>");
    localStringBuilder.append("<userIdLsit>");
    for (int i = 0; i < lableLists.size(); i++) {
      localStringBuilder.append("<userId>" + (String)lableLists.get(i) + "</userId>");
    }
    localStringBuilder.append("</userIdLsit>");
    localStringBuilder.append("</root>");
    return localStringBuilder.toString();
  }
  
  public Map<String, String> getFriendMap()
  {
    return FriendsDao.getInstance().getAllFriendIds();
  }
  
  /**
   * Returns the latest update time, not a count.
   */
  public long getFriendCount()
  {
    return FriendsDao.getInstance().getLatestUpdateTime();
  }
  
  public String getFriendAlias(String paramString)
  {
    return FriendsDao.getInstance().getFieldById(paramString, "friendAlias");
  }
  
  public boolean hasFriend(String paramString)
  {
    return FriendsDao.getInstance().countById(paramString) > 0L;
  }
}
