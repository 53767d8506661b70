/*
 * Emoji panel that inflates its layout into itself and collects its pager container, ViewPager and
 * PagerControl into an EmojiViewHolder. The children are looked up once, at construction.
 */
package com.mivaro.mobile.ebuy.cloud.weibo.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.utils.PagerControl;

public class EmojiView extends LinearLayout {
    private EmojiViewHolder holder;

    /**
     * Kept for the inflater in initViews, so it must be assigned before initViews runs, as
     * initialize does.
     */
    private Context context;

    private void initViews() {
        LayoutInflater.from(context).inflate(R.layout.util_emoji_view2, this, true);
        holder = new EmojiViewHolder(this);
        // These lookups only work after the inflate above has added the children; a missing child
        // leaves the holder field null.
        holder.pagerContainer = findViewById(2131494065);
        holder.viewPager = (ViewPager) findViewById(2131494066);
        holder.pagerControl = (PagerControl) findViewById(2131494067);
    }

    private void initialize(Context context) {
        this.context = context;
        initViews();
    }

    public EmojiView(Context context) {
        super(context);
        initialize(context);
    }

    public EmojiView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context);
    }

}
