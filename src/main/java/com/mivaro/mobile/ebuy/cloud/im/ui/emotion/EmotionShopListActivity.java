/*
 * The emotion shop front screen. A banner Gallery over the "valid" details is advanced by a Timer,
 * and a ListView of all details has a loading footer. onCreate sets up the store icon in the
 * action bar, the views, the gallery and the list, then loadEmotionShops shows cached DAO data and
 * requests page data with message 1056. onMessage reloads the lists on 1056 and 1062 and moves the
 * banner on 1. It maps 1061 download progress and 1059 errors onto each detail's local status, and
 * simply refreshes on 771 and 1316. isVisible, true between resume and pause, gates the download
 * toasts.
 */
package com.mivaro.mobile.ebuy.cloud.im.ui.emotion;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.util.Pair;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.Toast;

import com.actionbarsherlock.app.ActionBar;
import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.common.base.ImBaseActivity;
import com.mivaro.mobile.ebuy.cloud.common.image.ImageProgress;
import com.mivaro.mobile.ebuy.cloud.common.log.LogUtil;
import com.mivaro.mobile.ebuy.cloud.im.groupchat.EmotionShopDao;
import com.mivaro.mobile.ebuy.cloud.im.model.EmotionShopDetail;
import com.mivaro.mobile.ebuy.cloud.im.widget.OptionalTextDialog;
import com.mivaro.mobile.ebuy.cloud.prefs.EnvConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 店铺列表
 * 
 */
public class EmotionShopListActivity extends ImBaseActivity {
	private final static String TAG8 = EmotionShopListActivity.class.getSimpleName();
	private Gallery bannerGallery;
	private ListView emotionListView;
	private LayoutInflater inflater;

	EmotionGalleryAdapter bannerAdapter;
	EmotionShopAdapter listAdapter;

	/**
	 * Message 1 selects the banner at this position.
	 */
	int galleryPosition = 0;
	/**
	 * pageCount stays -1 until a reply arrives. It is then compared with the number of loaded
	 * shops to set hasMore; for example, 25 against 10 loaded gives true.
	 */
	int pageCount = -1;
	/**
	 * page is never changed here, so the request always asks for page "1" with size "10".
	 */
	private int page = 1;
	// 界面可见时才弹出下载提示
	private boolean isVisible = false;

	boolean hasMore = false;

	View footerView;
	private OptionalTextDialog loadingDialog;

	List<EmotionShopDetail> topShops;// 列表中显示的店铺
	List<EmotionShopDetail> shops;// 用于轮询的店铺
	private ImageView actionView;

	private ScrollView scrollView;

	// Gallery轮询任务
	private TimerTask bannerTask;
	private Timer bannerTimer;

	{
		// The task is built at construction so setupGallery can schedule it. A TimerTask can be
		// scheduled only once.
		bannerTask = new BannerRotateTask(this);
	}

	private void showToast(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}

	private ImageView createActionView() {
		LayoutInflater inflater = LayoutInflater.from(this);
		ImageView button = (ImageView) inflater.inflate(R.layout.custom_title_item_layout, null);
		button.setImageResource(R.drawable.custom_title_store);
		button.setOnClickListener(new MyStoreClickListener(this));
		return button;
	}

	private void initViews() {
		scrollView = (ScrollView) findViewById(R.id.shop_list_scroll_view);
		scrollView.smoothScrollTo(0, 20);
		topShops = new ArrayList<EmotionShopDetail>();
		shops = new ArrayList<EmotionShopDetail>();
		bannerGallery = (Gallery) findViewById(R.id.gallery);
		emotionListView = (ListView) findViewById(R.id.store_list);
		inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		footerView = LayoutInflater.from(getBaseContext()).inflate(R.layout.emotion_shop_list_footer, null);
		// The footer is added in initViews, which runs before setupList attaches the adapter.
		emotionListView.addFooterView(footerView);
		if (loadingDialog == null) {
			loadingDialog = new OptionalTextDialog(this, getString(R.string.dialog_bar_loading));
		}
		loadingDialog.show();
	}

	private void setupGallery() {
		bannerAdapter = new EmotionGalleryAdapter(this);
		bannerGallery.setAdapter(bannerAdapter);
		bannerGallery.setOnItemClickListener(new ShopListItemClickListener(this));
		{
			Timer timer;
			timer = new Timer();
			bannerTimer = timer;
			// Rotates the banner every 5000 ms after a first delay of 5000 ms. The Timer is kept
			// and cancelled in onDestroy.
			timer.schedule(bannerTask, 5000, 5000);
		}
		bannerGallery.setSelection(0);
	}

	private void setupList() {
		// handler is inherited from ImBaseActivity and is passed to the adapter.
		listAdapter = new EmotionShopAdapter(this,handler);
		emotionListView.setAdapter(listAdapter);
		emotionListView.setOnItemClickListener(new ShopSearchItemClickListener(this));
		emotionListView.setOnScrollListener(new LoadMoreScrollListener(this));
	}

	private void loadEmotionShops() {
		EmotionShopDao shopDao = EmotionShopDao.getInstance();
		topShops = shopDao.getAllDetails();
		shops = shopDao.getValidDetails();
		// Cached data is shown only when both the full and the valid lists are non-empty.
		// Otherwise the loading dialog stays until the 1056 reply.
		if (topShops.size() > 0 && shops.size() > 0) {
			if (loadingDialog != null) {
				loadingDialog.dismiss();
				loadingDialog = null;
			}

			listAdapter.setShops(topShops);
			bannerAdapter.setDetails(shops);
		}

		EmotionManager.getInstance().requestEmotionImage(1056, registrationId,
				String.valueOf(page), "10");

	}

