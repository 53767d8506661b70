/*
 * Shows one emotion pack's detail and drives its download button. The pack arrives as a serialized
 * EmotionShopDetail under the intent key "comId". onCreate copies its ids, and initViews shows a
 * loading dialog. loadDetail binds any cached copy from the DAOs, then always requests fresh data
 * with message 1058. onMessage routes the 1058 detail result, 1059 download errors, 1061 progress
 * updates and 1317 progress-start messages. bindDetail sets the labels and the button from the
 * detail's fields, and onDownloadProgress later moves the button between download, progress and
 * downloaded states.
 */
package com.mivaro.mobile.ebuy.cloud.im.ui.emotion;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Message;
import android.util.Pair;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.common.base.ImBaseActivity;
import com.mivaro.mobile.ebuy.cloud.common.image.ImageProgress;
import com.mivaro.mobile.ebuy.cloud.common.log.ImageDisplayer;
import com.mivaro.mobile.ebuy.cloud.common.log.LogUtil;
import com.mivaro.mobile.ebuy.cloud.im.groupchat.EmotionDao;
import com.mivaro.mobile.ebuy.cloud.im.groupchat.EmotionShopDao;
import com.mivaro.mobile.ebuy.cloud.im.model.Emotion;
import com.mivaro.mobile.ebuy.cloud.im.model.EmotionShopDetail;
import com.mivaro.mobile.ebuy.cloud.im.widget.OptionalTextDialog;
import com.mivaro.mobile.ebuy.cloud.prefs.EnvConfig;
import com.mivaro.mobile.ebuy.cloud.utils.ManagedDialog;
import com.mivaro.mobile.ebuy.cloud.utils.DialogHelper;

import java.util.List;

/**
 * 商店详情
 *  
 */
public class EmotionShopDetailActivity extends ImBaseActivity {
	private ImageView packageImage;

	private TextView nameText;
	private TextView typeText;
	private TextView priceText;
	private TextView limitLabelText;
	private TextView limitValueText;
	private TextView explainText;

	private View downloadButton;
	private TextView actionText;
	private ProgressBar progressBar;
	private View progressLayout;
	private View retryButton;
	private EmotionDetailGridAdapter gridAdapter;
	private OptionalTextDialog loadingDialog;

	private GridView gridView;
	private ScrollView scrollView;
	/**
	 * Starts as the intent's detail and is replaced by the DAO lookup or the 1058 result.
	 * onDownloadProgress and the 1059 branch dereference it without a null check.
	 */
	EmotionShopDetail shopDetail;
	private List<Emotion> emotions;
	/**
	 * comId, packetId and packageFile are copied from the intent's detail in onCreate. They stay
	 * null when that extra is absent.
	 */
	private String comId;
	private String packetId;
	private String packageFile;
	private ManagedDialog confirmDialog;

