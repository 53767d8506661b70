/*
 * AsyncTask that runs ImageSaver.saveImageSync in the background and reports the outcome to the
 * owner's SaveCallback when it finishes. The moveOriginal flag is passed through as deleteOrigin.
 */
package com.mivaro.mobile.ebuy.cloud.utils;

import android.os.AsyncTask;

import com.mivaro.mobile.ebuy.cloud.model.suningweibo.ImageInfo;

class SaveImageTask extends AsyncTask<Void, Void, ImageInfo.SingleImageInfo> {

    final ImageSaver owner;
    private final boolean moveOriginal;


    SaveImageTask(ImageSaver owner, boolean moveOriginal) {
        this.owner = owner;
        this.moveOriginal = moveOriginal;
    }


    protected ImageInfo.SingleImageInfo saveInBackground(Void... aVoid) {
        return owner.saveImageSync(moveOriginal);
    }


    /**
     * A null result is reported as failure with null info. Nothing is called if no listener is set
     * at the moment the task finishes.
     */
    protected void deliverResult(ImageInfo.SingleImageInfo result) {
        if (owner.getListener() != null) {
            if (result != null) {
                owner.getListener().onImageSaved(true, result);
            }else {
                owner.getListener().onImageSaved(false,null);
            }
        }
    }

    @Override
    protected ImageInfo.SingleImageInfo doInBackground(Void... params) {
        return saveInBackground(params);
    }

    @Override
    protected void onPostExecute(ImageInfo.SingleImageInfo result) {
        deliverResult(result);
    }
}
