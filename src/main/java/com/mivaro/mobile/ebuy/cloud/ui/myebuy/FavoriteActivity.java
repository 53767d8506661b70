/*
 * Shows the favorites and reacts to FavoriteHandler's messages. reloadList replaces the whole
 * adapter, which also acts as the scroll listener that loads further pages. A removal or a 285
 * message calls reloadList again, and a 314 message swaps the list for the empty view. addToCart
 * writes straight to the local cart database, and onDestroy stops any page still loading.
 */
package com.mivaro.mobile.ebuy.cloud.ui.myebuy;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;

import com.mivaro.mobile.ebuy.cloud.AuthedActivity;
import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.db.dao.shoppingcart.EditShoppingcartDao;
import com.mivaro.mobile.ebuy.cloud.model.Product;

import java.util.Date;

/**
 * 我的收藏: the favorites list, loaded page by page by FavoriteListAdapter; a row's 加入购物车 puts the
 * product in the cart, a long-pressed row can be removed from the favorites.
 */
public class FavoriteActivity extends AuthedActivity {

	/**
	 * Given to every FavoriteListAdapter, so the adapter and its rows report back through this one
	 * handler.
	 */
	Handler handler = new FavoriteHandler(this);

	FavoriteListAdapter adapter;

	ListView listView;

	View emptyView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myebuy_favorite);
		setTitle(R.string.favorite_title);
		listView = (ListView) findViewById(R.id.favorite_list);
		emptyView = findViewById(R.id.favorite_empty);
		emptyView.setOnClickListener(new FavoriteEmptyClickListener(this));
		findViewById(R.id.favorite_delete).setOnClickListener(new FavoriteAddCartListener(this));
		reloadList();
	}

	/** Loads the favorites again from the first page. */
	void reloadList() {
		// The old adapter is released before it is replaced, so only one adapter loads pages at a
		// time.
		if (adapter != null) {
			adapter.release();
		}
		// Undoes the empty state that message 314 sets, in case the new load does find favorites.
		listView.setVisibility(View.VISIBLE);
		emptyView.setVisibility(View.GONE);
		adapter = new FavoriteListAdapter(listView, this, handler);
		listView.setAdapter(adapter);
		// The adapter is also the scroll listener; it is what fetches the following pages as the
		// user scrolls.
		listView.setOnScrollListener(adapter);
		adapter.loadNextPage(false);
	}

	/** Puts one piece of the product in the cart, or one more where the cart holds it already. */
	void addToCart(Product product) {
		EditShoppingcartDao cart = EditShoppingcartDao.getInstance();
		String productId = product.getProductId();
		String cityCode = product.getCityCode();
		// The cart is keyed by product id and city code, so the same product for another city gets
		// a row of its own.
		if (cart.queryProductIsExit("table_product", productId, cityCode, "0", "0", null, "")) {
			String position = cart.getProductPosition("table_product", productId, cityCode, "0", "0", null, "");
			// The current count is raised by one and stored as text; for example, 2 becomes "3".
			int number = cart.getProductNum("table_product", product, "0", "0", null, position, "");
			cart.updateProductNum("table_product", product, String.valueOf(number + 1), "0", "0", null,
					position, false, "");
		} else {
			// A new row starts from "-1" and the current Date's toString text.
			cart.insertCart(product, "0", "0", null, "-1", "" + new Date());
		}
		showToastRes(R.string.favorite_added_to_cart);
	}

	@Override
	protected void onDestroy() {
		// Only stops loading here; release is called only when a list is replaced.
		if (adapter != null) {
			adapter.cancelLoading();
		}
		super.onDestroy();
	}
}
