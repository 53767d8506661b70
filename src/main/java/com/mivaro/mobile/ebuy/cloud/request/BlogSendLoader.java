/*
 * Uploads a blog post the user composed and records the outcome in the local blog store through
 * BlogHomeDao. send() keeps the bean in a field and fires an asynchronous request, and the reply
 * comes back to onSuccess or onError through the JsonResponseHandler that each constructor builds
 * around this object. On acceptance, the server's copy of the post replaces or deletes the local
 * row. On rejection or transport error, the sent post is stamped and either updated, in retry
 * mode, or inserted. Each outcome also broadcasts through WeiboSendNotifier and, when a Handler
 * was given, posts 0x9006 or 0x9007 to it.
 */
package com.mivaro.mobile.ebuy.cloud.request;

import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;
import com.mivaro.mobile.ebuy.cloud.net.api.misc.AddAmoyGangRequest;
import com.mivaro.mobile.ebuy.cloud.net.handler.JsonResponseHandler;
import com.mivaro.mobile.ebuy.cloud.net.parser.json.DefaultJSONParser.JSONDataHolder;
import com.mivaro.mobile.ebuy.cloud.net.parser.json.DefaultJsonListener;
import com.mivaro.mobile.ebuy.cloud.net.parser.json.JsonStringsListener;
import com.mivaro.mobile.ebuy.cloud.ui.suningweibo.support.BlogParser;
import com.mivaro.mobile.ebuy.cloud.utils.DeviceIdProvider;
import com.mivaro.mobile.ebuy.cloud.weibo.blogdb.BlogHomeDao;
import com.mivaro.mobile.ebuy.cloud.weibo.model.BlogBean;
import com.mivaro.mobile.ebuy.cloud.weibo.view.WeiboSendNotifier;

import java.util.Map;

public class BlogSendLoader implements DefaultJsonListener, JsonStringsListener {

    /**
     * Optional receiver that only the Handler constructor sets, so both callbacks check it for
     * null before sending.
     */
    private Handler callbackHandler;

    private JsonResponseHandler client;

    /**
     * When true, a failure updates the stored row and counts the attempt instead of inserting the
     * blog as a new row.
     */
    private boolean retry = false;

    /**
     * Blog passed to the latest send(); both callbacks read and change it, so it must be set
     * before any response arrives.
     */
    private BlogBean blog;

    public BlogSendLoader() {
        client = new JsonResponseHandler(this);
    }

    public BlogSendLoader(Handler handler) {
        callbackHandler = handler;
        client = new JsonResponseHandler(this);
    }

    public BlogSendLoader(boolean isRetry) {
        this.retry = isRetry;
        client = new JsonResponseHandler(this);
    }

    /**
     * Copies the bean's id, text and attached image, product, activity and topic lists into the
     * request; the result returns through client to this listener.
     */
    private void sendBlog(BlogBean blog) {
        AddAmoyGangRequest gangRequest = new AddAmoyGangRequest(client);
        gangRequest.setBlogData(blog.getId(), blog.getInfoText(), blog.getImgList(),
                blog.getProductList(), blog.getActivityList(), blog.getTopicList());
        gangRequest.setTimeout(900000);
        gangRequest.executeAsync();
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        Message msg = Message.obtain();
        msg.what = 0x9007;
        // Stamps the failure time and reason "2" on the sent blog, then stores it the same way as
        // a server-side rejection in onSuccess; the message carries no obj.
        blog.setCreateTime(DeviceIdProvider.formatTime(System.currentTimeMillis()));
        blog.setErrorReson("2");
        if (retry) {
            blog.setState("1");
            // For example, sendTimes "2" becomes "3"; a non-numeric count makes Integer.valueOf
            // throw.
            int times = Integer.valueOf(blog.getSendTimes()) + 1;
            blog.setSendTimes(String.valueOf(times));
            BlogHomeDao.getInstance().updateBlog(blog);
        } else {
            blog.setState("3");
            blog.setErrorReson("2");
            Gson gson = new Gson();
            BlogHomeDao.getInstance().insertBlog(blog, gson, blog.getGenre());
        }
        if (callbackHandler != null) {
            callbackHandler.sendMessage(msg);
        }

        WeiboSendNotifier.sendResultBroadcast(false);
    }

    /**
     * Entry point for sending, since onResult does nothing.
     */
    public void send(BlogBean blog) {
        this.blog = blog;
        sendBlog(blog);
    }

    @Override
    public void onSuccess(Map<String, JSONDataHolder> jsonResponseMap) {
        // The reply must contain successFlg, because get returns null for a missing key; any value
        // other than "1" is a rejection.
        String successFlg = jsonResponseMap.get("successFlg").getString();
        Message msg = Message.obtain();
        if ("1".equals(successFlg)) {
            // The server's version is parsed into a new bean that hides the field only inside this
            // branch; it keeps the genre of the blog that was sent.
            BlogBean blog = BlogParser.parseBlog(jsonResponseMap.get("microblog").getJsonObjectMap());
            blog.setGenre(this.blog.getGenre());
            msg.what = 0x9006;
            // Posts flagged as coming from share are deleted by mobile id instead of being
            // updated.
            if ("1".equals(this.blog.getIsFromShare())) {
                BlogHomeDao.getInstance().deleteBlog(blog.getMobileId());
            } else {
                BlogHomeDao.getInstance().updateByMobileId(blog);
            }
            WeiboSendNotifier.sendResultBroadcast(true);
        } else {
            // Here blog is the field, the post that was sent, not the parsed reply.
            blog.setCreateTime(DeviceIdProvider.formatTime(System.currentTimeMillis()));
            msg.what = 0x9007;
            msg.obj = jsonResponseMap.get("errorMsg").getString();

            if (retry) {
                blog.setState("1");
                int times = Integer.valueOf(blog.getSendTimes()) + 1;
                blog.setSendTimes(String.valueOf(times));
                BlogHomeDao.getInstance().updateBlog(blog);
            } else {
                blog.setState("3");
                Gson gson = new Gson();
                BlogHomeDao.getInstance().insertBlog(blog, gson, blog.getGenre());
            }

            WeiboSendNotifier.sendResultBroadcast(false);
        }
        // The handler hears the result only after the store and the broadcast are done.
        if (callbackHandler != null) {
            callbackHandler.sendMessage(msg);
        }
    }

    @Override
    public void onResult(String... args) {
    }
}
