/*
 * Shows one blog image with an optional caption under it. setData loads the bean's image URL
 * through the shared detail loader. It shows the description only when the description has text.
 * Each constructor stores the context before initViews inflates the layout with it.
 */
package com.mivaro.mobile.ebuy.cloud.weibo.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.weibo.model.BlogImageBean;
import com.mivaro.mobile.ebuy.cloud.weibo.view.ImageLoaderHolder;

public class BlogChoiceImage extends LinearLayout {
    
    private TextView description;
    
    private ImageView image;

    private Context context;
    
    private BlogImageBean imageBean;

    public BlogChoiceImage(Context context, AttributeSet attrs) {
        super(context, attrs);
        setContext(context);
        initViews();
    }

    public BlogChoiceImage(Context context) {
        super(context);
        setContext(context);
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(context).inflate(R.layout.weibo_choiceimage_item,
                this, true);
        image = (ImageView) findViewById(R.id.weibo_choiceimage_item_image);
        description = (TextView) findViewById(R.id.weibo_choiceimage_item_text);
    }
    
    private void setContext(Context context) {
        this.context = context;
    }
    
    /**
     * imageBean must not be null, because it is dereferenced right away. A null or empty
     * description hides the caption view instead of leaving an empty line.
     */
    public void setData(BlogImageBean imageBean) {
        this.imageBean = imageBean;
        ImageLoaderHolder.getInstance(context).getDetailLoader().loadImage(image,
        		this.imageBean.getImgUrl(), false);
        if (TextUtils.isEmpty(this.imageBean.getDescription())) {
            description.setVisibility(View.GONE);
        } else {
            description.setVisibility(View.VISIBLE);
            description.setText(this.imageBean.getDescription());
        }
    }
}
