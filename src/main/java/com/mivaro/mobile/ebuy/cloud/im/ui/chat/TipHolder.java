/*
 * Builds only the time header and a plain TextView through buildTipRow; the avatar, name and
 * send-state fields stay null.
 */
package com.mivaro.mobile.ebuy.cloud.im.ui.chat;

import android.view.View;
import android.widget.TextView;

/**
 * A tip row: the time header over the tip text.
 */
class TipHolder extends BaseMessageHolder {
    TextView tipView;

    TipHolder(ChatAdapter adapter) {
        super(adapter);
    }

    @Override
    View createView() {
        tipView = new TextView(adapter.context);
        return buildTipRow(tipView);
    }
}
