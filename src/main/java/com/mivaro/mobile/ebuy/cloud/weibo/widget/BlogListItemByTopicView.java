/*
 * A list row that shows one blog post for a topic list and turns taps on it into server requests,
 * screen changes or local actions. bindBlog stores the post, then fills the avatar, name, text,
 * topics, images, product, activity and read count, and last the counters or the resend bar chosen
 * by the post's state. onClick reads the same stored post to pick which favor or collect request
 * to send, which screen to open, or whether to delete or resend it. Messages and item actions go
 * through the hosting context, which they cast to BlogListByTopicActivity.
 */
package com.mivaro.mobile.ebuy.cloud.weibo.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.cloud.AuthedActivity;
import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.client.http.ApiClient;
import com.mivaro.mobile.ebuy.cloud.net.netutil.image.ImageUrlBuilder;
import com.mivaro.mobile.ebuy.cloud.request.BlogSendLoader;
import com.mivaro.mobile.ebuy.cloud.utils.CommonUtils;
import com.mivaro.mobile.ebuy.cloud.utils.DateFormatter;
import com.mivaro.mobile.ebuy.cloud.utils.ListUtils;
import com.mivaro.mobile.ebuy.cloud.weibo.acivity.BlogDetailActivity;
import com.mivaro.mobile.ebuy.cloud.weibo.acivity.BlogListActivity;
import com.mivaro.mobile.ebuy.cloud.weibo.acivity.BlogListByTopicActivity;
import com.mivaro.mobile.ebuy.cloud.weibo.blogdb.BlogHomeDao;
import com.mivaro.mobile.ebuy.cloud.weibo.model.BlogActivityBean;
import com.mivaro.mobile.ebuy.cloud.weibo.model.BlogBean;
import com.mivaro.mobile.ebuy.cloud.weibo.model.BlogImageBean;
import com.mivaro.mobile.ebuy.cloud.weibo.model.BlogTopicBean;
import com.mivaro.mobile.ebuy.cloud.weibo.model.UserBean;
import com.mivaro.mobile.ebuy.cloud.weibo.view.BlogImageViewBinder;
import com.mivaro.mobile.ebuy.cloud.weibo.view.ImageLoaderHolder;
import com.mivaro.mobile.ebuy.cloud.widget.dialog.BlogActionDialog;

import java.util.List;

public class BlogListItemByTopicView extends LinearLayout implements View.OnClickListener {
	/**
	 * Holds the child views found once in initViews, so binding never searches the tree again.
	 */
	BlogListItemViewHolder viewHolder;
	/**
	 * The post last passed to bindBlog; onClick and every bind step read it, so it must be set
	 * before any tap is handled.
	 */
	BlogBean blog;
	OnBlogActionListener callback;
	/**
	 * Kept because several methods cast it to a concrete activity to reach its toast, item-action
	 * and reload methods.
	 */
	private Context context;

	public BlogListItemByTopicView(Context context) {
		super(context);
		this.context = context;
		initViews();
	}

