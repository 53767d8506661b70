/*
 * Sends a photo chat message as a BaseLogic task. isRunnable fills in the message record, sets its
 * send flag to -1 and stores it. compute calls resolveImagePath, which either compresses the local
 * file, sends a file that already exists, or downloads the big image when no local file is usable.
 * Every branch that sends ends in sendPhoto, which hands the message to MessageSender.uploadImage;
 * the download path reaches it through PhotoUploadCallback. An empty path in sendPhoto and a
 * non-200 download both set the send flag to 0.
 */
package com.mivaro.mobile.sdk.msgsend.b;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.mivaro.mobile.ebuy.cloud.auth.UserSessionManager;
import com.mivaro.mobile.ebuy.cloud.client.cab.CabHttpClient;
import com.mivaro.mobile.ebuy.cloud.common.base.BaseLogic;
import com.mivaro.mobile.ebuy.cloud.common.image.IImageInfo;
import com.mivaro.mobile.ebuy.cloud.common.image.ImageConfigurations;
import com.mivaro.mobile.ebuy.cloud.common.log.ImageFiles;
import com.mivaro.mobile.ebuy.cloud.common.log.LogUtil;
import com.mivaro.mobile.ebuy.cloud.im.chat.MessageSender;
import com.mivaro.mobile.ebuy.cloud.im.config.IMConstants;
import com.mivaro.mobile.ebuy.cloud.im.groupchat.MessageDb;
import com.mivaro.mobile.ebuy.cloud.im.model.Messages;
import com.mivaro.mobile.ebuy.cloud.utils.file.FileUtils;

import java.io.File;

import org.jivesoftware.smack.packet.Message;
import org.json.JSONException;
import org.json.JSONObject;

public class SendPhotoTask extends BaseLogic {
  private String localPath = "";
  private String recipient;
  private boolean original;
  private String sessionId;
  private Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;
  /**
   * Package-visible so PhotoUploadCallback can flag and save it when the download fails.
   */
  Messages message = null;
  
  /**
   * Set only in isRunnable when a message was passed in; otherwise it stays null, and
   * JSONObject.put with a null value leaves the key out.
   */
  private String messageId;

  public SendPhotoTask(Messages message, String recipient, boolean original) {
    this.message = message;
    this.sessionId = message.getSession_id();
    this.recipient = recipient;
    this.original = original;
    // Prefers the message's own file when it exists on disk, else the icon path, which may itself
    // be empty.
    if(FileUtils.fileExists(message.getLocalPath())){
      this.localPath = message.getLocalPath();
    }else{
      this.localPath = message.getIconLocalPath();
    }
  }

  final void sendPhoto(String photoUrl) {
    if (TextUtils.isEmpty(photoUrl)) {
      LogUtil.logDebug("SendPhotoTask", "fail with empty filePath");
      markSendFailed();
      return;
    }
    final String originalFrom = this.message.getTo();
    // An empty recipient falls back to the message's To field, which isRunnable sets to the
    // session id.
    final String from = TextUtils.isEmpty(recipient) ? originalFrom : recipient;
    // The stored local path becomes the path or file name that is actually sent.
    message.setLocalPath(photoUrl);
    MessageSender.getInstance().uploadImage(this.message, from, this.original);
  }

  private void uploadImage() {
    IImageInfo imageInfo = this.message.getImageInfo(ImageConfigurations.createBigImageConfig());
    JSONObject jsonObject = new JSONObject();
    try {
      jsonObject.put("messageId", this.messageId);
    } catch (JSONException e) {
      LogUtil.logThrowable2("SendPhotoTask", e);
    }
    // Despite the name, this downloads the remote big image. The callback then sends the
    // downloaded file.
    CabHttpClient.downloadMessageFile(imageInfo.getUrl(), jsonObject.toString(), imageInfo.getFileName(), IMConstants.getShareSource(), new PhotoUploadCallback(this, imageInfo));
  }

  private void markSendFailed() {
    if(message != null){
      message.setSendFlag(0);
      MessageSender.getInstance().saveMessageRecordDefault(message);
    }
  }

  /**
   * 异步返回数据的处理
   */
  @Override
  public boolean shouldDeliver(Object data) {
    // checkValid always returns false, so no result is delivered.
    return checkValid((String) data);
  }

  public boolean checkValid(String data) {
    return false;
  }

  @Override
  public Object compute() {
    return resolveImagePath();
  }

  @Override
  public boolean isRunnable() {
    super.isRunnable();
    if(message == null){
      message = new Messages();
      message.setContentType(1);
      message.setIconLocalPath("");
      message.setLocalPath("");
    }else{
      this.messageId = message.getId();
    }
    // -1 while sending; the failure paths later write 0.
    message.setSendFlag(-1);
    message.setSession_id(sessionId);
    message.setTime(IMConstants.getServerTimeMillis());
    message.setType("chat");
    message.setFrom(UserSessionManager.getInstance().getAccountId());
    message.setTo(sessionId);
    message.setIsRead(1);
    // Gives the message a new id from the XMPP library when it has none, so the lookup below has a
    // key.
    if (TextUtils.isEmpty(message.getId())) {
      message.setId(Message.nextID());
    }
    // Inserts a new record when the id is unknown; otherwise updates the stored one.
    if (MessageDb.getInstance().getMessageById(message.getId()) == null){
      MessageSender.getInstance().saveMessage(message);
    } else {
      MessageSender.getInstance().saveMessageRecordDefault(message);
    }
    
    return true;
  }

  /**
   * 做图片的转化
   */
  public String resolveImagePath() {
    // An empty localPath means no file was known at construction, so the message's path is checked
    // again; the method downloads when that path is empty or the file is gone.
    if (TextUtils.isEmpty(localPath)) {
      if(TextUtils.isEmpty(message.getLocalPath())){
        uploadImage();
      }else{
        if(new File(message.getLocalPath()).exists()){
          sendPhoto(message.getLocalPath());
        }else{
          uploadImage();
        }
      }
    } else {
      try {
        String photoUrl = ImageFiles.compressThumbnail(localPath, true, compressFormat, message);
        // With an empty result, or after the logged exception below, nothing is sent and the send
        // flag stays as isRunnable set it.
        if (!TextUtils.isEmpty(photoUrl)) {
          sendPhoto(photoUrl);
          return null;
        }
      } catch (Exception e) {
        LogUtil.logThrowable2("SendPhotoTask", e);
      }
    }
    return null;
  }
}