	private void bindDetail(EmotionShopDetail detail) {
		showDetailViews();

		String status = detail.getEmojiLocalStatus();
		String onSale = detail.getOnSale();
		// 加载图片
		String imageUri = EnvConfig.getImageHost() + detail.getEmojiPackageFile() + "/" + detail.getEmojiTitleImg();
		LogUtil.logInfo("eeee", "EMOTIONURI= " + EnvConfig.getImageHost());
		// The local title-image directory for this packet is passed alongside the remote URI and
		// the target view.
		ImageDisplayer.displayBigImage(EmotionManager.getInstance().getTitleImageDir(detail.getEmojiPacketId()), imageUri,
				packageImage);
		// 名称
		nameText.setText(detail.getEmojiPacketName());
		// 类型
		if ("1".equals(detail.getEmojiType())) {
			typeText.setText("动画");
		} else {
			typeText.setVisibility(View.GONE);
		}

		// 价格
		if ("0.00".equals(detail.getEmojiPacketPrice())) {
			priceText.setText("免费");
		} else {
			priceText.setText(detail.getEmojiPacketPrice());
		}

		// 使用期限
		if ("0".equals(detail.getEmojiuseTimerLimit())) {
			limitLabelText.setText("使用期限");
			limitValueText.setText(detail.getValidValue() + "天");
		} else if ("1".equals(detail.getEmojiuseTimerLimit())) {
			limitLabelText.setText("截止时间");
			String dateStr = detail.getValidValue();
			StringBuilder sb = new StringBuilder();
			sb.append(dateStr.substring(0, 4)).append("年").append(dateStr.substring(4, 6)).append("月").append(dateStr
					.substring(6, 8)).append("日");
			limitValueText.setText(sb.toString());
		} else if ("0".equals(onSale)) {
			limitLabelText.setText("使用期限");
			limitValueText.setText("已下架");
		} else {
			limitLabelText.setText("使用期限");
			limitValueText.setText("无限制");
		}

		// 状态
		if ("1".equals(onSale)) {// 在售
			if ("2".equals(status)) {
				if (EmotionManager.getInstance().hasEmotionCount(packetId)) {
					showProgressState();
					progressBar.setProgress(EmotionManager.getInstance().getEmotionCounts().get(packetId));
				} else {
					actionText.setText("下载");
					downloadButton.setBackgroundResource(R.drawable.the_purchase_button);
					downloadButton.setClickable(true);
					downloadButton.setEnabled(true);
					progressLayout.setVisibility(View.GONE);
					downloadButton.setVisibility(View.VISIBLE);
				}

			} else {
				// "Downloaded" is shown only when the manager has the pack and its packet
				// directory exists. Either check failing leaves the download button active.
				if (EmotionManager.getInstance().hasShopEmotion(packetId)) {
					if (EmotionManager.getInstance().packetDirExists(packetId)) {
						actionText.setText("已下载");
						actionText.setTextColor(getResources().getColor(R.color.white));
						downloadButton.setBackgroundResource(R.drawable.the_purchase_on);
						downloadButton.setClickable(false);
						downloadButton.setEnabled(false);

					} else {
						actionText.setText("下载");
						downloadButton.setBackgroundResource(R.drawable.the_purchase_button);
						downloadButton.setClickable(true);
						downloadButton.setEnabled(true);
					}
				} else {
					actionText.setText("下载");
					downloadButton.setBackgroundResource(R.drawable.the_purchase_button);
					downloadButton.setClickable(true);
					downloadButton.setEnabled(true);
				}
				progressLayout.setVisibility(View.GONE);
				downloadButton.setVisibility(View.VISIBLE);
			}
		} else {// 已下架
			actionText.setText("已下架");
			downloadButton.setBackgroundResource(R.drawable.the_purchase_on);
			downloadButton.setClickable(false);
			downloadButton.setEnabled(false);
			progressLayout.setVisibility(View.GONE);
			downloadButton.setVisibility(View.VISIBLE);
		}

		explainText.setText(detail.getEmojiPacketExplain());

		// The listener is re-created on each bind so it carries the detail just shown.
		downloadButton.setOnClickListener(new ShopDetailPurchaseClickListener(this, detail));

	}

	private void showToast(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}

	private void initViews() {
		scrollView = (ScrollView) findViewById(R.id.shop_detail_scroll_view);
		scrollView.smoothScrollTo(0, 20);
		gridView = (GridView) findViewById(R.id.grid);
		packageImage = (ImageView) findViewById(R.id.package_title_image);
		nameText = (TextView) findViewById(R.id.package_title);
		typeText = (TextView) findViewById(R.id.package_type);
		priceText = (TextView) findViewById(R.id.package_price);
		downloadButton = findViewById(R.id.detail_button);
		limitLabelText = (TextView) findViewById(R.id.timer_limit_label);
		limitValueText = (TextView) findViewById(R.id.timer_limit);
		explainText = (TextView) findViewById(R.id.package_detail);

		actionText = (TextView) findViewById(R.id.detail_button_text);
		progressBar = (ProgressBar) findViewById(R.id.detail_progress);

		gridAdapter = new EmotionDetailGridAdapter(this);
		gridView.setAdapter(gridAdapter);

		progressLayout = findViewById(R.id.detail_progress_layout);
		retryButton = findViewById(R.id.retry_button);

		retryButton.setOnClickListener(new ShopDetailClickListener(this));

		// The dialog is nulled after its first dismissal, so a new one is built only when none
		// exists.
		if (loadingDialog == null) {
			loadingDialog = new OptionalTextDialog(this, getString(R.string.dialog_bar_loading));
		}

		loadingDialog.show();
	}