	@Override
	public boolean onMessage(Message msg) {
		Pair<String, ImageProgress> pair;
		LogUtil.logInfo(TAG8, "what= " + msg.what);
		int responseMsg;
		switch (msg.what) {
		case 1062: {
			responseMsg = msg.arg1;
			pageCount = msg.arg2;
			// The footer's load indicator is hidden for any 1062 result, success or not.
			footerView.findViewById(R.id.load_indicator).setVisibility(View.GONE);
			if (257 == responseMsg) {
				topShops = EmotionShopDao.getInstance().getAllDetails();
				listAdapter.setShops(topShops);
			} else if (262 == responseMsg) {
				showToast((String) msg.obj);
			}

			if (pageCount > topShops.size()) {
				hasMore = true;
			} else {
				hasMore = false;
			}
			break;
		}
		case 1: {
			bannerGallery.setSelection(galleryPosition);
			break;
		}

		case 1056: {
			responseMsg = msg.arg1;
			if (257 == responseMsg) {
				// On success, obj carries the total shop count as an Integer.
				pageCount = (Integer) msg.obj;
				topShops = EmotionShopDao.getInstance().getAllDetails();
				listAdapter.setShops(topShops);
				shops = EmotionShopDao.getInstance().getValidDetails();
				bannerAdapter.setDetails(shops);
			}

			if (loadingDialog != null) {
				loadingDialog.dismiss();
				loadingDialog = null;
			}

			if (pageCount > topShops.size()) {
				hasMore = true;
			} else {
				hasMore = false;
			}
			if (262 == responseMsg) {
				showToast((String) msg.obj);
			}
			break;
		}

		case 1061: {
			pair =(Pair<String, ImageProgress>) msg.obj;
				if (listAdapter != null) {
					String fileUrl = pair.first;
					ImageProgress progress = pair.second;
					List<EmotionShopDetail> detailList = listAdapter.getShops();
					String status;
					// Progress maps to local status. A total of 0 gives "1" (failed, the same
					// value 1059 sets). current above total gives "0" (done). Anything else gives
					// "2" (downloading), the value the detail screen reads as in progress.
					if (progress.total == 0) {
						status = "1";
						if(isVisible){
							Toast.makeText(this, "下载失败", Toast.LENGTH_SHORT).show();
						}
	                } else {
	                	if(progress.current > progress.total){
	                		status = "0";
	                	}else
	                		status = "2";
				}
					if (detailList != null) {
						for (int i = 0; i < detailList.size(); i++) {
							EmotionShopDetail detail = detailList.get(i);
							String fileUri = EnvConfig.getImageHost() + detail.getEmojiPackageFile() + ".eip";
							// Only the first detail whose package URL matches is updated.
							if (fileUrl != null && fileUrl.equals(fileUri)) {
								detail.setEmojiLocalStatus(status);
								listAdapter.notifyDataSetChanged();
								break;
							}
						}
					}
				}
					break;
			}
		case 1059: {
			responseMsg = msg.arg1;
			if (262 == responseMsg || 266 == responseMsg) {
				String comId = (String) msg.obj;
				// Only the first detail with a matching comId is reset to status "1". A null comId
				// updates nothing, although the toast is still shown when visible.
				List<EmotionShopDetail> detailList = listAdapter.getShops();
				String msgStr = "下载失败！";
				if (266 == responseMsg) {
					msgStr = "该表情已下架，不可下载";
				}

				if (isVisible) {
					Toast.makeText(this, msgStr, Toast.LENGTH_SHORT).show();
				}

				// 更新本地对象
				if (detailList != null) {
					for (int i = 0; i < detailList.size(); i++) {
						EmotionShopDetail detail = detailList.get(i);
						if (comId != null && comId.equals(detail.getEmojiComId())) {
							detail.setEmojiLocalStatus("1");
							listAdapter.notifyDataSetChanged();
							break;
						}
					}
				}
			}
			break;
		}
		case 771 :
		// 771 and 1316 only redraw the list, which rereads each detail's current state.
		case 1316: {
			if (listAdapter != null) {
				listAdapter.notifyDataSetChanged();
			}
			break;
		}
		default:
			break;
		}
		return false;
	}

	public void setupActionBar() {
		actionView = this.createActionView();
		double scale = this.getResources().getDisplayMetrics().density;
		ActionBar.LayoutParams l = new ActionBar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.WRAP_CONTENT, Gravity.RIGHT | Gravity.CENTER_VERTICAL);
		// The margins are raw pixel values.
		l.setMargins(0, 10, 20, 10);
		this.getSupportActionBar().setCustomView(actionView, l);
		this.getSupportActionBar().setDisplayShowCustomEnabled(true);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_emotion_shop_list);
		this.setTitle(getString(R.string.list_title));
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		setupActionBar();
		initViews();
		setupGallery();
		setupList();
		loadEmotionShops();
		// Set here as well as in onResume, so toasts are allowed from creation onward.
		isVisible = true;

	}
	
	@Override
	protected void onPause() {
		super.onPause();
		isVisible = false;
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		isVisible = true;
	}

	@Override
	protected void onDestroy() {
		// The Timer is cancelled before super.onDestroy so the banner task stops running with the
		// screen.
		if (bannerTimer != null) {
			bannerTimer.cancel();
			bannerTimer = null;
		}
		super.onDestroy();
	}

}
