/*
 * Binds one topic area inside a given root view. bindArea sets the area title's background and
 * text, while bindGoods tags image views with their goods items by 1-based position and then loads
 * their images. Images come from a BitmapLoader that shares one soft-reference cache with
 * clearCache. Clicking a tagged image opens GoodsListActivity with that goods item. bindGoods must
 * run before images load, because loadImages and onClick read goods back from the view tags.
 */
package com.mivaro.mobile.ebuy.cloud.ui.topics;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.model.topics.GoodsBean;
import com.mivaro.mobile.ebuy.cloud.model.topics.TopicsBean;
import com.mivaro.mobile.ebuy.cloud.utils.BitmapLoader;

import java.lang.ref.SoftReference;
import java.util.HashMap;

public class TopicsItemBinder implements View.OnClickListener {
    private Context context;
    /**
     * Indexed by area colour code minus one, so codes 1 to 8 map to the eight backgrounds.
     */
    private int[] backgroundResIds = {
            //皮肤选择
            R.drawable.area_background1,
            R.drawable.area_background2,
            R.drawable.area_background3,
            R.drawable.area_background4,
            R.drawable.area_background5,
            R.drawable.area_background6,
            R.drawable.area_background7,
            R.drawable.area_background8, };
    /**
     * Shared across every loadBitmap call from this binder and handed to the loader's release in
     * clearCache.
     */
    private final HashMap<String, SoftReference<Bitmap>> bitmapCache = new HashMap<String, SoftReference<Bitmap>>();
    private BitmapLoader imageLoader;
    View rootView;
    public TopicsItemBinder(Context context, View rootView) {
        this.context = context;
        this.rootView = rootView;
        imageLoader = new BitmapLoader(this.context);
    }

    /**
     * 获取当前楼层的背景色
     */
    public int getAreaBackground(TopicsBean topic) {
        // A null topic or an empty colour code falls back to area_background9. A code of "3" gives
        // index 2 and area_background3; the code must be 1 to 8 and numeric, or the lookup throws.
        int resId = R.drawable.area_background9;
        if (topic != null ) {
            String bgColor = topic.getAreaBgColor();
            if (bgColor != null && !"".equals(bgColor)) {
                int colorCode = Integer.parseInt(bgColor.trim()) - 1;
                resId = backgroundResIds[colorCode];
            }
        }
        return resId;
    }
    /**
     * 清除资源占用
     */
    public void clearCache() {
        if (imageLoader != null) {
            imageLoader.release(bitmapCache);
        }
    }

    public void onAreaBound(int layoutType, TopicsBean topic, int AreaBgColor) {
    }

    /**
     * 绑定点击事件
     */
    public void bindGoods(TopicsBean topic, int[] goodsImageIds, int[] progressIds) {
        ImageView[] goodsImageViews = new ImageView[goodsImageIds.length];
        ProgressBar[] progressBars = new ProgressBar[progressIds.length];
        // Positions are 1-based. With two image IDs, position "2" fills slot 1, and positions
        // above the ID count are skipped. A later item with the same position overwrites the
        // earlier tag, and unfilled slots stay null.
        for (int i = 0; i < topic.getActList().size(); i++) {
            GoodsBean actList = topic.getActList().get(i);
            String position = actList.getPosition();
            if (position != null && !"".equals(position)) {
                int posInt = Integer.parseInt(position);
                if (posInt <= goodsImageViews.length) {
                    goodsImageViews[posInt - 1] = (ImageView) rootView.findViewById(goodsImageIds[posInt - 1]);
                    progressBars[posInt - 1] = (ProgressBar) rootView.findViewById(progressIds[posInt - 1]);
                    // The tag is how loadImages, BoundImageCallback and onClick find this goods
                    // item again.
                    goodsImageViews[posInt - 1].setTag(actList);

                }

            }
        }
        loadImages(goodsImageViews, progressBars);
    }

    public void loadImages(ImageView[] imageViews, ProgressBar[] bars) {
        if (imageViews == null || imageViews.length <= 0) {
            return;
        }
        for (int i = 0; i < imageViews.length; i++) {
            ImageView imageView = imageViews[i];
            // Bars are read at the same index as images, so the bar array must be at least as long
            // as the image array.
            ProgressBar bar = bars[i];
            if (imageView == null) {
                continue;
            }
            GoodsBean goods = (GoodsBean) imageView.getTag(); // 上面有打tag，view获取tag就行
            if (goods == null) {
                continue;
            }
            String url = goods.getActivityUrl();
            // A returned bitmap is applied straight away. Otherwise the BoundImageCallback applies
            // it later by finding the view through its goods tag.
            Bitmap bitmap = imageLoader.loadBitmap(true, bitmapCache, url, new BoundImageCallback(this, goods, bar));
            if (bitmap != null) {
                imageView.setBackgroundDrawable(null);
                imageView.setBackgroundDrawable(new BitmapDrawable(bitmap));
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                imageView.invalidate();
                bar.setVisibility(View.GONE);
            }
            // The click listener is set whether or not the image has loaded yet.
            imageView.setOnClickListener(this); // 跳转
        }
    }

    /**
     * 绑定layout_area
     */
    public void bindArea(TopicsBean topic) {
        if (topic != null) {
            int areaBackgroudid = getAreaBackground(topic);
            TextView areaTitle = (TextView) rootView.findViewById(R.id.layout_area_name); // 楼层名字
            RelativeLayout areaLayout = (RelativeLayout) rootView.findViewById(R.id.activity_login_layout);
            areaLayout.setBackgroundColor(Color.BLACK);
            areaTitle.setBackgroundResource(areaBackgroudid);
            areaTitle.setText(topic.getAreaName()); // 设置楼层名字
        }
    }

    @Override
    public void onClick(View v) {
        // Views without a GoodsBean tag are ignored. The bean goes into the intent under
        // "template_key", so it must be a type putExtra accepts.
        GoodsBean goodsBean = (GoodsBean) v.getTag();
        if (goodsBean != null) {
            Intent intent = new Intent(context, GoodsListActivity.class);
            intent.putExtra("template_key", goodsBean);
            context.startActivity(intent);
        }
    }
}
