// Stand-in for the UnionPay plug-in's pay screen (also the UPOMP plug-in's, through its action
// hanxin_303310048990001_1_1). No payment can be made here: it answers "pay_result" = "cancel" and closes.
package com.unionpay.uppay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class PayActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_OK, new Intent().putExtra("pay_result", "cancel"));
        finish();
    }
}
