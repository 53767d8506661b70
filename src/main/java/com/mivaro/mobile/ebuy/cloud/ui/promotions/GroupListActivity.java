/*
 * Shows group-buy offers in a ViewPager, one page per product, with a row of dot indicators below.
 * onCreate starts GroupProductLoader, whose results reach GroupListHandler. showGroups then
 * creates the pages, copies each product's times and flags into parallel arrays indexed by page,
 * binds every page and starts GroupListRefreshTask every second. Countdown tasks run on a
 * single-thread scheduler, and updateCountdownText hands their text to the handler instead of
 * setting views directly. Tapping a page's image or button opens the sign-up screen, whose result
 * updates that page's count, price or status.
 */
package com.mivaro.mobile.ebuy.cloud.ui.promotions;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.SuningEBuyActivity;
import com.mivaro.mobile.ebuy.cloud.auth.UserSessionManager;
import com.mivaro.mobile.ebuy.cloud.model.GroupProduct;
import com.mivaro.mobile.ebuy.cloud.home.GroupProductLoader;
import com.mivaro.mobile.ebuy.cloud.ui.goodsdetail.GroupApplyActivity;
import com.mivaro.mobile.ebuy.cloud.ui.home.HomeConstants;
import com.mivaro.mobile.ebuy.cloud.ui.home.QuickBuyProcessor;
import com.mivaro.mobile.ebuy.cloud.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class GroupListActivity extends SuningEBuyActivity implements
		View.OnClickListener {

	/**
	 * A single worker thread, so the start, end and refresh tasks and every queued cancellation
	 * run one at a time.
	 */
	public ScheduledExecutorService scheduler = Executors
			.newScheduledThreadPool(1);

	/**
	 * Number of pages. It is set from the product count in showGroups and used as the length of
	 * every per-page array.
	 */
	int groupCount;

	TextView titleText;

	RelativeLayout pagerContainer;

	/**
	 * These arrays are filled by cacheData and indexed by page position, each with groupCount
	 * entries.
	 */
	private String[] groupNames;

	private String[] startTimes;

	private String[] endTimes;

	private String[] applyFullFlags;

	private String[] finishFlags;

	private ImageView[] productImageViews;

	/**
	 * Created in onResume and dropped in recycleBitmaps; setProductImage only records bitmaps
	 * while the list exists.
	 */
	private List<Bitmap> bitmaps;

	private List<GroupProduct> products;

	String[] imageUris;

	/**
	 * One future per countdown kind. Starting a new countdown cancels the previous one of that
	 * kind.
	 */
	private ScheduledFuture startFuture;

	private ScheduledFuture endFuture;

	private ScheduledFuture refreshFuture;

	Handler handler = new GroupListHandler(this);

	/**
	 * ViewPage中待显示的view
	 */
	List<View> itemViews;

	/**
	 * Start and end counts in milliseconds, parsed for the page bound last; an empty string gives
	 * 0.
	 */
	long startMillis;
	long endMillis;
	int itemWidth;

	boolean loading;

	/**
	 * Page whose item was tapped; refreshProducts and onActivityResult act on this index.
	 */
	int selectedIndex;

	void bindGroupStatus(int position, TextView status,
			TextView countdown, ImageView productImage, Button button) {
		String startTime = startTimes[position];
		String endTime = endTimes[position];
		String applyFullFlag = applyFullFlags[position];
		String finishFlag = finishFlags[position];
		// tickCountdowns lowers these counts every second, so a leading minus means the start has
		// passed. Such a group is open only if it is not full, not finished and has an end time.
		// For example, start "-2000", full flag "false", finish flag "0" and end "86400000" count
		// down to the end.
		if (startTime.startsWith("-")) {
			if (!"true".equals(applyFullFlag) && !"1".equals(finishFlag) && !"".equals(endTime)) {
				// 进行中, 倒计时到结束
				status.setText(R.string.end_in);
				button.setText(R.string.join_group);
				button.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.bottom_nav_button_bg2));
				button.setClickable(true);
				productImage.setClickable(true);
				startEndCountdown(status, countdown, productImage, button, endTime);
			} else {
				// 已结束
				status.setText(R.string.ended);
				countdown.setText(R.string.end_with_no_price);
				button.setText(R.string.ended);
				disableButton(productImage, button);
			}
		} else {
			// 未开始, 倒计时到开始
			status.setText(R.string.start_on);
			button.setText(R.string.start_a_group);
			disableButton(productImage, button);
			startStartCountdown(position, status, countdown, productImage, button, endTime, startTime);
		}
	}

	/**
	 * 用开始时间做倒数计时器
	 */
	private void startStartCountdown(int position, TextView status,
			TextView countdown, ImageView productImage, Button button,
			String endTime, String startTime) {
		// The previous start countdown is cancelled before the new one is scheduled, running every
		// 1000 ms from now.
		startMillis = Long.parseLong("".equals(startTime) ? "0" : startTime);
		SecondCountdownTask task = new SecondCountdownTask(this, status, countdown, productImage, button, position);
		cancelFuture(startFuture);
		startFuture = scheduler.scheduleWithFixedDelay(task, 0, 1000, TimeUnit.MILLISECONDS);
	}

	/**
	 * @param millis 剩余时间(毫秒)
	 */
	void updateCountdownText(long millis, TextView countdown) {
		// For example, 3725000 ms splits into 1 h, 2 min and 5 s. The split time and the target
		// view go to the handler under code 261 instead of being set here.
		int[] ary = splitTime(millis);
		// 传入三个值: 小时, 分钟, 秒钟
		Message msg = new Message();
		msg.obj = new Object[]{ary, countdown};
		msg.what = 261;
		handler.sendMessage(msg);
	}

	void setProductImage(Bitmap bitmap, int position) {
		// position must be below groupCount, since itemViews holds one view per page.
		View itemView = itemViews.get(position);
		ImageView imageView = (ImageView) itemView
				.findViewById(R.id.product_image);
		imageView.setImageBitmap(bitmap);
		if (bitmaps != null) {
			bitmaps.add(bitmap);
		}
	}

	/**
	 * 按钮, 图片不可点击
	 */
	void disableButton(ImageView productImage, Button button) {
		button.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.bottom_nav_button_bg3));
		button.setClickable(false);
		productImage.setClickable(false);
	}

	private void startEndCountdown(TextView status, final TextView countdown,
			final ImageView productImage, final Button button, String endTime) {
		// Both countdowns are cancelled first, so a page moving from the start phase to the end
		// phase leaves only the end task running.
		cancelFuture(startFuture);
		cancelFuture(endFuture);
		endMillis = Long.parseLong("".equals(endTime) ? "0" : endTime);

		FirstCountdownTask task = new FirstCountdownTask(this, status, countdown, productImage, button);
		endFuture = scheduler.scheduleWithFixedDelay(task, 0, 1000, TimeUnit.MILLISECONDS);
	}

	void setTimeText(final TextView countdown, String h, String m, String s) {
		StringBuilder builder = new StringBuilder();
		builder.append(h).append(':').append(m).append(':').append(s);
		countdown.setText(builder.toString());
	}

	void loadImage(String url, int position) {
		parseWithParams(
				new QuickBuyProcessor(handler), url, String.valueOf(position));
	}

	/**
	 * The cancellation is itself queued on the scheduler through FutureCanceller, so it runs on
	 * the worker thread after any task already running there.
	 */
	private void cancelFuture(ScheduledFuture future) {
		if (future != null) {
			scheduler.schedule(new FutureCanceller(this, future), 0, TimeUnit.SECONDS);
		}
	}

	private void setPrice(String price, TextView ebuyPrice) {
		// A null or empty price shows dashes instead of a formatted amount.
		if (price != null && !"".equals(price)) {
			ebuyPrice.setText("\uffe5" + CommonUtils.formatPrice(price));
		} else {
			ebuyPrice.setText(" \uffe5-- ");
		}
	}

	private int[] splitTime(long remaining) {
		// Only whole seconds count. A negative remainder clamps each field to 0, and hours are not
		// capped at 24, so 90000000 ms gives 25, 0, 0.
		int time = (int) (remaining / 1000);
		int second = time % 60;
		int minute = time / 60;
		int m1 = minute % 60;
		int h = minute / 60;
		int[] ary = new int[3];
		ary[0] = h > 0 ? h : 0;
		ary[1] = m1 > 0 ? m1 : 0;
		ary[2] = second > 0 ? second : 0;
		return ary;
	}

	/**
	 * 发出message, 更新产品图片
	 */
	private void sendImageMessage(int position) {
		// Only the first three pages request their image here.
		if (position < 3) {
			Message msg = new Message();
			msg.obj = imageUris[position];
			msg.arg1 = position;
			msg.what = 262;
			handler.sendMessage(msg);
		}
	}

	private void cacheData(GroupProduct product, int position) {
		groupNames[position] = product.getGroupName();
		startTimes[position] = product.getStartTimeMillisecond();
		endTimes[position] = product.getEndTimeMillisecond();
		applyFullFlags[position] = product.getApplyFulledFlag();
		finishFlags[position] = product.getGpFinishFlag();
		imageUris[position] = product.getImgGroupUri();
	}

	private void recycleBitmaps() {
		if (bitmaps != null) {
			// Every recorded bitmap is recycled, then the list is dropped, so setProductImage
			// stops recording until onResume makes a new list. All three futures are also
			// cancelled.
			for (int i = 0, size = bitmaps.size(); i < size; i++) {
				bitmaps.get(i).recycle();
			}
			bitmaps.clear();
			bitmaps = null;
		}
		cancelFuture(refreshFuture);
		cancelFuture(startFuture);
		cancelFuture(endFuture);
	}

	private void initViews() {
		pagerContainer = (RelativeLayout) findViewById(R.id.layout);
		titleText = (TextView) findViewById(R.id.title_txt);
		// One dot view per entry of HomeConstants.VIEW_IDS_COPY. showPagers makes the first
		// groupCount of them visible, so groupCount must not exceed that count.
		int size = HomeConstants.VIEW_IDS_COPY.length;
		productImageViews = new ImageView[size];
		for (int i = 0; i < size; i++) {
			productImageViews[i] = (ImageView) findViewById(HomeConstants.VIEW_IDS_COPY[i]);
		}
	}

	private void loadGroupList() {
		showLoadingOverlay();
		products = new ArrayList<GroupProduct>();
		parseWithParams(new GroupProductLoader(handler,
				products));
	}

	private View createItemView() {
		// Inflated with no parent. The image and the button both route taps to this activity's
		// onClick.
		View itemView = LayoutInflater.from(this).inflate(
				R.layout.group_list_item, null);
		Button button = (Button) itemView.findViewById(R.id.join_group_btn);
		ImageView productImage = (ImageView) itemView
				.findViewById(R.id.product_image);
		productImage.setOnClickListener(this);
		button.setOnClickListener(this);
		return itemView;
	}

	private void showPagers() {
		for (int i = 0; i < groupCount; i++) {
			productImageViews[i].setVisibility(View.VISIBLE);
		}
	}

	private void bindItems() {
		for (int i = 0; i < groupCount; i++) {
			View itemView = itemViews.get(i);
			TextView status = (TextView) itemView.findViewById(R.id.status);
			TextView countdown = (TextView) itemView.findViewById(R.id.time);
			TextView groupName = (TextView) itemView
					.findViewById(R.id.group_name);
			TextView ebuyPrice = (TextView) itemView
					.findViewById(R.id.ebuy_price);
			TextView currentPrice = (TextView) itemView
					.findViewById(R.id.current_price);
			TextView personNum = (TextView) itemView
					.findViewById(R.id.person_num);
			ImageView productImage = (ImageView) itemView
					.findViewById(R.id.product_image);
			Button button = (Button) itemView.findViewById(R.id.join_group_btn);
			// cacheData must run before bindGroupStatus, which reads the arrays at index i.
			cacheData(products.get(i), i);
			bindGroupStatus(i, status, countdown, productImage, button);
			groupName.setText(groupNames[i]);
			setPrice(products.get(i).getEbuyPrice(), ebuyPrice);
			currentPrice.setText("\uffe5"
					+ CommonUtils.formatPrice(products.get(i)
							.getCurrentPrice()));
			personNum.setText(products.get(i).getPersonNum());
			sendImageMessage(i);
		}
		startRefreshTimer();
	}

	private void startRefreshTimer() {
		GroupListRefreshTask task = new GroupListRefreshTask(this);
		refreshFuture = scheduler.scheduleWithFixedDelay(task, 0, 1000, TimeUnit.MILLISECONDS);
	}

	/**
	 * 每秒跳一次, 更新cache
	 */
	final void tickCountdowns() {
		// Each tick subtracts 1000 from every non-empty count; null or empty entries are skipped.
		// For example, "1000" becomes "0" and then "-1000", after which bindGroupStatus treats the
		// start as passed.
		for (int i = 0; i < products.size(); i++) {
			if (startTimes[i] != null && startTimes[i].length() > 0)
				startTimes[i] = String.valueOf(Long.parseLong(startTimes[i]) - 1000);
			if (endTimes[i] != null && endTimes[i].length() > 0)
				endTimes[i] = String.valueOf(Long.parseLong(endTimes[i]) - 1000);
		}
	}

	/**
	 * 一下子显示所有团购项
	 */
	final void showGroups() {
		// Pages are built only when products arrived; otherwise a toast shows and the pager area
		// is hidden.
		groupCount = products.size();
		if (groupCount > 0) {
			initPager();
			showPagers();
			showPage(0);
		} else {
			showToastRes(R.string.no_groups);
			((RelativeLayout)findViewById(R.id.layout)).setVisibility(View.GONE);
		}
	}

	private void initPager() {
		GroupPagerAdapter groupPagerAdapter = new GroupPagerAdapter(this);
		itemViews = new ArrayList<View>();
		ViewPager viewPager = (ViewPager) findViewById(R.id.pager);
		for (int i = 0; i < groupCount; i++) {
			itemViews.add(createItemView());
		}
		// The same adapter object serves as both the pager adapter and the page-change listener.
		viewPager.setAdapter((PagerAdapter) groupPagerAdapter);
		viewPager.setOnPageChangeListener((ViewPager.OnPageChangeListener) groupPagerAdapter);
		viewPager.setCurrentItem(0);
		// The arrays are sized here, once groupCount is known and before bindItems fills them.
		initArrays();
		bindItems();
	}

	private void initArrays() {
		groupNames = new String[groupCount];
		startTimes = new String[groupCount];
		endTimes = new String[groupCount];
		applyFullFlags = new String[groupCount];
		finishFlags = new String[groupCount];
		imageUris = new String[groupCount];
	}

	public void showPage(int index) {
		int count = products.size();
		// index wraps around the product count. For example, index 5 with 3 products binds page 2
		// and highlights dot 2.
		int position = 0;
		if (count > 0) {
			position = index % products.size();
		}
		View itemView = itemViews.get(position);
		TextView status = (TextView) itemView.findViewById(R.id.status);
		TextView countdown = (TextView) itemView.findViewById(R.id.time);
		Button button = (Button) itemView.findViewById(R.id.join_group_btn);
		ImageView productImage = (ImageView) itemView
				.findViewById(R.id.product_image);
		bindGroupStatus(position, status, countdown, productImage, button);
		if (position <= productImageViews.length) { // 改变产品栏下的小点
			// Every dot is reset first, then the dot of the shown page is marked.
			for (int i = 0; i < HomeConstants.VIEW_IDS_COPY.length; i++) {
				productImageViews[i]
						.setImageResource(R.drawable.circle_normal);
			}
			productImageViews[position]
					.setImageResource(R.drawable.circle_pressed);
		}
	}

	public void refreshProducts() {
		if (products != null) {
			// Opens the sign-up screen for the selected group with request code 0, which
			// onActivityResult matches.
			GroupProduct product = products.get(selectedIndex);
			Intent intent = new Intent(this, GroupApplyActivity.class);
			intent.putExtra("grppurid", product.getId());
			intent.putExtra("cityid", UserSessionManager.getInstance().getCityCode());
			intent.putExtra("salesorgcode", product.getSalesOrg());
			intent.putExtra("partnumber", product.getProductVendor());
			intent.putExtra("vendorcode", product.getVendor());
			intent.putExtra("depot", product.getDepot());
			startActivityForResult(intent, 0);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		if (itemViews != null && itemViews.size() > 0) {
			// 返回上一页
			if (requestCode == 0 && resultCode == RESULT_OK && data != null) {
				// A positive count is the new sign-up count. A missing or zero count means only
				// the price returned in the result is applied.
				int count = data.getExtras().getInt("count");
				if (count > 0) {
					// For example, limitQty "50" and count 50 give 0, so the page is shown as
					// ended.
					int maxNum = Integer.parseInt(products.get(selectedIndex).getLimitQty()) - count;
					// The group's places (limitQty) less the sign-up's place: none left means the
					// group is full; it is marked as full so rebinding keeps it ended.
					if (maxNum <= 0) {
						View itemView = itemViews.get(selectedIndex);
						TextView status = (TextView) itemView
								.findViewById(R.id.status);
						TextView countdown = (TextView) itemView
								.findViewById(R.id.time);
						ImageView productImage = (ImageView) itemView
								.findViewById(R.id.product_image);
						Button button = (Button) itemView
								.findViewById(R.id.join_group_btn);
						status.setText(R.string.ended);
						countdown.setText(R.string.end_with_no_price);
						button.setText(R.string.ended);
						disableButton(productImage, button);
						applyFullFlags[selectedIndex] = "true";
					}
					// The stored person number is replaced by count in either case, so later
					// rebinds show it.
					products.get(selectedIndex).setPersonNum(
							String.valueOf(count));
					TextView personNum = (TextView) itemViews.get(selectedIndex)
							.findViewById(R.id.person_num);
					personNum.setText(products.get(selectedIndex).getPersonNum());
				} else {
					products.get(selectedIndex).setEbuyPrice(data.getStringExtra("price"));
					TextView ebuyPrice = (TextView) itemViews.get(selectedIndex).findViewById(R.id.ebuy_price);
					setPrice(products.get(selectedIndex).getEbuyPrice(),
							ebuyPrice);
				}
			}
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.join_group_btn:
		case R.id.product_image:
			refreshProducts();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.group_list);
		setPageTitle(R.string.title);
		initHeader(this);
		setPageName("促销-" + "团购" + "-" + getResources().getString(R.string.title));

		loadGroupList();

		// initViews must finish before showGroups runs, since showPagers and showPage use
		// productImageViews.
		initViews();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancellations are queued before shutdown. A ScheduledThreadPoolExecutor by default still
		// runs one-shot delayed tasks queued before shutdown, while periodic ones stop.
		recycleBitmaps();
		scheduler.shutdown();
	}

	@Override
	protected void onResume() {
		// A fresh list is made on each resume, before super.onResume.
		bitmaps = new ArrayList<Bitmap>();
		super.onResume();
	}

}
