package com.mivaro.mobile.ebuy.cloud.ui.me;

import com.mivaro.mobile.ebuy.cloud.AuthedActivity;

/**
 * 我的优惠券 entry opened from the member tab's card row.
 */
public class MyCouponActivity extends AuthedActivity {
}
