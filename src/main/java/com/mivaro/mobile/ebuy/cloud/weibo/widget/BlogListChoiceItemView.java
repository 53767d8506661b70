/*
 * List row for a featured blog: a cover taken from the first image, the title, the body, the
 * author, and the view and comment counts. setData stores the blog, and onClick reads it. An image
 * tap opens ShowPicActivity on all images, starting at index 0. An author tap opens the author's
 * profile. Several of its view ids carry the same names as those in the detail header.
 */
package com.mivaro.mobile.ebuy.cloud.weibo.widget;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.cloud.AuthedActivity;
import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.ui.photo.ShowPicActivity;
import com.mivaro.mobile.ebuy.cloud.utils.ListUtils;
import com.mivaro.mobile.ebuy.cloud.weibo.model.BlogBean;
import com.mivaro.mobile.ebuy.cloud.weibo.model.BlogImageBean;
import com.mivaro.mobile.ebuy.cloud.weibo.view.ImageLoaderHolder;

import java.util.ArrayList;

public class BlogListChoiceItemView extends LinearLayout implements
		View.OnClickListener {

	private ImageView image;

	private TextView title;

	private TextView infoText;

	private TextView author;

	private BlogBean blog;

	private LinearLayout readContainer;

	private TextView readText;

	private LinearLayout evalContainer;

	private TextView evalText;

	private Context context;

	public BlogListChoiceItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initViews();
	}

	public BlogListChoiceItemView(Context context) {
		super(context);
		this.context = context;
		initViews();
	}

	private void initViews() {
		LayoutInflater.from(context).inflate(R.layout.weibo_new_choiceitem,
				this, true);
		image = (ImageView) findViewById(R.id.list_choice_image);
		image.setOnClickListener(this);
		title = (TextView) findViewById(R.id.list_choice_title);
		infoText = (TextView) findViewById(R.id.weibo_detail_head_info);
		author = (TextView) findViewById(R.id.weibo_detail_head_nickname);
		readText = (TextView) findViewById(R.id.weibo_detail_head_read);
		evalText = (TextView) findViewById(R.id.weibo_detail_head_eval);
		readContainer = (LinearLayout) findViewById(R.id.weibo_detail_head_read_container);
		evalContainer = (LinearLayout) findViewById(R.id.weibo_detail_head_eval_container);
	}

	public void setData(BlogBean blog) {
		this.blog = blog;
		// The cover URL is the first image's URL followed by "_2". When there are no images, the
		// image view keeps whatever it showed before.
		if (!ListUtils.isEmpty(blog.getImgList())) {
			ImageLoaderHolder.getInstance(context).getDetailLoader()
					.loadImage(image,
							blog.getImgList().get(0).getImgUrl() + "_2",
							false);
		}
		title.setText(blog.getInfoTitle());
		infoText.setText(blog.getInfoText());
		// The author listener is cleared when the user is null. onClick's profile branch then
		// never runs for a blog without a user.
		if (blog.getUser() != null) {
			// Shown as the prefix 发布： followed by the nickname.
			author.setText("发布：" + blog.getUser().getUserNickName());
			author.setOnClickListener(this);
		} else {
			author.setOnClickListener(null);
		}
		if (!TextUtils.isEmpty(blog.getReadCount())
				&& !"0".equals(blog.getReadCount())) {
			readContainer.setVisibility(View.VISIBLE);
			readText.setText("浏览" + blog.getReadCount());
		} else {
			readContainer.setVisibility(View.GONE);
		}

		// null, empty or "0" hides the row. Integer.valueOf throws NumberFormatException for text
		// that isn't an integer. Values above 99 are capped: "42" shows 评论42, while "150" first
		// shows 评论150 and then is replaced by 评论99+.
		if (!TextUtils.isEmpty(blog.getEvalCount())
				&& !"0".equals(blog.getEvalCount())) {
			evalContainer.setVisibility(View.VISIBLE);
			evalText.setText("评论" + blog.getEvalCount());
			if (Integer.valueOf(blog.getEvalCount()) > 99) {
				evalText.setText("评论99+");
			}
		} else {
			evalContainer.setVisibility(View.GONE);
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.list_choice_image:
			Intent intent = new Intent(context,
					ShowPicActivity.class);
			intent.putExtra("picid", 0);
			// getImgList must return an ArrayList of Parcelable items, or this cast throws
			// ClassCastException. The image listener is set in initViews whether the blog has
			// images or not.
			intent.putParcelableArrayListExtra("BlogImageBean", (ArrayList<? extends Parcelable>) blog.getImgList());
			// The "flag" value 1 and "candelete" false are passed unchanged to the viewer.
			intent.putExtra("flag", 1);
			intent.putExtra("candelete", false);
			context.startActivity(intent);
			break;
		case R.id.weibo_detail_head_nickname:
			AuthedActivity.openUserProfile(blog.getUser().getUserId(), "1",
					context);
			break;
		}
	}
}
