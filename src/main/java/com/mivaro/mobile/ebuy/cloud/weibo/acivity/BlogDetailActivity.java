/*
 * Blog detail screen. onCreate stores every view in a BlogDetailViewHolder, puts the blog head as
 * a list header over the comment adapter, and routes the four bottom-bar buttons through onAction.
 * The blog comes from the intent, or is requested by id through getBlogById with a
 * BlogDetailLoadCallback; with neither, the buttons are disabled. Each server action goes through
 * ApiClient with its own callback class, and those classes share the package-visible fields and
 * helpers (showTip, updateCountViewText, disableActions, finish(boolean)).
 */
package com.mivaro.mobile.ebuy.cloud.weibo.acivity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.auth.UserSessionManager;
import com.mivaro.mobile.ebuy.cloud.client.http.ApiClient;
import com.mivaro.mobile.ebuy.cloud.prefs.EnvConfig;
import com.mivaro.mobile.ebuy.cloud.ui.suningweibo.ShareMsgActivity;
import com.mivaro.mobile.ebuy.cloud.ui.suningweibo.activity.BaseWeiboActivity;
import com.mivaro.mobile.ebuy.cloud.weibo.adapter.CommentListAdapter;
import com.mivaro.mobile.ebuy.cloud.weibo.model.BlogBean;
import com.mivaro.mobile.ebuy.cloud.weibo.model.BlogCommentBean;
import com.mivaro.mobile.ebuy.cloud.weibo.widget.BlogDetailHead;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One blog with its comments: the head shows the post (pictures, products, topics), the list its
 * comments (pull down to reload, pull up for older ones), the bar below comments, replies, praises,
 * collects and forwards. The blog is passed in, or fetched by its id.
 */
public class BlogDetailActivity extends BaseWeiboActivity {

    /**
     * Null until a blog is known; onAction does nothing while it is null.
     */
    BlogBean blog;
    /**
     * Kept apart from blog so an id-only start has an id to fetch with and to return from
     * finish(boolean).
     */
    private String blogId;
    /** Comment being replied to; empty for a plain comment. */
    String replyTarget = "";
    /** Unsent input per reply target ("privateComment" for a plain comment). */
    final Map<String, String> commentDrafts = new HashMap<String, String>();
    /** True while the last page was full, so an older page may follow. */
    boolean isReplyMode;
    /**
     * Backing list of commentAdapter; the adapter shows changes to it only after
     * notifyDataSetChanged.
     */
    final List<BlogCommentBean> comments = new ArrayList<BlogCommentBean>();
    CommentListAdapter commentAdapter;
    BlogDetailViewHolder views;