	public BlogListItemByTopicView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initViews();
	}

	/**
	 * Inflating with attachToRoot true makes the layout's views children of this row, so the
	 * findViewById calls below find them. Only the favor, collect, reply, repost, delete and
	 * report buttons, the name and the avatar get this row as click listener; the share and more
	 * buttons get none here.
	 */
	private void initViews() {
		LayoutInflater.from(context).inflate(2130903244, this, true);
		viewHolder = new BlogListItemViewHolder(this);
		viewHolder.avatar = (ImageView) findViewById(R.id.iv_avatar);
		viewHolder.vipIcon = (ImageView) findViewById(R.id.iv_v_icon);
		viewHolder.nameText = (TextView) findViewById(R.id.tv_user_name);
		viewHolder.timeText = (TextView) findViewById(R.id.tv_time);
		viewHolder.contentText = (TextView) findViewById(R.id.tv_content);
		viewHolder.divider = findViewById(R.id.vs_divider);
		viewHolder.bottomDivider = findViewById(R.id.v_bottom_divider);
		viewHolder.activityView = (BlogActivityView) findViewById(R.id.blog_activity_view);
		viewHolder.productView = (BlogProductView) findViewById(R.id.blog_product_view);
		viewHolder.imageContainer = (LinearLayout) findViewById(R.id.ll_blog_image_container);
		viewHolder.replyText = (TextView) findViewById(R.id.tv_reply);
		viewHolder.moreContainer = (LinearLayout) findViewById(R.id.ll_more_container);
		viewHolder.moreText = (TextView) findViewById(R.id.tv_reply_read_more);
		viewHolder.favorText = (TextView) findViewById(R.id.tv_favor);
		viewHolder.repostText = (TextView) findViewById(R.id.tv_repost);
		viewHolder.bookText = (TextView) findViewById(R.id.tv_book);
		viewHolder.favorIcon = (ImageView) findViewById(R.id.iv_favor);
		viewHolder.favorButton = (LinearLayout) findViewById(R.id.ll_favor_btn);
		viewHolder.replyButton = (LinearLayout) findViewById(R.id.ll_reply_btn);
		viewHolder.bookButton = (LinearLayout) findViewById(R.id.ll_book_btn);
		viewHolder.repostButton = (LinearLayout) findViewById(R.id.ll_repost_btn);
		viewHolder.shareButton = (LinearLayout) findViewById(R.id.ll_share_btn);
		viewHolder.moreButton = (LinearLayout) findViewById(R.id.ll_more_btn);
		viewHolder.deleteButton = (LinearLayout) findViewById(R.id.ll_delete_btn);
		viewHolder.reportButton = (LinearLayout) findViewById(R.id.ll_report_btn);
		viewHolder.locationText = (TextView) findViewById(R.id.tv_location);
		viewHolder.sourceText = (TextView) findViewById(R.id.tv_source);

		viewHolder.favorButton.setOnClickListener(this);
		viewHolder.bookButton.setOnClickListener(this);
		viewHolder.replyButton.setOnClickListener(this);
		viewHolder.repostButton.setOnClickListener(this);
		viewHolder.deleteButton.setOnClickListener(this);
		viewHolder.reportButton.setOnClickListener(this);

		viewHolder.nameText.setOnClickListener(this);
		viewHolder.avatar.setOnClickListener(this);
	}

	/**
	 * The context must be a BlogListByTopicActivity or the cast throws ClassCastException.
	 */
	private void onItemAction(int action) {
		((BlogListByTopicActivity) context).handleItemAction(action);
	}

	/**
	 * setCompoundDrawables draws nothing for a drawable without bounds, so bounds are set to its
	 * minimum size first. A resId of 0 leaves the current left drawable unchanged.
	 */
	private void setDrawableLeft(TextView textView, int resId) {
		if (resId != 0) {
			Resources res = getResources();
			Drawable drawableLeft = res.getDrawable(resId);
			drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
			textView.setCompoundDrawables(drawableLeft, null, null, null);
		}
	}

	/**
	 * The text is capped for display: null or "" shows "0", "42" shows "42", "150" shows "99+".
	 * Text that is not an integer makes Integer.valueOf throw NumberFormatException. A resId of 0
	 * keeps whatever left drawable the view already has.
	 */
	final void setCountText(TextView textView, int resId, String text) {
		if (resId != 0) {
			Resources res = getResources();
			Drawable drawableLeft = res.getDrawable(resId);
			drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
			textView.setCompoundDrawables(drawableLeft, null, null, null);
		}
		if (TextUtils.isEmpty(text)) {
			textView.setText("0");
		} else if (Integer.valueOf(text) > 99) {
			textView.setText("99+");
		} else {
			textView.setText(text);
		}
	}

	private void bindProduct(BlogBean blog) {
		if (ListUtils.isEmpty(blog.getProductList())) {
			viewHolder.productView.setVisibility(GONE);
		} else {
			// 如果有多个商品, 默认用的是第一个
			viewHolder.productView.setVisibility(VISIBLE);
			// Only the first product is shown, and bindProduct is called with false.
			viewHolder.productView.bindProduct(blog.getProductList().get(0), false);
		}
	}

	/**
	 * A count of null, "" or "0" hides the read-count row; "35" shows the row with the label
	 * followed by 35.
	 */
	private void bindReadCount(String count) {
		if (TextUtils.isEmpty(count) || "0".equals(count)) {
			viewHolder.moreContainer.setVisibility(GONE);
		} else {
			viewHolder.moreContainer.setVisibility(VISIBLE);
			viewHolder.moreText.setText("浏览" + count);
		}
	}

	private void bindImages(List<BlogImageBean> images) {
		if (ListUtils.isEmpty(images)) {
			viewHolder.bottomDivider.setVisibility(GONE);
		} else {
			viewHolder.bottomDivider.setVisibility(VISIBLE);
			BlogImageViewBinder.bindImages(viewHolder.bottomDivider, context, images);
		}
	}

	/**
	 * The placeholder avatar is set before the network load so a reused row does not briefly show
	 * the previous user's picture. A remark name, when present, wins over the nickname.
	 */
	private void bindUser() {
		UserBean user = blog.getUser();
		viewHolder.avatar.setImageResource(2130838692);
		if (TextUtils.isEmpty(user.getUserRemarkName())) {
			viewHolder.nameText.setText(user.getUserNickName());
		} else
			viewHolder.nameText.setText(user.getUserRemarkName());
		String url = ImageUrlBuilder.buildHeadPicUrl(user.getUserId(), user.getSysHeadPicFlag(),
				user.getSysHeadPicNum(), "120");
		ImageLoaderHolder.getInstance(context).getThumbnailLoader().displayImage(viewHolder.avatar, url, false);
		BlogImageViewBinder.setTypeBadge(viewHolder.vipIcon, user.getUserFlag());

		// The divider is shown only when the post has a title.
		if (TextUtils.isEmpty(blog.getInfoTitle())) {
			viewHolder.divider.setVisibility(GONE);
		} else {
			viewHolder.divider.setVisibility(VISIBLE);
		}
	}

	private void showMessage(String text) {
		((BlogListByTopicActivity) context).showToast(text);
	}

	/**
	 * Both toast overloads go through showMessage, so they need the same BlogListByTopicActivity
	 * context.
	 */
	void toast(String text) {
		showMessage(text);
	}

	void toast(int resId) {
		showMessage(context.getString(resId));
	}

	/**
	 * The text is cleared first, then the titles are joined with two spaces each, so titles "A"
	 * and "B" become "A  B  ". The joined text is then passed with the topic list to
	 * CommonUtils.linkifyTopics.
	 */
	private void bindTopics(List<BlogTopicBean> topics) {
		if (!ListUtils.isEmpty(topics)) {
			viewHolder.replyText.setText("");
			viewHolder.imageContainer.setVisibility(VISIBLE);
			StringBuffer sbf = new StringBuffer();
			for (BlogTopicBean topic : topics) {
				sbf.append(topic.getTopicTitle() + "  ");
			}
			viewHolder.replyText.setText(sbf.toString());
			CommonUtils.linkifyTopics(viewHolder.replyText, topics);
		} else {
			viewHolder.imageContainer.setVisibility(GONE);
		}
	}

	/**
	 * The length check uses the trimmed text, but the cut uses the untrimmed text. A 200-character
	 * post shows its first 140 characters plus "...", 143 characters in all.
	 */
	private void bindContent() {
		viewHolder.timeText.setText(DateFormatter.format(blog.getCreateTime()));
		if (blog.getInfoText().trim().length() > 140) {
			viewHolder.contentText.setText(blog.getInfoText().substring(0, 140) + "...");
		} else {
			viewHolder.contentText.setText(blog.getInfoText());

		}
		CommonUtils.linkifyAtMentions(viewHolder.contentText);
	}

	/**
	 * Only the first activity is shown, and setData is called with true.
	 */
	private void bindActivities(List<BlogActivityBean> activities) {
		if (!ListUtils.isEmpty(activities)) {
			viewHolder.activityView.setVisibility(VISIBLE);
			viewHolder.activityView.setData(activities.get(0), true);
		} else {
			viewHolder.activityView.setVisibility(GONE);
		}
	}

	// state "0": normal item with counters; any other state shows the delete / resend bar
	private void bindState() {
		// All three counters are reset first with the default icons. Later setCountText calls that
		// pass 0 keep the current icon, so without this reset a reused row could keep the "on"
		// icon of an earlier post.
		if ("0".equals(blog.getState())) {
			viewHolder.shareButton.setVisibility(View.VISIBLE);
			viewHolder.moreButton.setVisibility(View.GONE);
			setCountText(viewHolder.bookText, 2130838931, "0");
			setCountText(viewHolder.repostText, 0, "0");
			setCountText(viewHolder.favorText, 2130838940, "0");
			// A flag of "1" swaps in the other collect icon; any other flag keeps the default icon
			// set just above.
			if ("1".equals(blog.getBookFlag())) {
				setCountText(viewHolder.bookText, 2130838929, blog.getBookCount());
			} else {
				setCountText(viewHolder.bookText, 0, blog.getBookCount());
			}
			setCountText(viewHolder.repostText, 0, blog.getEvalCount());
			if ("1".equals(blog.getFavorFlag())) {
				setCountText(viewHolder.favorText, 2130838938, blog.getFavorCount());
			} else {
				setCountText(viewHolder.favorText, 0, blog.getFavorCount());
			}
		} else {
			// The more bar replaces the share button for every state other than "0". Only "2" and
			// "1" restyle the bar; any other state leaves its text, colors and enabled flags as
			// they were.
			viewHolder.moreButton.setVisibility(View.VISIBLE);
			viewHolder.shareButton.setVisibility(View.GONE);
			if ("2".equals(blog.getState())) {
				// In state "2" the delete and resend buttons are disabled. State "1" below enables
				// them and uses a different time text and colors.
				viewHolder.deleteButton.setEnabled(false);
				viewHolder.reportButton.setEnabled(false);
				viewHolder.timeText.setTextColor(context.getResources().getColor(2131230943));
				viewHolder.timeText.setText(2131361993);
				viewHolder.locationText.setTextColor(context.getResources().getColor(2131230944));
				viewHolder.sourceText.setTextColor(context.getResources().getColor(2131230944));
				setDrawableLeft(viewHolder.locationText, 2130838205);
				setDrawableLeft(viewHolder.sourceText, 2130838208);
				viewHolder.locationText.setText("删除");
				viewHolder.sourceText.setText("重发");
			} else if ("1".equals(blog.getState())) {
				viewHolder.deleteButton.setEnabled(true);
				viewHolder.reportButton.setEnabled(true);
				viewHolder.timeText.setTextColor(context.getResources().getColor(2131230945));
				viewHolder.timeText.setText(2131361994);
				viewHolder.locationText.setTextColor(context.getResources().getColor(2131230848));
				viewHolder.sourceText.setTextColor(context.getResources().getColor(2131230848));
				setDrawableLeft(viewHolder.locationText, 2130838206);
				setDrawableLeft(viewHolder.sourceText, 2130838207);
				viewHolder.locationText.setText("删除");
				viewHolder.sourceText.setText("重发");
			}
		}
	}

	/**
	 * The call order matters. The post must be stored before bindUser and bindContent read it, and
	 * bindState runs last because states "1" and "2" overwrite the time text that bindContent
	 * wrote.
	 */
	public void bindBlog(BlogBean blogBean, OnBlogActionListener callback) {
		this.blog = blogBean;
		this.callback = callback;

		bindUser();
		bindContent();
		bindTopics(blogBean.getTopicList());
		bindImages(blogBean.getImgList());
		bindProduct(blogBean);
		bindReadCount(blogBean.getReadCount());
		bindActivities(blogBean.getActivityList());
		bindState();
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		switch (id) {
		case R.id.ll_favor_btn:
			// The button is disabled before the request is sent. A current flag of "1" sends "0"
			// with the remove callback; any other flag sends "1" with the add callback.
			viewHolder.favorButton.setEnabled(false);
			if ("1".equals(blog.getFavorFlag())) {// 取消点赞
				ApiClient.getInstance().addOrDelFavorite(blog.getId(), "0", new TopicFavorRemoveCallback(this));
			} else {
				ApiClient.getInstance().addOrDelFavorite(blog.getId(), "1", new TopicFavorAddCallback(this));
			}
			break;
		case R.id.ll_book_btn:
			// Same pattern as favor, using the collect flag and the collect request.
			viewHolder.bookButton.setEnabled(false);
			if ("1".equals(blog.getBookFlag())) {// 取消收藏
				ApiClient.getInstance().addOrDelCollectInfo(blog.getId(), "0", new TopicBookRemoveCallback(this));
			} else {
				ApiClient.getInstance().addOrDelCollectInfo(blog.getId(), "1", new TopicBookAddCallback(this));
			}
			break;
		case R.id.ll_reply_btn:
			// The detail screen opens only for state "0"; in other states the reply tap does
			// nothing.
			if ("0".equals(blog.getState())) {
				context.startActivity(BlogDetailActivity.newIntent(context, blog, ""));
			}
			break;
		case R.id.ll_repost_btn:
			// The dialog gets a TopicSubmitCallback built on this row.
			BlogActionDialog dialog = new BlogActionDialog(context, blog, new TopicSubmitCallback(this));
			dialog.show();
			break;
		case R.id.iv_avatar:
		case R.id.tv_user_name:
			// Tapping the avatar or the name opens the author's profile.
			AuthedActivity.openUserProfile(blog.getUser().getUserId(), "1", context);
			break;
		case R.id.ll_delete_btn: {
			// The post is removed from the BlogHomeDao store. The list is reloaded only when the
			// host is a BlogListActivity; otherwise nothing here refreshes it.
			BlogHomeDao.getInstance().deleteBlog(blog.getId());
			if (context instanceof BlogListActivity) {
				((BlogListActivity) context).loadData();
			}
		}
			break;
		case R.id.ll_report_btn:
			// The row is first given the same look that bindState uses for state "2", with both
			// buttons disabled, and then the post is handed to a new BlogSendLoader to be sent
			// again.
			viewHolder.deleteButton.setEnabled(false);
			viewHolder.reportButton.setEnabled(false);
			viewHolder.timeText.setTextColor(context.getResources().getColor(2131230943));
			viewHolder.timeText.setText(2131361993);
			viewHolder.locationText.setTextColor(context.getResources().getColor(2131230944));
			viewHolder.sourceText.setTextColor(context.getResources().getColor(2131230944));
			setDrawableLeft(viewHolder.locationText, 2130838205);
			setDrawableLeft(viewHolder.sourceText, 2130838208);
			viewHolder.locationText.setText("删除");
			viewHolder.sourceText.setText("重发");
			new BlogSendLoader(true).send(blog);
			break;
		}
	}
}
