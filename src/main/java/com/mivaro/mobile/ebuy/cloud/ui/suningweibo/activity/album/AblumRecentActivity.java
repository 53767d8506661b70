/*
 * Photo picker screen. onCreate restores the pending camera path, reads the chat and mode extras,
 * registers the screen in IMConstants' active activities, and wires the grid and bottom bar. A
 * background thread then runs loadAlbums, which reports completion by sending message 1 to
 * albumHandler. A camera capture started by openCamera returns to onActivityResult under request
 * 103. Outside a chat that closes the screen; in a chat it saves the file and opens
 * CameraPreviewActivity under request 104.
 */
package com.mivaro.mobile.ebuy.cloud.ui.suningweibo.activity.album;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.common.image.ImagePathUtils;
import com.mivaro.mobile.ebuy.cloud.common.log.LogUtil;
import com.mivaro.mobile.ebuy.cloud.im.config.IMConstants;
import com.mivaro.mobile.ebuy.cloud.im.model.Sessions;
import com.mivaro.mobile.ebuy.cloud.model.suningweibo.ImageInfo;
import com.mivaro.mobile.ebuy.cloud.model.suningweibo.ImageInfo.SingleImageInfo;
import com.mivaro.mobile.ebuy.cloud.ui.suningweibo.adapter.album.AlbumAdapter;
import com.mivaro.mobile.ebuy.cloud.ui.suningweibo.activity.BaseWeiboActivity;
import com.mivaro.mobile.ebuy.cloud.utils.ImageSaver;
import com.mivaro.mobile.ebuy.cloud.utils.OsBuild;
import com.mivaro.mobile.ebuy.cloud.utils.media.ImageAlbumLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class AblumRecentActivity extends BaseWeiboActivity {
    /**
     * RecentAlbumHandler receives the message with what set to 1, which loadAlbums sends when the
     * scan succeeds.
     */
    Handler albumHandler = new RecentAlbumHandler(this);
    /**
     * Static handle to the most recently created screen, assigned in onCreate.
     */
    public static AblumRecentActivity instance = null;
    View.OnClickListener buttonClickListener = new AlbumButtonClickListener(this);

    /**
     * External storage root with a trailing slash. It is evaluated once, when the class loads, and
     * passed to ImageAlbumLoader.
     */
    private static final String sdcardRoot = Environment
            .getExternalStorageDirectory() + "/";

    boolean chatTag;
    boolean publicChat;

    GridView photoGrid;
    private Button confirmButton;
    private RelativeLayout bottomBar;
    AlbumPopupWindow popupWindow;
    List<SingleImageInfo> allImages = new ArrayList<SingleImageInfo>();
    AlbumAdapter photoAdapter;
    String preSessionId;
    String preGroupId;
    Sessions sessions;
    private ImageAlbumLoader albumScanner;
    private LinkedList<ImageInfo> albumList = new LinkedList<ImageInfo>();
    LinkedList<ImageInfo> imageList = new LinkedList<ImageInfo>();
    List<SingleImageInfo> selectedImages = new ArrayList<SingleImageInfo>();
    boolean singleTag;
    private String capturePath;
    Bitmap placeholderBitmap;

    /**
     * This method is private, so it does not replace BaseWeiboActivity's own initImageLoader,
     * which super.onCreate has already run. This one binds the album views and starts the scan, so
     * setContentView must come first.
     */
    private void initImageLoader() {
        photoGrid = (GridView) findViewById(R.id.photo_grid);
        confirmButton = (Button) findViewById(R.id.send_photos_button);
        bottomBar = (RelativeLayout) findViewById(R.id.ablum_bottom_bar);
        confirmButton.setOnClickListener(buttonClickListener);
        bottomBar.setOnClickListener(buttonClickListener);
        photoGrid.setOnItemClickListener(new AlbumImageClickListener(this));
        // The scan runs off the main thread, and its results come back through albumHandler.
        new Thread(new RecentAlbumRefresher(AblumRecentActivity.this)).start();
    }

    /**
     * Replaces albumList, selectedImages and imageList, where imageList is built by withAllAlbum
     * from the other two, and then posts message 1. On any exception the stack trace is printed
     * and no message is sent.
     */
    final void loadAlbums() {
        try {
            albumScanner = new ImageAlbumLoader(
                    AblumRecentActivity.this, sdcardRoot);
            albumList = albumScanner.loadAlbums();
            selectedImages = albumScanner.getImages();
            imageList = albumScanner.withAllAlbum(
                    albumList, selectedImages);
            albumHandler.sendEmptyMessage(1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Outside a chat the screen simply closes after a photo is taken. In a chat the photo is saved
     * and previewed; preGroupId is passed on as read from the extras.
     */
    private void handleCameraResult() {
        if (chatTag) {
            LogUtil.logInfo(
                    "CameraPreviewActivity", "taskPhotoPath= " + capturePath);
            ImageSaver imageSaver = new ImageSaver(AblumRecentActivity.this, capturePath);
            imageSaver.saveImage(false);
            Intent intent = new Intent(AblumRecentActivity.this,
                    CameraPreviewActivity.class);
            intent.putExtra("prePath", capturePath);
            // When sessions is present, its id replaces the preSessionId taken from the extras.
            if (sessions != null) {
                preSessionId = sessions.getSessionId();
            }
            intent.putExtra("preSessionId", preSessionId);
            intent.putExtra("preGroupId", preGroupId);
            intent.putExtra("mSessions", sessions);
            intent.putExtra("public_chat", publicChat);
            startActivityForResult(intent, 104);
        } else {
            finish();
        }
    }

    /**
     * Asks a camera app to write the image to a fresh path from ImagePathUtils through
     * EXTRA_OUTPUT. Because of that, onActivityResult ignores the returned data and relies on
     * capturePath, which is also kept in instance state. For one device model matched by OsBuild,
     * an orientation extra of 0 is added. A failure to start is printed and otherwise ignored.
     */
    final void openCamera() {
        try {
            Intent captureImage = new Intent(
                    MediaStore.ACTION_IMAGE_CAPTURE);
            if (OsBuild.matchesModel(OsBuild.Model.SAMSUNG_GT_S6)) {
                captureImage.putExtra("orientation", 0);
            }
            capturePath = ImagePathUtils
                    .getCameraImagePath();
            captureImage.putExtra(MediaStore.EXTRA_OUTPUT,
                    Uri.fromFile(new File(capturePath)));

            startActivityForResult(captureImage, 103);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the album popup at the bottom of the root layout and installs a new
     * AlbumSelectListener on each call. popupWindow must already be set.
     */
    protected void showAlbumPopup() {
        RelativeLayout rootView = (RelativeLayout) findViewById(R.id.ablum_root);
        popupWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
        popupWindow.setOnItemClickListener(new AlbumSelectListener(
                this));
    }

    /**
     * Only a RESULT_OK for request 103 is acted on. A cancelled capture and any other request
     * code, including the preview's 104, do nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 103:
                    handleCameraResult();
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * capturePath is restored first, so a camera result delivered after the activity is recreated
     * still finds the file. single_tag defaults to true here, making single-photo mode the default
     * when the extra is missing.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            capturePath = savedInstanceState.getString("temp");
        }
        setContentView(R.layout.activity_ablum_recent);
        setTitle(R.string.ablum);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        instance = this;
        preSessionId = getIntent().getStringExtra("preSessionId");
        preGroupId = getIntent().getStringExtra("preGroupId");
        sessions = (Sessions) getIntent().getSerializableExtra(
                "mSessions");
        publicChat = getIntent().getBooleanExtra("public_chat", false);
        chatTag = getIntent().getBooleanExtra("chat_tag", false);
        singleTag = getIntent().getBooleanExtra("single_tag", true);
        IMConstants
                .getActiveActivities().add(this);

        initImageLoader();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Home behaves like back. Every item returns true, so all selections count as handled here.
     */
    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                this.onBackPressed();
                break;
        }
        return true;
    }

    /**
     * Saves capturePath under "temp", which onCreate reads back.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("temp", capturePath);
    }

}
