package com.mivaro.mobile.ebuy.cloud.ui.me;

import com.mivaro.mobile.ebuy.cloud.AuthedActivity;

/**
 * 个人名片: another user's profile card, opened with the user id in the "userId" extra.
 */
public class WeiBoCarteActivity extends AuthedActivity {
}
