/*
 * Starts the card-adding flow. It flags the launch extras with signingQpay=true, then shows
 * whichever of three card fragments has a TAG equal to the "fragment" extra, with those extras as
 * its arguments.
 */
package com.mivaro.mobile.paysdk.ui;

import android.os.Bundle;

import com.mivaro.mobile.paysdk.BaseActivity;

/**
 * 添加信用卡类
 *
 */
public class QPayFirstActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle extras = getIntent().getExtras();
        // The extras bundle is changed before being handed on, so each fragment sees the flag;
        // getExtras() must not be null here.
        extras.putBoolean("signingQpay", true);
        // With no "fragment" key, or a name that matches none of the three, no fragment is added.
        if (extras.containsKey("fragment")) {
            String fragmentName = extras.getString("fragment");
            if (QPaySecondAddCardFragment.TAG.equals(fragmentName)) {
                QPaySecondAddCardFragment fragment = new QPaySecondAddCardFragment();
                fragment.setArguments(extras);
                initFragment(fragment);
            } else if (QPayCreditCardFragment.TAG.equals(fragmentName)) {
                QPayCreditCardFragment fragment = new QPayCreditCardFragment();
                fragment.setArguments(extras);
                initFragment(fragment);
            } else if (QPayDebitCardFragment.TAG.equals(fragmentName)) {
                QPayDebitCardFragment fragment = new QPayDebitCardFragment();
                fragment.setArguments(extras);
                initFragment(fragment);
            }
        }

    }
}
