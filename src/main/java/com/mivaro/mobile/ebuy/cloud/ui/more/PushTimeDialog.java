/*
 * Dialog for push quiet hours. The constructor only stores values; onCreate reads the start hour,
 * end hour and subtitle from EnvConfig preferences, shows the subtitle, and wires the cancel and
 * confirm buttons to one shared PushTimeDialogClickListener.
 */
package com.mivaro.mobile.ebuy.cloud.ui.more;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.prefs.EnvConfig;

/**
 * 推送通知 设置免打扰 对话框
 */
public class PushTimeDialog extends Dialog {
    private Context context;
    /** Dialog的宿主 */
    private DialogHost host;

    // 起始开始X坐标
    private int offsetX;
    // 起始开始Y坐标
    private int offsetY;
    // 宽度
    private int width;
    // 高度
    private int height;
    // 取消按钮
    private Button cancelButton;
    // 确定按钮
    private Button confirmButton;
    // 提示语 控件
    private TextView subtitleText;
    // 开始时间
    private int startHour;
    // 结束时间
    private int endHour;

    /**
     * Built during field initialisation, before the constructor body runs; both buttons share this
     * listener, which tells them apart by view id.
     */
    View.OnClickListener clickListener = new PushTimeDialogClickListener(
            this);

    /**
     * Parameters are stored in order: angle, tag, userFace and chattingFace become offsetX,
     * offsetY, width and height, and length_style is the theme handed to Dialog.
     */
    public PushTimeDialog(Context context, int angle, int tag, int userFace,
            int chattingFace, int length_style) {
        super(context, length_style);
        this.context = context;
        // The context must implement DialogHost, otherwise this cast throws ClassCastException
        // during construction.
        this.host = (DialogHost) this.context;
        this.offsetX = angle;
        this.offsetY = tag;
        this.width = userFace;
        this.height = chattingFace;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView has to run before the findViewById calls below, or they return null; with
        // nothing stored, the hours default to start 23 and end 7.
        setContentView(2130903500);

        // 取出 开始时间
        startHour = EnvConfig.getInstance().getIntPreference("push_msg_start_time", 23);
        // 取出 结束时间
        endHour = EnvConfig.getInstance().getIntPreference("push_msg_end_time", 7);

        // 提示语 控件
        subtitleText = (TextView) findViewById(R.id.tv_push_subtitle);

        // 取出 提示语
        String subtitleTemp = EnvConfig.getInstance().getStringPreference("push_msg_sub",this.context.getString(2131362734));

        // A stored push_msg_sub value takes priority over the string-resource default.
        subtitleText.setText(subtitleTemp);
        // 取消按钮
        cancelButton = (Button) findViewById(R.id.bt_cancel);
        confirmButton = (Button) findViewById(R.id.bt_ok);
        cancelButton.setOnClickListener(clickListener);
        confirmButton.setOnClickListener(clickListener);
    }

}
