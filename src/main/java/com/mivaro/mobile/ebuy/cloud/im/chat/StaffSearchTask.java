/*
 * Runs a paged keyword staff search through ApiClient.searchDianYuans, reads the raw Retrofit body
 * as JSON and posts the matches as Friends objects. Head image values depend on each entry's
 * sysHeadPicFlag. The list goes out as message 257 when successFlg is "1", and errorMsg goes out
 * as 262 otherwise. A missing response, an unreadable body or a JSON error ends in 262 with a null
 * payload and the error tag.
 */
package com.mivaro.mobile.ebuy.cloud.im.chat;

import com.mivaro.mobile.ebuy.cloud.client.http.ApiClient;
import com.mivaro.mobile.ebuy.cloud.client.http.StreamUtils;
import com.mivaro.mobile.ebuy.cloud.common.base.MessageSender;
import com.mivaro.mobile.ebuy.cloud.common.image.HeadImageInfo;
import com.mivaro.mobile.ebuy.cloud.common.image.HeadImageUrls;
import com.mivaro.mobile.ebuy.cloud.common.log.LogUtil;
import com.mivaro.mobile.ebuy.cloud.model.Friends;
import com.mivaro.mobile.ebuy.cloud.net.netutil.image.ImageUrlBuilder;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.MimeUtil;
import retrofit.mime.TypedByteArray;
import retrofit.mime.TypedInput;

class StaffSearchTask implements Runnable {
    final FriendManager manager;
    private final int eventType;
    private final String errorTag;
    private final String keyword;
    private final int pageIndex;
    private final int pageSize;

    StaffSearchTask(FriendManager manager, String keyword, int pageIndex, int pageSize,int eventType,String errorTag) {
        this.manager = manager;
        this.keyword = keyword;
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
        this.eventType = eventType;
        this.errorTag = errorTag;
    }

    @Override
    public void run() {
        try {
            // A RetrofitError is logged and leaves response null. The null check turns that into
            // an exception, so the outer catch reports it.
            Response response = null;
            try {
                response = ApiClient.getInstance().searchDianYuans(keyword, pageIndex, pageSize);
            } catch (RetrofitError e) {
                LogUtil.logThrowable2(this, e);
            }
            if (response == null) {
                throw new Exception("获取店员信息请求失败！");
            }
            TypedInput responseInput = response.getBody();
            byte[] content = null;
            // A byte-array body is read directly, and other bodies are streamed. An IOException
            // while streaming leaves content null.
            if (responseInput instanceof TypedByteArray) {
                content = ((TypedByteArray) responseInput).getBytes();
            } else {
                try {
                    content = StreamUtils.toByteArray(responseInput.in());
                } catch (IOException e) {
                    LogUtil.logThrowable2(this, e);
                }
            }
            String jsonResp = null;
            if (content != null) {
                // The charset comes from the body's MIME type. If decoding fails, jsonResp stays
                // null.
                String encode = MimeUtil.parseCharset(responseInput.mimeType());
                try {
                    jsonResp = new String(content, encode);
                    LogUtil.logMessage2(this, "get jsonResp," + jsonResp);
                } catch (UnsupportedEncodingException e) {
                    LogUtil.logThrowable2(this, e);
                }
            }

            List<Friends> myFriends = new ArrayList<Friends>();
            JSONObject jo = new JSONObject(jsonResp);
            if(jo.has("userList")){
                JSONArray ja = jo.getJSONArray("userList");
                // Every field, specialty included, is read with getString, so one missing key
                // throws and fails the whole search.
                for(int i=0;i<ja.length();i++){
                    JSONObject joo = ja.getJSONObject(i);
                    String userId = joo.getString("userId");
                    String userNickName = joo.getString("userNickName");
                    String sysHeadPicFlag = joo.getString("sysHeadPicFlag");
                    String sysHeadPicNum = joo.getString("sysHeadPicNum");
                    String signature = joo.getString("signature");
                    String userFlag = joo.getString("userFlag");
                    String specialty = joo.getString("specialty");
    
                    String friendIcon = null;
                    String friendImage = "";
                    // Flag "0" takes the URL from HeadImageUrls, and flag "1" builds a 120-size
                    // URL with ImageUrlBuilder. Any other flag leaves the icon null and the image
                    // empty.
                    if (sysHeadPicFlag.equals("0")) {
                        // 默认头像;
                        friendIcon = HeadImageInfo.updateFriendImage(userId);
                        friendImage = HeadImageUrls.getHeadImageUrl(userId, sysHeadPicNum, userId);
                    } else if (sysHeadPicFlag.equals("1")) {
                        // 系统头像;
                        friendIcon = HeadImageInfo.updateFriendImage(userId);
                        friendImage = ImageUrlBuilder.buildHeadPicUrl(userId, sysHeadPicFlag, sysHeadPicNum, "120");
                    }
                    // userFlag must parse as an integer. The other constructor values are fixed
                    // defaults.
                    myFriends.add(new Friends(
                            userId,
                            userNickName,
                            "",
                            0,
                            signature,
                            Integer.parseInt(userFlag),
                            "",
                            "",
                            friendIcon,
                            friendImage, "",
                            0, 0, 1, 0, null, specialty,
                            0, null, null));
                }
            }
            // errorMsg and successFlg must be present even on success. Both direct replies use a
            // null tag, while the catch path passes errorTag.
            String errMsg = jo.getString("errorMsg");
            String successFlag = jo.getString("successFlg");
            if("1".equals(successFlag)){
                MessageSender.sendWithArg1(myFriends, 257, eventType, null);
            }else{
                MessageSender.sendWithArg1(errMsg, 262, eventType, null);
            }
        } catch (Exception e) {
            MessageSender.sendWithArg1(null, 262, eventType, errorTag);
            LogUtil.logThrowable2(FriendManager.TAG, e);
        }
    }
}
