/*
 * Keeps the friend search box's clear and search buttons in step with its content. It reacts once
 * after each edit; the before and during callbacks are left empty.
 */
package com.mivaro.mobile.ebuy.cloud.im.ui.contact;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

/**
 * Shows the clear button and enables the search button only while the search box holds text.
 */
class FriendsAddSearchTextWatcher implements TextWatcher {
    final FriendsAddActivity activity;

    FriendsAddSearchTextWatcher(FriendsAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Spaces alone count as no text, so "   " hides the clear button and keeps search
        // disabled.
        boolean hasText = !TextUtils.isEmpty(s.toString().trim());
        activity.clearButton.setVisibility(hasText ? View.VISIBLE : View.GONE);
        activity.searchButton.setEnabled(hasText);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
