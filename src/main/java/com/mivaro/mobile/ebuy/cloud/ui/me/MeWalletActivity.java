package com.mivaro.mobile.ebuy.cloud.ui.me;

import com.mivaro.mobile.ebuy.cloud.AuthedActivity;

/**
 * 我的钱包 entry opened from the wallet screen's first row.
 */
public class MeWalletActivity extends AuthedActivity {
}
