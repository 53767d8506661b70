/*
 * Shows one saved draft: its creation time, then its body text prefixed by small icons for images
 * and for products. A notice line appears only for one particular error reason. setData stores the
 * blog and fills the views. A tap on the thumbnail hands the blog to the OnBlogClickListener given
 * through setListener. The holder's names don't match their use: the date goes into the title
 * text, and the icon-prefixed body goes into the time text.
 */
package com.mivaro.mobile.ebuy.cloud.weibo.widget;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.utils.DateFormatter;
import com.mivaro.mobile.ebuy.cloud.utils.ListUtils;
import com.mivaro.mobile.ebuy.cloud.weibo.model.BlogBean;

public class BlogDraft extends LinearLayout implements View.OnClickListener {
    
    private OnBlogClickListener listener;
    
    private BlogDraftViewHolder holder;
    
    private BlogBean blog;

    private Context context;

    public BlogDraft(Context context, AttributeSet attrs) {
        super(context, attrs);
        setContext(context);
        initViews();
    }

    public BlogDraft(Context context) {
        super(context);
        setContext(context);
        initViews();
    }
    
    private void initViews() {
        LayoutInflater.from(context).inflate(R.layout.weibo_draft,
                this, true);
        holder = new BlogDraftViewHolder(this);
        holder.setThumbnail((ImageView) findViewById(R.id.weibo_draft_thumbnail));
        holder.setTitleText((TextView) findViewById(R.id.weibo_draft_title));
        holder.setTimeText((TextView) findViewById(R.id.weibo_draft_time));
        holder.setContentText((TextView) findViewById(R.id.weibo_draft_content));
        holder.getThumbnail().setOnClickListener(this);
    }

    private void setContext(Context context) {
        this.context = context;
    }
    
    /**
     * Each icon reserves two spaces, and its span covers the first of them. With both icons the
     * text is "    body", the image span covers 0 to 1 and the product span covers 2 to 3. With
     * only one icon, that icon covers 0 to 1.
     */
    private void bindContent() {
        ImageSpan imageSpan = null;
        ImageSpan productSpan = null;
        StringBuffer buffer = new StringBuffer();
        if (!ListUtils.isEmpty(blog.getImgList())) {
            imageSpan = new ImageSpan(context, R.drawable.weibo_spen_img);
            buffer.append("  ");
        }
        if (!ListUtils.isEmpty(blog.getProductList())) {
            productSpan = new ImageSpan(context, R.drawable.weibo_spen_product);
            buffer.append("  ");
        }
        SpannableString spanStr = new SpannableString(
                buffer.toString() + blog.getInfoText());
        if (imageSpan != null && productSpan != null) {
            spanStr.setSpan(imageSpan, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            spanStr.setSpan(productSpan, 2, 3,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        } else if (imageSpan != null && productSpan == null) {
            spanStr.setSpan(imageSpan, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        } else if (imageSpan == null && productSpan != null) {
            spanStr.setSpan(productSpan, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        holder.getTimeText().setText(spanStr);
        // The content line is shown only when the error reason is exactly "2". null and every
        // other value hide it.
        if ("2".equals(blog.getErrorReson())) {
            holder.getContentText().setVisibility(View.VISIBLE);
        } else {
            holder.getContentText().setVisibility(View.GONE);
        }
    }
    
    public void setData(BlogBean blog) {
        this.blog = blog;
        holder.getTitleText().setText(DateFormatter.format(this.blog.getCreateTime()));
        bindContent();
    }
    
    public void setListener(OnBlogClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.weibo_draft_thumbnail:
                // The callback runs synchronously on this thread, so the thumbnail is disabled
                // only while the listener runs and is enabled again as soon as it returns.
                holder.getThumbnail().setEnabled(false);
                if (listener != null) {
                    listener.onClick(blog);
                }
                holder.getThumbnail().setEnabled(true);
                break;
        }
    }
}
