/*
 * Opens BlogDetailActivity for the blog behind a tapped praise row in WeiBoHelperPraiseActivity's
 * list. The intent is built by newIntent from a null second argument and the praise's infoId.
 */
package com.mivaro.mobile.ebuy.cloud.weibo.acivity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.mivaro.mobile.ebuy.cloud.weibo.model.BlogPraiseBean;

class WeiBoHelperPraiseItemClickListener implements AdapterView.OnItemClickListener {

	final WeiBoHelperPraiseActivity activity;

	WeiBoHelperPraiseItemClickListener(WeiBoHelperPraiseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// position 0 is the pull-to-refresh list's header row
		final BlogPraiseBean bean = (BlogPraiseBean) activity.adapter
				.getItem(position - 1);
		// A null or empty infoId leaves the tap without effect; list position 2 reads adapter item
		// 1.
		if (!TextUtils.isEmpty(bean.getInfoId())) {
			Intent intent = BlogDetailActivity.newIntent(activity, null,
					bean.getInfoId());
			activity.startActivity(intent);
		}
	}
}
