/*
 * Dispatches on msg.what the results of the activity's background work: the order submit, an
 * account sync, the delivery-mode and default-address lookups, and each kind of submit failure.
 * Most cases take their data from fields of the activity, not from the message; the exceptions are
 * msg.obj in case 9, msg.arg1 in case 269 and the whole message in case 520. Those activity fields
 * must therefore be set before the message is sent. Almost every case dismisses the loading dialog
 * first. Case 6 instead clears deliveryModeLoading, and case 285 only asks for a reload. Codes
 * that are not listed fall to default and are ignored.
 */
package com.mivaro.mobile.ebuy.cloud.ui.shoppingcart;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.auth.AccountUtils;
import com.mivaro.mobile.ebuy.cloud.db.dao.shoppingcart.EditShoppingcartDao;
import com.mivaro.mobile.ebuy.cloud.prefs.EnvConfig;

/**
 * Routes loader and submit results back onto the activity's thread; every case reads or writes
 * fields of the activity, so it must outlive no longer than the activity does.
 */
class GoodsTransportRequestHandler extends Handler {
	/**
	 * The activity whose fields every case reads and writes; it is set once in the constructor and
	 * never replaced.
	 */
	final GoodsTransportAddressInfoActivity activity;
	
	 /**
	  * No Looper is passed, so the handler binds to the looper of the thread that constructs it.
	  * When that thread is the main thread, handleMessage runs there and may touch views.
	  */
	 GoodsTransportRequestHandler(
			GoodsTransportAddressInfoActivity goodsTransportAddressInfoActivity) {
		this.activity = goodsTransportAddressInfoActivity;
	}

