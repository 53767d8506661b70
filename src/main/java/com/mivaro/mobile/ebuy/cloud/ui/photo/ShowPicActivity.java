/*
 * A full-screen image viewer whose behaviour depends on the intent's "flag" extra. Flag 1 pages
 * blog images through fragments and saves by downloading. Flag 4 pages chat images from a
 * serialized ImageData and saves by copying local or cached files into the image directory. Any
 * other flag pages blog images and shows a delete button instead. onViewReady reads the extras,
 * fills the lists, picks the pager adapter and sets up the buttons; deletions edit imageList in
 * place, and returnResult sends that list back as the activity result.
 */
package com.mivaro.mobile.ebuy.cloud.ui.photo;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.R;
import com.mivaro.mobile.ebuy.cloud.common.image.ZoomImageInfo;
import com.mivaro.mobile.ebuy.cloud.common.log.ImageFiles;
import com.mivaro.mobile.ebuy.cloud.im.model.Messages;
import com.mivaro.mobile.ebuy.cloud.im.ui.chat.ChatAdapter.ImageData;
import com.mivaro.mobile.ebuy.cloud.ui.photo.pager.BlogImagePagerAdapter;
import com.mivaro.mobile.ebuy.cloud.ui.photo.pager.BlogImageAdapter;
import com.mivaro.mobile.ebuy.cloud.ui.photo.pager.ZoomImageAdapter;
import com.mivaro.mobile.ebuy.cloud.ui.suningweibo.activity.BaseWeiboActivity;
import com.mivaro.mobile.ebuy.cloud.utils.ManagedDialog;
import com.mivaro.mobile.ebuy.cloud.utils.DialogHelper;
import com.mivaro.mobile.ebuy.cloud.utils.ListUtils;
import com.mivaro.mobile.ebuy.cloud.utils.StringUtils2;
import com.mivaro.mobile.ebuy.cloud.utils.async.DownloadTask;
import com.mivaro.mobile.ebuy.cloud.utils.async.TransferListener;
import com.mivaro.mobile.ebuy.cloud.utils.file.FileUtils;
import com.mivaro.mobile.ebuy.cloud.utils.jid.FriendUtils;
import com.mivaro.mobile.ebuy.cloud.weibo.model.BlogImageBean;
import com.mivaro.mobile.ebuy.cloud.widget.HackyViewPager;
import com.mivaro.mobile.sdk.image.StorageUtil;
import com.mivaro.mobile.sdk.image.bitmap.DrawableLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The Class ShowPicActivity.
 */
public class ShowPicActivity extends BaseWeiboActivity implements ViewPager.OnPageChangeListener, View.OnClickListener, TransferListener {
	
	/** The Constant TAG. */
    private static final String TAG12 = ShowPicActivity.class.getSimpleName();
    
    /** The flag. */
    private int flag;
    
    /**
     * Set only when flag is 4.
     */
    private ZoomImageAdapter photoAdapter;
    
    /** The image list. */
    List<BlogImageBean> imageList;

    /** The image adapter. */
    BlogImageAdapter imageAdapter;
    
    /** The index view. */
    TextView indexView;
    
    /** The total view. */
    TextView totalView;
    
    /** The view pager. */
    HackyViewPager viewPager;
    
    /** The current index. */
    private int currentIndex;
    
    /** The fragment adapter. */
    private BlogImagePagerAdapter fragmentAdapter;

    /**
     * The dialog.
     */
    private ManagedDialog dialog;

    /**
     * The local path.
     */
    private String localPath;

    /**
     * The can delete.
     */
    private boolean canDelete;

    /**
     * Filled only by initZoomImageList from chat messages. saveImageToGallery indexes it by pager
     * position, so its order must match the pager's.
     */
    private ArrayList<ZoomImageInfo> zoomImageList = new ArrayList<ZoomImageInfo>();

    /**
     * Deletes the current image.
     */
    View.OnClickListener deleteListener = new DeleteClickListener(this);

    /**
     * Second listener for the delete dialog; clicks on it run no code of this activity.
     */
    View.OnClickListener cancelListener = new EmptyClickListener(this);

	/** The save btn. */
	private Button saveButton;
    
    /** The delete btn. */
    private Button deleteButton;
	
    /**
     * Reads the chat images passed in the intent.
     */
    private void initZoomImageList() {
    	ImageData imageData = (ImageData) getIntent().getExtras().getSerializable(
                "image_list");
    	if (imageData != null) {
            // finish() does not return, so return here before the loop reads an empty or
            // out-of-range list.
            if (ListUtils.isEmpty(imageData.mList) || imageData.mIndex >= imageData.mList.size()) {
                finish();
                return;
            }
            // This runs after onViewReady has read "picid", so a valid chat-image index overrides
            // that value.
            currentIndex = imageData.mIndex;
            // Each message becomes one ZoomImageInfo, in the same order, so list positions match
            // pager positions for flag 4.
            for (Messages msg : imageData.mList) {
                zoomImageList.add(new ZoomImageInfo(msg));
            }
        }
    }
    
