package com.mivaro.mobile.ebuy.cloud.weibo.acivity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.cloud.client.blh.response.BlhResponse;
import com.mivaro.mobile.ebuy.cloud.client.blh.response.BlogCommentRespone;
import com.mivaro.mobile.ebuy.cloud.client.blh.response.BlogResponse;
import com.mivaro.mobile.ebuy.cloud.client.http.ApiClient;
import com.mivaro.mobile.ebuy.cloud.ui.suningweibo.activity.BaseWeiboActivity;
import com.mivaro.mobile.ebuy.cloud.weibo.adapter.CommentListAdapter;
import com.mivaro.mobile.ebuy.cloud.weibo.adapter.ReplyCallback;
import com.mivaro.mobile.ebuy.cloud.weibo.model.BlogBean;
import com.mivaro.mobile.ebuy.cloud.weibo.model.BlogCommentBean;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * One blog with its first comments, and a box to comment on it or reply to a comment. The blog is
 * passed in, or fetched by its id.
 */
public class BlogDetailActivity extends BaseWeiboActivity implements ReplyCallback {

    private BlogBean blog;
    private String blogId;
    /** Comment being replied to; empty for a plain comment. */
    private String replyTarget = "";
    private final List<BlogCommentBean> comments = new ArrayList<BlogCommentBean>();
    private CommentListAdapter commentAdapter;
    private TextView authorText;
    private TextView contentText;
    private EditText commentInput;
    private Button sendButton;

    public static Intent newIntent(Context context, BlogBean blog, String blogId) {
        Intent intent = new Intent(context, BlogDetailActivity.class);
        intent.putExtra("blog", blog);
        intent.putExtra("blogId", blogId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        authorText = new TextView(this);
        contentText = new TextView(this);
        content.addView(authorText);
        content.addView(contentText);
        ListView listView = new ListView(this);
        commentAdapter = new CommentListAdapter(this, comments, this);
        listView.setAdapter(commentAdapter);
        content.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        LinearLayout inputBar = new LinearLayout(this);
        commentInput = new EditText(this);
        inputBar.addView(commentInput, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        sendButton = new Button(this);
        sendButton.setText("\u53d1\u9001");
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendComment();
            }
        });
        inputBar.addView(sendButton);
        content.addView(inputBar);
        setContentView(content);

        blog = getIntent().getParcelableExtra("blog");
        blogId = blog != null ? blog.getId() : getIntent().getStringExtra("blogId");
        if (blog != null) {
            bindBlog();
        } else if (!TextUtils.isEmpty(blogId)) {
            ApiClient.getInstance().getBlogById(blogId, new Callback<BlogResponse>() {
                @Override
                public void success(BlogResponse result, Response response) {
                    if ("1".equals(result.getSuccessFlg()) && result.getMicroblog() != null) {
                        blog = result.getMicroblog();
                        bindBlog();
                    } else {
                        showToast(result.getErrorMsg());
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    showToast("\u52a0\u8f7d\u5931\u8d25");
                }
            });
        }
        loadComments();
    }

    private void bindBlog() {
        String name = blog.getUser() == null ? "" : TextUtils.isEmpty(blog.getUser().getUserRemarkName())
                ? blog.getUser().getUserNickName() : blog.getUser().getUserRemarkName();
        authorText.setText(name + "  " + blog.getCreateTime());
        contentText.setText(blog.getInfoText());
    }

    private void loadComments() {
        if (TextUtils.isEmpty(blogId)) {
            return;
        }
        ApiClient.getInstance().getCommentList(blogId, "10", "", new Callback<BlogCommentRespone>() {
            @Override
            public void success(BlogCommentRespone result, Response response) {
                if ("1".equals(result.getSuccessFlg())) {
                    comments.clear();
                    if (result.getCommtList() != null) {
                        comments.addAll(result.getCommtList());
                    }
                    commentAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void failure(RetrofitError error) {
            }
        });
    }

    private void sendComment() {
        String text = commentInput.getText().toString().trim();
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(blogId)) {
            return;
        }
        sendButton.setEnabled(false);
        ApiClient.getInstance().addComment(blogId, text, replyTarget, new Callback<BlhResponse>() {
            @Override
            public void success(BlhResponse result, Response response) {
                sendButton.setEnabled(true);
                if ("1".equals(result.getSuccessFlg())) {
                    replyTarget = "";
                    commentInput.setText("");
                    commentInput.setHint("");
                    loadComments();
                } else {
                    showToast(result.getErrorMsg());
                }
            }

            @Override
            public void failure(RetrofitError error) {
                sendButton.setEnabled(true);
                showToast("\u53d1\u9001\u5931\u8d25");
            }
        });
    }

    @Override
    public void onReply(String blogId, String userName, String userId, String commentId) {
        replyTarget = commentId;
        commentInput.setHint("\u56de\u590d " + userName);
        commentInput.requestFocus();
    }
}
