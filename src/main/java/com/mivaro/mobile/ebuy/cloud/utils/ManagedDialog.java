/*
 * Contract for a holder of a Dialog whose content comes from a Bundle: prepared by id, shown at a
 * width.
 */
package com.mivaro.mobile.ebuy.cloud.utils;

import android.app.Dialog;
import android.os.Bundle;

/**
 * Dialog wrapper whose content is driven by a Bundle.
 */
public interface ManagedDialog {
    void prepare(Bundle data, int dialogId);

    void dismiss();

    void showDialog(Bundle data, int width);

    Bundle getBundle();

    void setDialog(Dialog dialog);

    Dialog getDialog();
}
