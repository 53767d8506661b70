/*
 * No-op ImageDownloadListener for ImageLoadResult; every callback ignores its arguments, so
 * subclasses override only what they need.
 */
package com.mivaro.mobile.ebuy.cloud.common.image;

/**
 * 图片下载监听
 */
public class EmptyDownloadListener implements ImageDownloadListener<ImageLoadResult> {

    @Override
    public void onDownloadSuccess(ImageLoadResult result, String key) {

    }

    @Override
    public void onFailure(String key) {

    }

    @Override
    public void onProgress(String key, int current, int total) {

    }
}
