/*
 * Hosts the activation steps. onCreate shows the bind-phone or set-password fragment, chosen by
 * the "toWhichFragment" extra, and passes it the full extras. System back first pops the fragment
 * back stack and asks to quit only when the stack is empty. The header button always asks.
 * Confirming the quit broadcasts the SDK exit action, records SUCCESS in SDKStateManager, then
 * calls cashierUpdate.
 */
package com.mivaro.mobile.paysdk.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.mivaro.mobile.paysdk.BaseActivity;
import com.mivaro.mobile.paysdk.CustomDialog;
import com.mivaro.mobile.paysdk.R;
import com.mivaro.mobile.paysdk.core.SDKStateManager;
import com.mivaro.mobile.paysdk.core.SDKStateManager.SDKResult;
import com.mivaro.mobile.paysdk.utils.ResUtil;
import com.mivaro.mobile.paysdk.utils.StringUtil;

public class EppActivateActivity extends BaseActivity {

    /**
     * The extras are kept so the chosen fragment receives them as its arguments.
     */
    private Bundle mBundle;

    /**
     * 退出激活dialog
     */
    final void showQuitSDKDialog() {
        Bundle bundle = new Bundle();
        bundle.putString("content",
                ResUtil.getString(R.string.sdk_abort_security_setting));

        bundle.putString("leftTxt", ResUtil.getString(R.string.sdk_no));
        bundle.putString("rightTxt", ResUtil.getString(R.string.sdk_yes));
        CustomDialog.setLeftBtnTxt(bundle,
                ResUtil.getString(R.string.sdk_no));

        CustomDialog.setRightBtnTxt(bundle,
                ResUtil.getString(R.string.sdk_yes));

        CustomDialog.setLeftBtnListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                CustomDialog.dismissDialog();
            }
        });

        CustomDialog.setRightBtnListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                sendBroadcast(new Intent(
                        "com.mivaro.mobile.paysdk.intent.action.EXIT"));
                // Leaving activation records SUCCESS, where the cashier's quit records ABORT. The
                // result is stored before cashierUpdate runs.
                SDKStateManager.getInstance()
                        .setSdkResult(SDKResult.SUCCESS);
                SDKStateManager.getInstance().cashierUpdate();
            }
        });
        CustomDialog.show(getSupportFragmentManager(), bundle);
    }

    @Override
    public void onBackPressed() {
        // With one entry on the stack, back returns to the previous step; with zero entries, the
        // quit dialog opens instead.
        if (this.getSupportFragmentManager().getBackStackEntryCount() != 0) {
            this.getSupportFragmentManager().popBackStack();
        } else {
            showQuitSDKDialog();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mBundle = getIntent().getExtras();

        // A missing key defaults to "", which matches neither tag, so no fragment is added.
        String toWhichFragment = StringUtil.getBundleString(mBundle, "toWhichFragment", "");

        if (EppBindPhoneFragment.TAG.equals(toWhichFragment)) {
            EppBindPhoneFragment mEppBindPhoneFragment = new EppBindPhoneFragment();
            mEppBindPhoneFragment.setArguments(mBundle);
            initFragment(mEppBindPhoneFragment);
        } else if (EppSetPasswordFragment.TAG.equals(toWhichFragment)) {
            EppSetPasswordFragment mEppSetPasswordFragment = new EppSetPasswordFragment();
            mEppSetPasswordFragment.setArguments(mBundle);
            initFragment(mEppSetPasswordFragment);
        }

        // Unlike system back, the header button skips the back stack and always offers to quit.
        setHeadLeftBtn(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showQuitSDKDialog();
            }
        });

    }

}
