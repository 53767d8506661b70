/*
 * Lists the videos found under external storage in a grid and opens a chosen one in the player.
 * initImageLoader wires the footer and the confirm button and starts VideoSelectRefreshRunnable on
 * a new thread. loadMedia fills folders, videoAlbums and sortedFolders from a VideoAlbumLoader and
 * then posts message 1 to uiHandler. openVideo checks that the file exists and yields a thumbnail
 * before starting VideoPlaybackActivity. onCreate publishes the static instance and adds this
 * screen to IMConstants' active set.
 */
package com.mivaro.mobile.ebuy.cloud.ui.suningweibo.activity.album;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore.Images;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.im.config.IMConstants;
import com.mivaro.mobile.ebuy.cloud.model.suningweibo.ImageInfo;
import com.mivaro.mobile.ebuy.cloud.model.suningweibo.ImageInfo.SingleImageInfo;
import com.mivaro.mobile.ebuy.cloud.ui.suningweibo.adapter.album.MediaGridAdapter;
import com.mivaro.mobile.ebuy.cloud.ui.suningweibo.activity.BaseWeiboActivity;
import com.mivaro.mobile.ebuy.cloud.utils.media.VideoAlbumLoader;
import com.mivaro.mobile.sdk.image.bitmap.BitmapUtils;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class VideoSelectActivity extends BaseWeiboActivity {

	/**
	 * The external storage directory with a trailing slash, used as the root from which
	 * VideoAlbumLoader searches.
	 */
	private static final String rootPath = Environment
			.getExternalStorageDirectory() + "/";
	private VideoAlbumLoader mediaLoader;
	GridView gridView;
	MediaGridAdapter adapter;
	List<SingleImageInfo> selectedVideos = new ArrayList<SingleImageInfo>();
	List<SingleImageInfo> videoAlbums = new ArrayList<SingleImageInfo>();
	private Button confirmButton;
	private RelativeLayout footerLayout;
	AlbumPopupWindow popupWindow;
	private LinkedList<ImageInfo> folders = new LinkedList<ImageInfo>();
	LinkedList<ImageInfo> sortedFolders = new LinkedList<ImageInfo>();
	private Bitmap thumbnail;

	Handler uiHandler = new VideoSelectHandler(this);

	private void initImageLoader() {
		gridView = (GridView) findViewById(R.id.image_gridview);
		confirmButton = (Button) findViewById(R.id.confirm_button);
		footerLayout = (RelativeLayout) findViewById(R.id.footer_layout);
		TextView view = (TextView) findViewById(R.id.album_text);
		view.setText("全部视频");
		confirmButton.setOnClickListener(clickListener);
		footerLayout.setOnClickListener(clickListener);
		// Work on the new thread keeps it off the UI thread.
		new Thread(new VideoSelectRefreshRunnable(this)).start();
	}

	/**
	 * 相册加载
	 */
	final void loadMedia() {
		// Any exception is only printed; message 1 is then never posted and the lists keep their
		// previous contents.
		try {
			mediaLoader = new VideoAlbumLoader(this, rootPath);
			folders = mediaLoader.loadAlbums();
			videoAlbums = mediaLoader.getVideos();
			sortedFolders = mediaLoader.withAllVideos(folders);
			// Posted only after all three lists are assigned, so the handler sees them filled.
			uiHandler.sendEmptyMessage(1);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 点击视频项跳转视频播放器
	 */
	public void openVideo(SingleImageInfo info) {
		String fileName = info.ablum;
		if (!BitmapUtils.fileExists(fileName)) {
			showToast(getString(R.string.record_video_not_exits));
		} else {
			// The previous thumbnail is recycled before each new check. The thumbnail serves only
			// to test that the file decodes as a video.
			BitmapUtils.recycleBitmap(thumbnail);
			thumbnail = ThumbnailUtils.createVideoThumbnail(fileName,
					Images.Thumbnails.MINI_KIND);
			if (thumbnail == null) {
				showToast(getString(R.string.record_video_not_exits));
			} else {
				// A thumbnail with a zero width or height is rejected the same way as a missing
				// one.
				if (thumbnail.getWidth() <= 0 || thumbnail.getHeight() <= 0) {
					showToast(getString(R.string.record_video_not_exits));
				} else {
					// Mode 1 with a null message makes the player treat the file as a fresh
					// capture: it shows the use bar and deletes the file in onDestroy unless it
					// was used or sent.
					startActivity(VideoPlaybackActivity.createIntent(this,
							null, fileName, 1));
				}
			}
		}
	}

	/**
	 * 选择相册
	 */
	protected void initManagers() {
		// 展示弹出菜单
		RelativeLayout viewGroup = (RelativeLayout) findViewById(R.id.chat_content);
		popupWindow.showAtLocation(viewGroup, Gravity.TOP, 0, 0);
		// The item listener is attached after the popup is shown.
		popupWindow.setOnItemClickListener(new AlbumItemClickListener(this));
	}

	/**
	 * 初始化
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gallery_layout);
		setTitle(R.string.suningweibo_attach_video);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		// The static field holds this activity after onCreate.
		instance = this;
		IMConstants.getActiveActivities().add(this);
		initImageLoader();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			onBackPressed();
			break;
		default:
			break;
		}

		// Returns true for every item, including ones that are not handled.
		return true;
	}

	public static VideoSelectActivity instance = null;
	View.OnClickListener clickListener = new VideoSelectClickListener(this);
}
