/*
 * Lists the favorites with tick boxes so the user can choose products to send back to the caller.
 * The adapter is built once, with the "maxSize" extra, and loads pages as the user scrolls. The
 * confirm button's listener uses filterCheckedProducts to keep the ticked products. In batch mode
 * each chosen product's selling point is fetched first: refreshState covers the screen with the
 * loading overlay, and prepareResult removes it once the answers arrive.
 */
package com.mivaro.mobile.ebuy.cloud.ui.myebuy;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.mivaro.mobile.ebuy.cloud.AuthedActivity;
import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.model.ProductBean;

import java.util.ArrayList;

/**
 * Picks products from the favorites for a blog post; opened from the blog editor's product source
 * (extras "isShare", "maxSize": the products the post holds already). The checked products go back
 * as the parcelable list "data".
 */
public class FavoriteCheckActivity extends AuthedActivity {

	Handler handler = new FavoriteCheckHandler(this);

	FavoriteCheckAdapter adapter;

	ListView listView;

	View listContainer;

	View emptyView;

	View bottomBar;

	Button confirmButton;

	/** With "batchMode" each checked product's selling point is fetched before it goes back. */
	boolean batchMode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myebuy_favorite_check);
		setTitle(R.string.favorite_title);
		// Without the extra, products go back as they are, with no selling point fetched.
		batchMode = getIntent().getBooleanExtra("batchMode", false);
		listContainer = findViewById(R.id.favorite_check_list_container);
		listView = (ListView) findViewById(R.id.favorite_check_list);
		emptyView = findViewById(R.id.favorite_empty);
		bottomBar = findViewById(R.id.favorite_check_bar);
		confirmButton = (Button) findViewById(R.id.favorite_check_confirm);
		confirmButton.setOnClickListener(new FavoriteCheckConfirmListener(this));
		reloadList();
	}

	/** Builds the list again from the first page where there is none. */
	void reloadList() {
		// Unlike FavoriteActivity, a list that already exists is kept, so calling this again does
		// nothing.
		if (adapter == null) {
			adapter = new FavoriteCheckAdapter(listView, this, handler, false,
					getIntent().getIntExtra("maxSize", 0));
			listView.setAdapter(adapter);
			listView.setOnScrollListener(adapter);
			adapter.loadNextPage(false);
		}
	}

	/** The products whose box is ticked. */
	ArrayList<ProductBean> filterCheckedProducts(ArrayList<ProductBean> products) {
		ArrayList<ProductBean> checked = new ArrayList<ProductBean>();
		for (ProductBean product : products) {
			// Only the exact string "true" counts, so null, "false" or any other text leaves the
			// product out; the order of the input is kept.
			if ("true".equals(product.getProductChecked())) {
				checked.add(product);
			}
		}
		return checked;
	}

	/** A selling point is being fetched. */
	void refreshState() {
		// Covers the screen while selling points are fetched, so the products cannot be changed
		// meanwhile.
		showLoadingOverlay();
	}

	/** The answers are in; the result goes back. */
	void prepareResult() {
		hideLoadingOverlay();
	}

	void showMessage(CharSequence message) {
		Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
	}

	void showMessageById(int resId) {
		showToastRes(resId);
	}
}
