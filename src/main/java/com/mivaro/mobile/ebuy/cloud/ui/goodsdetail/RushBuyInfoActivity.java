/*
 * Shows the rush-buy detail tab inside a CargoDetailActivity parent. The first onFinish copies the
 * product from the parent, and dispatchRushRequest picks one of two loaders, which report through
 * resultHandler. onProductBound shows the struck-through store price, the rush price and the stock
 * left, then reads startFlag and the server start, end and current times to set restTime, a button
 * state and whether countdownTask is posted. restTime is shared by onProductBound,
 * computeRushDuration and onCountdownTick, and each tick moves the button text or phase forward.
 * resetState cancels any queued countdown task.
 */
package com.mivaro.mobile.ebuy.cloud.ui.goodsdetail;

import android.app.Activity;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import com.actionbarsherlock.view.Menu;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.StorePlusApplication;
import com.mivaro.mobile.ebuy.cloud.common.log.LogUtil;
import com.mivaro.mobile.ebuy.cloud.goodsdetail.RushProductDetailLoader;
import com.mivaro.mobile.ebuy.cloud.goodsdetail.RushProductLoader;
import com.mivaro.mobile.ebuy.cloud.utils.CommonUtils;
import com.mivaro.mobile.ebuy.cloud.utils.TabRefreshCallback;

import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * 封装抢购商品的详细内容
 */
