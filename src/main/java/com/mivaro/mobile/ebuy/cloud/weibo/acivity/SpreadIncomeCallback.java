/*
 * Handles the spread-income response for BlogListActivity. When the success flag is "1", it hides
 * headerText and shows incomeText with the three-month income next to incomeIcon. Failures and
 * other flags leave the header as it was.
 */
package com.mivaro.mobile.ebuy.cloud.weibo.acivity;

import android.view.View;

import com.mivaro.mobile.ebuy.cloud.ui.me.model.MySpreadBean;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class SpreadIncomeCallback implements Callback<MySpreadBean> {

    final BlogListActivity activity;

    SpreadIncomeCallback(BlogListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void success(MySpreadBean incomeResponse, Response response) {
        onSpreadLoaded(incomeResponse, response);
    }

    @Override
    public void failure(RetrofitError error) {
    }

    public void onSpreadLoaded(MySpreadBean incomeResponse, Response response) {

        if (incomeResponse.getSuccessFlg() != null && "1".equals(incomeResponse.getSuccessFlg())) {
            activity.viewHolder.headerText.setVisibility(View.GONE);
            activity.viewHolder.incomeText.setVisibility(View.VISIBLE);
            activity.viewHolder.incomeIcon.setVisibility(View.VISIBLE);
            // The text is shown exactly as returned, with no formatting.
            String income = incomeResponse.getThreeMonthIncome();
            activity.viewHolder.incomeText.setText(income);
        }
    }

}
