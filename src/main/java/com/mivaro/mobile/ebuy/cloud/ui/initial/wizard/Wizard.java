/*
 * Parcelable step that decides which Intent the app opens next.
 */
package com.mivaro.mobile.ebuy.cloud.ui.initial.wizard;

import android.content.Intent;
import android.os.Parcelable;

public interface Wizard extends Parcelable {

    /**
     * 执行并返回intent.
     */
    Intent resolveIntent();
}