	@Override
     public void handleMessage(Message msg) {
         switch (msg.what) {
             // Order-submit success. The loading dialog is dismissed first so it never stays up
             // behind the next screen.
             case 9:
                activity.dismissLoadingDialog();
                // Checked-out items are removed from the local cart only when an order id came
                // back, so a result without an id leaves the cart untouched.
                if (activity.orderResult.getOrderId() != null && !"".equals(activity.orderResult.getOrderId())) {
                    EditShoppingcartDao.getInstance().delhasCheckedProduct("1"); // 删除所有已结算商品
                    EditShoppingcartDao.getInstance().queryProductNum(); // 查询购物车商品数量
                }
            	 // An empty total is treated as a bad amount and ends on a toast below; a
            	 // non-empty total that is not a number makes parseDouble throw.
            	 if(!TextUtils.isEmpty(activity.orderResult.getTotalAccount())){
            		 
            		 // Only the home-delivery mode ("-1") stores the address id; self pickup
            		 // ("-2") leaves the saved preference as it was.
            		 if("-1".equals(activity.shipModeId)){//配送方式为送货上门时
            			 EnvConfig.getInstance().putStringPreference("addressId",activity.addressId);
            		 }
            		 // 应付金额为0时直接进入提交成功页面
            		 if(Double.parseDouble(activity.orderResult.getTotalAccount())<0.001){
            			 // A total under 0.001, such as "0.00", skips payment and goes straight to
            			 // the success screen; the return keeps the pay-mode screen from opening
            			 // too.
            			 Intent intent=new Intent();
                         intent.putExtra("orderId", activity.orderResult.getOrderId());	
                         intent.putExtra("type", "C");
				intent.putExtra("orderMoney", activity.orderResult.getTotalAccount());
				intent.putExtra("supplierCode",activity.supplierCode);
                         intent.setClass(activity, SubmitOrderSuccessActivity.class);
                         activity.startActivity(intent);
                         activity.finish();
            			 return;
            		 }
            			 
	                	// A total of 0.001 or more, which includes any normal order, reaches the
	                	// pay-mode screen. It receives the order's payment options (COD, POS,
	                	// cash, store and pickup acceptance, balance, limits, validation) copied
	                	// from orderResult, along with phone, ship mode, self-get flag and totals
	                	// from the activity.
	                	Intent intent=new Intent();
	                	 // Cleared before the pay-mode screen starts, so that screen opens with
	                	 // its refresh flag off.
	                	 SelectPayModeActivity.setNeedRefresh(false);
	                     intent.putExtra("orderId", activity.orderResult.getOrderId());
	                     intent.putExtra("portage", activity.orderResult.getPortage());
	                     intent.putExtra("phoneNumber", activity.phoneNumber);
	                     intent.putExtra("shipModeId", activity.shipModeId);
	                     intent.putExtra("totalAccount", activity.orderResult.getTotalAccount());
	                     intent.putExtra("isSelfGet", activity.selfGetFlag);
	                     intent.putExtra("totalCharge", activity.totalCharge);
	                     intent.putExtra("supportCOD", activity.orderResult.getSupportCOD());
	                     intent.putExtra("unSupportCODReason", activity.orderResult.getUnSupportCODReason());
	                     intent.putExtra("supportPos", activity.orderResult.getSupportPos());
	                     intent.putExtra("codUnacceptablePOSReason", activity.orderResult.getCodUnacceptablePOSReason());
	                     intent.putExtra("supportCash", activity.orderResult.getSupportCash());
	                     intent.putExtra("codUnacceptableCASHReason", activity.orderResult.getCodUnacceptableCASHReason());
	
	                     intent.putExtra("isStoreAcceptable", activity.orderResult.getIsStoreAcceptable());
	                     intent.putExtra("isPickUPAcceptable", activity.orderResult.getIsPickUPAcceptable());
	                     intent.putExtra("storeUnacceptableCode", activity.orderResult.getStoreUnacceptableCode());
	                     intent.putExtra("storeUnacceptableReason", activity.orderResult.getStoreUnacceptableReason());
	                     intent.putExtra("accountBalance", activity.orderResult.getAccountBalance());
	                     intent.putExtra("accountStatus", activity.orderResult.getAccountStatus());
	                     intent.putExtra("paymentLimitInfo", activity.orderResult.getPaymentLimitInfo());
	                     intent.putExtra("needValidate", activity.orderResult.getNeedValidate());
	                     // msg.obj must be a String or null here; any other type fails the cast.
	                     intent.putExtra("isCOrder",(String) msg.obj);
	                     intent.putExtra("supplierCode",activity.supplierCode);
	                     intent.setClass(activity, SelectPayModeActivity.class);
	                     activity.startActivity(intent);
	                     // Finishing here takes the address form off the back stack, so going back
	                     // from the pay-mode screen does not reopen it.
	                     activity.finish();
            		
            	}else{
            		// Reached when totalAccount is null or empty, since TextUtils.isEmpty is true
            		// for both. No screen opens and the activity stays where it is.
            		activity.showToast((CharSequence) "支付金额异常，请重新下单！");
            	}
                 break;
             case 269:
                 activity.dismissLoadingDialog();
                 // The request code is stored after the sync call starts, so accountHandler must
                 // not need it synchronously.
                 AccountUtils.syncAccount(activity, activity.accountHandler);
                 activity.accountRequestCode=msg.arg1;
                 break;
             case 285:
                 // Case 285 leaves the loading dialog alone and only asks the activity to load the
                 // delivery mode again.
                 activity.reloadDeliveryMode();
                 break;
             // Delivery-mode result. selfGetStatus "1" switches to store pickup; any other value,
             // or null, falls back to home delivery "-1".
             case 6:
                     // Cleared before any branch runs, so the loading flag is off whichever way
                     // the status turns out.
                     activity.deliveryModeLoading = false;
                     if (activity.selfGetStatus != null) {
                         if (activity.selfGetStatus.equals("1")) {// 支持门店自提
                             activity.shipModeId="-2";
                             activity.selfGet = true;
                             activity.selfGetFlag = "true";
                             // Self pickup shows the pickup and store-info layouts and hides the
                             // delivery layout; the two fallback branches below do the reverse.
                             activity.selfGetLayout.setVisibility(View.VISIBLE);
                             activity.deliveryLayout.setVisibility(View.GONE);
                             activity.storeInfoLayout.setVisibility(View.VISIBLE);
                             activity.storeNameView.setText(activity.storeName);
                             activity.storeAddressView.setText(activity.storeAddress);
                             // Store phone is shown only when both name and address are non-empty;
                             // the address label is overwritten only if the user has not already
                             // picked an address.
                             if(!"".equals(activity.storeName)&&!"".equals(activity.storeAddress)){
                             	activity.storeTelView.setText(activity.storeTel);
                         		if(!activity.addressSelected){
                         			activity.showSelectedAddress(activity.storeName);
                         		}	
                             }else{
                             	activity.storeTelView.setText("");
                             	if(!activity.addressSelected){
                             		activity.showSelectedAddress(activity.getResources().getString(R.string.cancle_goods_address));
                             	}	
                             }
                             // Runs last, after every field and text above has been set.
                             activity.refreshSelfGetView();
                         }  else {
                             // Any status other than "1" shows a toast saying this purchase
                             // supports only delivery, not self pickup. The adapter is then set
                             // again and the home-delivery state is written.
                             activity.showToast((CharSequence) "本次购买只支持示例商城配送，不支持用户自提！");
                             activity.deliveryModeView.setAdapter(activity.deliveryModeAdapter);
                             activity.shipModeId = "-1";
                             activity.selfGet = false;
                             activity.selfGetFlag = "false";
                             activity.selfGetLayout.setVisibility(View.GONE);
                             activity.deliveryLayout.setVisibility(View.VISIBLE);
                         }
                     } else {                         
                    	 // A null status shows a please-wait toast and applies the same
                    	 // home-delivery state as the branch above.
                    	 activity.showToast((CharSequence) "数据处理中，请稍等");
                         activity.deliveryModeView.setAdapter(activity.deliveryModeAdapter);
                         activity.shipModeId = "-1";
                         activity.selfGet = false;
                         activity.selfGetFlag = "false";
                         activity.selfGetLayout.setVisibility(View.GONE);
                         activity.deliveryLayout.setVisibility(View.VISIBLE);
                     }
                 break;
             case 2:
            	 activity.dismissLoadingDialog();
            	 // Case 2 covers a network error or timeout. It only shows a toast and changes no
            	 // state.
            	 activity.showToast((CharSequence) "网络异常或连接超时，请稍后再试！");
            	 break;
             case 20:
                activity.dismissLoadingDialog();
             	// The two known server messages get fixed handling; any other non-empty message is
             	// shown as is, and empty or null gets the generic text.
             	if ((activity.submitErrorMessage != null && !"".equals(activity.submitErrorMessage))) {
             		// The order-check error shows a toast and then finishes this screen. Every
             		// other message leaves the screen open behind a fail dialog.
             		if(activity.submitErrorMessage.equals("订单检查异常")){
            			activity.showToast((CharSequence) "订单检查异常");
            			activity.finish();
            		}else if(activity.submitErrorMessage.equals("productLevelVoucherIsNotEnough")){
            			//优惠过期
            			activity.showSubmitFailDialog("很抱歉，您的订单中的优惠已过期，商品恢复原价，请重新下单");
            		}else{
            			activity.showSubmitFailDialog(activity.submitErrorMessage);
            		}
             	}else{
             		// The fallback text simply says the order submit failed.
             		activity.showSubmitFailDialog("订单提交失败  ");
             	}
                 break;
             // Cases 21, 24, 23, 25 and 26 each show one fixed tip dialog and change no state. In
             // order, they report: stock too low, product check failed, region not on sale,
             // session expired, and factory-shipped goods that cannot be picked up in store.
             case 21:
                 activity.dismissLoadingDialog();
                 activity.showTipDialog("提示", "很抱歉，商品库存不足，订单提交失败！");
                 break;
             case 24:
                 activity.dismissLoadingDialog();
                 activity.showTipDialog("提示", "很抱歉，商品信息检查有误，订单提交失败！");
                 break;
             case 23:
                 activity.dismissLoadingDialog();
                 activity.showTipDialog("温馨提示",
                         "所选区域暂不支持销售，如需购买请拨打销售热线4000000000或通过在线客服等方式与销售人员联系！");
                 break;
             case 25:
                 activity.dismissLoadingDialog();
                 activity.showTipDialog("提示", "您的会话已经失效，请重新登录后再购买！");
                 break;
			case 26:
				activity.dismissLoadingDialog();
				activity.showTipDialog("提示",
				 "您的购物车中存在厂送商品，不能进行门店自提，请选择其他商品或者使用示例商城配送方式！");
				 break;
             case 520:
                 activity.dismissLoadingDialog();
                 // The whole message is passed on, so handleAddressResult reads what it needs from
                 // the message itself.
                 activity.handleAddressResult(msg);
                 break;
             case 521:
                 activity.dismissLoadingDialog();
                 // Shows a toast from a string resource and changes no state.
                 activity.showToastRes(2131362474);
                 break;
             case 4105:
                 activity.dismissLoadingDialog();
                 // Default-address lookup result. The id goes into the view first and is read
                 // back, so addressId always matches what the view holds.
                 if (activity.hasDefaultAddress) {
                     activity.showSelectedAddress(activity.receiverName);
                     activity.addressInfoView.getNameView().setText(activity.receiverName);
                     activity.addressInfoView.getPhoneView().setText(activity.receiverPhone);
                     activity.addressInfoView.getAddressView().setText(activity.receiverAddress);
                     activity.addressInfoView.setAddressId(activity.defaultAddressId);
                     activity.addressId = activity.addressInfoView.getAddressId();
                     activity.addressInfoView.setAddress(activity.defaultAddress);
                 } else {
                     // Without a default address the form is reset, the same way case 4106 does
                     // it.
                     activity.resetAddressInfo();
                 }
                 break;
             case 4106:
                 activity.dismissLoadingDialog();
                 activity.resetAddressInfo();
                 break;
	         default:
	             break;
	         }
     }
}
