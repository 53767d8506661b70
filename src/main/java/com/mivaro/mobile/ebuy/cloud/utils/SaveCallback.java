/*
 * Callback interface reporting whether an image save succeeded, along with the saved image's info.
 */
package com.mivaro.mobile.ebuy.cloud.utils;

import com.mivaro.mobile.ebuy.cloud.model.suningweibo.ImageInfo;

public interface SaveCallback {
    void onImageSaved(boolean success, ImageInfo.SingleImageInfo imageInfo);

}
