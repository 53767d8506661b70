package com.mivaro.mobile.ebuy.cloud.ui.myebuy;

import com.mivaro.mobile.ebuy.cloud.AuthedActivity;

/**
 * Picks products from the favorites for a blog post; opened from the blog editor's product source.
 */
public class FavoriteCheckActivity extends AuthedActivity {
}
