/*
 * Click handler that runs no code; the activity gives it to its dialog as the second listener.
 */
package com.mivaro.mobile.ebuy.cloud.ui.photo;

import android.view.View;

class EmptyClickListener implements View.OnClickListener {

        final ShowPicActivity activity;

        EmptyClickListener(ShowPicActivity showpicactivity) {
            this.activity = showpicactivity;
        }

        @Override
        public void onClick(View v) {
        }

    }
