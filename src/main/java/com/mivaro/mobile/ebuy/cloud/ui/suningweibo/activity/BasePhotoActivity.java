/*
 * Adds photo picking to the shared base screen. openRecentAlbum starts AblumRecentActivity for a
 * result under request code 8, and headPicPath names a fixed JPEG file inside
 * StorageUtil.imageDir.
 */
package com.mivaro.mobile.ebuy.cloud.ui.suningweibo.activity;

import android.content.Intent;

import com.mivaro.mobile.ebuy.cloud.ui.suningweibo.activity.album.AblumRecentActivity;
import com.mivaro.mobile.sdk.image.StorageUtil;

public abstract class BasePhotoActivity extends BaseWeiboActivity {


    protected static final String headPicPath = StorageUtil.imageDir + "/"
            + "head_pic200.jpg";

    /**
     * open the recent album for picking a single photo
     */
    public void openRecentAlbum() {
        Intent intent = new Intent(this,
                AblumRecentActivity.class);
        // AblumRecentActivity reads single_tag with a default of true, so this extra sets that
        // same mode explicitly.
        intent.putExtra("single_tag", true);
        startActivityForResult(intent, 8);
    }
}
