/*
 * Shows one activity entry (an image, a title and an optional subtitle) and, if allowed, opens a
 * web screen for it when tapped. setData and setDataWithLoader both store the bean and fill the
 * views. They differ only in the image loader: setData uses ImageLoaderHolder's detail loader,
 * while setDataWithLoader takes one from the caller. The container's click listener is attached
 * only inside those two methods, after the bean is stored, and onClick relies on that bean.
 */
package com.mivaro.mobile.ebuy.cloud.weibo.widget;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.ui.me.UnifyWebView;
import com.mivaro.mobile.ebuy.cloud.weibo.model.BlogActivityBean;
import com.mivaro.mobile.ebuy.cloud.weibo.view.ImageLoaderHolder;
import com.mivaro.mobile.sdk.image.CachedImageLoader;

public class BlogActivityView extends LinearLayout implements View.OnClickListener {
    
    private LinearLayout container;
    
    private ImageView image;
    
    private TextView title;
    
    private TextView subtitle;

    /**
     * Kept for layout inflation, for the image loader lookup and for starting the web activity
     * from onClick.
     */
    private Context context;

	private BlogActivityBean activityBean;

    public BlogActivityView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The context field must be set before initViews, because inflation reads it.
        setContext(context);
        initViews();
    }

    public BlogActivityView(Context context) {
        super(context);
        setContext(context);
        initViews();
    }
    
    private void initViews() {
        // Attaching to this view as root makes the inflated children its own, so the findViewById
        // calls below find them.
        LayoutInflater.from(context).inflate(R.layout.weibo_activity,
                this, true);
        container = (LinearLayout) findViewById(R.id.weibo_activity_container);
        image = (ImageView) findViewById(R.id.blog_icon_img);
        title = (TextView) findViewById(R.id.weibo_activity_title);
        subtitle = (TextView) findViewById(R.id.weibo_activity_subtitle);
    }

    private void setContext(Context context) {
        this.context = context;
    }
    
    /**
     * A null bean changes nothing, not even visibility, so whatever was shown before stays.
     * Passing canClick as false does not remove a listener attached by an earlier call.
     */
    public void setData(BlogActivityBean activityBean, boolean canClick) {
		if (activityBean != null) {
			String type = activityBean.getActivityType();
			TextUtils.isEmpty(type);
			this.activityBean = activityBean;
			setVisibility(View.VISIBLE);
			ImageLoaderHolder.getInstance(context).getDetailLoader()
					.loadImage(image, this.activityBean.getActivityImgUrl(), false);
			if (!TextUtils.isEmpty(this.activityBean.getActivityTitle())) {
				title.setVisibility(View.VISIBLE);
				title.setText(this.activityBean.getActivityTitle());
			} else {
				title.setVisibility(View.GONE);
			}
			// The getExpand2 text fills the subtitle. TextUtils.isEmpty treats null as empty, so a
			// null value hides the subtitle just as "" does.
			if (!TextUtils.isEmpty(this.activityBean.getExpand2())) {
				subtitle.setVisibility(View.VISIBLE);
				subtitle.setText(this.activityBean.getExpand2());
			} else {
				subtitle.setVisibility(View.GONE);
			}
			if (canClick) {
				container.setOnClickListener(this);
			}
		}
    }

    /**
     * Binds the same way as setData, but loads the image through the given loader. If either the
     * loader or the bean is null, the view is left untouched.
     */
    public void setDataWithLoader(CachedImageLoader imageLoader, BlogActivityBean activityBean, boolean canClick) {
    	if (imageLoader != null && activityBean != null) {
    		String type = activityBean.getActivityType();
    		TextUtils.isEmpty(type);
    		this.activityBean = activityBean;
    		setVisibility(View.VISIBLE);
    		imageLoader.loadImage(image, this.activityBean.getActivityImgUrl(), false);
    		if (!TextUtils.isEmpty(this.activityBean.getActivityTitle())) {
    			title.setVisibility(View.VISIBLE);
    			title.setText(this.activityBean.getActivityTitle());
    		} else {
    			title.setVisibility(View.GONE);
    		}
    		if (!TextUtils.isEmpty(this.activityBean.getExpand2())) {
    			subtitle.setVisibility(View.VISIBLE);
    			subtitle.setText(this.activityBean.getExpand2());
    		} else {
    			subtitle.setVisibility(View.GONE);
    		}
    		if (canClick) {
    			container.setOnClickListener(this);
    		}
    	}
    }
    
	@Override
	public void onClick(View v) {
		// The share type is set to 1 on the stored bean object itself, so any other holder of that
		// same object sees the change. The bean then travels to UnifyWebView as the
		// "WeiBoActivityBean" extra.
		Intent intent = new Intent(context, UnifyWebView.class);
		activityBean.setShareType(1);
		intent.putExtra("WeiBoActivityBean", activityBean);
		context.startActivity(intent);
	}
}
