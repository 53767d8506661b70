/*
 * Displays a message whose extension carries a list of image-and-text articles. bind parses the
 * extension and puts the first article into the fixed header inflated in initView. Each further
 * article gets a row inflated from chat_img_text_item and appended to articleContainer. Every
 * header or row gets a click handler that calls openArticle with its own article, plus a
 * ChatMsgLongClickListener built on this view.
 */
package com.mivaro.mobile.ebuy.cloud.widget.im;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.im.model.Messages;
import com.mivaro.mobile.ebuy.cloud.im.model.PublicImgTextBean;
import com.mivaro.mobile.ebuy.cloud.im.model.PublicImgTxtMessage;
import com.mivaro.mobile.ebuy.cloud.im.ui.chat.ChatAdapter;
import com.mivaro.mobile.ebuy.cloud.ui.goodsdetail.CargoDetailActivity;
import com.mivaro.mobile.ebuy.cloud.ui.me.UnifyWebView;
import com.mivaro.mobile.ebuy.cloud.utils.ListUtils;
import com.mivaro.mobile.ebuy.cloud.utils.data.MenuButtonConverter;
import com.mivaro.mobile.ebuy.cloud.weibo.model.BlogActivityBean;
import com.mivaro.mobile.sdk.image.ImageDisplayer;

import java.util.List;

public class ChatMsgTextView extends LinearLayout {

    Context context;

    ChatAdapter chatAdapter;

    Messages message;
    private LinearLayout articleContainer;
    private RelativeLayout firstArticleLayout;
    private TextView titleText;
    private ImageView coverImage;

    /**
     * Kept for inflating the extra article rows in bind.
     */
    private LayoutInflater inflater;

    public ChatMsgTextView(Context context) {
        super(context);
        initView(context);
    }

    public ChatMsgTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public ChatMsgTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.chat_img_text_layout, this, true);

        // 图片和文字
        this.articleContainer = (LinearLayout) findViewById(R.id.article_container);
        this.titleText = (TextView) findViewById(R.id.title_text);
        this.coverImage = (ImageView) findViewById(R.id.cover_image);
        this.firstArticleLayout = (RelativeLayout) findViewById(R.id.first_article_layout);
    }

    /**
     * 点击文章
     */
    void openArticle(PublicImgTxtMessage imgTxt) {

        Intent articleIntent = new Intent();
        String articleType = imgTxt.getArticleType();
        if (articleType.equals("0")) {
            articleIntent.setClass(context, UnifyWebView.class);
            BlogActivityBean article = new BlogActivityBean();
            article.setActivityType(String.valueOf(13));
            article.setActivityUrl(imgTxt.getUrl());
            article.setActivityTitle(imgTxt.getTitle());
            article.setActivityImgUrl(imgTxt.getPicUrl());
            article.setShareType(0);
            articleIntent.putExtra("WeiBoActivityBean", article);
            context.startActivity(articleIntent);

        } else {
            articleIntent.putExtra("productId", imgTxt.getUrl());
            articleIntent.setClass(context, CargoDetailActivity.class);
            context.startActivity(articleIntent);
        }

    }

    /**
     * A null message or an empty article list returns early, before the container is cleared.
     */
    public void bind(final Messages messages, final ImageDisplayer imageDisplayer, final ChatAdapter chatAdapter) {
        if (messages == null) {
            return;
        }

        this.message = messages;
        this.chatAdapter = chatAdapter;

        // The extension string is parsed on every bind. The result must be non-null, because its
        // article list is read at once.
        PublicImgTextBean publicImgTxtMessage = MenuButtonConverter.parseImgTextMessage(messages.getExtension());

        List<PublicImgTxtMessage> articles = publicImgTxtMessage.getArticles();
        if (ListUtils.isEmpty(articles)) {
            return;
        }

        // Extra rows from an earlier bind are cleared first, so a recycled view does not pile up
        // rows; the header is reused and overwritten instead.
        articleContainer.removeAllViews();
        for (int position = 0; position < articles.size(); position++) {
            // A final local per iteration lets each click handler capture its own article. For
            // example, with three articles, index 0 fills the header and indexes 1 and 2 become
            // two appended rows.
            final PublicImgTxtMessage imgTxt = articles.get(position);
            if (position == 0) {
                //Instantiate Item's Components
                titleText.setText(imgTxt.getTitle());
                imageDisplayer.displayImage(imgTxt.getPicUrl(), coverImage, false);

                // 点击跳转
                firstArticleLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        openArticle(imgTxt);
                    }
                });
                // this here is the ChatMsgTextView, because the call sits outside the anonymous
                // class.
                firstArticleLayout.setOnLongClickListener(new ChatMsgLongClickListener(this));
            } else {
                // The row is inflated without a parent, so it only gets layout params when addView
                // attaches it.
                RelativeLayout newContainer = (RelativeLayout) inflater.inflate(R.layout.chat_img_text_item, null);
                TextView txtText = (TextView) newContainer.findViewById(R.id.item_title_text);
                ImageView imageView = (ImageView) newContainer.findViewById(R.id.item_cover_image);
                //Instantiate Item's Components
                txtText.setText(imgTxt.getTitle());
                imageDisplayer.displayImage(imgTxt.getPicUrl(), imageView, false);

                articleContainer.addView(newContainer);

                // 点击跳转
                newContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        openArticle(imgTxt);
                    }
                });
                newContainer.setOnLongClickListener(new ChatMsgLongClickListener(this));
            }
        }
    }
}
