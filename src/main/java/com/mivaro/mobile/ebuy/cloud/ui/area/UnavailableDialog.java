/*
 * Shows a fixed-message dialog over an AreaActivity. onCreate sets the layout, widens the window,
 * then calls initViews, which fills in the message, title and button texts. initViews also wires
 * the confirm button to UnavailableDialogConfirmListener, which reads the activity field to return
 * to the province list.
 */
package com.mivaro.mobile.ebuy.cloud.ui.area;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.cloud.R;

public class UnavailableDialog extends Dialog{
    private TextView messageView;//信息内容
    private LinearLayout layout;
    private Button confirmButton;
    AreaActivity activity;

    public UnavailableDialog(int theme,AreaActivity activity) {
        super(activity,theme);
        this.activity = activity;
    }

    public void initViews(){
        messageView =(TextView)findViewById(R.id.dialog_message_tv);
        messageView.setText("目前西藏省暂时不销售商品，请重新选择！");

        TextView titleTextView = (TextView)findViewById(R.id.dialog_title_tv);
        titleTextView.setText("示例商城");

        // layout and btnLayout look up the same id, so both lines act on one view.
        layout = (LinearLayout)findViewById(R.id.btnLayout);
        layout.setVisibility(View.VISIBLE);
        LinearLayout btnLayout = (LinearLayout)findViewById(R.id.btnLayout);
        btnLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        confirmButton = (Button)findViewById(R.id.confirm_btn);
        confirmButton.setText("确定");
        confirmButton .setOnClickListener(new UnavailableDialogConfirmListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState){
        setContentView(R.layout.custom_dialog_layout);
        //设置宽度为屏幕的90%宽
        Display d = getWindow().getWindowManager().getDefaultDisplay();
        android.view.WindowManager.LayoutParams p = getWindow().getAttributes();
        // Width is 90% of the display width, truncated by the cast: a 1366-pixel display gives
        // 1229.4, stored as 1229.
        p.width = (int)(d.getWidth()*0.9);
        getWindow().setAttributes(p);

        // initViews relies on the layout set by setContentView above, so it must run after it.
        initViews();
    }
}