	@Override
	protected void initViews() {
		super.initViews();
		indexView = findTextView(R.id.indicator);
        totalView = findTextView(R.id.total);
		saveButton = findButton(R.id.save_button, this);
		// The pager in the layout must be a HackyViewPager, or this cast throws.
		viewPager = (HackyViewPager) findViewById(R.id.pager);
		deleteButton = findButton(R.id.delete_button, this);
	}

	/**
     * Shows the save or the delete button depending on the flag.
     */
    private void initImageLoader() {
    	// Flags 1 and 4 show save and hide delete. Every other flag, including -1 when no flag
    	// extra is given, shows delete, which stays disabled and unclickable when "candelete" is
    	// false.
    	if (flag == 1 || flag == 4) {
            saveButton.setVisibility(View.VISIBLE);
            deleteButton.setVisibility(View.GONE);
        } else {
            saveButton.setVisibility(View.GONE);
            deleteButton.setVisibility(View.VISIBLE);
            deleteButton.setClickable(canDelete);
            deleteButton.setEnabled(canDelete);
        }
    }

	/**
	 * Show delete dialog.
	 */
	private void showDeleteDialog() {
		// Shows the dialog created once in onViewReady, with deleteListener and cancelListener,
		// and sets its title, message and button texts.
		DialogHelper.showDialogWithButtons(this, dialog,
                getText(R.string.suning_bar_delete), getText(R.string.suning_bar_confirm_delete_pic),
                getString(R.string.IDCS_sure), getString(R.string.IDCS_cancel));
	}

	/**
	 * Download image.
	 */
	private void downloadImage() {

		if (!checkNetwork()) {
			// Reads imageList, which is only set up for flag 1 here, since onClick calls this only
			// for that flag.
			BlogImageBean blogImageBean = imageList.get(viewPager.getCurrentItem());
			String url = blogImageBean.getImgUrl();

			// The file name is derived from the URL plus ".jpg", so the same URL always maps to
			// the same file and a repeated save reports that the image was already downloaded.
			localPath = StorageUtil.IMAGE_DIR + "/" + StringUtils2.toFileName(url) + ".jpg";

			File file = new File(localPath);

			if (file.exists()) {
				showToast("图片已经下载过");
			} else {
				// The overlay shown here is hidden in onFinished for both outcomes.
				showLoadingOverlay();
				DownloadTask task = new DownloadTask(url, localPath);
				task.execute();
				task.setTransferListener(this);
			}
		} else {
			showToast("网络连接有问题...");
		}

	}

