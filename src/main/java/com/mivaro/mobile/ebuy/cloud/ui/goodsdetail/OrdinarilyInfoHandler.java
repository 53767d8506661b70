/*
 * Applies favorite and empty-state results to the ordinary product page. Each what code sets some
 * combination of the product's bookmark flag, the favorite button's selected state and a toast.
 * 285 shows the empty view through BaseInfoActivity, and 28673 shows a toast and starts an account
 * sync with infoHandler. Unknown codes are ignored.
 */
package com.mivaro.mobile.ebuy.cloud.ui.goodsdetail;

import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.ebuy.cloud.auth.AccountUtils;

class OrdinarilyInfoHandler extends Handler {

    final OrdinarilyInfoActivity activity;

    OrdinarilyInfoHandler(OrdinarilyInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {

        switch (msg.what) {

            default:
                return;

            case 285:
                BaseInfoActivity.callShowEmpty(this.activity);
                return;

            case 321:

                // Flag "0" with an unselected button is the not-bookmarked state. The other
                // branches use flag "1" with a selected button for the bookmarked state.
                this.activity.product.setBookmarkFlag("0");
                this.activity.favoriteButton.setSelected(false);
                this.activity.showToast(this.activity.getResources().getString(2131362302));
                return;

            case 322:

                // 322 selects the button but leaves the bookmark flag unchanged, unlike 28674 and
                // 28675.
                this.activity.favoriteButton.setSelected(true);
                this.activity.showToast(this.activity.getResources().getString(2131362303));
                return;

            case 28673:
                this.activity.showToast(this.activity.getResources().getString(2131362298));
                AccountUtils.syncAccount(this.activity, this.activity.infoHandler);
                return;

            case 28674:

                this.activity.product.setBookmarkFlag("1");
                this.activity.favoriteButton.setSelected(true);
                this.activity.showToast(this.activity.getResources().getString(2131362299));
                return;

            case 28675:

                this.activity.product.setBookmarkFlag("1");
                this.activity.showToast(this.activity.getResources().getString(2131362300));
                this.activity.favoriteButton.setSelected(true);
                return;

            case 28677:

                // 28677 deselects the button without clearing the flag, unlike 321.
                this.activity.favoriteButton.setSelected(false);
                this.activity.showToast(this.activity.getResources().getString(2131362301));
                return;

            case 28692:

                // 28692 and 28702 update the flag and button without any toast.
                this.activity.product.setBookmarkFlag("1");
                this.activity.favoriteButton.setSelected(true);
                return;

            case 28702:

                this.activity.product.setBookmarkFlag("0");
                this.activity.favoriteButton.setSelected(false);
                return;
        }

    }
}
