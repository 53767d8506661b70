/*
 * Fills a list row's picture area from a list of BlogImageBean. Each binder first tries a
 * single-picture view sized from the image's width and height, and otherwise falls back to a
 * three-by-three grid whose lower rows appear only when needed. bindImages uses the shared detail
 * loader from ImageLoaderHolder and reads the size from the bean, while bindImagesWithLoader uses
 * the caller's loader and measures the size by decoding the image. Each shown picture gets a click
 * listener that opens ShowPicActivity at its position.
 */
package com.mivaro.mobile.ebuy.cloud.weibo.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.im.config.IMConstants;
import com.mivaro.mobile.ebuy.cloud.ui.suningweibo.support.BitmapUtil;
import com.mivaro.mobile.ebuy.cloud.weibo.model.BlogImageBean;
import com.mivaro.mobile.sdk.image.CachedImageLoader;
import com.mivaro.mobile.sdk.image.bitmap.BitmapUtils;

import java.util.ArrayList;
import java.util.List;

public class BlogImageViewBinder {

    /**
     * Returns null and touches no views when convertView is null or there are no images; otherwise
     * returns convertView after binding.
     */
    public static View bindImages(View convertView, Context context, List<BlogImageBean> images) {
        if (convertView == null) {
            return null;
        }
        if (images == null || images.isEmpty()) {
            return null;
        }

        //a single image with a known size is shown on its own
        ImageView singlePic = (ImageView) convertView.findViewById(R.id.iv_suningweibo_item_single_pic);
        // The size string must be two integers joined by an uppercase X, such as 640X480; a
        // lowercase x leaves one part and sends the single image down the grid path, and a
        // non-numeric part makes parseInt throw.
        if (images.size() == 1 && !TextUtils.isEmpty(images.get(0).getImgSize()) && images.get(0).getImgSize().split("X").length == 2) {
            convertView.findViewById(R.id.iv_suningweibo_item_multi_pic_container).setVisibility(View.GONE);
            singlePic.setVisibility(View.VISIBLE);
            //add layoutParams parse size
            int[] size = new int[2];
            for (int i = 0; i < size.length; i++) {
                size[i] = Integer.parseInt(images.get(0).getImgSize().split("X")[i]);
            }
            // Taking the parts as width and height, the original size is kept when the longer side
            // is under 320 or the image is exactly 320X320; for example, 200X100 is shown at 200
            // by 100 pixels.
            ViewGroup.LayoutParams layoutParams = singlePic.getLayoutParams();
            //small images keep their original size
            if (size[0] < 320 && (double) size[0] / (double) size[1] > 4.0 || size[0] == 320 && size[1] == 320 ||
                    size[0] < 320 && (double) size[0] / (double) size[1] <= 4.0 && (double) size[0] / (double) size[1] > 1.0 ||
                    size[0] < 320 && size[1] == size[0] ||
                    size[1] < 320 && (double) size[1] / (double) size[0] <= 4.0 && (double) size[1] / (double) size[0] > 1.0 ||
                    size[1] < 320 && (double) size[1] / (double) size[0] > 4.0) {
                layoutParams.width = size[0];
                layoutParams.height = size[1];
            }
            //very long images get a 1:4 frame
            else if (size[1] >= 320 && (double) size[1] / (double) size[0] > 4.0) {
                // Width is one eighth of the screen width and height is four times the width.
                layoutParams.width = context.getResources().getDisplayMetrics().widthPixels / 8;
                // With a screen 720 pixels wide, a 300X1500 image gets a 90 by 360 frame.
                layoutParams.height = layoutParams.width * 4;
            } else if (size[0] >= 320 && (double) size[0] / (double) size[1] > 4.0) {
                layoutParams.height = context.getResources().getDisplayMetrics().widthPixels / 8;
                // The wide case mirrors this: a 1500X300 image on the same screen gets 360 by 90.
                layoutParams.width = layoutParams.height * 4;
            }
            //other large images are scaled down on their longer side
            else if (size[0] >= 320 && (double) size[0] / (double) size[1] <= 4.0 && (double) size[0] / (double) size[1] > 1.0) {
                // Example: 640X480 with a screen width of 720 gives width 360 and height 360*480/640=270.
                layoutParams.width = context.getResources().getDisplayMetrics().widthPixels / 2;
                // The multiplication runs before the integer division, so the result is truncated
                // once; 700X500 on a 720-pixel screen gives 360*500/700 = 257.
                layoutParams.height = layoutParams.width * size[1] / size[0];
            } else if (size[1] >= 320 && (double) size[1] / (double) size[0] <= 4.0 && (double) size[1] / (double) size[0] > 1.0) {
                layoutParams.height = context.getResources().getDisplayMetrics().widthPixels / 2;
                // Tall images mirror this: 480X640 on a 720-pixel screen gets height 360 and width
                // 360*480/640 = 270.
                layoutParams.width = layoutParams.height * size[0] / size[1];
            }
            // A square image larger than 320, such as 640X640, matches none of the branches, so
            // the view keeps whatever layout size it already had.
            singlePic.setLayoutParams(layoutParams);

            // The holder builds the detail loader once, so the context given here only matters on
            // the first call; an _1 suffix is added to the URL here but not in
            // bindImagesWithLoader.
            ImageLoaderHolder.getInstance(context).getDetailLoader().displayImage(singlePic, images.get(0).getImgUrl() + "_1", false);
            // SingleImageClickListener passes only the first bean on and opens the viewer at
            // position 0.
            singlePic.setOnClickListener(new SingleImageClickListener(context, images));
            return convertView;
        }

        // Reached for two or more images and also for one image whose size is missing or
        // malformed; in that case only the first grid cell shows.
        convertView.findViewById(R.id.iv_suningweibo_item_multi_pic_container).setVisibility(View.VISIBLE);
        singlePic.setVisibility(View.GONE);

        // Cells are ordered row by row, so image index i sits in row i / 3 and column i % 3.
        ImageView[] views = {(ImageView) convertView.findViewById(R.id.iv_suningweibo_item_pic_00),
                (ImageView) convertView.findViewById(R.id.iv_suningweibo_item_pic_01),
                (ImageView) convertView.findViewById(R.id.iv_suningweibo_item_pic_02),
                (ImageView) convertView.findViewById(R.id.iv_suningweibo_item_pic_10),
                (ImageView) convertView.findViewById(R.id.iv_suningweibo_item_pic_11),
                (ImageView) convertView.findViewById(R.id.iv_suningweibo_item_pic_12),
                (ImageView) convertView.findViewById(R.id.iv_suningweibo_item_pic_20),
                (ImageView) convertView.findViewById(R.id.iv_suningweibo_item_pic_21),
                (ImageView) convertView.findViewById(R.id.iv_suningweibo_item_pic_22)};

        //the second and third rows are shown only when there are enough images
        if (images.size() < 4) {
            convertView.findViewById(R.id.iv_suningweibo_item_pic_row1).setVisibility(View.GONE);
        } else {
            convertView.findViewById(R.id.iv_suningweibo_item_pic_row1).setVisibility(View.VISIBLE);
        }
        if (images.size() < 7) {
            convertView.findViewById(R.id.iv_suningweibo_item_pic_row2).setVisibility(View.GONE);
        } else {
            convertView.findViewById(R.id.iv_suningweibo_item_pic_row2).setVisibility(View.VISIBLE);
        }

        ArrayList<BlogImageBean> imagesArray = new ArrayList<BlogImageBean>();
        for (int i = 0; i < views.length; i++) {
            if (i >= images.size()) {
                // Unused cells become INVISIBLE rather than GONE so they keep their place in a
                // shown row; with 5 images, row 1 shows cells 10 and 11, cell 12 stays as an empty
                // slot, and row 2 is gone. Images after the ninth are never shown.
                views[i].setVisibility(View.INVISIBLE);
            } else {
                views[i].setVisibility(View.VISIBLE);
                ImageLoaderHolder.getInstance(context).getDetailLoader().displayImage(views[i], images.get(i).getImgUrl() + "_1", false);
                imagesArray.add(images.get(i));
                // Every listener receives the same imagesArray object, which holds all shown
                // images once the loop ends, so a later click on any cell passes the full list
                // with that cell's index.
                views[i].setOnClickListener(new ImageClickListener(context, i, imagesArray));
            }
        }
        return convertView;
    }

