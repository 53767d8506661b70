/*
 * Shows the banks supported for a payment order as a letter-grouped list, with a side letter index
 * and tabs for credit and debit banks. Once the activity is created it shows a loading view and
 * sends the bank list request through CashierNetHelper. BankListNetHelper is the listener: it
 * fills mCreditBank, mDepositBank and their icon URL arrays and reveals the matching tabs.
 * dataChange puts one name array and its icon array into a new ListAdapter and makes that name
 * array the one letterPosition searches. LettersListener drives the side index, and the handler
 * hides the floating letter after a touch ends.
 */
package com.mivaro.mobile.paysdk.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.mivaro.mobile.paysdk.BaseActivity;
import com.mivaro.mobile.paysdk.BaseFragment;
import com.mivaro.mobile.paysdk.CashierApplication;
import com.mivaro.mobile.paysdk.R;
import com.mivaro.mobile.paysdk.ui.net.CashierNetHelper;
import com.mivaro.mobile.paysdk.utils.ResUtil;
import com.mivaro.mobile.paysdk.utils.StringUtil;
import com.mivaro.mobile.paysdk.view.LettersListView;
import com.mivaro.mobile.paysdk.view.LoadView;

/**
 * 银行列表页
 * 
 */
public class BankListFragment extends BaseFragment implements OnClickListener {

	LoadView mLoadView;
	BaseActivity mBaseActivity;

	TextView mBankOnlyDebit, mBankDebit, mUpperCaseLetter;
	private TextView mBankCredit;
	LinearLayout mBankDebitCredit;
	ListView mBankListView;
	LettersListView mLetterListView;
	/**
	 * Section letters. isLetter compares rows against these to tell header rows from bank rows,
	 * and LettersListener treats the first one as the top of the list.
	 */
	String[] mLetters = CashierApplication.getInstance().getResources()
			.getStringArray(R.array.sdk_uppercase_letters);

