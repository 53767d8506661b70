package com.mivaro.mobile.ebuy.cloud.weibo.acivity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;

import com.mivaro.mobile.ebuy.cloud.model.suningweibo.ImageInfo;
import com.mivaro.mobile.ebuy.cloud.ui.suningweibo.activity.BaseWeiboActivity;
import com.mivaro.mobile.ebuy.cloud.utils.media.ImageAlbumLoader;
import com.mivaro.mobile.ebuy.cloud.weibo.data.SelectedImageManager;
import com.mivaro.mobile.ebuy.cloud.weibo.model.BlogImageBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks up to nine pictures of the device for a blog. The choice is kept in SelectedImageManager,
 * which the editor reads when this screen returns RESULT_OK.
 */
public class BlogImageSelectAcitivity extends BaseWeiboActivity implements AdapterView.OnItemClickListener {

    static final String sdcardRoot = Environment.getExternalStorageDirectory() + "/";

    private final List<ImageInfo.SingleImageInfo> images = new ArrayList<ImageInfo.SingleImageInfo>();
    private final List<ImageInfo.SingleImageInfo> selectedImages = new ArrayList<ImageInfo.SingleImageInfo>();
    private GridView grid;

    /** selected: pictures to start with as chosen; null keeps the current choice. */
    public static Intent newIntent(Context context, ArrayList<BlogImageBean> selected) {
        Intent intent = new Intent(context, BlogImageSelectAcitivity.class);
        if (selected != null) {
            intent.putParcelableArrayListExtra("BlogImageBean", selected);
        }
        return intent;
    }

    private final BaseAdapter gridAdapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public Object getItem(int position) {
            return images.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ImageView cell = (ImageView) convertView;
            if (cell == null) {
                cell = new ImageView(BlogImageSelectAcitivity.this);
                cell.setScaleType(ImageView.ScaleType.CENTER_CROP);
                int size = getResources().getDisplayMetrics().widthPixels / 3;
                cell.setLayoutParams(new AbsListView.LayoutParams(size, size));
                int pad = size / 20;
                cell.setPadding(pad, pad, pad, pad);
            }
            ImageInfo.SingleImageInfo image = images.get(position);
            SelectedImageManager.getInstance().getImageLoader().displayImage(image.ablum, cell, false);
            cell.setBackgroundColor(isSelected(image) ? Color.rgb(0xff, 0x66, 0x00) : Color.TRANSPARENT);
            return cell;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        grid = new GridView(this);
        grid.setNumColumns(3);
        grid.setAdapter(gridAdapter);
        grid.setOnItemClickListener(this);
        setContentView(grid);

        ArrayList<BlogImageBean> start = getIntent().getParcelableArrayListExtra("BlogImageBean");
        if (start != null) {
            SelectedImageManager.getInstance().getSelectedImages().clear();
            for (BlogImageBean bean : start) {
                SelectedImageManager.getInstance().addImage(bean);
            }
        }
        selectedImages.addAll(SelectedImageManager.getInstance().getSelectedImages());

        Button done = createDeleteButton();
        done.setText(android.R.string.ok);
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelectedImageManager.getInstance().setSelectedImages(selectedImages);
                setResult(RESULT_OK);
                finish();
            }
        });
        new AlbumScanTask().execute();
    }

    boolean isSelected(ImageInfo.SingleImageInfo image) {
        for (ImageInfo.SingleImageInfo selected : selectedImages) {
            if (selected.ablum != null && selected.ablum.equals(image.ablum)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ImageInfo.SingleImageInfo image = images.get(position);
        if (isSelected(image)) {
            for (int i = selectedImages.size() - 1; i >= 0; i--) {
                if (image.ablum.equals(selectedImages.get(i).ablum)) {
                    selectedImages.remove(i);
                }
            }
        } else if (selectedImages.size() < SelectedImageManager.getInstance().maxImageCount) {
            image.isCheck = "1";
            selectedImages.add(image);
        } else {
            showToast("\u6700\u591a\u9009\u62e9" + SelectedImageManager.getInstance().maxImageCount + "\u5f20\u56fe\u7247");
        }
        gridAdapter.notifyDataSetChanged();
    }

    /** Reads the device's pictures, newest first, off the main thread. */
    private class AlbumScanTask extends AsyncTask<Void, Void, List<ImageInfo.SingleImageInfo>> {
        @Override
        protected List<ImageInfo.SingleImageInfo> doInBackground(Void... params) {
            ImageAlbumLoader loader = new ImageAlbumLoader(BlogImageSelectAcitivity.this, sdcardRoot);
            loader.loadAlbums();
            return loader.getImages();
        }

        @Override
        protected void onPostExecute(List<ImageInfo.SingleImageInfo> result) {
            images.clear();
            if (result != null) {
                images.addAll(result);
            }
            gridAdapter.notifyDataSetChanged();
        }
    }
}
