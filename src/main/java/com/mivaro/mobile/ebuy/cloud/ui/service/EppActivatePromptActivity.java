/*
 * Shows a prompt with one activation text view. Its clicks go to an EppActivateClickListener built
 * with this activity. An EppActivatePromptHandler, also built with this activity, is kept in a
 * package-visible field.
 */
package com.mivaro.mobile.ebuy.cloud.ui.service;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.SuningEBuyActivity;

public class EppActivatePromptActivity extends SuningEBuyActivity {

    /**
     * handler 加载数据消息处理
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new EppActivatePromptHandler(this);

    /**
     * activateView 点击激活
     */
    private TextView activateView;

    /**
     * clickListener
     */
    View.OnClickListener clickListener = new EppActivateClickListener(this);

    /**
     * The listener and handler are field initializers and exist before onCreate; only the view
     * lookup must wait for setContentView.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_epp_active_prompt);
        activateView = (TextView) findViewById(R.id.textview_epp_activate);
        activateView.setOnClickListener(clickListener);
    }

}
