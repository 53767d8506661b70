/*
 * Builds the header of a blog detail screen. It covers the author line, title and body, topic
 * line, liked-by names, read count, images, the first product and the first activity. The host
 * screen drives a comment count and a message line through their own show and hide methods.
 * setData stores the blog first and then runs the bind helpers one after another; setImages and
 * onClick read the stored field. A long-press popup for the body text is built once in each
 * constructor. infoText, popup and context have no private modifier, so other classes in the
 * package can reach them.
 */
package com.mivaro.mobile.ebuy.cloud.weibo.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.cloud.AuthedActivity;
import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.net.netutil.image.ImageUrlBuilder;
import com.mivaro.mobile.ebuy.cloud.utils.CommonUtils;
import com.mivaro.mobile.ebuy.cloud.utils.DateFormatter;
import com.mivaro.mobile.ebuy.cloud.utils.ListUtils;
import com.mivaro.mobile.ebuy.cloud.weibo.model.BlogActivityBean;
import com.mivaro.mobile.ebuy.cloud.weibo.model.BlogBean;
import com.mivaro.mobile.ebuy.cloud.weibo.model.BlogImageBean;
import com.mivaro.mobile.ebuy.cloud.weibo.model.BlogProductBean;
import com.mivaro.mobile.ebuy.cloud.weibo.model.BlogTopicBean;
import com.mivaro.mobile.ebuy.cloud.weibo.model.UserBean;
import com.mivaro.mobile.ebuy.cloud.weibo.view.BlogImageViewBinder;
import com.mivaro.mobile.sdk.image.CachedImageLoader;

import java.util.List;

public class BlogDetailHead extends LinearLayout implements View.OnClickListener {
    
    private LinearLayout topicContainer;
    
    private TextView topicText;
    
    private BlogBean blog;

    private ImageView avatar;

    private ImageView userFlagImage;

    private TextView nickname;

    private TextView time;

    private TextView infoTitle;

    /**
     * Left package-visible, unlike most of the fields here. Long presses on it go to
     * BlogDetailLongClickListener.
     */
    TextView infoText;
    
    private LinearLayout imageContainer;

    private View imageEmptyView;

    private BlogActivityView activityView;

    private BlogProductView productView;

    private LinearLayout favorContainer;

    private TextView favorText;

    private LinearLayout countContainer;

    private TextView countText;
    
    private LinearLayout readContainer;
    
    private TextView readText;

    private TextView messageText;

    Context context;

    public BlogDetailHead(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
        initPopup();
    }

    public BlogDetailHead(Context context) {
        super(context);
        this.context = context;
        initViews();
        initPopup();
    }
    
    /**
     * The count arrives as a string. null, empty or exactly "0" hides the row; for example, "12"
     * shows as 浏览12.
     */
    private void setReadCount(String readCount) {
        if (TextUtils.isEmpty(readCount) || "0".equals(readCount)) {
            readContainer.setVisibility(View.GONE);
        } else {
            readContainer.setVisibility(View.VISIBLE);
            readText.setText("浏览" + readCount);
        }
    }

    /**
     * Both image areas are hidden first, so a blog without images shows neither of them. A blog
     * with a non-empty title gets one BlogChoiceImage per image. Each of those views gets a click
     * listener holding the whole list and its own index; for example, the third image gets index
     * 2. A blog without a title fills the grid view through BlogImageViewBinder instead.
     */
    private void setImages(List<BlogImageBean> imageList) {
        imageEmptyView.setVisibility(View.GONE);
        imageContainer.setVisibility(View.GONE);
        if (ListUtils.isEmpty(imageList)) {
            return;
        }
        if (!TextUtils.isEmpty(blog.getInfoTitle())) {
            for (int i = 0; i < imageList.size(); i++) {
                BlogImageBean image = imageList.get(i);
                BlogChoiceImage choiceImage = new BlogChoiceImage(context);
                choiceImage.setData(image);
                choiceImage.setOnClickListener(new BlogImageClickListener(this, imageList, i));
                imageContainer.addView(choiceImage);
            }
            imageContainer.setVisibility(View.VISIBLE);
        } else {
            imageEmptyView.setVisibility(View.VISIBLE);
            BlogImageViewBinder.bindImages(imageEmptyView, context, imageList);
        }
    }

