/*
 * Removes the image at the pager's current position from the activity's shared list. An emptied
 * list ends the activity through returnResult; otherwise the adapter is refreshed and both
 * counters redrawn.
 */
package com.mivaro.mobile.ebuy.cloud.ui.photo;

import android.view.View;

class DeleteClickListener implements View.OnClickListener {

        final ShowPicActivity activity;

        DeleteClickListener(ShowPicActivity showpicactivity) {
            this.activity = showpicactivity;
        }

        @Override
        public void onClick(View v) {
            activity.imageList.remove(activity.viewPager.getCurrentItem());
            if (activity.imageList.size() == 0) {
                activity.returnResult();
            } else {
                activity.imageAdapter.notifyDataSetChanged();
                activity.totalView.setText(String.valueOf(activity.imageList.size()));
                // The current item is read after the refresh, so the indicator shows whichever
                // page the pager now holds, counted from one.
                int index = activity.viewPager.getCurrentItem() + 1;
                activity.indexView.setText(String.valueOf(index));
            }
        }

    }
