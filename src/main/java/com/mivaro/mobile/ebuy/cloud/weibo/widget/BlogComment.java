/*
 * Renders one comment row: avatar, type badge, name, time, and content with linked @mentions. The
 * row also routes taps on its parts. The action button depends on whether the comment's user id
 * equals the signed-in profile id from UserSessionManager. Own comments get the delete drawable
 * and the delete callback; other comments get the comment drawable and the reply callback. A tap
 * on the row asks for a reply, and a tap on the avatar or name opens the author's profile. onClick
 * reads the comment stored by setData, and the delete and reply actions need a listener given
 * through setListener.
 */
package com.mivaro.mobile.ebuy.cloud.weibo.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.cloud.AuthedActivity;
import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.auth.UserSessionManager;
import com.mivaro.mobile.ebuy.cloud.net.netutil.image.ImageUrlBuilder;
import com.mivaro.mobile.ebuy.cloud.utils.CommonUtils;
import com.mivaro.mobile.ebuy.cloud.weibo.model.BlogCommentBean;
import com.mivaro.mobile.ebuy.cloud.weibo.view.BlogImageViewBinder;
import com.mivaro.mobile.ebuy.cloud.weibo.view.ImageLoaderHolder;

public class BlogComment extends LinearLayout implements View.OnClickListener {
    
    /**
     * Holds the child views that initViews looks up once, so setData doesn't search the tree
     * again.
     */
    private BlogCommentViewHolder holder;
    
    /**
     * Optional. While it is null, taps on the button and on the row do nothing.
     */
    private CommentActionListener listener;
    
    private BlogCommentBean comment;

    private Context context;

    public BlogComment(Context context, AttributeSet attrs) {
        super(context, attrs);
        setContext(context);
        initViews();
    }

    public BlogComment(Context context) {
        super(context);
        setContext(context);
        initViews();
    }
    
    private void initViews() {
        LayoutInflater.from(context).inflate(R.layout.weibo_comment,
                this, true);
        holder = new BlogCommentViewHolder(this);
        holder.setContainer((LinearLayout) findViewById(R.id.weibo_comment_container));
        holder.setAvatar((ImageView) findViewById(R.id.weibo_avatar_image));
        holder.setVipIcon((ImageView) findViewById(R.id.weibo_avatar_vip));
        holder.setDeleteButton((Button) findViewById(R.id.weibo_comment_delete));
        holder.setNameText((TextView) findViewById(R.id.weibo_name_text));
        holder.setTimeText((TextView) findViewById(R.id.weibo_time_text));
        holder.setContentText((TextView) findViewById(R.id.weibo_content_text));
        // This one object handles clicks for all four views, and onClick tells them apart by view
        // id.
        holder.getContainer().setOnClickListener(this);
        holder.getAvatar().setOnClickListener(this);
        holder.getNameText().setOnClickListener(this);
        holder.getDeleteButton().setOnClickListener(this);
    }

    private void setContext(Context context) {
        this.context = context;
    }
    
    public void setData(BlogCommentBean comment) {
        this.comment = comment;
        // TextUtils.equals also returns true when both ids are null. So a comment with no user id
        // counts as the user's own when the session has no profile id either.
        if (TextUtils.equals(this.comment.getSuningUserId(),
                UserSessionManager.getInstance().getProfileId())) {
            holder.getDeleteButton().setBackgroundResource(R.drawable.weibo_btn_delete);
        } else {
            holder.getDeleteButton().setBackgroundResource(R.drawable.weibo_btn_comment);
        }
        // The avatar URL is built from the author's id, head-picture flag and number. The "120"
        // argument is passed through unchanged.
        String url = ImageUrlBuilder.buildHeadPicUrl(
                this.comment.getSuningUserId(),
                this.comment.getSysHeadPicFlag(),
                this.comment.getSysHeadPicNum(),
                "120");
        ImageLoaderHolder.getInstance(context).getThumbnailLoader()
                .loadImage(holder.getAvatar(), url, false);
        BlogImageViewBinder.setTypeBadge(holder.getVipIcon(), comment.getUserFlag());
        // When a remark name is set, it is shown instead of the nickname.
        if (TextUtils.isEmpty(this.comment.getUserRemarkName())) {
            holder.getNameText().setText(this.comment.getUserNickName());
        } else {
            holder.getNameText().setText(this.comment.getUserRemarkName());
        }
        holder.getTimeText().setText(this.comment.getDateString());
        holder.getContentText().setText(this.comment.getComtContent());
        // This must come after setText, because the links are made from the text already in the
        // view.
        CommonUtils.linkifyAtMentions(holder.getContentText());
    }
    
    public void setListener(CommentActionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.weibo_comment_delete:
                if (listener != null) {
                    // Ownership is checked again at tap time against the current session. If the
                    // signed-in user changed after setData, the action can differ from the
                    // drawable shown.
                    if (TextUtils.equals(comment.getSuningUserId(), UserSessionManager.getInstance().getProfileId())) {
                        listener.onCommentDelete(comment);
                    } else {
                        listener.onCommentReply(comment);
                    }
                }
                break;
            case R.id.weibo_comment_container:
                if (listener != null) {
                    listener.onCommentReply(comment);
                }
                break;
            case R.id.weibo_name_text:
                // The avatar and the name lead to the same profile call, with the same "1"
                // argument.
                AuthedActivity.openUserProfile(comment.getSuningUserId(), "1", context);
                break;
            case R.id.weibo_avatar_image:
                AuthedActivity.openUserProfile(comment.getSuningUserId(), "1", context);
                break;
        }
    }
}
