/*
 * Click listener whose onClick ignores every click.
 */
package com.mivaro.mobile.ebuy.cloud.utils;

import android.view.View;

class NoOpClickListener2 implements View.OnClickListener {
    @Override
    public void onClick(View v) {
    }
}
