/*
 * Package-private click listener whose onClick ignores every click.
 */
package com.mivaro.mobile.ebuy.cloud.utils;

import android.view.View;

/**
 * 空实现的listener
 * 
 */
class NoOpClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
    }
}
