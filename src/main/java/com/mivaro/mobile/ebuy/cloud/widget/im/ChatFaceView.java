/*
 * Hosts the chat emoticon panel: a row of tabs above a ViewPager of GridView pages, with a dot
 * indicator per page. Each built-in tab rebuilds the pager through the same sequence. It creates
 * the indicators, highlights the tab, and inflates one grid per page with its adapter and click
 * listener. It then installs a ViewPagerAdapter and page-change listener and shows page 0 with its
 * dot focused. loadEmojiShops adds tabs for downloaded, unexpired packages, and loadEmojiPackage
 * fills the pager with one package's pages the same way. Tabs respond to clicks only after
 * bindSession has attached their listeners.
 */
package com.mivaro.mobile.ebuy.cloud.widget.im;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.common.log.CacheFolders;
import com.mivaro.mobile.ebuy.cloud.common.log.ImageDisplayer;
import com.mivaro.mobile.ebuy.cloud.im.model.EmotionShopDetail;
import com.mivaro.mobile.ebuy.cloud.im.model.Sessions;
import com.mivaro.mobile.ebuy.cloud.im.ui.chat.ExpressionCloudAdapter;
import com.mivaro.mobile.ebuy.cloud.im.ui.chat.ExpressionEbuyAdapter;
import com.mivaro.mobile.ebuy.cloud.im.ui.chat.ExpressionFaceAdapter;
import com.mivaro.mobile.ebuy.cloud.im.ui.chat.ExpressionGridAdapter;
import com.mivaro.mobile.ebuy.cloud.im.ui.chat.ExpressionStoreAdapter;
import com.mivaro.mobile.ebuy.cloud.im.ui.chat.ViewPagerAdapter;
import com.mivaro.mobile.ebuy.cloud.im.ui.emotion.EmotionManager;
import com.mivaro.mobile.ebuy.cloud.im.ui.emotion.EmotionShopListActivity;
import com.mivaro.mobile.ebuy.cloud.im.ui.emotion.MyStoreEmotionListActivity;
import com.mivaro.mobile.ebuy.cloud.utils.ListUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ChatFaceView extends LinearLayout implements View.OnClickListener {
	/**
	 * The package-private widgets and state here and below (tabs, inputEdit, packageIndicators,
	 * clickable, context, session) are reachable from other classes in this package, such as the
	 * listener classes constructed with this view.
	 */
	RelativeLayout tabRecent;
    RelativeLayout tabEmoji;
    RelativeLayout tabPackage;
    RelativeLayout tabBig;
	private RelativeLayout tabStore;
	private RelativeLayout tabMyStore;
	private ViewPager viewPager;
	private LinearLayout packageContainer;
	private LayoutInflater inflater;
	EditText inputEdit;
	/**
	 * Indicators of the package tabs, rebuilt by loadEmojiShops in the order the tabs are added;
	 * selectTab clears their backgrounds.
	 */
	ArrayList<ImageView> packageIndicators;
	/**
	 * One dot per page of the current pager. It is null until initIndicator first runs, so
	 * selectIndicator must not be called before that.
	 */
	private ArrayList<ImageView> indicators;
	boolean clickable;
	Context context;
	Sessions session;
	long lastTime;

	public ChatFaceView(Context context) {
		super(context);
		initView(context);
	}

	public ChatFaceView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public ChatFaceView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	private void initView(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(this.context);
		LayoutInflater.from(this.context).inflate(R.layout.component_chat_face,
				this, true);
		viewPager = (ViewPager) findViewById(R.id.component_view_pager);
		tabRecent = (RelativeLayout) findViewById(R.id.component_menu_recent);
		tabEmoji = (RelativeLayout) findViewById(R.id.component_menu_emoji);
		tabPackage = (RelativeLayout) findViewById(R.id.component_menu_package);
		tabBig = (RelativeLayout) findViewById(R.id.component_menu_big);
		tabStore = (RelativeLayout) findViewById(R.id.component_menu_store);
		tabMyStore = (RelativeLayout) findViewById(R.id.component_menu_my_store);
		packageContainer = (LinearLayout) findViewById(R.id.component_package_container);
	}

	/**
	 * days is the number of pages. Grids get 1-based page numbers (page + 1), four columns, and
	 * one shared EmotionItemClickListener carrying the package id, code list and file name. Unlike
	 * the built-in tabs, this does not call selectTab, so tab backgrounds are left unchanged.
	 */
	final void loadEmojiPackage(EmotionShopDetail shop, int days) {
		initIndicator(days);
		String packageId = shop.getEmojiPacketId();
		String codeList = shop.getEmojiComId();
		String brand = shop.getEmojiPackageFile();
		ArrayList<View> views = new ArrayList<>();
		EmotionItemClickListener listener = new EmotionItemClickListener(this,
				packageId, codeList, brand);
		for (int page = 0; page < days; page++) {
			GridView gridView = (GridView) inflater.inflate(
					R.layout.layout_chat_face_pager_item, null);
			ExpressionStoreAdapter adapter = new ExpressionStoreAdapter(
					this.getContext(), page + 1, packageId);
			gridView.setNumColumns(4);
			gridView.setOnItemClickListener(listener);
			gridView.setAdapter(adapter);
			views.add(gridView);
		}
		ViewPagerAdapter vpa = new ViewPagerAdapter(views);
		viewPager.setAdapter(vpa);
		ChatFacePageChangeListener pageChangeListener = new ChatFacePageChangeListener(
				this, days);
		viewPager.setOnPageChangeListener(pageChangeListener);
		viewPager.setCurrentItem(0);
		selectIndicator(0);
	}

	/**
	 * Reuses the list and removes the old dots from the container, so afterwards there are exactly
	 * days indicators; zero days leaves none.
	 */
	final void initIndicator(int days) {
		if (indicators == null) {
			indicators = new ArrayList<ImageView>();
		} else {
			indicators.clear();
		}
		LinearLayout indicatorLayout = (LinearLayout) findViewById(R.id.component_indicator_container);
		indicatorLayout.removeAllViews();
		for (int i = 0; i < days; i++) {
			ImageView imageView = new ImageView(this.getContext());
			// -2 is LayoutParams.WRAP_CONTENT for both width and height.
			LinearLayout.LayoutParams indicatorParams = new LinearLayout.LayoutParams(
					-2, -2);
			imageView.setLayoutParams(indicatorParams);
			// The margins are set after the params were attached. They still apply because the
			// view holds this same params object, and they give a 10-pixel left gap between dots.
			indicatorParams.setMargins(10, 0, 0, 0);
			imageView.setScaleType(ImageView.ScaleType.MATRIX);
			indicatorLayout.addView(imageView);
			indicators.add(imageView);
		}
	}

	/**
	 * Resets every dot to the plain drawable, then focuses the one at position. For three dots and
	 * position 1, only the middle dot is focused; an out-of-range position leaves all dots
	 * unfocused.
	 */
	final void selectIndicator(int position) {
		for (int i = 0; i < indicators.size(); i++) {
			indicators.get(i).setImageResource(R.drawable.page_indicator);
			if (i == position) {
				indicators.get(position).setImageResource(
						R.drawable.page_indicator_focused);
			}
		}
	}

	/**
	 * theLargeNum eight-column pages from ExpressionFaceAdapter. Each page has its own
	 * ChatFaceGridClickListener carrying tab 4 and the page number.
	 */
	private void showStickerPages(final int theLargeNum) {
		initIndicator(theLargeNum);
		// Tab id 4 highlights tabEmoji in selectTab.
		selectTab(4);
		final ArrayList<View> views = new ArrayList<View>();
		for (int page = 1; page <= theLargeNum; page++) {
			GridView gridView = (GridView) inflater.inflate(
					R.layout.layout_chat_face_pager_item, null);
			ExpressionFaceAdapter adapter = new ExpressionFaceAdapter(
					this.getContext(), page);
			gridView.setNumColumns(8);
			ChatFaceGridClickListener listener = new ChatFaceGridClickListener(this,
					4, page);
			gridView.setOnItemClickListener(listener);
			gridView.setAdapter(adapter);
			views.add(gridView);
		}
		ViewPagerAdapter vpa = new ViewPagerAdapter(views);
		viewPager.setAdapter(vpa);
		ChatFacePageChangeListener pageChangeListener = new ChatFacePageChangeListener(
				this, theLargeNum);
		viewPager.setOnPageChangeListener(pageChangeListener);
		viewPager.setCurrentItem(0);
		selectIndicator(0);
	}

	/**
	 * size four-column pages from ExpressionEbuyAdapter, sharing one ChatFaceItemClickListener for
	 * tab 2, which selectTab maps to tabPackage.
	 */
	private void showFacePages(final int size) {
		initIndicator(size);
		selectTab(2);
		ChatFaceItemClickListener listener = new ChatFaceItemClickListener(
				this, 2);
		ArrayList<View> views = new ArrayList<View>();
		for (int i = 1; i <= size; i++) {
			ExpressionEbuyAdapter gridAdapter = new ExpressionEbuyAdapter(this.getContext(), i);
			GridView gridView = (GridView) inflater.inflate(
					R.layout.layout_chat_face_pager_item, null);
			gridView.setNumColumns(4);
			gridView.setAdapter(gridAdapter);
			gridView.setOnItemClickListener(listener);
			views.add(gridView);
		}
		ViewPagerAdapter vpa = new ViewPagerAdapter(views);
		viewPager.setAdapter(vpa);
		ChatFacePageChangeListener pageChangeListener = new ChatFacePageChangeListener(
				this, size);
		viewPager.setOnPageChangeListener(pageChangeListener);
		viewPager.setCurrentItem(0);
		selectIndicator(0);
	}

	/**
	 * Same as showFacePages but uses ExpressionCloudAdapter and tab 3, which highlights tabBig.
	 */
	private void showEmoticonPages(int size) {
		initIndicator(size);
		selectTab(3);
		ChatFaceItemClickListener listener = new ChatFaceItemClickListener(
				this, 3);
		GridView gridView;
		ArrayList<View> views = new ArrayList<View>();
		for (int i = 1; i <= size; i++) {
			ExpressionCloudAdapter gridAdapter = new ExpressionCloudAdapter(this.getContext(), i);
			gridView = (GridView) inflater.inflate(
					R.layout.layout_chat_face_pager_item, null);
			gridView.setNumColumns(4);
			gridView.setAdapter(gridAdapter);
			gridView.setOnItemClickListener(listener);
			views.add(gridView);
		}
		ViewPagerAdapter vpa = new ViewPagerAdapter(views);
		viewPager.setAdapter(vpa);
		ChatFacePageChangeListener pageChangeListener = new ChatFacePageChangeListener(
				this, size);
		viewPager.setOnPageChangeListener(pageChangeListener);
		viewPager.setCurrentItem(0);
		this.selectIndicator(0);
	}

	/**
	 * Resets the four built-in tabs and every package indicator to the plain background. It then
	 * highlights the tab for tabId: 1 recent, 2 package, 3 big, 4 emoji. Any other id leaves all
	 * tabs unhighlighted, and the two store tabs are never touched.
	 */
	private void selectTab(int tabId) {
		tabRecent.setBackgroundResource(R.drawable.chat_menu_bg);
		tabEmoji.setBackgroundResource(R.drawable.chat_menu_bg);
		tabPackage.setBackgroundResource(R.drawable.chat_menu_bg);
		tabBig.setBackgroundResource(R.drawable.chat_menu_bg);
		switch (tabId) {
		case 1:
			tabRecent.setBackgroundResource(R.drawable.chat_menu_check_bg);
			break;
		case 2:
			tabPackage.setBackgroundResource(R.drawable.chat_menu_check_bg);
			break;
		case 3:
			tabBig.setBackgroundResource(R.drawable.chat_menu_check_bg);
			break;
		case 4:
			tabEmoji.setBackgroundResource(R.drawable.chat_menu_check_bg);
			break;
		default:
			break;
		}

		if (!ListUtils.isEmpty(packageIndicators)) {
			for (int i = 0; i < packageIndicators.size(); i++) {
				packageIndicators.get(i).setBackgroundResource(
						R.drawable.chat_menu_bg);
			}
		}
	}

	/**
	 * pageCount eight-column pages from ExpressionGridAdapter. Each page has a
	 * ChatFaceGridClickListener for tab 1 and its page number. Unlike the other page builders,
	 * this one is public, so callers can show these pages directly.
	 */
	public void showEmojiPages(final int pageCount) {
		initIndicator(pageCount);
		selectTab(1);
		final ArrayList<View> views = new ArrayList<View>();
		for (int i = 1; i <= pageCount; i++) {
			GridView gridView = (GridView) inflater.inflate(
					R.layout.layout_chat_face_pager_item, null);
			ExpressionGridAdapter adapter = new ExpressionGridAdapter(this
					.getContext(), i);
			gridView.setNumColumns(8);
			gridView.setOnItemClickListener(new ChatFaceGridClickListener(this,
					1, i));
			gridView.setAdapter(adapter);
			views.add(gridView);
		}
		ViewPagerAdapter vpa = new ViewPagerAdapter(views);
		viewPager.setAdapter(vpa);
		ChatFacePageChangeListener pageChangeListener = new ChatFacePageChangeListener(
				this, pageCount);
		viewPager.setOnPageChangeListener(pageChangeListener);
		viewPager.setCurrentItem(0);
		selectIndicator(0);
	}

	/**
	 * Always updates the stored input field, session and clickable flag. Tab click listeners are
	 * attached only when onStart is true, so later binds with false keep the existing listeners.
	 */
	public void bindSession(EditText inputEdit, Sessions session,
			boolean onStart, boolean clickable) {
		this.inputEdit = inputEdit;
		this.clickable = clickable;
		this.session = session;

		if (onStart) {
			tabRecent.setOnClickListener(this);
			tabEmoji.setOnClickListener(this);
			tabBig.setOnClickListener(this);
			tabPackage.setOnClickListener(this);
			tabStore.setOnClickListener(this);
			tabMyStore.setOnClickListener(this);
		}
	}

	public void loadEmojiShops(List<EmotionShopDetail> shopDetails) {
		// The package container is cleared on every call. Tabs are added only when the emotion
		// cache directory exists and the list is non-empty.
		File emotionDir = new File(CacheFolders.emotionDir);
		packageContainer.removeAllViews();
		if (emotionDir.exists() && !ListUtils.isEmpty(shopDetails)) {
			packageIndicators = new ArrayList<ImageView>();
			// index counts only the packages actually added, so it is the tab's position in the
			// container. For example, with an expired first package and a valid second one, the
			// second gets index 0.
			int index = 0;
			for (int i = 0; i < shopDetails.size(); i++) {
				String packetId = shopDetails.get(i).getEmojiPacketId();
				File currentDir = new File(EmotionManager.getInstance()
						.getPacketDir(packetId));
				// A row view is inflated for every package but added only when its directory
				// exists and the package is not overdue.
				View kindView = inflater.inflate(
						R.layout.layout_chat_face_panel_shop_item, null);
				// only downloaded packages that are not expired get a tab
				if (currentDir.exists() && currentDir.isDirectory()
						&& shopDetails.get(i).getOverdue().equals("0")) {
					ImageView imageView = (ImageView) kindView
							.findViewById(R.id.chat_menu_item);
					
					// The icon is loaded into the directory given by getShinkDir for this packet,
					// using a URI built from the package file and icon name.
					ImageDisplayer.displayImage(EmotionManager.getInstance().getShinkDir(packetId), EmotionManager.getInstance().buildEmotionUri(shopDetails.get(i).getEmojiPackageFile(), shopDetails.get(i).getEmojiPacketIcon()), imageView);
					packageContainer.addView(kindView);
					ImageView indicator = (ImageView) kindView
							.findViewById(R.id.sign_indicator);
					packageIndicators.add(indicator);
					kindView.setOnClickListener(new EmotionPacketClickListener(
							this, shopDetails.get(i), index));
					index += 1;
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Tab ids map to fixed page counts: emoji shows 3 sticker pages, package 2 face pages, big
		// 2 emoticon pages, and recent 5 emoji pages. The two store tabs open their list
		// activities instead of changing the pager.
		switch (v.getId()) {
		case R.id.component_menu_emoji:
			showStickerPages(3);
			break;
		case R.id.component_menu_package:
			showFacePages(2);
			break;
		case R.id.component_menu_big:
			showEmoticonPages(2);
			break;
		case R.id.component_menu_recent:
			showEmojiPages(5);
			break;
		case R.id.component_menu_store:
			Intent shopIntent = new Intent(context,
					EmotionShopListActivity.class);
			context.startActivity(shopIntent);
			break;
		case R.id.component_menu_my_store:
			Intent myStoreIntent = new Intent(context,
					MyStoreEmotionListActivity.class);
			context.startActivity(myStoreIntent);
			break;
		default:
			break;
		}
	}
}
