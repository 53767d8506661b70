/*
 * Processes messages for GroupListActivity: the list result, a failure that closes the screen,
 * image requests and loaded images, countdown ticks, status changes of each group, and a fallback
 * that shows the title instead of the pager. Countdown and status messages carry Object arrays of
 * the views to update. Loaded-image messages carry the page index in arg1.
 */
package com.mivaro.mobile.ebuy.cloud.ui.promotions;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.cloud.utils.CommonUtils;

class GroupListHandler extends Handler {
    final GroupListActivity activity;

    GroupListHandler(GroupListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // A message left over after the screen closed would schedule on its shut-down scheduler.
        if (activity.isFinishing()) {
            return;
        }
        Object[] contents;
        switch (msg.what) {
            case 257:
                this.activity.showGroups();
                this.activity.hideLoadingOverlay();
                break;
            case 263:
                this.activity.hideLoadingOverlay();
                this.activity.finish();
                this.activity.showToastRes(2131362264);
                break;
            case 262:
                // For 262, obj is the image URI and arg1 the page index, as posted by
                // GroupPagerAdapter.onPageSelected. A null URI is skipped.
                String imageUri = (String) msg.obj;
                if (imageUri != null) {
                    this.activity.loadImage(imageUri, msg.arg1);
                }
                break;
            case 261: {
                contents = (Object[]) msg.obj;
                if ((contents != null) && (contents.length > 1)) {
                    // For 261, contents[0] holds the time parts as ints and contents[1] the
                    // countdown TextView. The first three padded strings from
                    // CommonUtils.padTwoDigits go to setTimeText.
                    int[] timeItems = (int[]) contents[0];
                    TextView countdownView = (TextView) contents[1];
                    String[] timeItemTexts = CommonUtils.padTwoDigits(timeItems);
                    this.activity.setTimeText(countdownView, timeItemTexts[0],
                            timeItemTexts[1], timeItemTexts[2]);
                }
                break;
            }
            case 307: {
                contents = (Object[]) msg.obj;
                if ((contents != null) && (contents.length > 1)) {
                    // 307 and 306 share one array layout: countdown view, status view, clock icon
                    // and purchase button, in that order. 307 passes them to bindGroupStatus
                    // together with arg1.
                    TextView countdownView = (TextView) contents[0];
                    TextView statusView = (TextView) contents[1];
                    ImageView clockIcon = (ImageView) contents[2];
                    Button purchaseButton = (Button) contents[3];
                    this.activity.bindGroupStatus(msg.arg1, countdownView, statusView,
                            clockIcon, purchaseButton);
                }
                break;
            }
            case 306: {
                contents = (Object[]) msg.obj;
                if ((contents != null) && (contents.length > 1)) {
                    TextView countdownView = (TextView) contents[0];
                    TextView statusView = (TextView) contents[1];
                    ImageView clockIcon = (ImageView) contents[2];
                    Button purchaseButton = (Button) contents[3];
                    // 306 puts fixed string resources into the countdown and status views and
                    // disables the button, without using arg1.
                    countdownView.setText(2131362365);
                    statusView.setText(2131362366);
                    this.activity.disableButton(clockIcon, purchaseButton);
                }
                break;
            }
            case 266:
                this.activity.hideLoadingOverlay();
                // 266 carries a loaded Bitmap in obj and its page index in arg1. A null bitmap
                // only hides the overlay.
                Bitmap bitmap = (Bitmap) msg.obj;
                if (bitmap != null) {
                    this.activity.setProductImage(bitmap, msg.arg1);
                }
                break;
            case 293:
                // 293 hides the pager container and shows the title text in its place.
                this.activity.hideLoadingOverlay();
                this.activity.titleText.setVisibility(View.VISIBLE);
                this.activity.pagerContainer.setVisibility(View.GONE);
                break;

            default:
                break;
        }
    }
}
