/*
 * Receives the outcome of the big-image download started by SendPhotoTask. On HTTP 200 it saves
 * the image and hands its file name to sendPhoto; otherwise it sets the task's message send flag
 * to 0 and saves that record.
 */
package com.mivaro.mobile.sdk.msgsend.b;

import android.graphics.Bitmap;

import com.mivaro.mobile.ebuy.cloud.client.cab.RequestProgressListener;
import com.mivaro.mobile.ebuy.cloud.common.image.IImageInfo;
import com.mivaro.mobile.ebuy.cloud.common.image.ImageConfiguration.ImgSizeType;
import com.mivaro.mobile.ebuy.cloud.common.log.ImageFiles;
import com.mivaro.mobile.ebuy.cloud.im.chat.MessageSender;

class PhotoUploadCallback implements RequestProgressListener {
  private final IImageInfo imageInfo;
  final SendPhotoTask photoTask;

  PhotoUploadCallback(SendPhotoTask photoTask, IImageInfo imageInfo) {
    this.photoTask = photoTask;
    this.imageInfo = imageInfo;
  }

  /**
   * Progress is ignored.
   */
  @Override
  public void onProgress(int progress, int size) {

  }

  @Override
  public void onResult(int code, String result) {
    if (code == 200) {
      // The first argument is true for every size type except BIG_IMAGE.
      ImageFiles.saveImage(this.imageInfo.getConfiguration().getSizeType() != ImgSizeType.BIG_IMAGE, Bitmap.CompressFormat.JPEG, this.imageInfo.getFileName());
      this.photoTask.sendPhoto(this.imageInfo.getFileName());
    } else {
      this.photoTask.message.setSendFlag(0);
      MessageSender.getInstance().saveMessageRecordDefault(this.photoTask.message);
    }
  }

}
