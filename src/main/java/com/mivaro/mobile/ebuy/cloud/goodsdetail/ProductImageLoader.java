/*
 * Builds gallery image URLs for one product code, hands them to a GalleryImageAdapter and then
 * signals the handler with message 0.
 */
package com.mivaro.mobile.ebuy.cloud.goodsdetail;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import com.mivaro.mobile.ebuy.cloud.net.netutil.image.ImageUrlBuilder;
import com.mivaro.mobile.ebuy.cloud.ui.goodsdetail.GalleryImageAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 根据SKU编码获取相关图片
 */
public class ProductImageLoader {

    private int imageCount;
    private List<String> imageUrls;
    private Handler handler;
    GalleryImageAdapter callback;

    public int getImageCount() {
        return imageCount;
    }

    public ProductImageLoader(Context context, Handler handler, GalleryImageAdapter callback) {
        imageUrls = new ArrayList<String>();
        this.handler = handler;
        this.callback = callback;
    }

    public void loadImages(Bundle payload) {

        if (payload != null) {
            String skuCode = payload.getString("productCode");
            imageCount = payload.getInt("imageNum");
            // With imageNum 3 this adds URLs for indices 1, 2 and 3 at size "400"; a missing
            // imageNum reads as 0, adding none but still notifying. The list is never cleared, so
            // a second call appends after the first.
            for (int i = 0; i < imageCount; i++) {
                String imageUrl = ImageUrlBuilder.buildSizedImageUrl(skuCode, i + 1, "400");
                imageUrls.add(imageUrl);
            }
            callback.setImageUrls(imageUrls);
            handler.sendEmptyMessage(0);
        }
    }
}
