/*
 * Builds its layout in code: a vertical LinearLayout holding the shop name, plus a button that
 * opens StoreDetailActivity with the shop's id when the extras ask for one. The title comes from
 * an extra, and the action bar's up arrow closes the screen.
 */
package com.mivaro.mobile.ebuy.cloud.ui.store;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.actionbarsherlock.view.MenuItem;
import com.mivaro.mobile.ebuy.cloud.AuthedActivity;
import com.mivaro.mobile.ebuy.cloud.ui.store.model.ShopInfoBean;

/**
 * One store activity: its name ("activeName") as the title and the shop it belongs to
 * ("shopInfoBean"); with "needIntroduce" the shop can be opened from here.
 */
public class ActiveDetailActivity extends AuthedActivity implements View.OnClickListener {

	private ShopInfoBean shopInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		// Null when the extra is missing. In that case the text stays empty and no button is
		// added.
		shopInfo = intent.getParcelableExtra("shopInfoBean");
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		TextView shopText = new TextView(this);
		root.addView(shopText);
		if (shopInfo != null) {
			shopText.setText(shopInfo.getShopName());
			if (intent.getBooleanExtra("needIntroduce", false)) {
				Button shopButton = new Button(this);
				shopButton.setText("进入门店");
				shopButton.setOnClickListener(this);
				root.addView(shopButton);
			}
		}
		setContentView(root);
		setTitle(intent.getStringExtra("activeName"));
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
	}

	@Override
	public void onClick(View v) {
		// Only reachable through the button, and the button exists only when shopInfo is non-null,
		// so shopInfo is set here.
		startActivity(new Intent(this, StoreDetailActivity.class).putExtra("storeId", shopInfo.getShopId()));
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			// Up simply finishes the screen, returning to whichever screen started it.
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