    /**
     * Only the first product is drawn, but the click listener receives the whole list and the
     * author.
     */
    private void setProducts(List<BlogProductBean> productList, UserBean user) {
        if (ListUtils.isEmpty(productList)) {
            productView.setVisibility(View.GONE);
        } else {
            productView.setVisibility(View.VISIBLE);
            productView.bindProduct(productList.get(0), false);
            productView.setOnClickListener(new BlogProductClickListener(this, productList, user));
        }
    }

    private void initViews() {
        LayoutInflater.from(context).inflate(R.layout.weibo_detail_head,
                this, true);
        avatar = (ImageView) findViewById(R.id.weibo_detail_head_avatar);
        userFlagImage = (ImageView) findViewById(R.id.weibo_detail_head_flag);
        nickname = (TextView) findViewById(R.id.weibo_detail_head_nickname);
        time = (TextView) findViewById(R.id.weibo_detail_head_time);
        infoTitle = (TextView) findViewById(R.id.weibo_detail_head_title);
        infoText = (TextView) findViewById(R.id.weibo_detail_head_info);
        imageContainer = (LinearLayout) findViewById(R.id.weibo_detail_head_image_container);
        imageEmptyView = findViewById(R.id.weibo_detail_head_images);
        activityView = (BlogActivityView) findViewById(R.id.weibo_detail_head_activity);
        productView = (BlogProductView) findViewById(R.id.weibo_detail_head_products);
        countContainer = (LinearLayout) findViewById(R.id.weibo_detail_head_count_container);
        countText = (TextView) findViewById(R.id.weibo_detail_head_count);
        topicContainer = (LinearLayout) findViewById(R.id.weibo_detail_head_topic_container);
        topicText = (TextView) findViewById(R.id.weibo_detail_head_topic);
        favorContainer = (LinearLayout) findViewById(R.id.weibo_detail_head_favor_container);
        favorText = (TextView) findViewById(R.id.weibo_detail_head_favor);
        readContainer = (LinearLayout) findViewById(R.id.weibo_detail_head_read_container);
        readText = (TextView) findViewById(R.id.weibo_detail_head_read);
        messageText = (TextView) findViewById(R.id.weibo_detail_head_message);
        nickname.setOnClickListener(this);
        avatar.setOnClickListener(this);
        infoText.setOnLongClickListener(new BlogDetailLongClickListener(this));
    }

    /**
     * Each title is followed by two spaces, so titles A and B become "A  B  ". linkifyTopics then
     * receives the same list to mark them in the text.
     */
    private void setTopics(List<BlogTopicBean> topicList) {
        if (!ListUtils.isEmpty(topicList)) {
            topicContainer.setVisibility(View.VISIBLE);
            StringBuffer buffer = new StringBuffer();
            for (BlogTopicBean topic : topicList) {
                buffer.append(topic.getTopicTitle() + "  ");
            }
            topicText.setText(buffer.toString());
            CommonUtils.linkifyTopics(topicText, topicList);
        } else {
            topicContainer.setVisibility(View.GONE);
        }
    }

    /**
     * blog.getUser() must not be null. A new CachedImageLoader with the default head drawable is
     * made on each call, rather than using ImageLoaderHolder.
     */
    private void bindUser() {
        UserBean user = blog.getUser();
        String url = ImageUrlBuilder.buildHeadPicUrl(user.getUserId(),
                user.getSysHeadPicFlag(), user.getSysHeadPicNum(),
                "120");
        CachedImageLoader imageLoader = new CachedImageLoader(context);
        imageLoader.setDefaultImage(R.drawable.defalt_head_weibo);
        imageLoader.loadImage(avatar, url, false);
        BlogImageViewBinder.setTypeBadge(userFlagImage, user.getUserFlag());
        if (TextUtils.isEmpty(user.getUserRemarkName())) {
            nickname.setText(user.getUserNickName());
        } else {
            nickname.setText(user.getUserRemarkName());
        }
        time.setText(DateFormatter.format(blog.getCreateTime()));
    }

