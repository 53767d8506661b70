/*
 * Static entry points for showing an image in an ImageView. Each overload turns its input into an
 * IImageInfo and ends in the form that takes IImageInfo and equalRadio. URL-based calls wrap the
 * url and cacheId in a FileImageInfo, together with an optional configuration, view callback and
 * download listener. Provider-based calls ask the provider for its info. equalRadio is false
 * unless a caller passes it.
 */
package com.mivaro.mobile.ebuy.cloud.common.log;

import android.widget.ImageView;

import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.common.image.FileImageInfo;
import com.mivaro.mobile.ebuy.cloud.common.image.IImageInfo;
import com.mivaro.mobile.ebuy.cloud.common.image.ImageConfiguration;
import com.mivaro.mobile.ebuy.cloud.common.image.ImageConfiguration.ImgSizeType;
import com.mivaro.mobile.ebuy.cloud.common.image.ImageDownloadListener;
import com.mivaro.mobile.ebuy.cloud.common.image.ImageInfoProvider;
import com.mivaro.mobile.ebuy.cloud.common.image.ImageViewCallBack;

public class ImageDisplayer {

    public static void displayImage(IImageInfo info, ImageView view) {
        displayImage(info, view, false);
    }

    public static void displayImage(IImageInfo info, ImageView view, boolean equalRadio) {
        // All overloads end here; ImageInfoLoader does the loading.
        com.mivaro.mobile.ebuy.cloud.common.image.ImageInfoLoader.getInstance().displayImage(view, info, equalRadio);
    }

    public static void displayImage(ImageInfoProvider imageInfoProvider, ImageView view) {
        displayImage(imageInfoProvider, view, false);
    }

    public static void displayImage(ImageInfoProvider imageInfoProvider, ImageView view, boolean equalRadio) {
        // A null provider displays nothing and leaves the view as it was.
        if(imageInfoProvider != null) {
            displayImage(imageInfoProvider.getImageInfo(), view, equalRadio);
        }
    }

    public static void displayImage(String url, String cacheId, ImageView view) {
        displayImage(url, cacheId, view, null, null, null);
    }
    
    /**
     * This path passes equalRadio as false whatever configuration is given.
     */
    public static void displayImage(String url, String cacheId, ImageView view, ImageConfiguration configuration, ImageViewCallBack imageViewCallBack, ImageDownloadListener imageDownloadListener) {
        displayImage(new FileImageInfo(url, cacheId, configuration, imageViewCallBack, imageDownloadListener), view, false);
    }
    
    public static void displayBigImage(String url, String cacheId, ImageView view){
    	// Starts from a fresh configuration marked BIG_IMAGE and passes no callback or download
    	// listener.
    	ImageConfiguration configuration = new ImageConfiguration();
    	configuration.setSizeType(ImgSizeType.BIG_IMAGE);
    	configuration.setRotation(R.drawable.add_custom_group_bg);
    	displayImage(url, cacheId, view, configuration, null, null);
    }
}
