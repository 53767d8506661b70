/*
 * Groups six kinds of item views (pictures, picture overlays, titles, subtitles, prices and
 * containers), each in a two-slot array. The arrays start with null entries. The getters hand out
 * the same arrays, so callers fill or read the slots in place.
 */
package com.mivaro.mobile.ebuy.cloud.ui.topics;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class ItemViewHolder {
    private ImageView[] pictures;
    private ImageView[] pictureOverlays;
    private TextView[] titles;
    private TextView[] subtitles;
    private TextView[] prices;
    private RelativeLayout[] containers;
    
    ItemViewHolder() {
        pictures=new ImageView[2];
        pictureOverlays=new ImageView[2];
        titles=new TextView[2];
        subtitles=new TextView[2];
        prices=new TextView[2];
        containers=new RelativeLayout[2];
        
    }

    ImageView[] getPictures() {
        return pictures;
    }

    ImageView[] getPictureOverlays() {
        return pictureOverlays;
    }

    TextView[] getTitles() {
        return titles;
    }

    TextView[] getSubtitles() {
        return subtitles;
    }

    TextView[] getPrices() {
        return prices;
    }

    RelativeLayout[] getContainers() {
        return containers;
    }
}