	private void loadDetail() {
		// Cached data is bound only when both the detail and a non-empty emotion list are found.
		// The grid uses the packageFile taken from the intent.
		shopDetail = EmotionShopDao.getInstance().getDetailByComId(comId);
		if (shopDetail != null) {
			emotions = EmotionDao.getInstance().getEmotions(shopDetail.getEmojiPacketId());
		}
		if (shopDetail != null && emotions.size() > 0) {
			if (loadingDialog != null) {
				loadingDialog.dismiss();
				loadingDialog = null;
			}

			bindDetail(shopDetail);
			gridAdapter.setData(emotions, packageFile);
		}

		// The request is sent even when cached data was shown. Its 1058 reply rebinds the screen
		// and closes the dialog. registrationId is inherited from ImBaseActivity.
		EmotionManager.getInstance().requestEmotionList(1058, registrationId,
				comId);
	}

	private void showDetailViews() {
		nameText.setVisibility(View.VISIBLE);
		typeText.setVisibility(View.VISIBLE);
		limitLabelText.setVisibility(View.VISIBLE);
		limitValueText.setVisibility(View.VISIBLE);
		explainText.setVisibility(View.VISIBLE);
		downloadButton.setVisibility(View.VISIBLE);
		actionText.setVisibility(View.VISIBLE);
	}

	/**
	 * Swaps the button for the progress layout. The calls that restore the button each set the
	 * visibilities back themselves.
	 */
	private void showProgressState() {
		actionText.setVisibility(View.GONE);
		progressLayout.setVisibility(View.VISIBLE);
		downloadButton.setVisibility(View.GONE);
	}

	public void onDownloadProgress(Pair<String, ImageProgress> pair) {
		// The progress key is built as image host + package file + ".eip", the same form the list
		// screen matches. Progress for other files is ignored.
		String fileUri = EnvConfig.getImageHost() + shopDetail.getEmojiPackageFile() + ".eip";
		LogUtil.logInfo("eeee", "EMOTIONURI= " + EnvConfig.getImageHost());
		if (pair.first.equals(fileUri)) {
			ImageProgress progress = pair.second;
			// A total of 0 signals a stopped download and resets the button to "download". If this
			// pack is the manager's selected emotion id, which is the cancel path, the id is
			// cleared silently; otherwise a failure toast is shown.
			if (progress.total == 0) {
				actionText.setVisibility(View.VISIBLE);
				downloadButton.setBackgroundResource(R.drawable.the_purchase_button);
				progressLayout.setVisibility(View.GONE);
				downloadButton.setVisibility(View.VISIBLE);
				actionText.setText("下载");
				if (shopDetail.getEmojiPacketId().equals(EmotionManager.getInstance().getSelectedEmotionId())) {
					EmotionManager.getInstance().setSelectedEmotionId("");
				} else {
					Toast.makeText(this, "下载失败", Toast.LENGTH_SHORT).show();
				}
			} else if (progress.current < progress.total) {
				showProgressState();
				// The bar takes a percentage: for example, current 300 of total 1200 gives
				// 300*100/1200 = 25.
				progressBar.setProgress(progress.current * 100 / progress.total);
			} else if (progress.current > progress.total) {
				actionText.setVisibility(View.VISIBLE);
				actionText.setTextColor(getResources().getColor(R.color.white));
				downloadButton.setBackgroundResource(R.drawable.the_purchase_on);
				progressLayout.setVisibility(View.GONE);
				downloadButton.setVisibility(View.VISIBLE);
				actionText.setText("已下载");
				downloadButton.setClickable(false);
				downloadButton.setEnabled(false);
			}
		}
	}

