/*
 * Shows a product's reviews as three paged lists, one per rating tab, with a sliding cursor under
 * the selected tab. The parent CargoDetailActivity supplies the product and its colour versions
 * through fetchProduct, and loadEvaluations turns them into a code chain. selectTab then builds a
 * ReviewListAdapter for the chosen list through loadList and starts loading its first page.
 * onFinish records the page view and snaps the cursor under currentIndex. The adapter field is
 * shared with onStop and onDestroy, which cancel loading and release it.
 */
package com.mivaro.mobile.ebuy.cloud.ui.goodsdetail;

import android.app.Activity;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import com.actionbarsherlock.view.Menu;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.SuningEBuyActivity;
import com.mivaro.mobile.ebuy.cloud.model.Product;
import com.mivaro.mobile.ebuy.cloud.model.gooddetail.ColorVersionBean;
import com.mivaro.mobile.ebuy.cloud.utils.TabRefreshCallback;
import com.mivaro.mobile.ebuy.cloud.utils.MyLayout;

import java.util.ArrayList;
import java.util.List;

public class EvaluateActivity extends SuningEBuyActivity implements TabRefreshCallback{

	/**
	 * One ListView per tab, indexed 0 to 2 in the same order as the good, mid and lack tabs and
	 * the pager pages.
	 */
	private ListView[] listViews = new ListView[3];
	/**
	 * Only the adapter from the latest loadList call is kept, so onStop and onDestroy act on that
	 * one list's adapter alone.
	 */
	private ReviewListAdapter adapter;
	TextView goodTab, midTab, lackTab;
	private MyLayout tabLayout;
	ViewPager viewPager;
	ImageView cursorImage;
	int cursorWidth;
	String goodCount, midCount, lackCount, detailId;
	/**
	 * currentIndex chooses both the list that loadEvaluations loads and the cursor position in
	 * onFinish. cursorOffset is the gap on each side of the cursor inside its third of the screen.
	 */
	int currentIndex = 0, cursorOffset = 0;
	ArrayList<View> pageViews;  
	private View pageView = null;
	private Product product;
	private String productId, productCodeChain;
	private Handler handler = new EvaluateHandler(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(2130903125);
		setPageTitle(2131362273);
		setPageName("展示-商品详情-用户评价");
		setBackButtonVisible(false);
		initHeader(this);
		initViews();
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return false;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		return false;
	}

	/**
	 * The empty body means the superclass's state saving never runs for this screen.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
	}

	@Override
	protected void onDestroy() {
		if(adapter != null)
			adapter.release();
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A first back press, with a repeat count of 0, is handed to the parent detail screen, and
		// that screen's answer is returned. Held or repeated presses, or a different parent, take
		// the default path.
		if(keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			Activity act = getParent();
			if(act instanceof CargoDetailActivity) {
				return ((CargoDetailActivity)act).handleBackKey();
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public void onStop() {
		if(adapter != null)
			adapter.cancelLoading();
		super.onStop();
	}

	public void initViews() {
		LayoutInflater inflater = LayoutInflater.from(this);

		goodTab = (TextView) findViewById(R.id.tab_good);
		midTab = (TextView) findViewById(R.id.tab_mid);
		lackTab = (TextView) findViewById(R.id.tab_lack);
		
		tabLayout = (MyLayout) findViewById(R.id.evaluate_tab_layout);
		viewPager = (ViewPager) findViewById(R.id.vPager);
		tabLayout.setViewPager(viewPager);
		
		initCursor();
		
		goodTab.setTextColor(getResources().getColor(
				2131230761));
		midTab.setTextColor(getResources().getColor(
				2131230756));
		lackTab.setTextColor(getResources().getColor(
				2131230756));
		goodTab.setOnClickListener(new TabClickListener(this, 0));
		midTab.setOnClickListener(new TabClickListener(this, 1));
		lackTab.setOnClickListener(new TabClickListener(this, 2));
		
		pageViews = new ArrayList<View>();
		
		// Each page inflates its own copy of the same layout, so every tab gets a separate
		// ListView. The pages are added in tab order, so page i matches listViews[i].
		for (int i = 0; i < listViews.length; i++){
			pageView = inflater.inflate(2130903311,null);
			listViews[i] = (ListView) pageView.findViewById(R.id.lv_tradelist);
			pageViews.add(pageView);
		}
		
		viewPager.setAdapter(new ViewListPagerAdapter(pageViews));
		viewPager.setOnPageChangeListener(new EvaluatePageChangeListener(this));
	}
	
	// the cursor spans a third of the screen minus a margin and is centred under its tab
	private void initCursor() {  
        cursorImage = (ImageView) findViewById(R.id.tab_bar_cursor);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        LinearLayout.LayoutParams cursorProps = new LinearLayout.LayoutParams(screenWidth/3-20, LinearLayout.LayoutParams.MATCH_PARENT);
        cursorImage.setLayoutParams(cursorProps);
        cursorWidth = screenWidth/3-20;  
        // For example, on a 720 px screen each third is 240 px, so cursorWidth = 220 and
        // cursorOffset = (240 - 220) / 2 = 10.
        cursorOffset = (screenWidth/3 - cursorWidth) /2;
        Matrix matrix = new Matrix();  
        matrix.postTranslate(cursorOffset, 0);   
        cursorImage.setImageMatrix(matrix);  
    } 
	
	/**
	 * The list is reloaded on every call, even when the tab is already selected. Only the selected
	 * flags are skipped in that case, and an index outside 0 to 2 does nothing.
	 */
	public void selectTab(int selectIndex) {
		switch (selectIndex) {
		case 0:
			loadList(selectIndex, "good");
			if (!goodTab.isSelected()) {
				goodTab.setSelected(true);
				midTab.setSelected(false);
				lackTab.setSelected(false);
			}
			break;
		case 1:
			loadList(selectIndex, "mid");
			if (!midTab.isSelected()) {
				midTab.setSelected(true);
				goodTab.setSelected(false);
				lackTab.setSelected(false);
			}
			break;
		case 2:
			loadList(selectIndex, "lack");
			if (!lackTab.isSelected()) {
				lackTab.setSelected(true);
				midTab.setSelected(false);
				goodTab.setSelected(false);
			}
			break;
		}
	}

