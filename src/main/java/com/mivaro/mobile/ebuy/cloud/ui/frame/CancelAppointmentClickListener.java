package com.mivaro.mobile.ebuy.cloud.ui.frame;

import android.view.View;
import android.widget.Toast;

import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.client.http.ApiClient;
import com.mivaro.mobile.ebuy.cloud.ui.frame.model.AppointmentList;
import com.mivaro.mobile.ebuy.cloud.ui.frame.model.CancelAppointment;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 取消预约: asks the server to cancel the row's appointment; on success the row shows as cancelled.
 */
class CancelAppointmentClickListener implements View.OnClickListener, Callback<CancelAppointment> {

	final AppointmentAdapter adapter;
	final int position;
	final AppointmentList appointment;

	CancelAppointmentClickListener(AppointmentAdapter adapter, int position, AppointmentList appointment) {
		this.adapter = adapter;
		this.position = position;
		this.appointment = appointment;
	}

	@Override
	public void onClick(View v) {
		ApiClient.getInstance().cancelAppointment(appointment.getGuidInfoId(), this);
	}

	@Override
	public void success(CancelAppointment result, Response response) {
		if ("1".equals(result.getSuccessFlg())) {
			// 31 is one of the cancelled codes the adapter shows as "已取消".
			adapter.appointments.get(position).setStates("31");
			adapter.notifyDataSetChanged();
		} else {
			Toast.makeText(adapter.context, result.getErrorMsg(), Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void failure(RetrofitError error) {
		Toast.makeText(adapter.context, R.string.err_login_check_network, Toast.LENGTH_SHORT).show();
	}
}