	@Override
	public boolean onMessage(Message msg) {
		int resultStatus;
		switch (msg.what) {
		// 257 rebinds from the delivered detail and reloads its emotions into the grid. 262 shows
		// the message text. The loading dialog is closed for any result.
		case 1058: {
			resultStatus = msg.arg1;
			if (257 == resultStatus) {
				shopDetail = (EmotionShopDetail) msg.obj;
				if (shopDetail != null) {
					bindDetail(shopDetail);
					emotions = EmotionDao.getInstance().getEmotions(shopDetail.getEmojiPacketId());
					gridAdapter.setData(emotions, shopDetail.getEmojiPackageFile());
				}
			} else if (262 == resultStatus) {
				showToast((String) msg.obj);
			}

			if (loadingDialog != null) {
				loadingDialog.dismiss();
				loadingDialog = null;
			}
			break;
		}
		case 1059: {
			resultStatus = msg.arg1;
			// 262 is a download failure and 266 means the pack was taken off sale. Either is
			// applied only when the comId matches this screen's pack; 266 also leaves the button
			// disabled.
			if (262 == resultStatus || 266 == resultStatus) {
				String comId = (String) msg.obj;
				if (shopDetail.getEmojiComId().equals(comId)) {
					String msgStr = "下载失败！";
					actionText.setVisibility(View.VISIBLE);
					downloadButton.setVisibility(View.VISIBLE);
					if (266 == resultStatus) {
						msgStr = "该表情已下架，不可下载";
						actionText.setText("已下架");
						downloadButton.setBackgroundResource(R.drawable.the_purchase_on);
						downloadButton.setClickable(false);
						downloadButton.setEnabled(false);
						progressLayout.setVisibility(View.GONE);
					} else {
						downloadButton.setBackgroundResource(R.drawable.the_purchase_button);
						progressLayout.setVisibility(View.GONE);
						downloadButton.setVisibility(View.VISIBLE);
						downloadButton.setClickable(true);
						downloadButton.setEnabled(true);
						actionText.setText("下载");
					}
					Toast.makeText(this, msgStr, Toast.LENGTH_SHORT).show();
				}
			}
			break;
		}
		case 1061: {
			// The cast assumes every 1061 message carries a file-URL/progress pair.
			Pair<String, ImageProgress> pair = (Pair<String, ImageProgress>) msg.obj;
			onDownloadProgress(pair);
			break;
		}
		case 1317: {
			showProgressState();
			break;
		}
		default:
			break;
		}
		return false;
	}

	protected void showCancelDownloadDialog() {
		// Confirming cancels the download through ShopDetailAddClickListener (marking the pack
		// selected stops its download); the negative button does nothing.
		View.OnClickListener onPositiveListener = new ShopDetailAddClickListener(this);
		View.OnClickListener onNegativeListener = new ShopDetailNoopClickListener(this);

		confirmDialog = DialogHelper.createButtonDialog(this, onPositiveListener, onNegativeListener, null);
		String btnTxtPos = getResources().getString(R.string.ensure);
		String btnTxtNeg = getResources().getString(R.string.cancel);
		String message = "确定取消下载吗?";
		// The dialog is titled with store_dialog_title, and its buttons use the ensure and cancel
		// strings.
		DialogHelper.showDialogWithButtons(this, confirmDialog, this.getText(R.string.store_dialog_title), message,
				btnTxtPos, btnTxtNeg);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_emotion_shop_detail);
		this.setTitle(getString(R.string.list_title));
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		// The "comId" extra holds the whole serialized detail, not a bare id string.
		shopDetail = (EmotionShopDetail) getIntent().getSerializableExtra("comId");
		if (shopDetail != null) {
			comId = shopDetail.getEmojiComId();
			packetId = shopDetail.getEmojiPacketId();
			packageFile = shopDetail.getEmojiPackageFile();
		}

		// initViews must run first, because loadDetail may call bindDetail and the grid adapter,
		// which use the views found there.
		initViews();
		loadDetail();
	}

}