    /**
     * Each name is followed by "、", then the last character, which is the final "、", is removed
     * and " 等" is appended. For example, ["a", "b"] becomes "a、b 等". A non-empty list guarantees
     * at least one separator to remove.
     */
    private void setFavorNames(List<String> names) {
        if (!ListUtils.isEmpty(names)) {
            favorContainer.setVisibility(View.VISIBLE);
            StringBuffer buffer = new StringBuffer();
            for (String name : names) {
                buffer.append(name + "、");
            }
            buffer.delete(buffer.length() - 1, buffer.length());
            buffer.append(" 等");
            favorText.setText(buffer.toString());
            CommonUtils.linkifyUserIds(favorText, names);
        } else {
            favorContainer.setVisibility(View.GONE);
        }
    }

    private void bindInfo() {
        if (TextUtils.isEmpty(blog.getInfoTitle())) {
            infoTitle.setVisibility(View.GONE);
        } else {
            infoTitle.setText(blog.getInfoTitle());
            infoTitle.setVisibility(View.VISIBLE);
        }
        infoText.setText(blog.getInfoText());
        CommonUtils.linkifyAtMentions(infoText);
    }

    /**
     * An empty or null list changes nothing, so the activity view keeps whatever visibility it
     * already had. Only the first activity is shown, and it is always clickable.
     */
    private void setActivities(List<BlogActivityBean> activityList) {
        if (!ListUtils.isEmpty(activityList)) {
            activityView.setVisibility(View.VISIBLE);
            activityView.setData(activityList.get(0), true);
        }
    }

    PopupWindow popup;

    /**
     * Creates a popup 322 pixels wide and 100 pixels high over the long-click layout. Setting a
     * background drawable is what lets outside touches dismiss a PopupWindow on many Android
     * versions. Taps on its text go to CopyTextClickListener, which is given this header.
     */
    private void initPopup() {
        View view = LayoutInflater.from(context).inflate(R.layout.weibo_blog_longclick_view, null);
        popup = new PopupWindow(view, 322, 100);
        popup.setFocusable(true);
        popup.setOutsideTouchable(true);
        popup.update();
        popup.setBackgroundDrawable(new BitmapDrawable());
        TextView text = (TextView) view.findViewById(R.id.weibo_blog_text);
        text.setOnClickListener(new CopyTextClickListener(this));
    }

    /** A line under the blog in place of the comments (none yet, or they failed to load). */
    public void showMessage(int resId) {
        messageText.setText(resId);
        messageText.setVisibility(View.VISIBLE);
    }

    public void hideMessage() {
        messageText.setVisibility(View.GONE);
    }

    public void hideCount() {
        countContainer.setVisibility(View.GONE);
    }

    /**
     * Shows the count row; hideCount hides it again.
     */
    public void showCount(int count) {
        countContainer.setVisibility(View.VISIBLE);
        // count is shown as its decimal text.
        countText.setText(String.valueOf(count));
    }

    /**
     * The blog must be stored before the helpers run, because setImages reads blog.getInfoTitle()
     * from the field.
     */
    public void setData(BlogBean blog) {
        this.blog = blog;
        bindUser();
        bindInfo();
        setTopics(blog.getTopicList());
        setFavorNames(blog.getFavorNickName());
        setReadCount(blog.getReadCount());
        setImages(blog.getImgList());
        setProducts(blog.getProductList(), blog.getUser());
        setActivities(blog.getActivityList());
    }

    /**
     * The avatar and the nickname both open the author's profile with the same "1" argument.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.weibo_detail_head_avatar:
                AuthedActivity.openUserProfile(blog.getUser().getUserId(), "1", context);
                break;
            case R.id.weibo_detail_head_nickname:
                AuthedActivity.openUserProfile(blog.getUser().getUserId(), "1", context);
                break;
        }
    }
}
