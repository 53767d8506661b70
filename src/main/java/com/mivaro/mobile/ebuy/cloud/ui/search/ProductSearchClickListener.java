/*
 * Dispatches clicks on the product search screen's buttons by view id. The search button stores
 * the trimmed text as activity.keyword, runs doSearch and hides the soft keyboard, while the
 * delete button only empties the box. The multiselect button returns the checked products to the
 * caller as the parcelable list "data" with RESULT_OK and finishes, or shows a toast when nothing
 * is checked or no search has run. The clear-history button asks for confirmation in a dialog
 * whose buttons use ClearHistoryConfirmListener and ClearHistoryCancelListener.
 */
package com.mivaro.mobile.ebuy.cloud.ui.search;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.model.ProductBean;

import java.util.ArrayList;

class ProductSearchClickListener implements View.OnClickListener {
    final ProductSearchListActivity activity;

    ProductSearchClickListener(ProductSearchListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search_btn:
                // The keyword is stored before searching; SuggestionToggleListener, for one, acts
                // only while it is non-empty.
                activity.keyword = activity.keywordEdit.getText().toString().trim();
                activity.doSearch(activity.keyword);
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(activity.inputView.getWindowToken(), 0);
                break;
            case R.id.search_del:
                activity.keywordEdit.setText("");
                break;
            case R.id.multiselect:
                if (activity.productAdapter != null) {
                    ArrayList<ProductBean> list = activity.getCheckedProducts(activity.productAdapter.showFooter());
                    Intent data = new Intent();
                    if (list != null && !list.isEmpty()) {
                        data.putParcelableArrayListExtra("data", list);
                        activity.setResult(Activity.RESULT_OK, data);
                        activity.finish();
                    } else {
                        activity.showToast("请选择商品");
                    }
                } else {
                    activity.showToast("请搜索商品");
                }
                break;
            case R.id.search_clear_history:
                // Both dialog listeners get this instance and reach the activity through it.
                AlertDialog dialog = new AlertDialog.Builder(activity).setTitle("删除历史记录?").setPositiveButton("确定", new ClearHistoryConfirmListener(this)).setNegativeButton("取消", new ClearHistoryCancelListener(this)).create();
                dialog.show();
                break;
        }
    }
}
