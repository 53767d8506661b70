/*
 * A view that inflates the no-network layout into itself. When the banner area is tapped, it opens
 * a system settings screen, choosing the target by platform version.
 */
package com.mivaro.mobile.ebuy.cloud.widget.im;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.cloud.R;

public class NoNetWorkView extends RelativeLayout implements View.OnClickListener
{
    private RelativeLayout networkLayout;
    private TextView tipText;

    public NoNetWorkView(Context context)
    {
        super(context);
        // Every constructor ends in initViews, so the view is built the same way whether created
        // from code or XML.
        initViews();
    }

    public NoNetWorkView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initViews();
    }

    public NoNetWorkView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        initViews();
    }

    /**
     * 初始化视图
     */
    private void initViews()
    {
        // Attaching to this RelativeLayout makes the inflated content its child, which is why the
        // findViewById calls below can find it.
        LayoutInflater.from(getContext()).inflate(R.layout.no_network_layout, this, true);

        networkLayout = (RelativeLayout) findViewById(R.id.rl_no_network);
        networkLayout.setOnClickListener(this);
        tipText = (TextView) findViewById(R.id.txt_no_network_tip);

    }

    /**
     * 打开设置网络界面
     * */
    private void openNetworkSettings()
    {
        Intent intent = new Intent();
        // 先判断当前系统版本
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB_MR2)
        { // 4.0及以上打开设置界面
            intent = new Intent(android.provider.Settings.ACTION_SETTINGS);
        } else
        {
            // Older versions address the wireless settings activity directly by package and class
            // name instead of by an action.
            intent.setClassName("com.android.settings",
                    "com.android.settings.WirelessSettings");
        }
        getContext().startActivity(intent);
    }

    @Override
    public void onClick(View v)
    {
        openNetworkSettings();
    }

}