public class RushBuyInfoActivity extends BaseInfoActivity implements View.OnClickListener, TabRefreshCallback {
    private RelativeLayout countdownLayout;
    private TextView suningPriceText;
    private TextView rushPriceText;
    private TextView leftCountText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return false;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return false;
    }

    /**
     * Picks the loader type in a fixed order. A rush parent with onRushSale "1" or "2" uses that
     * value. Otherwise the application's defaultHandler or prefer "1" selects "1", and
     * defaultHandler "2" or prefer "2" or "3" selects "2". Any other value loads nothing. Example:
     * not rush, no defaultHandler, prefer "3" gives type "2".
     */
    public void dispatchRushRequest(String prefer) {
        Activity parentActivity = getParent();
        boolean isRush = false;
        if (parentActivity instanceof CargoDetailActivity) {
            isRush = ((CargoDetailActivity) parentActivity).isRush;
        }
        if (isRush && ("1".equals(product.getOnRushSale()) || "2".equals(product.getOnRushSale()))) {
            requestBuyInfo(product.getOnRushSale());
        } else if ("1".equals(StorePlusApplication.getInstance().defaultHandler) || "1".equals(prefer)) {
            requestBuyInfo("1");
        } else if ("2".equals(StorePlusApplication.getInstance().defaultHandler) || "2".equals(prefer) || "3".equals(prefer)) {
            requestBuyInfo("2");
        }
    }

    /**
     * 加载商品信息，并更新页面
     */
    public void requestBuyInfo(String rushSaleType) {

        // "1" uses RushProductLoader and every other value the detail loader; both get the current
        // product and report to resultHandler.
        if ("1".equals(rushSaleType)) {
            parseWithParams(new RushProductLoader(resultHandler, product), new String[0]);
        } else {
            parseWithParams(new RushProductDetailLoader(resultHandler, product), new String[0]);
        }
    }

    private boolean firstLoad = true;

    @Override
    public void setNeedsRefresh(boolean firstLoad) {
        this.firstLoad = firstLoad;
    }

    @Override
    public void initViews() {
        super.initViews();
        countdownLayout = (RelativeLayout) findViewById(R.id.fv_countdown);
        suningPriceText = (TextView) findViewById(R.id.title_label_one);
        rushPriceText = (TextView) findViewById(R.id.title_label_two);
        leftCountText = (TextView) findViewById(R.id.title_label_three);
        countdownLayout.setVisibility(View.VISIBLE);
        // The countdown row is always visible on this tab, and the pick mode is 2 here instead of
        // the 0 used by the ordinary tab.
        setPickMode(2);
    }

    /**
     * The first finish pulls the product from the parent and starts the rush request. Later
     * finishes only call recordPageView, until setNeedsRefresh re-arms the first-load path.
     */
    @Override
    public void onFinish() {
        // Cleared before the parent check, so later finishes skip loading until
        // setNeedsRefresh(true), even when the parent was not a CargoDetailActivity.
        if (firstLoad) {
            firstLoad = false;

            Activity parentActivity = getParent();
            if (parentActivity instanceof CargoDetailActivity) {
                setProduct(((CargoDetailActivity) parentActivity).getProduct());
                dispatchRushRequest(((CargoDetailActivity) parentActivity).getWapViewType());
                setPageName("促销-抢购-" + product.getProductId());
            }
        }

        recordPageView();
    }

    /**
     * Receives the loader results for this activity.
     */
    private Handler resultHandler = new RushBuyInfoHandler(this);
    /**
     * Bound to the thread that constructs the activity; it both queues and cancels countdownTask.
     */
    Handler countdownHandler = new Handler();
    /**
     * Milliseconds left in the current phase, set in onProductBound or computeRushDuration and
     * lowered by 1000 on each tick.
     */
    private long restTime = 0;

    @Override
    public void onProductBound() {
        // Commas are stripped before formatting, and the store price is struck through as the
        // reference next to the rush price.
        suningPriceText.setText(String.format(getString(R.string.sam_2_0_title_price), CommonUtils.formatDecimal(product.getSuningPrice().replace(",", ""))));

        suningPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

        rushPriceText.setText(String.format(getString(R.string.sam_2_0_title_price), CommonUtils.formatDecimal(product.rushInfo.getPrice().replace(",", ""))));
        leftCountText.setText(new StringBuilder().append(product.rushInfo.getLeftCount()).append("件").toString());

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Activity parentActivity = getParent();

            // Without storage flag "Y" the countdown is cancelled, the parent gets state 5 and the
            // button text is cleared; no times are parsed.
            if (!"Y".equals(product.getHasStorageProductDetail())) {
                countdownHandler.removeCallbacks(countdownTask);
                if (parentActivity instanceof CargoDetailActivity) {
                    ((CargoDetailActivity) parentActivity).updateButtonState(5);
                    ((CargoDetailActivity) parentActivity).setGroupButtonText("");
                }
            } else {
                // All three times come from the product data, so the remaining time is measured
                // against the server's current time, not the device clock.
                long startTime = sdf.parse(product.rushInfo.getStartTime()).getTime();
                long endTime = sdf.parse(product.rushInfo.getEndTime()).getTime();
                long curTime = sdf.parse(product.rushInfo.getCurTime()).getTime();

                // No stock left forces flag "2", so the sold-out product takes the last branch
                // below whatever the server flag said.
                if (product.rushInfo.getLeftCount() == 0) {
                    product.rushInfo.setStartFlag("2");
                }

                // Flag "0" counts down to the start with state 1, "1" counts down to the end with
                // state 2, and "2" counts to the end with state 3 and empty button text. Any other
                // flag keeps the earlier restTime.
                if ("0".equals(product.rushInfo.getStartFlag())) {
                    restTime = startTime - curTime;

                    if (parentActivity instanceof CargoDetailActivity) {
                        ((CargoDetailActivity) parentActivity).updateButtonState(1);
                    }
                } else if ("1".equals(product.rushInfo.getStartFlag())) {
                    restTime = endTime - curTime;

                    if (parentActivity instanceof CargoDetailActivity) {
                        ((CargoDetailActivity) parentActivity).updateButtonState(2);
                    }
                } else if ("2".equals(product.rushInfo.getStartFlag())) {
                    restTime = endTime - curTime;

                    if (parentActivity instanceof CargoDetailActivity) {
                        ((CargoDetailActivity) parentActivity).updateButtonState(3);
                        ((CargoDetailActivity) parentActivity).setGroupButtonText("");
                    }
                }

                // The task is posted only when more than one second remains, and it is removed
                // first so that only one copy is queued. Example: start 10:00:00 and current time
                // 09:59:30 give 30000 ms, so it is posted.
                if (restTime > 1000) {
                    countdownHandler.removeCallbacks(countdownTask);
                    countdownHandler.post(countdownTask);
                }
            }
        } catch (ParseException e) {
            // When a time cannot be parsed, restTime and the button state keep their earlier
            // values and no countdown is posted.
            LogUtil.logDebug("", "get time error");

        }

    }

    @Override
    public void resetState() {
        // Removing the task first stops ticks from running against the product being reset.
        countdownHandler.removeCallbacks(countdownTask);
        refreshGallery();
    }

    /**
     * Sets restTime to the whole rush window, from start to end, when the countdown switches from
     * "before start" to "running". Example: start 10:00:00 and end 12:00:00 give 7,200,000 ms.
     */
    public void computeRushDuration() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            long endTime = sdf.parse(product.rushInfo.getEndTime()).getTime();
            long startTime = sdf.parse(product.rushInfo.getStartTime()).getTime();
            restTime = endTime - startTime;
        } catch (ParseException e) {
            LogUtil.logDebug("", "get time error");

        }
    }

    public void onCountdownTick() {
        // Each tick counts as one second.
        restTime -= 1000;
        Activity parentActivity = getParent();
        if (restTime < 1000) {// 倒计时结束
            // At the end of the pre-start countdown the phase becomes "1", and restTime is reset
            // to the full window. Without storage the parent gets state 5; otherwise there is an
            // 800 ms pause before state 2.
            if ("0".equals(product.rushInfo.getStartFlag())) {
                computeRushDuration();
                product.rushInfo.setStartFlag("1");
                if (!"Y".equals(product.getHasStorageProductDetail())) {
                    if (parentActivity instanceof CargoDetailActivity) {
                        ((CargoDetailActivity) parentActivity).updateButtonState(5);
                    }
                } else {
                    try {
                        Thread.sleep(800);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    ((CargoDetailActivity) parentActivity).updateButtonState(2);
                }
            } else if ("1".equals(product.rushInfo.getStartFlag())
                    || "2".equals(product.rushInfo.getStartFlag())) {
                // At the end of a running or ended phase the flag stays or becomes "2", the task
                // is cancelled, and the parent gets state 3 with empty button text.
                product.rushInfo.setStartFlag("2");
                countdownHandler.removeCallbacks(countdownTask);
                ((CargoDetailActivity) parentActivity).updateButtonState(3);
                ((CargoDetailActivity) parentActivity).setGroupButtonText("");
            }
        } else {
            // While more than one second remains, the parent's button shows the remaining time as
            // formatted by formatDuration.
            if (parentActivity instanceof CargoDetailActivity) {
                String time = formatDuration(restTime);
                ((CargoDetailActivity) parentActivity).setGroupButtonText(time);
            }
        }
    }

    /**
     * Built around this activity; countdownHandler posts it from onProductBound and removes it on
     * reset, out of stock or the end of the countdown.
     */
    Runnable countdownTask = new RushBuyRefreshTask(RushBuyInfoActivity.this);

}