    /**
     * Applies the same layout rules as bindImages, but also returns null for a null loader, loads
     * every picture through that loader, and opens the viewer with deletion turned off.
     */
    public static View bindImagesWithLoader(View convertView, Context context, List<BlogImageBean> images, CachedImageLoader loader) {
        if (loader == null) {
            return null;
        }
        if (convertView == null) {
            return null;
        }
        if (images == null || images.isEmpty()) {
            return null;
        }
        //a single image whose size can be read is shown on its own
        ImageView singlePic = (ImageView) convertView.findViewById(R.id.iv_suningweibo_item_single_pic);
        if (images.size() == 1) {
            convertView.findViewById(R.id.iv_suningweibo_item_multi_pic_container).setVisibility(View.GONE);
            singlePic.setVisibility(View.VISIBLE);

            // add layoutParams parse size
            String imgSize = BitmapUtil.getSizeLabel(BitmapUtils.decodeBitmap(BitmapUtil.compressIfLarge(images.get(0).getImgUrl(), images.get(0).getAngle())));
            if (!TextUtils.isEmpty(imgSize)) {
                int[] size = new int[2];
                for (int i = 0; i < size.length; i++) {
                    size[i] = Integer.parseInt(imgSize.split("X")[i]);
                }

                ViewGroup.LayoutParams layoutParams = singlePic.getLayoutParams();
                //small images keep their original size
                if (size[0] < 320 && (double) size[0] / (double) size[1] > 4.0 || size[0] == 320 && size[1] == 320 ||
                        size[0] < 320 && (double) size[0] / (double) size[1] <= 4.0 && (double) size[0] / (double) size[1] > 1.0 ||
                        size[0] < 320 && size[1] == size[0] ||
                        size[1] < 320 && (double) size[1] / (double) size[0] <= 4.0 && (double) size[1] / (double) size[0] > 1.0 ||
                        size[1] < 320 && (double) size[1] / (double) size[0] > 4.0) {
                    layoutParams.width = size[0];
                    layoutParams.height = size[1];
                }
                //very long images get a 1:4 frame
                else if (size[1] >= 320 && (double) size[1] / (double) size[0] > 4.0) {
                    layoutParams.width = context.getResources().getDisplayMetrics().widthPixels / 8;
                    layoutParams.height = layoutParams.width * 4;
                } else if (size[0] >= 320 && (double) size[0] / (double) size[1] > 4.0) {
                    layoutParams.height = context.getResources().getDisplayMetrics().widthPixels / 8;
                    layoutParams.width = layoutParams.height * 4;
                }
                //other large images are scaled down on their longer side
                else if (size[0] >= 320 && (double) size[0] / (double) size[1] <= 4.0 && (double) size[0] / (double) size[1] > 1.0) {
                    layoutParams.width = context.getResources().getDisplayMetrics().widthPixels / 2;
                    layoutParams.height = layoutParams.width * size[1] / size[0];
                } else if (size[1] >= 320 && (double) size[1] / (double) size[0] <= 4.0 && (double) size[1] / (double) size[0] > 1.0) {
                    layoutParams.height = context.getResources().getDisplayMetrics().widthPixels / 2;
                    layoutParams.width = layoutParams.height * size[0] / size[1];
                }

                singlePic.setLayoutParams(layoutParams);
                loadImage(loader, singlePic, images.get(0).getImgUrl(), images.get(0).getAngle());
                // ReadOnlyImageClickListener hands on the whole list, which must be an ArrayList
                // because its onClick casts it.
                singlePic.setOnClickListener(new ReadOnlyImageClickListener(context, images));
                return convertView;
            }
        }

        convertView.findViewById(R.id.iv_suningweibo_item_multi_pic_container).setVisibility(View.VISIBLE);
        singlePic.setVisibility(View.GONE);

        ImageView[] views = {(ImageView) convertView.findViewById(R.id.iv_suningweibo_item_pic_00),
                (ImageView) convertView.findViewById(R.id.iv_suningweibo_item_pic_01),
                (ImageView) convertView.findViewById(R.id.iv_suningweibo_item_pic_02),
                (ImageView) convertView.findViewById(R.id.iv_suningweibo_item_pic_10),
                (ImageView) convertView.findViewById(R.id.iv_suningweibo_item_pic_11),
                (ImageView) convertView.findViewById(R.id.iv_suningweibo_item_pic_12),
                (ImageView) convertView.findViewById(R.id.iv_suningweibo_item_pic_20),
                (ImageView) convertView.findViewById(R.id.iv_suningweibo_item_pic_21),
                (ImageView) convertView.findViewById(R.id.iv_suningweibo_item_pic_22)};

        //the second and third rows are shown only when there are enough images
        if (images.size() < 4) {
            convertView.findViewById(R.id.iv_suningweibo_item_pic_row1).setVisibility(View.GONE);
        } else {
            convertView.findViewById(R.id.iv_suningweibo_item_pic_row1).setVisibility(View.VISIBLE);
        }
        if (images.size() < 7) {
            convertView.findViewById(R.id.iv_suningweibo_item_pic_row2).setVisibility(View.GONE);
        } else {
            convertView.findViewById(R.id.iv_suningweibo_item_pic_row2).setVisibility(View.VISIBLE);
        }

        // No shared list is built here: each listener gets the caller's own list and its cell
        // index.
        for (int i = 0; i < views.length; i++) {
            if (i >= images.size()) {
                views[i].setVisibility(View.INVISIBLE);
            } else {
                views[i].setVisibility(View.VISIBLE);
                loadImage(loader, views[i], images.get(i).getImgUrl(), images.get(0).getAngle());
                views[i].setOnClickListener(new ReadOnlyIndexedImageClickListener(context, i, images));
            }
        }
        return convertView;
    }

    public static void setTypeBadge(ImageView typeBadge, String imageType) {
        // Type 1 shows the font stamp and type 2 the ad stamp; any other value, including null,
        // hides the badge.
        if ("1".equals(imageType)) {
            typeBadge.setVisibility(View.VISIBLE);
            typeBadge.setBackgroundResource(R.drawable.label_pic_stamp_font);
        } else if ("2".equals(imageType)) {
            typeBadge.setVisibility(View.VISIBLE);
            typeBadge.setBackgroundResource(R.drawable.label_pic_stamp_ad);
        } else {
            typeBadge.setVisibility(View.GONE);
        }
    }

    /**
     * Every load in bindImagesWithLoader goes through this helper to the caller's loader, with the
     * same false flag that bindImages passes to the detail loader.
     */
    private static void loadImage(CachedImageLoader loader, ImageView imageView, String imgUrl, String angle) {
        loader.displayImage(imageView, imgUrl, false);
    }
}