	public void setLoading(boolean loading) {
		
	}

	public void setNeedsRefresh(boolean refreshing) {
		
	}

	@Override
	public void onFinish() {
		recordPageView();
		Animation an = null;
        // The start and end X are equal, so the cursor jumps rather than slides to tab i's slot at
        // i * (cursorWidth + 2 * cursorOffset) + cursorOffset. With 220 and 10 this gives 10, 250
        // and 490, each 10 px into its third. An index outside 0 to 2 starts no animation.
        if(currentIndex == 0) {  
            an = new TranslateAnimation(cursorOffset, cursorOffset, 0, 0);  
        } else if(currentIndex == 1) {  
            an = new TranslateAnimation(cursorWidth + cursorOffset * 3, cursorWidth + cursorOffset * 3, 0, 0);  
        } else if(currentIndex == 2) {
        	an = new TranslateAnimation(cursorWidth * 2 + cursorOffset * 5, cursorWidth * 2 + cursorOffset * 5, 0, 0);
        }
        if(an != null) {
	        // setFillAfter keeps the cursor at its new position after the 100 ms animation ends
	        // instead of snapping back.
	        an.setFillAfter(true);  
	        an.setDuration(100); 
	        cursorImage.startAnimation(an);
        }
	}
	
	/**
	 * Nothing is loaded unless the parent is a CargoDetailActivity, because that parent is the
	 * only source of the product.
	 */
	public void fetchProduct() {
		Activity act = getParent();
		if(act instanceof CargoDetailActivity) {
			product = ((CargoDetailActivity)act).getProduct();
			loadEvaluations();
		}
	}
	
	/**
	 * Requires product to be non-null, which fetchProduct ensures before calling this.
	 */
	public void loadEvaluations() {
		productId = product.getProductId();
		Activity act = getParent();
		List<ColorVersionBean> colorList = null;
		if(act instanceof CargoDetailActivity) {
			colorList = ((CargoDetailActivity)act).getColorVersionList();
		}
		StringBuilder builder = new StringBuilder();
		builder.append(product.getProductCode());
		// A null or empty colour list leaves just the product's own code. Otherwise each colour
		// version's code is appended after an underscore: product "A" with versions "B" and "C"
		// gives "A_B_C".
		if(colorList != null) {
			int groupCount = colorList.size();
			if(groupCount != 0) {
				for(int i = 0; i < groupCount; i++) {
					builder.append("_");
					builder.append(colorList.get(i).getProductCode());
				}
			}
		}
		productCodeChain = builder.toString();
		selectTab(currentIndex);
	}
	
	public void loadList(int index, String code) {
		// The request uses 1-based indexes, so tabs 0, 1 and 2 are sent as "1", "2" and "3".
		String itemIndex = String.valueOf(index + 1);
		// A fresh adapter replaces the list's old one on every call. It also becomes the list's
		// scroll listener, and loadNextPage(false) fetches the first page.
		adapter = new ReviewListAdapter(handler, listViews[index], productId, productCodeChain, itemIndex);
		listViews[index].setAdapter(adapter);
		listViews[index].setOnScrollListener(adapter);
		adapter.loadNextPage(false);
	}
	
	public void updateTabTitles() {
		// The casts give the conditional an Object type, so a null count shows as 0 and any other
		// count shows as its string, for example "好评(12)".
		goodTab.setText("好评(" + ((goodCount == null) ? (Integer)0 : (Object)goodCount) + ")");
		midTab.setText("中评(" + ((midCount == null) ? (Integer)0 : (Object)midCount) + ")");
		lackTab.setText("差评(" + ((lackCount == null) ? (Integer)0 : (Object)lackCount) + ")");
		Activity act = getParent();
		if(act instanceof CargoDetailActivity) {
			((CargoDetailActivity)act).setEvaluateCount(detailId);
		}
	}
}
