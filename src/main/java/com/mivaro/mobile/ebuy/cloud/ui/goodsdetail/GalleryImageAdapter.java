/*
 * Supplies the large zoomable images for the main gallery of DetailImageSwitcherActivity. The item
 * count comes from the activity's productLoader, while the URLs come from the activity's imageUrls
 * list, so the two must agree in size. Each view is tagged with its URL: a cached bitmap is shown
 * at once, otherwise GalleryImageLoadCallback finds the view by that tag when the image arrives.
 */
package com.mivaro.mobile.ebuy.cloud.ui.goodsdetail;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;

import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.StorePlusApplication;

import java.util.List;

public class GalleryImageAdapter extends BaseAdapter {

    final DetailImageSwitcherActivity activity;

    private Context context;

    public GalleryImageAdapter(DetailImageSwitcherActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    /**
     * Writes into the activity's imageUrls field, which ThumbImageAdapter also reads, so both
     * galleries use the same list.
     */
    public void setImageUrls(List<String> imageUrls) {
        this.activity.imageUrls = imageUrls;
    }

    @Override
    public int getCount() {
        return activity.productLoader.getImageCount();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ZoomImageView cs = null;
        if (convertView == null) {
            // New ZoomImageViews are built in code rather than inflated; recycled views are reused
            // as they are.
            cs = new ZoomImageView(context, 310, 130);
        } else {
            cs = (ZoomImageView) convertView;
        }

        String url = activity.imageUrls.get(position);

        // The tag must be set before loading, since the callback locates this view by its URL.
        cs.setTag(url);
        if (url != null) {
            Bitmap logo = activity.imageLoader.loadBitmap(true, StorePlusApplication.getInstance().getImageCache(activity.productCode), url,
                    new GalleryImageLoadCallback(this, cs));
            // A null return means no cached bitmap; the view keeps what it showed until the
            // callback runs.
            if (logo != null) {
                cs.setBackgroundDrawable(null);
                cs.setBitmapAndFit(logo);
                cs.setAdjustViewBounds(true);
                cs.setLayoutParams(new Gallery.LayoutParams(Gallery.LayoutParams.MATCH_PARENT, Gallery.LayoutParams.MATCH_PARENT));
            }
        } else {

            // A null URL shows the zoom placeholder image.
            cs.setBackgroundDrawable(null);
            cs.setImageResource(R.drawable.zoom_img_bg);
        }

        return cs;
    }
}
