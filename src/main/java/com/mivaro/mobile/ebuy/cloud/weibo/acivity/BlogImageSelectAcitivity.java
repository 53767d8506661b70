/*
 * Lets the user choose pictures for a blog and records the choice in SelectedImageManager. On
 * start, any pictures passed in the intent replace the manager's choice, and the screen's working
 * list is copied from the manager. Check changes and camera shots then change only the static
 * working list. The done button copies that list back into the manager and returns RESULT_OK with
 * an empty intent, so the caller must read the manager. ImageSelectTask is started last and fills
 * the grid.
 */
package com.mivaro.mobile.ebuy.cloud.weibo.acivity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.model.suningweibo.ImageInfo;
import com.mivaro.mobile.ebuy.cloud.ui.suningweibo.activity.BaseWeiboActivity;
import com.mivaro.mobile.ebuy.cloud.weibo.data.SelectedImageManager;
import com.mivaro.mobile.ebuy.cloud.weibo.model.BlogImageBean;
import com.mivaro.mobile.ebuy.cloud.weibo.widget.BlogPhotoView;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Picks up to nine pictures of the device for a blog: the grid starts with the camera and the
 * album list, then every picture, newest first. The choice is kept in SelectedImageManager, which
 * the editor reads when this screen returns RESULT_OK with a result intent.
 */
public class BlogImageSelectAcitivity extends BaseWeiboActivity {

    /**
     * The external storage root with a trailing slash; new camera pictures are written directly
     * inside it.
     */
    static final String sdcardRoot = Environment.getExternalStorageDirectory() + "/";

    /** The pictures chosen on the screen now open. */
    public static final List<ImageInfo.SingleImageInfo> selectedImages = new ArrayList<ImageInfo.SingleImageInfo>();

    /** The albums, the combined one first. */
    LinkedList<ImageInfo> imageList;
    /** The cells of the first grid: camera, albums, then the pictures. */
    List<ImageInfo.SingleImageInfo> imageItems;
    ProgressBar progressBar;
    BlogPhotoView photoView;
    /** Where the camera writes the picture being taken. */
    private File cameraFile;

    /** selected: pictures to start with as chosen; null keeps the current choice. */
    public static Intent newIntent(Context context, ArrayList<BlogImageBean> selected) {
        Intent intent = new Intent(context, BlogImageSelectAcitivity.class);
        if (selected != null) {
            intent.putParcelableArrayListExtra("BlogImageBean", selected);
        }
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blog_image_select);
        progressBar = (ProgressBar) findViewById(R.id.blog_image_select_progress);
        photoView = (BlogPhotoView) findViewById(R.id.blog_image_select_photos);

        // A list in the intent replaces the manager's choice; without one, the manager keeps what
        // it already held.
        ArrayList<BlogImageBean> start = getIntent().getParcelableArrayListExtra("BlogImageBean");
        if (start != null) {
            SelectedImageManager.getInstance().getSelectedImages().clear();
            for (BlogImageBean bean : start) {
                SelectedImageManager.getInstance().addImage(bean);
            }
        }
        selectedImages.clear();
        selectedImages.addAll(SelectedImageManager.getInstance().getSelectedImages());

        Button done = createDeleteButton();
        done.setText(android.R.string.ok);
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new list is handed over, so later changes to the static list do not reach the
                // manager's copy.
                SelectedImageManager.getInstance().setSelectedImages(new ArrayList<ImageInfo.SingleImageInfo>(selectedImages));
                setResult(RESULT_OK, new Intent());
                finish();
            }
        });
        // Starts loading the albums and pictures; the grid stays unfilled until the task ends.
        new ImageSelectTask(this).execute();
    }

    /**
     * Pictures match by their ablum path alone; a chosen picture with a null path never matches.
     */
    public boolean isSelected(ImageInfo.SingleImageInfo image) {
        for (ImageInfo.SingleImageInfo selected : selectedImages) {
            if (selected.ablum != null && selected.ablum.equals(image.ablum)) {
                return true;
            }
        }
        return false;
    }

    /** Follows a picture's check mark ("1" chosen): adds it while under the cap, or takes it out. */
    public void toggleSelection(ImageInfo.SingleImageInfo image) {
        if ("1".equals(image.isCheck)) {
            // A picture already chosen is not added twice, and once maxImageCount pictures are
            // chosen further checks are left out of the choice.
            if (!isSelected(image) && selectedImages.size() < SelectedImageManager.getInstance().maxImageCount) {
                selectedImages.add(image);
            }
        } else {
            // The loop runs backwards so a removal does not shift an entry not yet visited. Every
            // entry with the same path goes, so [a, b, a] becomes [b].
            for (int i = selectedImages.size() - 1; i >= 0; i--) {
                if (image.ablum != null && image.ablum.equals(selectedImages.get(i).ablum)) {
                    selectedImages.remove(i);
                }
            }
        }
    }

    /** The camera cell: takes a picture into a new file. */
    public void addLoadingOverlay() {
        // The millisecond time in the name keeps each shot in its own file.
        cameraFile = new File(sdcardRoot, "blog_" + System.currentTimeMillis() + ".jpg");
        Intent capture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        capture.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile));
        // Request code 1 is the one onActivityResult matches to know the camera returned.
        startActivityForResult(capture, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The file must exist as well, because a camera that returns RESULT_OK can still leave no
        // file.
        if (requestCode == 1 && resultCode == RESULT_OK && cameraFile != null && cameraFile.exists()) {
            // The picture just taken goes first among the pictures, chosen.
            ImageInfo.SingleImageInfo taken = new ImageInfo.SingleImageInfo();
            taken.id = "0";
            taken.angle = "0";
            taken.ablum = cameraFile.getAbsolutePath();
            taken.isCheck = "1";
            // This goes through the same cap as a check, so with the limit reached the picture is
            // not added to the choice.
            toggleSelection(taken);
            // The grid gets the new cell only when imageItems is non-null; the choice is recorded
            // either way.
            if (imageItems != null) {
                photoView.addImage(taken);
            }
        }
    }
}
