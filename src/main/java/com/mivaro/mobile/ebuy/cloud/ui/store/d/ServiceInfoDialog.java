/*
 * Shows a store service's name, position and description in an EvaluateDialog-styled dialog that
 * closes when touched outside. Each show call inflates a fresh layout and builds a new Dialog, and
 * only the latest is kept in the field. onClick can dismiss only that latest dialog and does
 * nothing before show or after it is closed.
 */
package com.mivaro.mobile.ebuy.cloud.ui.store.d;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.ui.store.model.StoreServiceListBean;

public class ServiceInfoDialog implements View.OnClickListener{
	private Context context;
	private StoreServiceListBean service;
	private Dialog dialog;

	public ServiceInfoDialog(Context context,StoreServiceListBean service) {
		this.context = context;
		this.service = service;
	}

	public void show(){
		dialog = new Dialog(context, R.style.EvaluateDialog);
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.store_service_info, null);
		TextView serviceNameView = (TextView) view.findViewById(R.id.service_name);
		TextView servicePositionView = (TextView) view.findViewById(R.id.service_position);
		TextView serviceDescriptionView = (TextView) view.findViewById(R.id.service_description);

		// service must be non-null here. It is read when show is called, not at construction.
		serviceNameView.setText(service.getServiceName());
		servicePositionView.setText(service.getServicePosition());
		serviceDescriptionView.setText(service.getServiceDescription());

		dialog.setContentView(view);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
	}

	@Override
	public void onClick(View view) {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}
}