	/** Save image to local gallery. */
	private void saveImageToGallery() {
		
		// There are two sources. If the message's file exists and it has no URL, that local file
		// is copied; otherwise the cached image for its URL is copied. In the first case a name
		// whose extension FriendUtils accepts keeps its name, for example "a.png" saves as
		// IMAGE_DIR/a.png, while a name like "a" saves as IMAGE_DIR/a.jpg.
		ZoomImageInfo currentInfo = zoomImageList.get(viewPager.getCurrentItem());
		if (FileUtils.fileExists(currentInfo.getFileName()) && TextUtils.isEmpty(currentInfo.getUrl())) {
            File sourceFile;
            if (FriendUtils.isImageExtension(FriendUtils.getFileExtension(currentInfo.getFileName()))) {
                sourceFile = new File(currentInfo.getFileName());
            } else {
                sourceFile = new File(currentInfo.getFileName() + ".jpg");
            }
            String filePath = StorageUtil.IMAGE_DIR + "/" + sourceFile.getName();
            File file = new File(filePath);

            // An existing destination is never overwritten; the user is only told that the picture
            // already exists.
            if (file.exists()) {
                showToast(getResources().getString(R.string.suning_bar_pic_exist));
            } else {
                if (FriendUtils.isImageExtension(FriendUtils.getFileExtension(currentInfo.getFileName()))) {
                    ImageFiles.copyFile(filePath, currentInfo.getFileName());
                } else {
                    ImageFiles.copyFile(filePath, currentInfo.getFileName());
                }
                // The gallery is notified of the new path so the copy shows up there.
                ListUtils.notifyGallery(this, filePath);
                this.showToast(getResources().getString(R.string.suning_bar_pic_save_to) + filePath);
			}
		} else {
            // On this path the destination name always gets ".jpg" appended to the message's file
            // name.
            File sourceFile = new File(currentInfo.getFileName() + ".jpg");
            String filePath = StorageUtil.IMAGE_DIR + "/" + sourceFile.getName();
            File file = new File(filePath);

            if (file.exists()) {
                showToast(getResources().getString(R.string.suning_bar_pic_exist));
            } else {
                // The source is DrawableLoader's cache path for the URL, not the message's own
                // file.
                ImageFiles.copyFile(filePath, DrawableLoader.getCachePath(currentInfo.getUrl()));
                ListUtils.notifyGallery(this, filePath);
                this.showToast(getResources().getString(R.string.suning_bar_pic_save_to) + filePath);
			}
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
     	// The action bar is hidden before the content is set, so the pager fills the screen.
     	getSupportActionBar().hide();
		setContentView(R.layout.image_details);
	}
	
	@Override
    protected void onDestroy() {
        super.onDestroy();
        // The loader is released only after the base teardown has run, and only if it exists.
        if (avatarLoader != null) {
            avatarLoader.release();
        }
    }
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only flag 2 returns the current list on Back. The base handling still runs afterwards
		// for every key, including after returnResult has called finish().
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (flag == 2) {
				returnResult();
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	
	/**
     * When finish, return the list.
     */
    final void returnResult() {
        Intent intent = new Intent();
        // The cast holds because imageList came from getParcelableArrayListExtra, which returns an
        // ArrayList, possibly shortened by deletes.
        intent.putParcelableArrayListExtra("BlogImageBean", (ArrayList<BlogImageBean>) imageList);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
	protected void onViewReady() {
		super.onViewReady();
		// When the extras are missing, the defaults are picid -1, flag -1 and candelete true.
		imageList = getIntent().getParcelableArrayListExtra("BlogImageBean");
		currentIndex = getIntent().getIntExtra("picid", -1);
		flag = getIntent().getIntExtra("flag", -1);
		canDelete = getIntent().getBooleanExtra("candelete", true);

		// Must run after "picid" is read, so a valid chat-image index can override it.
		initZoomImageList();
		
		// For example, currentIndex 2 shows "3"; with no "picid" and no chat data it shows "0".
		indexView.setText("" + (currentIndex + 1));
        if (!ListUtils.isEmpty(imageList)) {
            totalView.setText(String.valueOf(imageList.size()));
        } else if (!ListUtils.isEmpty(zoomImageList)) {
            totalView.setText(String.valueOf(zoomImageList.size()));
        } else {
            totalView.setText("0");
        }
        // The adapter chosen here must match the save path in onClick: flag 1 downloads using
        // imageList URLs, and flag 4 copies using zoomImageList entries.
        if (flag == 1) {
            fragmentAdapter = new BlogImagePagerAdapter(getSupportFragmentManager(), imageList);
            viewPager.setAdapter(fragmentAdapter);
        } else if (flag == 4) {
            // For chat images the loader's size cap is lifted to Integer.MAX_VALUE and no loading
            // bitmap is drawn.
            avatarLoader.setMaxSize(Integer.MAX_VALUE);
            avatarLoader.setLoadingBitmap((Bitmap) null);
            photoAdapter = new ZoomImageAdapter(this, avatarLoader);
            photoAdapter.setImages(zoomImageList);
            viewPager.setAdapter(photoAdapter);
        } else {
            imageAdapter = new BlogImageAdapter(this, imageList, avatarLoader);
            viewPager.setAdapter(imageAdapter);
        }
		// The position is set before the page listener is attached, so this first jump does not
		// call onPageSelected; the indicator was already set above.
		viewPager.setCurrentItem(currentIndex);
		viewPager.setOnPageChangeListener(this);
		// Created once here and reused by every showDeleteDialog call.
		dialog = DialogHelper.createButtonDialog(this, deleteListener, cancelListener,
                null);
		
		// Must run after flag and canDelete are read from the intent.
		initImageLoader();
	}

	@Override
	public void onPageSelected(int position) {
		// Pages count from zero and the indicator from one, so position 0 shows "1".
		indexView.setText(String.valueOf(position + 1));
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		
	}

	@Override
	public void onClick(View v) {
		// Save does nothing for flags other than 1 and 4, and the save button is visible only for
		// those two flags.
		switch (v.getId()) {
		case R.id.save_button:
			if (flag == 1) {
				downloadImage();
			} else if (flag == 4) {
				saveImageToGallery();
			}
			break;

		case R.id.delete_button:
			showDeleteDialog();
			break;

		default:
			break;
		}

	}

	/**
	 * Progress, end and error callbacks from the download are ignored; only onFinished changes the
	 * screen.
	 */
	@Override
	public void onProgress(long current, long total, int state) {
		
	}

	@Override
	public void onEnd() {
		
	}

	@Override
	public void onError(Exception e) {
		
	}

	/**
	 * Hides the overlay shown by downloadImage in both outcomes. On success it reports localPath,
	 * as set by the latest downloadImage call, and notifies the gallery.
	 */
	@Override
	public void onFinished(boolean success) {
		if (success) {
            hideLoadingOverlay();
            showToast("图片已保存在" + localPath);
            ListUtils.notifyGallery(this, localPath);
		} else {
			hideLoadingOverlay();
			showToast("图片下载失败");
		}
	}
}
