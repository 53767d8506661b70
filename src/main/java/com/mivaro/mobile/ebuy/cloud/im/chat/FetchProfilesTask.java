package com.mivaro.mobile.ebuy.cloud.im.chat;

import com.mivaro.mobile.ebuy.cloud.client.cab.CabHttpClient;
import com.mivaro.mobile.ebuy.cloud.client.cab.CabServerUrls;
import com.mivaro.mobile.ebuy.cloud.client.cab.HttpResult;
import com.mivaro.mobile.ebuy.cloud.client.etop.XmppManager;
import com.mivaro.mobile.ebuy.cloud.common.base.MessageSender;
import com.mivaro.mobile.ebuy.cloud.common.log.LogUtil;
import com.mivaro.mobile.ebuy.cloud.im.config.IMConstants;
import com.mivaro.mobile.ebuy.cloud.im.groupchat.FriendsDao;
import com.mivaro.mobile.ebuy.cloud.im.xml.ResolveResultXML;
import com.mivaro.mobile.ebuy.cloud.model.Friends;
import com.mivaro.mobile.ebuy.cloud.common.image.HeadImageUrls;
import com.mivaro.mobile.ebuy.cloud.net.netutil.image.ImageUrlBuilder;

import java.util.Iterator;
import java.util.List;

/**
 * Background job that fetches several profiles in one request and routes the result by
 * requestType: 1048 stores them as new friends, 1047 refreshes the friend list.
 */
class FetchProfilesTask
  implements Runnable
{
  final FriendManager manager;
  /**
   * 用户id
   */
  private final List friendIds;
  /**
   * 消息类型
   */
  private final int requestType;
  private final String extra;
  
  FetchProfilesTask(FriendManager paramFriendManager, List paramList, int paramInt, String paramString)
  {
    this.manager = paramFriendManager;
    this.friendIds = paramList;
    this.requestType = paramInt;
    this.extra = paramString;
  }
  
  @Override
  public void run()
  {
    // Blocking network call, run on a TaskCoreManager thread.
    HttpResult localHttpResult = CabHttpClient.postWithAuth(CabServerUrls.getMutilUserProfileUrl(), this.manager.buildUserIdListXml(this.friendIds), IMConstants.getShareSource());
    LogUtil.logDebug("HttpRequest", "@requestFriendProfiles.response:" + localHttpResult);
    // On failure the same message id is still sent, so waiting screens can stop. For 1048, nothing
    // is sent on success.
    if (localHttpResult.getCode() != 200)
    {
      MessageSender.sendArgTag(this.requestType, this.extra);
      return;
    }
    
    List localList = ResolveResultXML.parseFriendList(localHttpResult.getResult());
    Friends localFriends;
    Iterator localIterator;
    for (localIterator = localList.iterator(); localIterator.hasNext();) {
      localFriends = (Friends) localIterator.next();
      // The notice flag is reset before the URL is built, so the "0" flag is what gets embedded in
      // type 1 and type 5 URLs.
      localFriends.setNoticeFlag(0);
      if ((localFriends.getFriendType() == 1)
          ||(localFriends.getFriendType() == 5)) {
              String headImageUrl = ImageUrlBuilder.buildFollowHeadPicUrl(localFriends.getFriendId(),
                      String.valueOf(localFriends.getNoticeFlag()), 
                      localFriends.getFriendRemoteImageUrl(),
                      "120");
              localFriends.setFriendImagePath(headImageUrl);
      }else{
              String headImageUrl = HeadImageUrls.getHeadImageUrl(localFriends.getOwerId(), 
                      localFriends.getIndex(),localFriends.getFriendId());
              localFriends.setFriendImagePath(headImageUrl);
      }
    }
    
    if (this.requestType == 1048)
    {
      localIterator = localList.iterator();
      while (localIterator.hasNext()) {
    	  localFriends = (Friends)localIterator.next();
        NewFriendsManager.getInstance().saveFriend(localFriends, 1);
      }
    }
    
    if (this.requestType == 1047)
    {
      // Profiles are saved before sort keys are recomputed over all contact friends, so the keys
      // use the new names. Rooms are then reloaded and listeners are notified last.
      FriendsDao.getInstance().saveOrUpdateFriends(localList);
      List localList1 = FriendManager.getInstance().getContactFriends();
      FriendsDao.getInstance().updateFriendChars(localList1);
      XmppManager.getInstance().querySavedLocalRooms();
      MessageSender.sendArgTag(this.requestType, this.extra);
    }
    
  }
}
