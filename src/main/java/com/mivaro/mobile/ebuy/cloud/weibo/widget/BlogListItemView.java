/*
 * Shows one blog post as a list row. The constructors inflate the row layout and store its child
 * views in a BlogListItemHolder, and bind(BlogBean) fills them from the post through a fixed
 * sequence of helpers. The post's state string decides the look of the action area. State "0" is a
 * normal post with live favor, bookmark and comment actions. States "1" and "2" show delete and
 * resend controls instead. Every registered click goes to onClick, which opens a profile or the
 * detail screen, toggles favor or bookmark through ApiClient with callbacks that hold this view,
 * removes the post from BlogHomeDao, or resends it.
 */
package com.mivaro.mobile.ebuy.cloud.weibo.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mivaro.mobile.ebuy.cloud.AuthedActivity;
import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.client.http.ApiClient;
import com.mivaro.mobile.ebuy.cloud.request.BlogSendLoader;
import com.mivaro.mobile.ebuy.cloud.utils.CommonUtils;
import com.mivaro.mobile.ebuy.cloud.utils.DateFormatter;
import com.mivaro.mobile.ebuy.cloud.utils.ListUtils;
import com.mivaro.mobile.ebuy.cloud.weibo.acivity.BlogDetailActivity;
import com.mivaro.mobile.ebuy.cloud.weibo.acivity.BlogListActivity;
import com.mivaro.mobile.ebuy.cloud.weibo.blogdb.BlogHomeDao;
import com.mivaro.mobile.ebuy.cloud.weibo.model.BlogActivityBean;
import com.mivaro.mobile.ebuy.cloud.weibo.model.BlogBean;
import com.mivaro.mobile.ebuy.cloud.weibo.model.BlogImageBean;
import com.mivaro.mobile.ebuy.cloud.weibo.model.BlogTopicBean;
import com.mivaro.mobile.ebuy.cloud.weibo.model.UserBean;
import com.mivaro.mobile.ebuy.cloud.weibo.view.BlogImageViewBinder;
import com.mivaro.mobile.ebuy.cloud.weibo.view.ImageLoaderHolder;
import com.mivaro.mobile.ebuy.cloud.net.netutil.image.ImageUrlBuilder;
import com.mivaro.mobile.ebuy.cloud.widget.dialog.BlogActionDialog;
import com.mivaro.mobile.sdk.image.CachedImageLoader;

import java.util.List;

/**
 * 动态列表项
 */
