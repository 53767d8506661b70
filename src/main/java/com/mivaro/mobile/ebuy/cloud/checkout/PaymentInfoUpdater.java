/*
 * Copies a successful order-submit reply from its map into the owner's ShoppingCartData, then
 * syncs the account balance and payment status into UserSessionManager and the stored UserBean.
 * OrderSubmitCallback posts it to its handler, so it runs on that handler's thread. Nothing
 * happens unless the owner's errorCode is empty at run time. Reply keys go to setters whose names
 * differ from the keys; for example, orderId goes to setSubtotal and accountBalance to
 * setBonusText.
 */
package com.mivaro.mobile.ebuy.cloud.checkout;

import android.text.TextUtils;

import com.mivaro.mobile.ebuy.cloud.auth.UserSessionManager;
import com.mivaro.mobile.ebuy.cloud.prefs.EnvConfig;
import com.mivaro.mobile.ebuy.cloud.model.persistent.UserBean;
import com.mivaro.mobile.ebuy.cloud.net.parser.json.DefaultJSONParser;
import com.mivaro.mobile.ebuy.cloud.utils.CommonUtils;

import java.util.Map;

class PaymentInfoUpdater implements Runnable {
	final OrderSubmitCallback owner;
	private final Map resultMap;

	PaymentInfoUpdater(OrderSubmitCallback callback, Map map) {
		owner = callback;
		resultMap = map;
	}

	public void run() {
		// Reads the owner's current errorCode, not a copy taken when the updater was posted.
		if ("".equals(owner.errorCode)) {
			// Only shouldPay, needValidate and the four store keys below may be absent; every
			// other key is read without a check and must be present.
			if (resultMap.get("shouldPay") != null) {
				owner.paymentInfo
				.setTotalPrice(((DefaultJSONParser.JSONDataHolder) resultMap
								.get("shouldPay")).getString());
			}
			owner.paymentInfo
			.setSubtotal(((DefaultJSONParser.JSONDataHolder) resultMap
							.get("orderId")).getString());
			owner.paymentInfo
			.setSavings(((DefaultJSONParser.JSONDataHolder) resultMap
							.get("productPrice")).getString());
			owner.paymentInfo
			.setFreightPrice(((DefaultJSONParser.JSONDataHolder) resultMap
							.get("sunpackPrice")).getString());
			owner.paymentInfo
			.setFreightText(((DefaultJSONParser.JSONDataHolder) resultMap
							.get("portage")).getString());
			owner.paymentInfo
			.setTotal(((DefaultJSONParser.JSONDataHolder) resultMap
							.get("orderDiscount")).getString());
			owner.paymentInfo
			.setCouponAmount(((DefaultJSONParser.JSONDataHolder) resultMap
							.get("supportCOD")).getString());
			owner.paymentInfo
			.setPromotionText(((DefaultJSONParser.JSONDataHolder) resultMap
							.get("unSupportCODReason")).getString());
			owner.paymentInfo
			.setGiftText(((DefaultJSONParser.JSONDataHolder) resultMap
							.get("supportPos")).getString());
			owner.paymentInfo
			.setActivityText(((DefaultJSONParser.JSONDataHolder) resultMap
							.get("codUnacceptablePOSReason")).getString());
			owner.paymentInfo
			.setMemberText(((DefaultJSONParser.JSONDataHolder) resultMap
							.get("supportCash")).getString());
			owner.paymentInfo
			.setVoucherText(((DefaultJSONParser.JSONDataHolder) resultMap
							.get("codUnacceptableCASHReason")).getString());
			// Each of these four setters gets "" when its key is missing from the reply.
			owner.paymentInfo.setStoreName(resultMap
					.containsKey("isStoreAcceptable") ? ((DefaultJSONParser.JSONDataHolder) resultMap
							.get("isStoreAcceptable")).getString() : "");
			owner.paymentInfo.setStoreId(resultMap
					.containsKey("isPickUPAcceptable") ? ((DefaultJSONParser.JSONDataHolder) resultMap
							.get("isPickUPAcceptable")).getString() : "");
			owner.paymentInfo.setStoreType(resultMap
					.containsKey("storeUnacceptableCode") ? ((DefaultJSONParser.JSONDataHolder) resultMap
							.get("storeUnacceptableCode")).getString() : "");
			owner.paymentInfo.setStoreTip(resultMap
					.containsKey("storeUnacceptableReason") ? ((DefaultJSONParser.JSONDataHolder) resultMap
							.get("storeUnacceptableReason")).getString() : "");

			owner.paymentInfo
			.setBonusText(((DefaultJSONParser.JSONDataHolder) resultMap
							.get("accountBalance")).getString());
			owner.paymentInfo
			.setDeliveryDate(((DefaultJSONParser.JSONDataHolder) resultMap.get("accountStatus")).getString());

			// The balance is trimmed, formatted and stripped of commas; if formatPrice returns
			// "1,234.50", the session stores "1234.50".
			UserSessionManager.getInstance()
			.updateYifubaoBalance(
					CommonUtils.formatPrice(
							owner.paymentInfo.getBonusText()
							.trim()).replace(",", ""));
			// Status mapping: "0" and "1" pass through unchanged, "2" becomes "0", and anything
			// else, including empty, clears the status to "".
			if (!TextUtils.isEmpty(owner.paymentInfo.getDeliveryDate())
					&& (owner.paymentInfo.getDeliveryDate().equals("0") || owner.paymentInfo
							.getDeliveryDate().equals("1"))) {
				UserSessionManager.getInstance().updateEppStatus(
						owner.paymentInfo.getDeliveryDate());
			} else if (!TextUtils
					.isEmpty(owner.paymentInfo.getDeliveryDate())
					&& owner.paymentInfo.getDeliveryDate().equals("2")) {
				UserSessionManager.getInstance().updateEppStatus("0");
			} else {
				UserSessionManager.getInstance().updateEppStatus("");
			}
			// Runs after the balance update, so the bean copies the value just stored in the
			// session; it is skipped when no bean is stored.
			UserBean user = (UserBean) EnvConfig.getInstance()
					.getBeanStore().getBean("userBean");
			if (user != null) {
				user.yifubaoBalance = UserSessionManager.getInstance().getYifubaoBalance();
			}
			owner.paymentInfo
			.setDeliveryTime(((DefaultJSONParser.JSONDataHolder) resultMap
							.get("paymentLimitInfo")).getString());
			// An absent needValidate leaves the cart count unchanged; "3" sets 3, and a
			// non-numeric value such as "abc" sets 0.
			if (resultMap.get("needValidate") != null) {
				try {
					owner.paymentInfo
					.setCartCount(Integer
							.parseInt(((DefaultJSONParser.JSONDataHolder) resultMap
									.get("needValidate"))
									.getString()));
				} catch (NumberFormatException e) {
					owner.paymentInfo.setCartCount(0);
				}
			}
		}
	}
}
