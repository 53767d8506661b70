/*
 * Shares a draft when its share action fires. Text over the length limit only shows a toast.
 * Otherwise the loading dialog is shown and the bean is sent through a BlogSendLoader built on the
 * activity's handler.
 */
package com.mivaro.mobile.ebuy.cloud.weibo.acivity;

import android.text.TextUtils;

import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.request.BlogSendLoader;
import com.mivaro.mobile.ebuy.cloud.ui.suningweibo.support.BlogUtil;
import com.mivaro.mobile.ebuy.cloud.weibo.model.BlogBean;
import com.mivaro.mobile.ebuy.cloud.weibo.widget.OnBlogClickListener;

class BlogDraftShareListener implements OnBlogClickListener {

	final BlogDraftActivity activity;

	BlogDraftShareListener(BlogDraftActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(BlogBean bean) {
		if (BlogUtil.isTextTooLong(bean.getInfoText())) {
			activity.showToastRes(R.string.blog_home_share_words_more_than_limit);
		} else {
			activity.loadingDialog.show();
			if (TextUtils.isEmpty(bean.getInfoText())) {
				// Empty text is replaced on the bean object itself, so the change stays with that
				// draft object after sending.
				bean.setInfoText("分享");
			}
			new BlogSendLoader(activity.handler).send(bean);
		}
	}
}
