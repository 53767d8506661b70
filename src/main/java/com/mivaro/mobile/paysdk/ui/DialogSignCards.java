/*
 * Shows a dialog listing the signed cards taken from the "qpayStamp" argument, with a footer row
 * for adding a bank card. Tapping a card passes that Card, and tapping the footer passes null, to
 * each consumption or recharge cashier fragment found by tag; the dialog then dismisses. show
 * removes any earlier instance under the same tag, creates a frameless one, and keeps it in a
 * static field that dismissDialog closes.
 */
package com.mivaro.mobile.paysdk.ui;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.mivaro.mobile.paysdk.CashierApplication;
import com.mivaro.mobile.paysdk.R;
import com.mivaro.mobile.paysdk.model.cashierprepare.QPayStamp;
import com.mivaro.mobile.paysdk.model.cashierprepare.QPayStamp.Card;
import com.mivaro.mobile.paysdk.ui.adapter.SignCardsAdapter;
import com.mivaro.mobile.paysdk.utils.ResUtil;
import com.mivaro.mobile.paysdk.utils.log.LogUtils;

import java.util.List;

public class DialogSignCards extends DialogFragment {

	final static String TAG = DialogSignCards.class.getSimpleName();
	private static final String NAME = "DialogSignCards";
	/**
	 * Filled in init from the arguments; the item listener indexes it by row position.
	 */
	List<Card> mSignCards;

	AdapterView.OnItemClickListener signListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> arg0, View view, int position,
				long id) {
			LogUtils.d(TAG, position + "");
			Card card;

			// Card rows come before the footer, so positions 0 to n-1 map straight onto
			// mSignCards; the footer has its own click listener.
			card = mSignCards.get(position);
			updateDate(card);
		}
	};

	/**
	 * Holds the instance last returned by show; dismissDialog only reaches that instance.
	 */
	private static DialogSignCards mDialog;

	/**
	 * Public and empty so the framework can recreate it; callers use show(), which sets style,
	 * arguments and tag.
	 */
	public DialogSignCards() {

	}

	/**
	 * 关闭自定义Dialog
	 */
	public static void dismissDialog() {
		if (mDialog != null) {
			mDialog.dismiss();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View v = inflater.inflate(R.layout.sdk_dialog_signcards, container,
				false);

		init(v);
		return v;
	}

	private void init(View view) {
		ListView mListView = (ListView) view.findViewById(R.id.list_sign_cards);
		Bundle bundle = getArguments();

		// Arguments must be set, as show does. Without a "qpayStamp" key the list gets no adapter
		// and mSignCards stays null.
		if (bundle.containsKey("qpayStamp")) {
			QPayStamp qPayStamp = (QPayStamp) bundle.getSerializable("qpayStamp");
			
			mSignCards = qPayStamp.getmCards();
			
			signCard(mSignCards, mListView);
		}

	}

	private static DialogSignCards newInstance() {
		DialogSignCards dlg = new DialogSignCards();
		dlg.setStyle(STYLE_NO_FRAME, R.style.sdk_dialog);
		return dlg;
	}

	/**
	 * 显示自定义Dialog
	 */
	public static DialogSignCards show(FragmentManager manager, Bundle args) {
		// Running pending transactions first lets findFragmentByTag see an instance whose add has
		// not run yet.
		manager.executePendingTransactions();

		DialogSignCards oldFragment = (DialogSignCards) manager
				.findFragmentByTag(NAME);
		FragmentTransaction ft = null;

		if (oldFragment != null) {
			ft = manager.beginTransaction();
		}

		if (ft != null) {
			try {
				// A commit that throws IllegalStateException is only logged, and show goes on to
				// add the new dialog.
				ft.remove(oldFragment).commit();
			} catch (IllegalStateException e) {
				LogUtils.w("Double remove of error dialog fragment: "
						+ oldFragment);
			}
		}

		mDialog = newInstance();
		mDialog.setCancelable(true);
		mDialog.setArguments(args);
		mDialog.show(manager, NAME);

		return mDialog;
	}

	private void signCard(List<Card> mSignCards, ListView mListView) {
		/* 添加FooterView */
		if (0 == mListView.getFooterViewsCount()) {
			TextView addTextView = new TextView(CashierApplication.getInstance());
			addTextView.setGravity(Gravity.CENTER);
			// setPadding and setMinHeight take pixels, while setTextSize(17.0f) is in scaled
			// pixels.
			addTextView.setPadding(10, 20, 10, 20);
			addTextView.setTextSize(17.0f);
			addTextView.setMinHeight(35);
			addTextView.setTextColor(ResUtil.getColor(R.color.sdk_colorBlack));
			addTextView.setText(ResUtil.getString(R.string.sdk_epp_add_bankcard));
			mListView.addFooterView(addTextView);

			addTextView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					LogUtils.d(TAG, ResUtil.getString(R.string.sdk_epp_add_bankcard));

					// null tells the cashier fragment to add a new card instead of using a signed
					// one.
					updateDate(null);
				}
			});
		}
		SignCardsAdapter signCardsAdapter = new SignCardsAdapter(mSignCards);

		mListView.setAdapter(signCardsAdapter);
		mListView.setOnItemClickListener(signListener);

	}

	 /**
	  * Each cashier fragment found gets the same card and triggers dismiss; if neither is found,
	  * the dialog stays open.
	  */
	 final void updateDate(Card card) {
		 
		 Fragment consumptionFragment = getFragmentManager().findFragmentByTag(CashierConsumptionFragment.TAG);
         Fragment rechargeFragment = getFragmentManager().findFragmentByTag(CashierRechargeFragment.TAG);
         
         if (consumptionFragment != null && consumptionFragment instanceof CashierConsumptionFragment) {
             CashierConsumptionFragment consumptionControl = (CashierConsumptionFragment) consumptionFragment;

             consumptionControl.signCardsControl(card);
             dismiss();
         }
         
         if (rechargeFragment != null && rechargeFragment instanceof CashierRechargeFragment) {
        	 CashierRechargeFragment rechargeFragmentControl = (CashierRechargeFragment) rechargeFragment;
        	 
        	 rechargeFragmentControl.signCardsControl(card);
        	 dismiss();
         }
	}

	
}
