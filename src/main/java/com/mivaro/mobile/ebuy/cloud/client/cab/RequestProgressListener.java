package com.mivaro.mobile.ebuy.cloud.client.cab;

/**
 * 进度回调
 * 
 */
public interface RequestProgressListener extends ResultCallback {
    /**
     * 进度更新
     * @param bytesLoaded 已处理字节
     * @param bytesTotal 总共需要处理字节
     */
    void onProgress(int bytesLoaded, int bytesTotal);
}
