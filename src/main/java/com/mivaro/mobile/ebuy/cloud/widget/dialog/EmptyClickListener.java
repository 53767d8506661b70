/*
 * Cancel-button handler for the blog delete confirmation; clicking it runs no code.
 */
package com.mivaro.mobile.ebuy.cloud.widget.dialog;

import android.view.View;

class EmptyClickListener implements View.OnClickListener {
    final BlogActionDialog blogDialog;

    EmptyClickListener(BlogActionDialog blogDialog) {
        this.blogDialog = blogDialog;
    }

    @Override
    public void onClick(View v) {
    }
}
