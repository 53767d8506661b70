/*
 * Adapts mention items to rows built from the weibo_comment layout. Each item is either a comment
 * or a blog, and getView pulls the same six values from either source. From those values it loads
 * the avatar, sets the user badge and fills name, time and text. Every row hides the delete
 * button, so the list only shows mentions.
 */
package com.mivaro.mobile.ebuy.cloud.weibo.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.net.netutil.image.ImageUrlBuilder;
import com.mivaro.mobile.ebuy.cloud.weibo.model.BlogBean;
import com.mivaro.mobile.ebuy.cloud.weibo.model.BlogCommentBean;
import com.mivaro.mobile.ebuy.cloud.weibo.model.HelperAtMeMicroBlogBean;
import com.mivaro.mobile.ebuy.cloud.weibo.model.UserBean;
import com.mivaro.mobile.ebuy.cloud.weibo.view.BlogImageViewBinder;
import com.mivaro.mobile.ebuy.cloud.weibo.view.ImageLoaderHolder;

import java.util.List;

/**
 * Lists the blogs and comments that mention the user ("0" in isEvalute marks a comment). Rows use
 * the comment row layout without its action button.
 */
public class HelperAtMeAdapter extends BaseAdapter {
    private Context context;
    private List<HelperAtMeMicroBlogBean> items;

    public HelperAtMeAdapter(Context context, List<HelperAtMeMicroBlogBean> items, ReplyCallback callback) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is; every field below is set again, so nothing carries
        // over from the row's earlier item.
        View view = convertView != null ? convertView : LayoutInflater.from(context).inflate(R.layout.weibo_comment, null);
        HelperAtMeMicroBlogBean item = items.get(position);
        String userId, flag, num, userFlag, name, time, content;
        // Only "0" selects the comment; any other value, null included, reads the item as a blog
        // with a user.
        if ("0".equals(item.getIsEvalute())) {
            BlogCommentBean comment = item.getCommentPo();
            userId = comment.getSuningUserId();
            flag = comment.getSysHeadPicFlag();
            num = comment.getSysHeadPicNum();
            userFlag = comment.getUserFlag();
            // A non-empty remark name is shown in place of the nickname.
            name = TextUtils.isEmpty(comment.getUserRemarkName()) ? comment.getUserNickName() : comment.getUserRemarkName();
            time = comment.getDateString();
            content = comment.getComtContent();
        } else {
            BlogBean blog = item.getMicroBlog();
            UserBean user = blog.getUser();
            userId = user.getUserId();
            flag = user.getSysHeadPicFlag();
            num = user.getSysHeadPicNum();
            userFlag = user.getUserFlag();
            name = TextUtils.isEmpty(user.getUserRemarkName()) ? user.getUserNickName() : user.getUserRemarkName();
            // The blog shows its createTime string, while a comment shows its formatted date
            // string.
            time = blog.getCreateTime();
            content = blog.getInfoText();
        }
        // The avatar URL is built from the user id, head picture flag and number, with "120" as
        // the size argument.
        ImageLoaderHolder.getInstance(context).getThumbnailLoader().loadImage(
                (ImageView) view.findViewById(R.id.weibo_avatar_image),
                ImageUrlBuilder.buildHeadPicUrl(userId, flag, num, "120"), false);
        BlogImageViewBinder.setTypeBadge((ImageView) view.findViewById(R.id.weibo_avatar_vip), userFlag);
        ((TextView) view.findViewById(R.id.weibo_name_text)).setText(name);
        ((TextView) view.findViewById(R.id.weibo_time_text)).setText(time);
        ((TextView) view.findViewById(R.id.weibo_content_text)).setText(content);
        // Hidden on every bind, since the layout is shared with comment rows that have the button.
        view.findViewById(R.id.weibo_comment_delete).setVisibility(View.GONE);
        return view;
    }
}
