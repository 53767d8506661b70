/*
 * Fetches profiles for a list of user ids in one authenticated POST on a worker thread, fills in
 * each friend's head-image path, then stores the results according to requestType.
 * FriendManager.requestFriendProfiles creates and submits the task, and run builds its request
 * body through the manager's buildUserIdListXml. Outcomes are reported through MessageSender with
 * requestType and extra.
 */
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
  /**
   * Passed back unchanged as the tag in both MessageSender.sendArgTag calls.
   */
  private final String extra;
  
  FetchProfilesTask(FriendManager manager, List friendIds, int requestType, String extra)
  {
    this.manager = manager;
    this.friendIds = friendIds;
    this.requestType = requestType;
    this.extra = extra;
  }
  
  @Override
  public void run()
  {
    HttpResult response = CabHttpClient.postWithAuth(CabServerUrls.getMutilUserProfileUrl(), this.manager.buildUserIdListXml(this.friendIds), IMConstants.getShareSource());
    LogUtil.logDebug("HttpRequest", "@requestFriendProfiles.response:" + response);
    // Any status other than 200 sends the requestType message at once and skips parsing and
    // storage.
    if (response.getCode() != 200)
    {
      MessageSender.sendArgTag(this.requestType, this.extra);
      return;
    }
    
    List friends = ResolveResultXML.parseFriendList(response.getResult());
    Friends friend;
    Iterator iterator;
    for (iterator = friends.iterator(); iterator.hasNext();) {
      friend = (Friends) iterator.next();
      friend.setNoticeFlag(0);
      // Types 1 and 5 get a follow-style URL built from the remote image URL at size 120, with the
      // notice flag just reset to 0. Every other type uses the system head image chosen by owerId
      // and index.
      if ((friend.getFriendType() == 1)
          ||(friend.getFriendType() == 5)) {
              String headImageUrl = ImageUrlBuilder.buildFollowHeadPicUrl(friend.getFriendId(),
                      String.valueOf(friend.getNoticeFlag()), 
                      friend.getFriendRemoteImageUrl(),
                      "120");
              friend.setFriendImagePath(headImageUrl);
      }else{
              String headImageUrl = HeadImageUrls.getHeadImageUrl(friend.getOwerId(), 
                      friend.getIndex(),friend.getFriendId());
              friend.setFriendImagePath(headImageUrl);
      }
    }
    
    // For 1048, each friend is saved one at a time through NewFriendsManager, and no message is
    // sent on success.
    if (this.requestType == 1048)
    {
      iterator = friends.iterator();
      while (iterator.hasNext()) {
    	  friend = (Friends)iterator.next();
        NewFriendsManager.getInstance().saveFriend(friend, 1);
      }
    }
    
    // For 1047, the batch is saved before sort characters are recomputed over the contact friends
    // read back from the store, so the recomputation sees the new rows. Rooms are then reloaded
    // and completion is signalled.
    if (this.requestType == 1047)
    {
      FriendsDao.getInstance().saveOrUpdateFriends(friends);
      FriendsDao.getInstance().updateFriendChars(FriendManager.getInstance().getContactFriends());
      XmppManager.getInstance().querySavedLocalRooms();
      MessageSender.sendArgTag(this.requestType, this.extra);
    }
    
  }
}