public class BlogListItemView extends LinearLayout implements
        View.OnClickListener {
    /**
     * Context given at construction; several helpers cast it to BlogListActivity, so those paths
     * need the row to live in that activity.
     */
    Context context;
    BlogListItemHolder viewHolder;
    /**
     * Post currently shown; it stays null until bind runs, and both onClick and every bind helper
     * read it.
     */
    BlogBean blog;

    /**
     * 从代码中调用()
     */
    public BlogListItemView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    /**
     * 从XML中调用()
     */
    public BlogListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    /**
     * 初始化 Views
     */
    private void initViews() {
        // Inflating with attachToRoot true makes the layout's views children of this row, so the
        // findViewById calls below search this row only.
        LayoutInflater.from(context).inflate(R.layout.layout_blog_list_item,
                this, true);
        viewHolder = new BlogListItemHolder(this);

        viewHolder.avatarImage = (ImageView) findViewById(R.id.blog_item_avatar);
        viewHolder.vipImage = (ImageView) findViewById(R.id.blog_item_v);
        viewHolder.nameText = (TextView) findViewById(R.id.blog_item_name);
        viewHolder.timeText = (TextView) findViewById(R.id.blog_item_time);


        viewHolder.contentText = (TextView) findViewById(R.id.blog_item_content);
        viewHolder.dividerView = findViewById(R.id.blog_item_divider);
        viewHolder.bottomDivider = findViewById(R.id.blog_item_divider_bottom);
        viewHolder.activityView = (BlogActivityView) findViewById(R.id.blog_item_activity_view);
        viewHolder.productView = (BlogProductView) findViewById(R.id.blog_item_product_view);

        viewHolder.shareLayout = (LinearLayout) findViewById(R.id.blog_item_share_layout);
        viewHolder.shareText = (TextView) findViewById(R.id.blog_item_share);
        viewHolder.favorLayout = (LinearLayout) findViewById(R.id.blog_item_favor_layout);
        viewHolder.favorCountText = (TextView) findViewById(R.id.blog_item_favor_count);

        viewHolder.replyLayout = (LinearLayout) findViewById(R.id.blog_item_reply_layout);
        viewHolder.replyText = (TextView) findViewById(R.id.blog_item_reply);
        viewHolder.commentCountText = (TextView) findViewById(R.id.blog_item_comment_count);
        viewHolder.bookCountText = (TextView) findViewById(R.id.blog_item_book_count);

        viewHolder.moreImage = (ImageView) findViewById(R.id.blog_item_more);

        viewHolder.commentLayout = (LinearLayout) findViewById(R.id.blog_item_comment);
        viewHolder.bookLayout = (LinearLayout) findViewById(R.id.blog_item_book_layout);
        viewHolder.deleteLayout = (LinearLayout) findViewById(R.id.blog_item_delete_layout);
        viewHolder.reportLayout = (LinearLayout) findViewById(R.id.blog_item_report_layout);
        viewHolder.followLayout = (LinearLayout) findViewById(R.id.blog_item_follow_layout);
        viewHolder.blockLayout = (LinearLayout) findViewById(R.id.blog_item_block_layout);
        viewHolder.moreLayout = (LinearLayout) findViewById(R.id.blog_item_more_layout);
        viewHolder.timeLabel = (TextView) findViewById(R.id.blog_item_time_label);
        viewHolder.sourceText = (TextView) findViewById(R.id.blog_item_source);


        // These click sources all route to onClick, which switches on the view id; layouts not
        // registered here, such as share or reply, do nothing on tap.
        viewHolder.favorLayout.setOnClickListener(this);
        viewHolder.bookLayout.setOnClickListener(this);
        viewHolder.commentLayout.setOnClickListener(this);
        viewHolder.deleteLayout.setOnClickListener(this);
        viewHolder.blockLayout.setOnClickListener(this);
        viewHolder.moreLayout.setOnClickListener(this);

        viewHolder.nameText.setOnClickListener(this);
        viewHolder.avatarImage.setOnClickListener(this);

    }

    /**
     * Casts the context to BlogListActivity, so it only works when the row is hosted by that
     * activity.
     */
    private void jumpToTab(int currentTab) {
        ((BlogListActivity) context).setCurrentTab(currentTab);
    }

    /**
     * A resource id of 0 leaves the current left drawable untouched; otherwise the drawable is
     * sized to its minimum bounds, which setCompoundDrawables needs, and placed on the left.
     */
    private void setDrawable(TextView textView, int resourceID) {
        if (resourceID != 0) {
            Drawable drawable = getResources().getDrawable(resourceID);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                    drawable.getMinimumHeight());
            textView.setCompoundDrawables(drawable, null, null, null);
        }
    }

    /**
     * 设置图标和数量，超过99显示99+
     */
    final void setCountText(TextView textView, int resourceID, String count) {
        // As in setDrawable, resource 0 keeps whatever icon the view already has, which
        // bindActionState relies on.
        if (resourceID != 0) {
            Drawable drawable = getResources().getDrawable(resourceID);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                    drawable.getMinimumHeight());
            textView.setCompoundDrawables(drawable, null, null, null);
        }
        // Empty or null shows "0"; otherwise the string is parsed as an integer, so "100" shows
        // "99+" while "99" shows "99", and non-numeric text throws NumberFormatException.
        if (TextUtils.isEmpty(count)) {
            textView.setText("0");
        } else {
            if (Integer.valueOf(count) > 99) {
                textView.setText("99+");
            } else {
                textView.setText(count);
            }
        }
    }

    /**
     * Hides the reply layout when the read count is empty or "0"; for example "15" shows "浏览15".
     */
    private void setBrowseCount(String count) {
        if (TextUtils.isEmpty(count) || "0".equals(count)) {
            viewHolder.replyLayout.setVisibility(View.GONE);
        } else {
            viewHolder.replyLayout.setVisibility(View.VISIBLE);
            viewHolder.replyText.setText("浏览" + count);
        }

    }

    private void bindImages(List<BlogImageBean> images) {
        if (ListUtils.isEmpty(images)) {
            viewHolder.bottomDivider.setVisibility(View.GONE);
        } else {
            viewHolder.bottomDivider.setVisibility(View.VISIBLE);
            // State "0" posts bind with the binder's default loading; other states get a fresh
            // CachedImageLoader with image size 120.
            if ("0".equals(blog.getState())) {
                BlogImageViewBinder.bindImages(viewHolder.bottomDivider,
                        context, images);
            } else {
                CachedImageLoader loader = new CachedImageLoader(context);
                loader.setImageSize(120);
                BlogImageViewBinder.bindImagesWithLoader(
                        viewHolder.bottomDivider, context, images, loader);
            }

        }
    }

    private void bindContent() {
        // The time set here can be replaced later by bindActionState for states "1" and "2", which
        // is why bind calls that step last.
        viewHolder.timeText.setText(
                DateFormatter.format(blog.getCreateTime()));
        viewHolder.timeText.setTextColor(context.getResources().getColor(R.color.gray3));
        // 内容
        if (blog.getInfoText().trim().length() > 140) {
            String newStr = blog.getInfoText().substring(0, 140) + "...";
            viewHolder.contentText.setText(newStr);
        } else {
            viewHolder.contentText.setText(blog.getInfoText());
        }
        // Runs after setText because it works on the text already in the view.
        CommonUtils.linkifyAtMentions(viewHolder.contentText);
    }

    private void bindProducts(BlogBean blog) {
        if (ListUtils.isEmpty(blog.getProductList())) {
            viewHolder.productView.setVisibility(View.GONE);
        } else {
            viewHolder.productView.setVisibility(View.VISIBLE);
            // Only the first product in the list is shown, and passing false means BlogProductView
            // registers no click on it.
            viewHolder.productView.bindProduct(
                    blog.getProductList().get(0), false);

        }
    }

    private void setActionBarTitle(String title) {
        ((BlogListActivity) context).setTitle(title);
    }

    private void bindActivities(List<BlogActivityBean> activityList) {
        if (ListUtils.isEmpty(activityList)) {
            viewHolder.activityView.setVisibility(View.GONE);
        } else {
            viewHolder.activityView.setVisibility(View.VISIBLE);
            // Only the first activity of the list is shown.
            viewHolder.activityView.setData(activityList.get(0), true);
        }
    }

    private void bindUser() {
        UserBean user = blog.getUser();
        // A non-empty remark name takes precedence over the nickname.
        if (TextUtils.isEmpty(user.getUserRemarkName())) {
            viewHolder.nameText.setText(user.getUserNickName());
        } else {
            viewHolder.nameText.setText(user.getUserRemarkName());
        }

        // Avatar URL is built from the user id, system head-picture flag and number, at size
        // "120", and loaded through the shared thumbnail loader.
        String avatarUrl = ImageUrlBuilder.buildHeadPicUrl(user.getUserId(),
                user.getSysHeadPicFlag(), user.getSysHeadPicNum(), "120");
        ImageLoaderHolder.getInstance(context).getThumbnailLoader().loadImage(viewHolder.avatarImage, avatarUrl,
                false);
        BlogImageViewBinder.setTypeBadge(viewHolder.vipImage, user.getUserFlag());

        // The divider appears only when the post has a non-empty info title.
        if (TextUtils.isEmpty(blog.getInfoTitle())) {
            viewHolder.dividerView.setVisibility(View.GONE);
        } else {
            viewHolder.dividerView.setVisibility(View.VISIBLE);
        }
    }

    private void bindTopics() {
        List<BlogTopicBean> topics = blog.getTopicList();
        if (ListUtils.isEmpty(topics)) {
            viewHolder.shareLayout.setVisibility(View.GONE);
        } else {
            viewHolder.shareText.setText("");
            viewHolder.shareLayout.setVisibility(View.VISIBLE);
            // Topic titles are joined with two trailing spaces each, e.g. "A  B  ", before
            // linkifyTopics turns them into links.
            StringBuffer content = new StringBuffer();
            for (BlogTopicBean topic : topics) {
                content.append(topic.getTopicTitle() + "  ");
            }
            viewHolder.shareText.setText(content.toString());
            CommonUtils.linkifyTopics(viewHolder.shareText, topics);
        }
    }

    /**
     * Any state other than "0", "1" or "2" changes nothing here, so the action views keep whatever
     * an earlier bind left.
     */
    private void bindActionState() {
        if ("0".equals(blog.getState())) {
            viewHolder.favorLayout.setEnabled(true);
            viewHolder.commentLayout.setEnabled(true);
            viewHolder.bookLayout.setEnabled(true);
            viewHolder.deleteLayout.setEnabled(true);

            viewHolder.bookCountText.setTextColor(
                    context.getResources().getColor(R.color.gray8));
            viewHolder.commentCountText.setTextColor(
                    context.getResources().getColor(R.color.gray8));
            viewHolder.favorCountText.setTextColor(
                    context.getResources().getColor(R.color.gray8));


            viewHolder.reportLayout.setVisibility(View.VISIBLE);
            viewHolder.followLayout.setVisibility(View.GONE);

            // These three calls reset each counter to the default icon and "0". The calls below
            // pass resource 0 for unselected counters, which keeps that default icon and replaces
            // only the text.
            setCountText(viewHolder.bookCountText, R.drawable.ic_book,
                    "0");
            setCountText(viewHolder.commentCountText,
                    R.drawable.ic_comment_blue, "0");
            setCountText(viewHolder.favorCountText,
                    R.drawable.ic_favor_n, "0");
            viewHolder.moreImage.setBackgroundResource(
                    R.drawable.ic_arrow_gray);

            // Book flag "1" swaps in the selected icon; for example flag "1" with count "120"
            // shows the selected icon and "99+".
            if ("1".equals(blog.getBookFlag())) {
                setCountText(viewHolder.bookCountText,
                        R.drawable.ic_book_selected, blog.getBookCount());
            } else {
                setCountText(viewHolder.bookCountText, 0,
                        blog.getBookCount());
            }

            setCountText(viewHolder.commentCountText, 0,
                    blog.getEvalCount());

            if ("1".equals(blog.getFavorFlag())) {
                setCountText(viewHolder.favorCountText,
                        R.drawable.ic_favor_selected, blog.getFavorCount());
            } else {
                setCountText(viewHolder.favorCountText, 0,
                        blog.getFavorCount());
            }
        } else if ("2".equals(blog.getState())) {
            // Send count "1" gives the greyed, disabled action bar with zeroed counters; any other
            // send count shows the delete and resend controls with both disabled.
            if ("1".equals(blog.getSendTimes())) {
                viewHolder.followLayout.setVisibility(View.GONE);
                viewHolder.reportLayout.setVisibility(View.VISIBLE);
                setDrawable(viewHolder.bookCountText,
                        R.drawable.ic_book_unable);
                setDrawable(viewHolder.commentCountText,
                        R.drawable.ic_comment_unable);
                setDrawable(viewHolder.favorCountText,
                        R.drawable.ic_favor_unable);

                viewHolder.moreImage.setBackgroundResource(
                        R.drawable.ic_arrow);

                viewHolder.favorLayout.setEnabled(false);
                viewHolder.commentLayout.setEnabled(false);
                viewHolder.bookLayout.setEnabled(false);
                viewHolder.deleteLayout.setEnabled(false);
                viewHolder.bookCountText.setTextColor(
                        context.getResources()
                                .getColor(R.color.blog_more_text));
                viewHolder.commentCountText.setTextColor(
                        context.getResources()
                                .getColor(R.color.blog_more_text));
                viewHolder.favorCountText.setTextColor(
                        context.getResources()
                                .getColor(R.color.blog_more_text));
                viewHolder.bookCountText.setTextColor(
                        context.getResources()
                                .getColor(R.color.blog_more_text));

                viewHolder.bookCountText.setText("0");
                viewHolder.commentCountText.setText("0");
                viewHolder.favorCountText.setText("0");
                viewHolder.timeText.setTextColor(context.getResources().getColor(R.color.gray10));
                // The time text is replaced with the bloglistitem_revert string in red-tinted
                // gray, replacing the date from bindContent.
                viewHolder.timeText.setText(R.string.bloglistitem_revert);

            } else {
                // Same look that onClick gives the more layout after a resend tap: delete and
                // resend disabled, time text red.
                viewHolder.followLayout.setVisibility(View.VISIBLE);
                viewHolder.reportLayout.setVisibility(View.GONE);
                viewHolder.blockLayout.setEnabled(false);
                viewHolder.moreLayout.setEnabled(false);
                viewHolder.timeText.setTextColor(context.getResources().getColor(R.color.red));
                viewHolder.timeText.setText(R.string.bloglistitem_revert);
                viewHolder.timeLabel.setTextColor(
                        context.getResources()
                                .getColor(R.color.blog_more_text));
                viewHolder.sourceText.setTextColor(
                        context.getResources()
                                .getColor(R.color.blog_more_text));
                setDrawable(viewHolder.timeLabel,
                        R.drawable.ic_delete_unable);
                setDrawable(viewHolder.sourceText,
                        R.drawable.ic_refresh_unable);
                viewHolder.timeLabel.setText("删除");
                viewHolder.sourceText.setText("重发");
            }
        } else if ("1".equals(blog.getState())) {
            // State "1" shows delete and resend enabled with normal gray colors and the
            // bloglistitem_sending text in the time slot.
            viewHolder.followLayout.setVisibility(View.VISIBLE);
            viewHolder.reportLayout.setVisibility(View.GONE);
            viewHolder.blockLayout.setEnabled(true);
            viewHolder.moreLayout.setEnabled(true);

            viewHolder.timeText.setTextColor(
                    context.getResources().getColor(R.color.red_blog_send));

            viewHolder.timeText.setText(R.string.bloglistitem_sending);
            viewHolder.timeLabel.setTextColor(
                    context.getResources().getColor(R.color.gray10));

            viewHolder.sourceText.setTextColor(
                    context.getResources().getColor(R.color.gray10));

            setDrawable(viewHolder.timeLabel, R.drawable.ic_delete);
            setDrawable(viewHolder.sourceText, R.drawable.ic_refresh);
            viewHolder.timeLabel.setText("删除");
            viewHolder.sourceText.setText("重发");
        }
    }

    /**
     * The post is stored first because every helper reads the blog field; bindActionState runs
     * last so it can override the time text set by bindContent.
     */
    public void bind(BlogBean blog) {
        this.blog = blog;
        bindUser();
        bindContent();
        bindTopics();
        bindImages(blog.getImgList());
        bindProducts(blog);
        bindActivities(blog.getActivityList());
        setBrowseCount(blog.getReadCount());
        bindActionState();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.blog_item_avatar:
                AuthedActivity.openUserProfile(this.blog.getUser().getUserId(),"1",this.context);
                break;

            case R.id.blog_item_name:
                AuthedActivity.openUserProfile(this.blog.getUser().getUserId(),"1",this.context);
                break;

            // The detail screen opens only for state "0" posts; taps on other states are ignored.
            case R.id.blog_item_comment:
                if ("0".equals(blog.getState())) {
                    context.startActivity(BlogDetailActivity.newIntent(context, blog, ""));
                }
                break;
            case R.id.blog_item_favor_layout:
                // The layout is disabled before the request so repeated taps send no second call
                // while it is pending. Favor flag "1" sends "0" to remove, and anything else sends
                // "1" to add, each with its own callback.
                viewHolder.favorLayout.setEnabled(false);
                if ("1".equals(blog.getFavorFlag())) {
                    ApiClient.getInstance().addOrDelFavorite(blog.getId(), "0", new FavorRequestCallback(this));
                } else {
                    ApiClient.getInstance().addOrDelFavorite(blog.getId(), "1", new ListItemFavorAddCallback(this));
                }
                break;

            case R.id.blog_item_book_layout:
                // Same pattern as favor: disable first, then flag "1" removes with "0" and other
                // flags add with "1".
                viewHolder.bookLayout.setEnabled(false);
                if ("1".equals(blog.getBookFlag())) {
                    ApiClient.getInstance().addOrDelCollectInfo(blog.getId(), "0", new BookRequestCallback(this));
                } else {
                    ApiClient.getInstance().addOrDelCollectInfo(blog.getId(), "1", new ListItemBookAddCallback(this));
                }
                break;

            case R.id.blog_item_delete_layout:
                // The dialog receives the post and a delete callback that holds this row.
                BlogActionDialog actionDialog = new BlogActionDialog(context,
                        blog, new ListItemDeleteCallback(this));
                actionDialog.show();
                break;
            case R.id.blog_item_block_layout:
                // Removes the post from the local BlogHomeDao store, then asks the hosting
                // BlogListActivity, if that is the context, to reload its list.
                BlogHomeDao.getInstance().deleteBlog(blog.getId());
                if (context instanceof BlogListActivity) {
                    ((BlogListActivity) context).loadData();
                }
                break;
            case R.id.blog_item_more_layout:
                // Switches the row to the disabled resend look before sending, matching the state
                // "2" branch of bindActionState, then resends the same post through a new
                // BlogSendLoader.
                viewHolder.blockLayout.setEnabled(false);
                viewHolder.moreLayout.setEnabled(false);
                viewHolder.timeText.setTextColor(context.getResources().getColor(R.color.red));
                viewHolder.timeText.setText(R.string.bloglistitem_revert);
                viewHolder.timeLabel.setTextColor(
                        context.getResources()
                                .getColor(R.color.blog_more_text));
                viewHolder.sourceText.setTextColor(
                        context.getResources()
                                .getColor(R.color.blog_more_text));
                setDrawable(viewHolder.timeLabel, R.drawable.ic_delete_unable);
                setDrawable(viewHolder.sourceText, R.drawable.ic_refresh_unable);
                viewHolder.timeLabel.setText("删除");
                viewHolder.sourceText.setText("重发");

                BlogSendLoader blogSendLoader = new BlogSendLoader(true);
                blogSendLoader.send(blog);
                break;
            default:
                break;
        }

    }

    void toast(String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    void toast(int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    /**
     * Static wrappers that take the row explicitly, so code outside the view can raise a toast on
     * it.
     */
    static void showToastRes(BlogListItemView view, int resId) {
        view.toast(resId);
    }

    static void showErrorMessage(BlogListItemView view, String message) {
        view.toast(message);
    }
}
