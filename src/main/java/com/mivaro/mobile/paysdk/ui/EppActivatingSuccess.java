/*
 * Shows the amount just paid and a switch for the small free-payment setting, then hands control
 * back out of the SDK. onCreateView inflates the layout and builds the tip from the totalFee
 * argument. It wires the switch and next button, then creates the net helper and its observer.
 * Tapping the switch sends a request through SmallFreeNetHelper, and the flag and icon change only
 * when SmallFreeSetObserver gets a successful CashierBean, so the flag follows the last state the
 * server accepted. The next button broadcasts the exit action and reports SUCCESS to
 * SDKStateManager.
 */
package com.mivaro.mobile.paysdk.ui;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.mobile.paysdk.BaseFragment;
import com.mivaro.mobile.paysdk.R;
import com.mivaro.mobile.paysdk.core.SDKStateManager;
import com.mivaro.mobile.paysdk.core.net.NetDataListener;
import com.mivaro.mobile.paysdk.model.CashierBean;
import com.mivaro.mobile.paysdk.ui.net.SmallFreeNetHelper;
import com.mivaro.mobile.paysdk.utils.ResUtil;
import com.mivaro.mobile.paysdk.utils.StringUtil;
import com.mivaro.mobile.paysdk.utils.ToastUtil;
import com.mivaro.mobile.paysdk.view.ProgressView;
import android.content.Intent;

/**
 * 开通小额自由支付成功
 */
public class EppActivatingSuccess extends BaseFragment {

    SmallFreeNetHelper mNetHelper;

    private SmallFreeSetObserver mSetOnObserver;

    // 显示成功文言
    private TextView mScuessTip;

    ImageView mToggle;// 开关图标

    /**
     * Starts false, so the first tap asks for "1". It is flipped only in the observer on a
     * successful reply, never on the tap itself, so a failed request leaves both flag and icon as
     * they were.
     */
    boolean flag = false;// 开关状态

    private Button mNext;

    /**
     * Must run before any tap on the switch, because the click listener reads mNetHelper at click
     * time; onCreateView calls it right after initView, before the view is returned.
     */
    private void initNetDataHelper() {
        mNetHelper = new SmallFreeNetHelper();
        mSetOnObserver = new SmallFreeSetObserver();
        mNetHelper.setSmallFreeObserver(mSetOnObserver);
    }

    private void initView(View view) {
        // Without arguments the tip view is never looked up or filled, and the layout's own text
        // remains.
        if (getArguments() != null) {
            mScuessTip = (TextView) view.findViewById(R.id.mScuessTip);
            // A missing totalFee falls back to an empty string before StringUtil.fenToYuan; the
            // result is wrapped in a font tag so only the amount is colored inside the sentence.
            String str = StringUtil.fenToYuan(StringUtil
                    .getBundleString(getArguments(), "totalFee", ""));
            mScuessTip.setText(Html.fromHtml("成功支付"
                    + "<font color=\"#ff5a00\">" + str + "</font>" + "元"));
        }
        mToggle = (ImageView) view.findViewById(R.id.epp_balance_check);
        mNext = (Button) view.findViewById(R.id.next);
        mToggle.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Asks for the opposite of the current flag: "0" while it is on, "1" while it is
                // off.
                if (flag) {
                    mNetHelper.setSmallFree("0");
                } else {
                    mNetHelper.setSmallFree("1");
                }

            }
        });

        mNext.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same three steps as EppActivatingSuccessActivity.exitSDK: the exit broadcast,
                // the SUCCESS result, then cashierUpdate.
                getActivity().sendBroadcast(new Intent("com.mivaro.mobile.paysdk.intent.action.EXIT"));
                SDKStateManager.getInstance().setSdkResult(
                        SDKStateManager.SDKResult.SUCCESS);
                SDKStateManager.getInstance().cashierUpdate();
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        setHeadTitle(R.string.sdk_small_pay_headtitle);
        View view = inflater.inflate(
                R.layout.sdk_fragment_eppactivatingsuccess_layout, container,
                false);
        setHeadTitle(getString(R.string.sdk_small_pay_headtitle));
        interceptViewClickListener(view);
        initView(view);
        initNetDataHelper();
        return view;
    }

    class SmallFreeSetObserver implements NetDataListener<CashierBean> {

        @Override
        public void onUpdate(CashierBean info) {
            // Dismissed before the attachment check, so the progress view is cleared even when the
            // reply is ignored.
            ProgressView.getInstance().dismissProgress();
            if (getActivity() == null || isDetached()) {
                return;
            }
            // On success the flag flips and the icon and toast switch to the new state; on failure
            // the server message is shown if there is one, otherwise nothing happens.
            if (info.isSuccess()) {
                if (flag) {
                    mToggle.setBackgroundResource(R.drawable.sdk_off);
                    ToastUtil.showMessage(ResUtil
                            .getString(R.string.sdk_small_pay_closed));
                    flag = false;
                } else {
                    mToggle.setBackgroundResource(R.drawable.sdk_on);
                    ToastUtil.showMessage(ResUtil
                            .getString(R.string.sdk_small_pay_opened));
                    flag = true;
                }
            } else {
                if (info.getMessage() != null) {
                    ToastUtil.showMessage(info.getMessage());
                }
            }

        }

    }

}