	/**
	 * Replaced by the list passed to dataChange, so once a list is shown letterPosition searches
	 * the rows on screen.
	 */
	private String[] mBankArray = CashierApplication.getInstance()
			.getResources().getStringArray(R.array.sdk_bank_array);
	private BankListNetHelper mBankHelper;
	/**
	 * Names split from the response, each index-aligned with its icon URL array; each stays null
	 * until the response carries that kind of bank.
	 */
	String[] mCreditBank, mDepositBank;
	private CashierNetHelper mCashierHelper;
	String[] mCreditIconUrl, mDepositIconUrl;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.sdk_fragment_banklist_layout,
				container, false);
		interceptViewClickListener(view);
		initView(view);
		viewControl();
		return view;
	}

	private void initView(View view) {
		mBaseActivity = (BaseActivity) getActivity();
		mBankOnlyDebit = (TextView) view.findViewById(R.id.bank_only_debit_list);
		mBankDebitCredit = (LinearLayout) view
				.findViewById(R.id.bank_debit_credit);
		mBankCredit = (TextView) view.findViewById(R.id.bank_credit_list);
		mBankDebit = (TextView) view.findViewById(R.id.bank_debit_list);
		mUpperCaseLetter = (TextView) view.findViewById(R.id.uppercase_letter);
		mBankListView = (ListView) view.findViewById(R.id.switchlistview);
		mLetterListView = (LettersListView) view
				.findViewById(R.id.letterlistview);
		mCashierHelper = new CashierNetHelper();
	}

	private void viewControl() {
		setHeadTitle(ResUtil.getString(R.string.sdk_bank_title));
		dismissHeadLeftBtn();
		mBaseActivity.setHeadRightBtn(R.string.sdk_close, headRightBtn);
		mBankCredit.setOnClickListener(this);
		mBankDebit.setOnClickListener(this);
		mBankOnlyDebit.setOnClickListener(this);

		mLetterListView
				.setOnTouchingLetterChangedListener(new LettersListener(this));
	}

	/**
	 * Handles message 5, which LettersListener posts with a delay. It clears the index background
	 * and hides the floating letter, but does nothing once the fragment has no activity.
	 */
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 5:
				if (getActivity() != null) {
					mLetterListView.setBackgroundColor(ResUtil
							.getColor(R.color.sdk_transparent));
					mUpperCaseLetter.setVisibility(View.GONE);
				}
				break;

			default:
				break;
			}
		}

	};
	/**
	 * Set as the header's right button in viewControl; closes the hosting activity.
	 */
	OnClickListener headRightBtn = new OnClickListener() {

		@Override
		public void onClick(View v) {
			mBaseActivity.finish();
		}
	};

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Must exist before bankListRequest shows it and before BankListNetHelper calls
		// hideLoadView on it.
		mLoadView = new LoadView(getActivity(), R.id.layout_frament);
		bankListRequest();
	}

	/**
	 * 请求银行列表
	 */
	private void bankListRequest() {
		mLoadView.displayLoadView();
		// A new listener for each request, registered on CashierNetHelper before sending so that
		// the response reaches this fragment.
		mBankHelper = new BankListNetHelper(this);
		mCashierHelper.setBankList(mBankHelper);
		Bundle bundle = getArguments();
		// Missing "payOrderId" or "orderType" arguments are sent as empty strings.
		mCashierHelper.sendBankListRequest(
				StringUtil.getBundleString(bundle, "payOrderId", ""),
				StringUtil.getBundleString(bundle, "orderType", ""));
		// Both tab areas stay hidden until the response arrives. BankListNetHelper then shows the
		// two-tab bar or the debit-only label, depending on which bank kinds come back.
		mBankOnlyDebit.setVisibility(View.GONE);
		mBankDebitCredit.setVisibility(View.GONE);
	}
	
	/**
	 * The two arrays must have equal length, because each row indexes both by position.
	 */
	final void dataChange(String[] bankList, String[] iconUrl) {
		mBankArray = bankList;
		ListAdapter bankAdapter = new ListAdapter(this, bankList, iconUrl);
		mBankListView.setAdapter(bankAdapter);
		bankAdapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {
		// The tapped tab disables itself and enables the other, so the selected tab cannot be
		// tapped again. It also swaps the white and blue text colours and shows its list. The
		// debit tab substitutes empty arrays when no deposit banks arrived, which gives an empty
		// list.
		int id = v.getId();
		if (id == R.id.bank_credit_list) {
			mBankCredit.setEnabled(false);
			mBankDebit.setEnabled(true);
			mBankCredit.setTextColor(ResUtil.getColor(R.color.sdk_colorWhite));
			mBankDebit.setTextColor(ResUtil.getColor(R.color.sdk_color_blue));
			dataChange(mCreditBank, mCreditIconUrl);
		} else if (id == R.id.bank_debit_list) {
			mBankCredit.setEnabled(true);
			mBankDebit.setEnabled(false);
			mBankDebit.setTextColor(ResUtil.getColor(R.color.sdk_colorWhite));
			mBankCredit.setTextColor(ResUtil.getColor(R.color.sdk_color_blue));
			dataChange(mDepositBank != null ? mDepositBank : new String[0],
					mDepositIconUrl != null ? mDepositIconUrl : new String[0]);
		} else if (id == R.id.bank_only_debit_list) {
			// The debit-only label just disables itself; BankListNetHelper has already shown the
			// deposit list.
			mBankOnlyDebit.setEnabled(false);
		}
	}


	@Override
	public void onDestroy() {
		super.onDestroy();
		// isLetter, letterPosition and LettersListener read these, so none of them may run after
		// this point.
		mLetterListView = null;
		mLetters = null;
		mBankListView = null;
	}

	/**
	 * Linear exact-match search of mLetters; letter must be non-null. Example: if mLetters holds
	 * "A", a row "A" counts as a header and a bank name does not.
	 */
	final boolean isLetter(String letter) {
		boolean isLetters = false;
		for (int j = 0; j < mLetters.length; j++) {
			if (letter.equals(mLetters[j])) {
				isLetters = true;
				break;
			}
		}
		return isLetters;
	}

	/**
	 * Returns the first matching index, or -1. Example: rows {"A", bank1, "B", bank2} give 2 for
	 * "B", and -1 for a letter that has no header row.
	 */
	final int letterPosition(String letter) {
		for (int j = 0; j < mBankArray.length; j++) {
			if (letter.equals(mBankArray[j])) {
				return j;
			}
		}
		return -1;
	}
}
