/*
 * Toggles one cart item's selection. Unchecking records false in the adapter's checkedStates and
 * sends message 31. Checking is refused, with the box reset and a toast, when the supplier mix is
 * invalid or when the product or any of its package parts carries an error text. Otherwise it
 * records true and sends message 30. Both messages carry the group index in arg1 and the child
 * index in arg2.
 */
package com.mivaro.mobile.ebuy.cloud.ui.shoppingcart;

import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.mivaro.mobile.ebuy.cloud.model.Product;

class ProductCheckClickListener implements View.OnClickListener {
	final ShoppingCartAdapter adapter;

	private final int groupIndex;

	private final int childIndex;

	private final Product product;

	private final CartViewHolder viewHolder;

	ProductCheckClickListener(ShoppingCartAdapter outerClass,
			int groupPosition, int childPosition, Product cartProduct,
			final CartViewHolder viewHolder) {
		super();
		this.adapter = outerClass;
		this.groupIndex = groupPosition;
		this.childIndex = childPosition;
		this.product = cartProduct;
		this.viewHolder = viewHolder;
	}

	@Override
	public void onClick(View view) {
		// The key is the group and child indices joined as text, so group 2 child 5 gives "25";
		// the key must already be present because the Boolean result is unboxed.
		if (adapter.checkedStates.get(groupIndex + "" + childIndex)) {
			adapter.checkedStates.put(groupIndex + "" + childIndex, false);
			Message message = new Message();
			message.what = 31;
			message.arg1 = groupIndex;
			message.arg2 = childIndex;
			adapter.handler.sendMessage(message);
		} else { 
			if (!adapter.isSupplierSelectionValid(groupIndex, childIndex)) {
				viewHolder.getSelectBox().setChecked(false);
				adapter.activity.showLongToast("抱歉，云汇商品和第三方商家商品需要分开结算");
			} else {
				// Collects one "name:error" line per problem, so a product "A" with error "x" adds
				// "A:x\n".
				StringBuffer stringBuffer = new StringBuffer();
				if (!TextUtils.isEmpty(product.getErrorDesc())) {
					stringBuffer.append(product.getProductName())
					.append(":")
					.append(product.getErrorDesc()).append("\n");
				}
				// Package type "1" checks the accessory list and type "2" the small list; each
				// entry's errorDesc and productName are read the same way.
				if ("1".equals(product.getPackageType())) {
					if (product.getAccessoryList() != null
					&& product.getAccessoryList().size() > 0) {
						int nLength = product.getAccessoryList().size();
						for (int xc = 0; xc < nLength; xc++) {
							if (!TextUtils.isEmpty(product.getAccessoryList()
							.get(xc).get("errorDesc").getString())) {
								stringBuffer.append(
								product.getAccessoryList().get(xc)
								.get("productName").getString())
								.append(":")
								.append(
								product.getAccessoryList().get(xc)
								.get("errorDesc")
								.getString()).append("\n");
							}
						}
					}
				} else if ("2".equals(product.getPackageType())) {
					if (product.getSmallList() != null
					&& product.getSmallList().size() > 0) {
						int xLength = product.getSmallList().size();
						for (int i = 0; i < xLength; i++) {
							if (!TextUtils.isEmpty(product.getSmallList()
							.get(i).get("errorDesc").getString())) {
								stringBuffer.append(
								product.getSmallList().get(i)
								.get("productName").getString())
								.append(":")
								.append(
								product.getSmallList().get(i)
								.get("errorDesc").getString())
								.append("\n");
							}
						}
					}
				}
				// Any collected text blocks the selection: the box is unchecked and all the
				// messages are shown in one toast.
				if (!TextUtils.isEmpty(stringBuffer.toString())) {
					viewHolder.getSelectBox().setChecked(false);
					adapter.activity.showLongToast(stringBuffer.toString());
				} else {
					adapter.checkedStates.put(groupIndex + "" + childIndex, true);
					Message message = new Message();
					message.what = 30;
					message.arg1 = groupIndex;
					message.arg2 = childIndex;
					adapter.handler.sendMessage(message);
				}
			}
		}
	}
}
