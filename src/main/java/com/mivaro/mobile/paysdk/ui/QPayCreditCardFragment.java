/*
 * Extends the debit-card form with two number fields, CVV2 and expiry, through the addCardFields
 * and putCardFields hooks that QPayDebitCardFragment calls when building the form and on Next.
 */
package com.mivaro.mobile.paysdk.ui;

import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.widget.EditText;

/**
 * 信用卡信息填写: the debit-card form plus the card's CVV2 and expiry (overdue).
 */
public class QPayCreditCardFragment extends QPayDebitCardFragment {

    public static final String TAG = QPayCreditCardFragment.class.getSimpleName();

    private EditText mCvv2;
    private EditText mOverdue;

    @Override
    void addCardFields() {
        mCvv2 = addField("卡背面后三位(CVV2)", InputType.TYPE_CLASS_NUMBER);
        mOverdue = addField("有效期", InputType.TYPE_CLASS_NUMBER);
    }

    @Override
    boolean putCardFields(Bundle bundle) {
        String cvv2 = mCvv2.getText().toString().trim();
        String overdue = mOverdue.getText().toString().trim();
        bundle.putString("cvv2", cvv2);
        bundle.putString("overdue", overdue);
        // Both values are stored even when empty, and the false result makes onClick show its
        // toast and stop before any request.
        return !TextUtils.isEmpty(cvv2) && !TextUtils.isEmpty(overdue);
    }
}
