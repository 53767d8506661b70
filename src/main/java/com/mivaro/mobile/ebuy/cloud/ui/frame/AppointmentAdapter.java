/*
 * Binds a list of appointment records to appointment_item rows, reusing row views through an
 * ItemViewHolder kept in each view's tag. The record's numeric state string picks each row's icon,
 * its title and whether the cancel action shows. Every bind attaches a fresh
 * CancelAppointmentClickListener for that row.
 */
package com.mivaro.mobile.ebuy.cloud.ui.frame;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.ui.frame.model.AppointmentList;

import java.util.List;

public class AppointmentAdapter extends BaseAdapter {
	
	Context context;
	List<AppointmentList> appointments;
	int count;
	
	/**
	 * Keeps the caller's list itself, so the row count follows that list's current size.
	 */
	public AppointmentAdapter(Context context, List<AppointmentList> appointments) {
		this.context = context;
		this.appointments = appointments;
	}

	@Override
	public int getCount() {
		return appointments.size();
	}

	@Override
	public Object getItem(int position) {
		return appointments.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final AppointmentList appointment = appointments.get(position);
		ItemViewHolder viewHolder;
		if (convertView == null) {
			// Inflation and the findViewById lookups happen only for a new row; a recycled view
			// reads its holder back from the tag instead.
			convertView = LayoutInflater.from(context).inflate(R.layout.appointment_item, null);
			viewHolder = new ItemViewHolder(this);
			viewHolder.icon = (ImageView) convertView.findViewById(R.id.iv_appointment_icon);
			viewHolder.titleView = (TextView) convertView.findViewById(R.id.tv_appointment_title);
			viewHolder.stateView = (TextView) convertView.findViewById(R.id.tv_appointment_state);
			viewHolder.timeView = (TextView) convertView.findViewById(R.id.tv_appointment_time);
			viewHolder.actionView = (TextView) convertView
					.findViewById(R.id.btn_appointment_cancel);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ItemViewHolder) convertView.getTag();
		}
		
		String statesText = appointment.getStates();
		// The state must be a numeric string, or parseInt throws a NumberFormatException while the
		// row binds.
		int states = Integer.parseInt(statesText);
		// States 0 (submitted) and 1 (review confirmed) keep the cancel action visible. State 2
		// (guide success), 31 to 33 (all shown as cancelled) and any other number (shown as
		// "other") hide it; for example "32" shows appoint4 with "已取消".
		switch (states) {
		case 0:
			viewHolder.icon.setBackgroundResource(R.drawable.appoint1);
			viewHolder.titleView.setText("提交成功");
			viewHolder.actionView.setVisibility(View.VISIBLE);
			break;
		case 2:
			viewHolder.icon.setBackgroundResource(R.drawable.appoint3);
			viewHolder.titleView.setText("导购成功");
			viewHolder.actionView.setVisibility(View.INVISIBLE);
			break;
		case 1:
			viewHolder.icon.setBackgroundResource(R.drawable.appoint2);
			viewHolder.titleView.setText("审核确认");
			viewHolder.actionView.setVisibility(View.VISIBLE);
			break;
		case 31:
		case 32:
		case 33:
			viewHolder.icon.setBackgroundResource(R.drawable.appoint4);
			viewHolder.titleView.setText("已取消");
			viewHolder.actionView.setVisibility(View.INVISIBLE);
			break;
		default:
			viewHolder.icon.setBackgroundResource(R.drawable.appoint_other);
			viewHolder.titleView.setText("其他");
			viewHolder.actionView.setVisibility(View.INVISIBLE);
			break;
		}
		
		// The reserve date and reserve step are joined with no separator.
		viewHolder.stateView.setText(new StringBuilder().append(appointment.getReserveDate())
				.append(appointment.getReserveStep()).toString());
		viewHolder.timeView.setText(appointment.getStoreName());

		// The new listener carries this row's position and record, so a recycled view acts on the
		// row it now shows.
		viewHolder.actionView.setOnClickListener(new   CancelAppointmentClickListener(this, position, appointment));
		return convertView;
	}
}
