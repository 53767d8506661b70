/*
 * Builds the delivery tracking list: the constructor adds an empty view with a progress bar, then
 * two header views for service rows and a summary line, and starts a DeliveryInfoProcessor request
 * chosen by the activity's queryType extra. Results come back through setData, which posts a
 * LogisticsHeaderUpdater to swap in the lists and fill the headers on the handler's thread. Rows
 * show tracking entries from the end of the stored list first, and the top row is highlighted.
 */
package com.mivaro.mobile.ebuy.cloud.ui.service;

import android.graphics.Color;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewParent;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.processor.service.DeliveryInfoProcessor;
import com.mivaro.mobile.ebuy.cloud.net.parser.json.DefaultJSONParser.JSONDataHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 物流查询适配类
 */
public class LogisticsDetailAdapter extends BaseAdapter {

	public LogisticsDetailAdapter (LogisticsDetailActivity activity, ListView listView) {
		this.listView = listView;
		// Bound to the looper of the thread that builds the adapter; setData depends on that being
		// the thread that owns the list view.
		handler = new Handler();
		this.activity = activity;
		inflater = LayoutInflater.from(this.activity);
		logisticsList = new ArrayList<Map<String, JSONDataHolder>>();
		View emptyView = inflater.inflate(R.layout.empty, null);
		progressBar = (ProgressBar) emptyView.findViewById(R.id.empty_progress);
		emptyText = (TextView) emptyView.findViewById(R.id.empty_text);
		// The empty view is added to the list's parent, which must be a ViewGroup, only when the
		// list has no empty view yet; progressBar and emptyText point into the view inflated here
		// either way.
		if (listView.getEmptyView() == null) {
			ViewParent p = listView.getParent();
			((ViewGroup) p).addView(emptyView, new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
			listView.setEmptyView(emptyView);
		}
		serviceHeaderView = inflater.inflate(R.layout.logisticsdetail_service_list, null);
		// The service header sits above the summary header; LogisticsHeaderUpdater removes it when
		// no service rows arrive.
		listView.addHeaderView(serviceHeaderView);
		View infoHeader = inflater.inflate(R.layout.infolist_header, null);
		headerText = (TextView) infoHeader.findViewById(R.id.infolist_header_text);
		listView.addHeaderView(infoHeader);
		loadData(activity);
	}

	public void loadData(LogisticsDetailActivity act) {
		// The extra defaults to false when absent; only the true branch reads orderId and
		// orderItemId and passes them to the request.
		queryType = act.getIntent().getBooleanExtra("queryType", false);
		if (queryType) {
			orderId = act.getIntent().getStringExtra("orderId");
			orderItemId = act.getIntent().getStringExtra("orderItemId");
			loader = new DeliveryInfoProcessor(act, queryType);
			loader.requestDeliveryWithInput(orderId, orderItemId);
		} else {
			loader = new DeliveryInfoProcessor(act, queryType);
			loader.requestDelivery();
		}
	}

	/**
	 * This may be called off the main thread; the data and the views are changed only in the
	 * runnable posted to the handler, so the list sees them change with its notification.
	 */
	public void setData(List<Map<String, JSONDataHolder>> list, List<Map<String, JSONDataHolder>> serviceList, String sum) {
		handler.post(new LogisticsHeaderUpdater(this, list, serviceList, sum));
	}

    @Override
    public int getCount() {
    	if(logisticsList != null){
    		return logisticsList.size();
    	}else{
    		progressBar.setVisibility(ProgressBar.GONE);
    		emptyText.setVisibility(TextView.VISIBLE);
    		emptyText.setText(activity.getResources().getString(R.string.logisticsdetail_norecords));
    		
    		return 0;
    	}
    }

    /*
     * getItem(int position) - 该函数返回集合中与指定索引位置关联的项。
     * 我们 可以使用这种方法从对应数据集合中取回一个特定的项的引用。
     */
    @Override
    public Object getItem(int position) {
            return logisticsList.get(position);
    }

    /*
     * getItemId(int position) - 该函数返回指定位置的数据项的行标识符rowId。
     * 在返回这个rowID到 onListItemClick()处理函数时是非常有用的。
     */
    @Override
    public long getItemId(int position) {
            return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
    	// Each call inflates a fresh row and leaves convertView unused, so no state from an
    	// earlier row carries over.
    	View view = inflater.inflate(R.layout.logisticsdetail_logistics_item,  null);
		ImageView icon = (ImageView) view.findViewById(R.id.logistics_item_time_img);
		LinearLayout itemTitle = (LinearLayout) view.findViewById(R.id.logistics_item_title);
		TextView date = (TextView) view.findViewById(R.id.logistics_item_time);
		TextView text = (TextView) view.findViewById(R.id.logistics_item_text);
    	// Rows are read in reverse: with 3 entries, position 0 reads index 2 and position 2 reads
    	// index 0, so the last stored entry is on top. Each entry must hold itemDate, itemTime and
    	// itemText, since getString is called on each lookup result.
    	String itemDate = logisticsList.get(logisticsList.size() - 1 -position).get("itemDate").getString();
    	String itemTime = logisticsList.get(logisticsList.size() - 1 -position).get("itemTime").getString();
    	date.setText(itemDate + "  " + itemTime);
    	text.setText(logisticsList.get(logisticsList.size() - 1 -position).get("itemText").getString());
        // Only the top row, or a lone row, gets the red point, pink title and white text; every
        // other row gets the grey point and title and keeps the text colors from its layout.
        if (logisticsList.size() == 1) {
            icon.setImageResource(R.drawable.point_red);
            itemTitle.setBackgroundResource(R.drawable.title_time_pink);
            text.setTextColor(Color.WHITE);
            date.setTextColor(Color.WHITE);
        } else if(position == 0){
        	icon.setImageResource(R.drawable.point_red);
           	itemTitle.setBackgroundResource(R.drawable.title_time_pink);
        	text.setTextColor(Color.WHITE);
           	date.setTextColor(Color.WHITE);
		}else if(position == logisticsList.size() -1){
			icon.setImageResource(R.drawable.point_grey);
            itemTitle.setBackgroundResource(R.drawable.title_time_grey);
		}else {
			icon.setImageResource(R.drawable.point_grey);
            itemTitle.setBackgroundResource(R.drawable.title_time_grey);
		}
		return view;
    }

    private boolean queryType;
    private String orderId;
    private String orderItemId;
    View serviceHeaderView;
    TextView headerText;
    /**
     * serviceList, serviceContainer and summary are written by LogisticsHeaderUpdater when it
     * runs.
     */
    List<Map<String, JSONDataHolder>> serviceList;
    LinearLayout serviceContainer;
    String summary;
    ListView listView;
    private Handler handler;
    LogisticsDetailActivity activity;
    LayoutInflater inflater;
    private DeliveryInfoProcessor loader;
    List<Map<String, JSONDataHolder>> logisticsList;
    ProgressBar progressBar;
    TextView emptyText;
}
