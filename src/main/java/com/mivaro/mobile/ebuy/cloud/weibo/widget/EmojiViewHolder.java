/*
 * Package-private holder for the three child views EmojiView looks up. EmojiView assigns the
 * fields directly, and the holder keeps a back-reference to that EmojiView.
 */
package com.mivaro.mobile.ebuy.cloud.weibo.widget;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.mivaro.mobile.ebuy.cloud.utils.PagerControl;

class EmojiViewHolder {
    final EmojiView emojiView;

    ViewPager viewPager;
    PagerControl pagerControl;
    View pagerContainer;

    EmojiViewHolder(EmojiView emojiView) {
        this.emojiView = emojiView;
    }

}
