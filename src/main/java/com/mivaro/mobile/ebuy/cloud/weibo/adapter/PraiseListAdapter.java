/*
 * Adapts praises of the user's blogs to weibo_comment rows. Each row shows the praiser's avatar,
 * badge and name, the time, and the blog text. A tap on the avatar goes to AuthClickListener with
 * the praiser's id. A tap on the text goes to BlogClickListener with the blog's id and the praise.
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
import com.mivaro.mobile.ebuy.cloud.weibo.model.BlogPraiseBean;
import com.mivaro.mobile.ebuy.cloud.weibo.view.BlogImageViewBinder;
import com.mivaro.mobile.ebuy.cloud.weibo.view.ImageLoaderHolder;

import java.util.List;

/**
 * Lists the praises of the user's blogs: who praised, when, and the blog's text. Rows use the
 * comment row layout without its action button.
 */
public class PraiseListAdapter extends BaseAdapter {
    Context context;
    private List<BlogPraiseBean> praises;
    /** Told of a forward from a row; the callback when it takes such actions. */
    ActionCallback praiseCallback;

    public PraiseListAdapter(Context context, List<BlogPraiseBean> praises, ReplyCallback callback) {
        this.context = context;
        this.praises = praises;
        // Kept only when the given callback also implements ActionCallback; otherwise
        // praiseCallback stays null.
        if (callback instanceof ActionCallback) {
            praiseCallback = (ActionCallback) callback;
        }
    }

    @Override
    public int getCount() {
        return praises.size();
    }

    @Override
    public Object getItem(int position) {
        return praises.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows are reused, and each call sets every field and listener again.
        View view = convertView != null ? convertView : LayoutInflater.from(context).inflate(R.layout.weibo_comment, null);
        BlogPraiseBean praise = praises.get(position);
        // The praiser's user id, head picture flag and number make the avatar URL, with "120" as
        // the size argument.
        String url = ImageUrlBuilder.buildHeadPicUrl(praise.getSuningUserId(), praise.getSysHeadPicFlag(),
                praise.getSysHeadPicNum(), "120");
        ImageLoaderHolder.getInstance(context).getThumbnailLoader()
                .loadImage((ImageView) view.findViewById(R.id.weibo_avatar_image), url, false);
        BlogImageViewBinder.setTypeBadge((ImageView) view.findViewById(R.id.weibo_avatar_vip), praise.getUserFlag());
        ((TextView) view.findViewById(R.id.weibo_name_text)).setText(TextUtils.isEmpty(praise.getUserRemarkName())
                ? praise.getUserNickName() : praise.getUserRemarkName());
        ((TextView) view.findViewById(R.id.weibo_time_text)).setText(praise.getDateString());
        ((TextView) view.findViewById(R.id.weibo_content_text)).setText(praise.getInfoText());
        // The layout's delete button is always hidden in this list.
        view.findViewById(R.id.weibo_comment_delete).setVisibility(View.GONE);
        // New listeners on each bind keep a recycled row from opening the earlier praise's user or
        // blog.
        view.findViewById(R.id.weibo_avatar_image).setOnClickListener(new AuthClickListener(this, praise.getSuningUserId()));
        view.findViewById(R.id.weibo_content_text).setOnClickListener(new BlogClickListener(this, praise.getInfoId(), praise));
        return view;
    }
}
