/*
 * Handles a group-purchase application form. submitApply checks the entered phone number, then
 * fills the given Intent with the form values and the deal fields from extras and passes it to
 * GroupPurchaseOrder with this activity's handler. A bad number only shows a toast. showDialog
 * shows a one-button message dialog whose close action is GroupApplyCloseListener.
 */
package com.mivaro.mobile.ebuy.cloud.ui.goodsdetail;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

import com.mivaro.mobile.ebuy.cloud.SuningEBuyActivity;
import com.mivaro.mobile.ebuy.cloud.goodsdetail.GroupPurchaseOrder;
import com.mivaro.mobile.ebuy.cloud.utils.ManagedDialog;
import com.mivaro.mobile.ebuy.cloud.utils.DialogHelper;

public class GroupApplyActivity extends SuningEBuyActivity {

	private GroupApplyViews formHolder;
	
	private ManagedDialog dialog;
	
	Handler handler = new GroupApplyHandler(this);

	void submitApply(Intent data, Bundle extras) {
		String phonenum = formHolder.getPhoneView().getText().toString();
		// Matches an optional leading 0, then a 3-digit prefix from the listed ranges, then 8
		// digits. "13812345678" passes and "12812345678" fails. The untrimmed text is tested, so
		// surrounding spaces fail the match.
		String phoneRegex = "^0?(13[0-9]|15[012356789]|18[0236789]|14[57])[0-9]{8}$";
		if(phonenum.matches(phoneRegex)) {
			showLoadingOverlay();
			data.putExtra("username", formHolder.getNameView().getText().toString().trim());
			data.putExtra("phonenum", formHolder.getPhoneView().getText().toString().trim());
			data.putExtra("quantity", "1");//固定购买数量为1
			// Each of these keys must be present in extras, because trim is called directly on the
			// value getString returns.
			data.putExtra("grppurid", extras.getString("grppurid").trim());
			data.putExtra("cityid", extras.getString("cityid").trim());
			data.putExtra("salesorgcode", extras.getString("salesorgcode").trim());
			data.putExtra("partnumber", extras.getString("partnumber").trim());
			data.putExtra("vendorcode", extras.getString("vendorcode").trim());
			data.putExtra("depot", extras.getString("depot").trim());
			new GroupPurchaseOrder(handler, this).submitOrder(data);
		} else {
			Toast.makeText(this, "您输入的号码有误, 请重新输入！", Toast.LENGTH_LONG).show();
		}
	}
	
	void showDialog(String info) {
		dialog = DialogHelper.createButtonDialog(this, new GroupApplyCloseListener(this), null, null);
		DialogHelper.showDialogWithButtons(this, dialog, "系统信息", info, getResources().getString(2131362153), null);
	}

	final void initView(){
		setPageTitle(getResources().getString(2131362362));
		formHolder = new GroupApplyViews(this);
		formHolder.bindViews();
	}

	@Override
	protected void onCreate(Bundle save) {
		super.onCreate(save);
		setContentView(2130903123);
		initView();
	}
}
