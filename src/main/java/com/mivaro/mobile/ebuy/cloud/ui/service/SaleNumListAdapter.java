/*
 * Pages the current user's sale order numbers into a list to choose from. createRequest builds a
 * DistributionListRequest for the userBean taken from the bean store and increments the page
 * counter. buildItemView binds each row's salNum through a SaleNumViewHolder and alternates the
 * background by position. The constructor adds a full-size empty view to the list's parent only
 * when the list has none.
 */
package com.mivaro.mobile.ebuy.cloud.ui.service;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.model.persistent.UserBean;
import com.mivaro.mobile.ebuy.cloud.net.handler.JsonResponseHandler;
import com.mivaro.mobile.ebuy.cloud.net.netutil.AsyncRequest;
import com.mivaro.mobile.ebuy.cloud.net.request.DistributionListRequest;
import com.mivaro.mobile.ebuy.cloud.prefs.EnvConfig;
import com.mivaro.mobile.ebuy.cloud.ui.component.RequestListAdapter;

public class SaleNumListAdapter extends RequestListAdapter {
    private LayoutInflater inflater;
    /**
     * Starts as {0, 1}; getPageInfo returns this same array, and createRequest increments element
     * 0 once per request, for example to 1 after the first request.
     */
    private final int[] pageState;

    private GetSaleNumActivity activity;

    private View emptyView;

    public SaleNumListAdapter(GetSaleNumActivity activity, ListView listView) {
        super(listView);
        this.activity = activity;
        inflater = LayoutInflater.from(this.activity);
        pageState = new int[]{
                0, 1
        };
        emptyView = inflater.inflate(R.layout.sl_listview_emptyview, null);
        // The parent must be a ViewGroup, or the cast fails; a list that already has an empty view
        // keeps it.
        if (listView.getEmptyView() == null && listView.getEmptyView() == null) {
            ViewGroup vg = (ViewGroup) listView.getParent();
            vg.addView(emptyView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            listView.setEmptyView(emptyView);
        }
    }

    @Override
    public View buildItemView(int position, View convertView,
                              ViewGroup parent, StringBuffer sBuffer) {
        SaleNumViewHolder holder;

        // A new row stores its holder as the tag, and a recycled row reads the holder back from
        // the tag. This only works for views that were created by this method.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.sl_sale_order_item_get,
                    null);

            holder = new SaleNumViewHolder();
            holder.salesNumText = (TextView) convertView
                    .findViewById(R.id.textView_sale_number_item_get);
            convertView.setTag(holder);
        } else {
            holder = (SaleNumViewHolder) convertView.getTag();
        }
        // The field key is spelled "salNum" and must match the server response.
        holder.salesNumText.setText(getItemString(position, "salNum"));

        // Position 0 and other even positions get the even selector, and odd positions get the odd
        // one, so rows alternate starting with even.
        if (position % 2 == 0) {
            convertView.findViewById(R.id.sale_order_item_get).setBackgroundResource(
                    R.drawable.common_list_default_even_selector);
        } else {
            convertView.findViewById(R.id.sale_order_item_get).setBackgroundResource(
                    R.drawable.common_list_default_odd_selector);
        }

        return convertView;
    }

    @Override
    public int[] getPageInfo() {
        return pageState;
    }

    @Override
    public String getDataKey() {
        return "distributionServiceList";
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * com.mivaro.mobile.ebuy.cloud.ui.component.RequestListAdapter#createRequest
     * ()
     */
    @Override
    public AsyncRequest createRequest() {
        // The user is read at request time, so each page request uses whatever userBean is stored
        // when that page is fetched.
        UserBean user = (UserBean) EnvConfig.getInstance().getBeanStore()
                .getBean("userBean");
        AsyncRequest req = null;
        JsonResponseHandler msgHandler = new JsonResponseHandler(this);
        req = new DistributionListRequest(msgHandler);
        ((DistributionListRequest) req).setUser(user);
        // Incremented once for every request built, so each call moves on to the next page count.
        pageState[0]++;
        return req;
    }
}
