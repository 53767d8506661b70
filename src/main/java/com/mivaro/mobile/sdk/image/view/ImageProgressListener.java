/*
 * Turns download progress reports into view changes and ProgressCallback events. The progress
 * layout is shown once any bytes have arrived and hidden on completion. The callback gets status 0
 * on error, 1 on a successful completion and 2 while the download is in progress. isCallBack gates
 * these progress updates but not onLoaded.
 */
package com.mivaro.mobile.sdk.image.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.mivaro.mobile.ebuy.cloud.common.log.LogUtil;
import com.mivaro.mobile.sdk.image.DownloadProgressListener;

public class ImageProgressListener implements DownloadProgressListener {

    private static  final String TAG =ImageProgressListener.class.getSimpleName();
    private ProgressCallback callback;
    public boolean isCallBack = true;
    public ImageView imageView;
    public RelativeLayout progressLayout;

    public  boolean active;



    @Override
    public void onProgress(long length, long transforred, boolean isComplete, boolean isError) {
        LogUtil.logInfo(TAG,"length= " + length + " transforred= "+transforred
        + " isCallBack= "+isCallBack);
        if(transforred>0 && progressLayout!=null){
            progressLayout.setVisibility(View.VISIBLE);
        }
        if(isError){
            if(callback!=null && isCallBack){
                callback.onProgressUpdate(length,transforred,0);
            }
        }else if(isComplete){
            LogUtil.logInfo(TAG,"finished");
            // Completion counts as success only when a nonzero length equals the bytes
            // transferred. Length 500 with 500 transferred fires status 1 and onLoaded(null),
            // while 0 of 0 fires neither.
            if(callback!=null
                    && length!=0
                    && transforred!=0
                    && length == transforred){
                if(isCallBack){
                    callback.onProgressUpdate(length,transforred,1);
                }
                callback.onLoaded(null);

            }
            // The layout is hidden on every completion, even when the success check above failed.
            if(progressLayout!=null){
                progressLayout.setVisibility(View.GONE);
            }
        }else {
            if(callback!= null && isCallBack){
                callback.onProgressUpdate(length,transforred,2);
            }
        }
    }

    /**
     * 设置相关的回调（当前只对进度回调）
     */
    public  void setCallback(ProgressCallback callback){
        this.callback = callback;
    }
}