    /**
     * Both extras are written. onCreate uses the blog when present and falls back to the id only
     * when the blog is null.
     */
    public static Intent newIntent(Context context, BlogBean blog, String blogId) {
        Intent intent = new Intent(context, BlogDetailActivity.class);
        intent.putExtra("blog", blog);
        intent.putExtra("blogId", blogId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blog_detail);
        setTitle(R.string.blog_detail_title);
        // The holder is created first because every view looked up below is stored in it.
        views = new BlogDetailViewHolder(this);
        views.pullListView = (PullToRefreshListView) findViewById(R.id.blog_detail_list);
        // The library's wrapper holds the real ListView, so the header and adapter go on that
        // inner list.
        views.listView = views.pullListView.getRefreshableView();
        views.headView = new BlogDetailHead(this);
        // The blog head is a list header, so it scrolls away with the comments; it is added before
        // setAdapter.
        views.listView.addHeaderView(views.headView);
        commentAdapter = new CommentListAdapter(this, comments, new CommentClickListener(this));
        views.listView.setAdapter(commentAdapter);
        // Only pull-down is enabled. Older comments come from the last-item-visible listener when
        // the list end shows, not from a pull-up.
        views.pullListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        views.pullListView.setOnRefreshListener(new BlogDetailPullListener(this));
        views.pullListView.setOnLastItemVisibleListener(new BlogDetailRefreshListener(this));

        views.bottomBar = (RelativeLayout) findViewById(R.id.blog_detail_bottom);
        views.replyBar = (LinearLayout) findViewById(R.id.blog_detail_action_bar);
        // Share bar and reply bar refer to the same layout.
        views.shareBar = views.replyBar;
        views.emptyView = findViewById(R.id.blog_detail_reply_empty);
        views.commentCountView = (TextView) findViewById(R.id.blog_detail_comment_count);
        views.shareButton = (LinearLayout) findViewById(R.id.blog_detail_share);
        views.favorButton = (LinearLayout) findViewById(R.id.blog_detail_favor);
        views.favorView = (TextView) findViewById(R.id.blog_detail_favor_count);
        views.bookButton = (LinearLayout) findViewById(R.id.blog_detail_book);
        views.bookView = (TextView) findViewById(R.id.blog_detail_book_count);
        views.commentInput = (EditText) findViewById(R.id.blog_detail_input);
        views.sendButton = (ImageButton) findViewById(R.id.blog_detail_send);
        views.overLengthText = (TextView) findViewById(R.id.blog_detail_over_length);
        views.commentInput.addTextChangedListener(new BlogDetailTextWatcher(this));
        // One listener serves all four buttons; onAction tells them apart by view identity.
        View.OnClickListener actions = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onAction(v);
            }
        };
        views.sendButton.setOnClickListener(actions);
        views.favorButton.setOnClickListener(actions);
        views.bookButton.setOnClickListener(actions);
        views.shareButton.setOnClickListener(actions);

        blog = getIntent().getParcelableExtra("blog");
        // A passed blog's own id takes precedence over the blogId extra.
        blogId = blog != null ? blog.getId() : getIntent().getStringExtra("blogId");
        if (blog != null) {
            bindBlog();
        } else if (!TextUtils.isEmpty(blogId)) {
            ApiClient.getInstance().getBlogById(blogId, new BlogDetailLoadCallback(this));
        } else {
            // With neither a blog nor an id, every action button is disabled.
            disableActions();
        }
    }

    /** Shows the blog and its counts, and loads its first comments. */
    void bindBlog() {
        // blogId is reset from the blog, so it matches whichever blog is bound last.
        blogId = blog.getId();
        views.headView.setData(blog);
        // Passing 0 leaves the comment count's icon as it is.
        updateCountViewText(views.commentCountView, 0, blog.getEvalCount());
        // A flag equal to the string "1" selects the numeric resource id; any other value, null
        // included, selects the shape drawable. The bookmark count below works the same way.
        updateCountViewText(views.favorView, "1".equals(blog.getFavorFlag()) ? 2130838938
                : R.drawable.shape_blog_detail_favor_icon, blog.getFavorCount());
        updateCountViewText(views.bookView, "1".equals(blog.getBookFlag()) ? 2130838929
                : R.drawable.shape_blog_detail_book_icon, blog.getBookCount());
        // The delete button appears only when the logged-in userId equals the id of the blog's
        // user.
        if (blog.getUser() != null && !TextUtils.isEmpty(userId)
                && userId.equals(blog.getUser().getUserId())) {
            Button delete = createDeleteButton();
            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ApiClient.getInstance().delBlog(blog.getId(), new BlogDeleteCallback(BlogDetailActivity.this));
                }
            });
        }
        // Comments load last, after the head and counts are bound, starting with the "10" and ""
        // arguments.
        ApiClient.getInstance().getCommentList(blog.getId(), "10", "", new CommentRefreshCallback(this));
    }

    /**
     * Does nothing while blog is null, so clicks during an id load are ignored.
     */
    void onAction(View v) {
        if (blog == null) {
            return;
        }
        if (v == views.sendButton) {
            sendComment();
        } else if (v == views.favorButton) {
            // The button is disabled before the request, so taps while it stays disabled send
            // nothing more.
            views.favorButton.setEnabled(false);
            // A flag of "1" means already favored, so "0" is sent to remove it; otherwise "1" adds
            // it. Each direction has its own callback, and the bookmark button follows the same
            // pattern.
            if ("1".equals(blog.getFavorFlag())) {
                ApiClient.getInstance().addOrDelFavorite(blog.getId(), "0", new CancelFavorCallback(this));
            } else {
                ApiClient.getInstance().addOrDelFavorite(blog.getId(), "1", new BlogDetailFavorCallback(this));
            }
        } else if (v == views.bookButton) {
            views.bookButton.setEnabled(false);
            if ("1".equals(blog.getBookFlag())) {
                ApiClient.getInstance().addOrDelCollectInfo(blog.getId(), "0", new CancelBookCallback(this));
            } else {
                ApiClient.getInstance().addOrDelCollectInfo(blog.getId(), "1", new BlogDetailBookCallback(this));
            }
        } else if (v == views.shareButton) {
            // Forwarding shares the blog's text and first picture (loaded from its url) to the
            // micro-blog; a blog without pictures shares the QR code of its link.
            Intent share = new Intent(this, ShareMsgActivity.class);
            share.putExtra("shareIndex", ShareMsgActivity.SHARETO_SUNINGWEIBO);
            share.putExtra("content", blog.getInfoText());
            // With pictures, the first image's URL is passed and isUrl marks it as a link.
            if (blog.getImgList() != null && !blog.getImgList().isEmpty()) {
                share.putExtra("isUrl", true);
                share.putExtra("imgUrl", blog.getImgList().get(0).getImgUrl());
            } else {
                // Without pictures, imgUrl is built from the passport base URL, the blog id and
                // the current profile id, and isUrl is left unset.
                share.putExtra("imgUrl", EnvConfig.getInstance().getPassportBaseUrl() + "w.do?b="
                        + blog.getId() + "&u=" + UserSessionManager.getInstance().getProfileId());
            }
            startActivity(share);
        }
    }

    private void sendComment() {
        // Text is trimmed first, so space-only input counts as empty and the 140 limit applies to
        // the trimmed length.
        String text = views.commentInput.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            showToast(getString(R.string.weibo_comment_empty));
            return;
        }
        // The limit uses String.length(), so a character outside the Basic Multilingual Plane
        // counts as two.
        if (text.length() > 140) {
            showToast(getString(R.string.weibo_comment_too_long));
            return;
        }
        // Disabled before sending, so a repeated tap does not post the same comment twice while it
        // stays disabled. An empty replyTarget posts a plain comment.
        views.sendButton.setEnabled(false);
        ApiClient.getInstance().addComment(blog.getId(), text, replyTarget, new BlogDetailCommentCallback(this));
    }

    /** Sets a count (empty as 0, above 99 as 99+) and, unless 0, the icon beside it. */
    void updateCountViewText(TextView view, int drawableId, String count) {
        // drawableId 0 keeps whatever compound drawables the view already has.
        if (drawableId != 0) {
            Drawable drawable = getResources().getDrawable(drawableId);
            // setCompoundDrawables draws nothing without bounds, so the drawable's minimum size is
            // used.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            view.setCompoundDrawables(drawable, null, null, null);
        }
        if (TextUtils.isEmpty(count)) {
            view.setText("0");
        } else {
            try {
                // For example, "150" shows "99+" and "42" shows "42". Text that is not an int,
                // such as "1.2k", is shown unchanged.
                view.setText(Integer.parseInt(count) > 99 ? "99+" : count);
            } catch (NumberFormatException e) {
                view.setText(count);
            }
        }
    }

    /** The blog could not be loaded: nothing can be done on it. */
    void disableActions() {
        views.sendButton.setEnabled(false);
        views.favorButton.setEnabled(false);
        views.bookButton.setEnabled(false);
        views.shareButton.setEnabled(false);
    }

    /** Offers to delete a comment of one's own. */
    void showCommentOptions(final BlogCommentBean comment) {
        // The dialog's only content is a single delete button.
        Button delete = new Button(this);
        delete.setText(R.string.blog_delete_comment);
        final AlertDialog dialog = new AlertDialog.Builder(this).setView(delete).create();
        // The listener is built once for this comment. The button closes the dialog before running
        // it.
        final DeleteCommentClickListener listener = new DeleteCommentClickListener(this, comment);
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                listener.onClick(v);
            }
        });
        dialog.show();
    }

    void showTip(int resId) {
        showToastRes(resId);
    }

    void showTip(String msg) {
        showToast(msg);
    }

    void showKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(views.commentInput, 0);
    }

    void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(views.commentInput.getWindowToken(), 0);
    }

    /** Closes the screen; deleted tells the caller that the blog is gone. */
    void finish(boolean deleted) {
        // RESULT_OK is set whether or not the blog was deleted; the deleted extra and blogId carry
        // the outcome.
        setResult(RESULT_OK, new Intent().putExtra("deleted", deleted).putExtra("blogId", blogId));
        finish();
    }
}
