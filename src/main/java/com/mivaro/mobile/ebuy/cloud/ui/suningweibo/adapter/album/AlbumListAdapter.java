/*
 * Feeds a list of albums, building each row in code as a cover image and a label, and reusing the
 * rows the list hands back. The cover is loaded through the ImageLoader from the album's first
 * picture. getLabel builds the text and is the method a subclass overrides.
 */
package com.mivaro.mobile.ebuy.cloud.ui.suningweibo.adapter.album;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.cloud.model.suningweibo.ImageInfo;
import com.mivaro.mobile.sdk.image.ImageLoader;
import com.mivaro.mobile.sdk.image.adapter.ImageBaseAdapter;

import java.util.List;

/**
 * One row per album: the cover (its first picture), the name and the number of pictures. The
 * album being shown (isCheckAblum "1") is highlighted.
 */
public class AlbumListAdapter extends ImageBaseAdapter {

    protected Context context;
    protected List<ImageInfo> albums;

    public AlbumListAdapter(Context context, List<ImageInfo> albums, ImageLoader imageLoader) {
        super(imageLoader);
        this.context = context;
        this.albums = albums;
    }

    @Override
    public int getCount() {
        return albums.size();
    }

    @Override
    public Object getItem(int position) {
        return albums.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout row = (LinearLayout) convertView;
        if (row == null) {
            // The cover is 64 dp square, and the label's left padding is a quarter of that.
            int size = (int) (64 * context.getResources().getDisplayMetrics().density);
            row = new LinearLayout(context);
            row.setGravity(Gravity.CENTER_VERTICAL);
            ImageView cover = new ImageView(context);
            cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
            row.addView(cover, new LinearLayout.LayoutParams(size, size));
            TextView name = new TextView(context);
            name.setPadding(size / 4, 0, 0, 0);
            // Width 0 with weight 1 gives the label the rest of the row.
            row.addView(name, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        }
        ImageInfo album = albums.get(position);
        // With no pictures (tag null or empty), the loader gets a null path.
        String coverPath = album.tag != null && !album.tag.isEmpty() ? album.tag.get(0).ablum : null;
        imageLoader.displayImage(coverPath, (ImageView) row.getChildAt(0), false);
        ((TextView) row.getChildAt(1)).setText(getLabel(album));
        // Set on every bind, not only when highlighted, so a recycled row that was highlighted
        // loses the gray.
        row.setBackgroundColor("1".equals(album.isCheckAblum) ? Color.LTGRAY : Color.TRANSPARENT);
        return row;
    }

    protected CharSequence getLabel(ImageInfo album) {
        // Example: displayName "Camera" and picturecount 12 give "Camera (12)".
        return album.displayName + " (" + album.picturecount + ")";
    }
}
