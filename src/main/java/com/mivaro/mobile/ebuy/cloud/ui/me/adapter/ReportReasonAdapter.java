/*
 * Shows report reasons as rows with a check image and reason text. The list starts empty and
 * setReasons replaces it by reference. The check image comes from each bean's isCheck string,
 * where only "1" gives the checked image.
 */
package com.mivaro.mobile.ebuy.cloud.ui.me.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.cloud.ui.me.model.ReportReasonBean;

import java.util.ArrayList;
import java.util.List;

public class ReportReasonAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    private Context context;
    private List<ReportReasonBean> reasons;

    public ReportReasonAdapter(Context context) {
        this.context = context;
        reasons = new ArrayList<ReportReasonBean>();
        // Gets the same kind of inflater that LayoutInflater.from would return for this context.
        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Does not call notifyDataSetChanged, so the view updates only when that is called afterwards.
     * A null list makes getCount throw.
     */
    public void setReasons(List<ReportReasonBean> reasons) {
        this.reasons = reasons;
    }

    @Override
    public int getCount() {
        return reasons.size();
    }

    @Override
    public Object getItem(int position) {
        return reasons.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ReportReasonViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(2130903450, null);
            holder = new ReportReasonViewHolder();
            
            holder.checkView = (ImageView) convertView.findViewById(2131495047);
            holder.reasonView = (TextView) convertView.findViewById(2131495048);
            
            convertView.setTag(holder);
        } else {
            holder = (ReportReasonViewHolder) convertView.getTag();
        }

        // Null or empty isCheck, and any value other than exactly "1" (e.g. "0" or "true"), get
        // the second image.
        if (!TextUtils.isEmpty(reasons.get(position).getIsCheck())) {
            if ("1".equals(reasons.get(position).getIsCheck())) {
                holder.checkView.setImageResource(2130838353);
            } else {
                holder.checkView.setImageResource(2130838354);
            }
        } else {
            holder.checkView.setImageResource(2130838354);
        }
        
        holder.reasonView.setText(reasons.get(position).getReason());
        
        return convertView;
    }

}
