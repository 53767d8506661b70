/*
 * Shows a full-screen popup with male and female radio buttons and a confirm button. The
 * constructor inflates the layout, pre-checks a button from the current gender text and records
 * initialGender. It then attaches GenderCheckListener to update selectedGender and genderChanged.
 * Confirm clicks go to the caller's listener, which reads these public fields.
 * OutsideTouchListener, reading contentView, dismisses the popup when a touch is released outside
 * the panel.
 */
package com.mivaro.mobile.ebuy.cloud.ui.me.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.mivaro.mobile.ebuy.cloud.R;

public class GenderPopupWindow extends PopupWindow {

    /**
     * Package-private so OutsideTouchListener can look up the panel's bounds.
     */
    View contentView;

    private RadioGroup genderGroup;

    private Button confirmButton;

    private RadioButton maleButton;

    private RadioButton femaleButton;

    /**
     * Stays -1 until the user checks a button; 0 means male and 1 means female.
     */
    public int selectedGender = -1;

    /**
     * Stays -2 when currentGender matches neither value. Because -2 differs from -1, an unknown
     * initial gender never equals the unpicked state.
     */
    public int initialGender = -2;

    public boolean genderChanged = false;

    /**
     * currentGender must be non-null, since equals is called on it.
     */
    public GenderPopupWindow(Activity mContext, View.OnClickListener sureClickListener, String currentGender) {
        super(mContext);

        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.ebuy_cloud_my_select_gender,
                null);

        genderGroup = (RadioGroup) contentView
                .findViewById(R.id.id_gender_group);
        confirmButton = (Button) contentView.findViewById(R.id.btn_gender_sure);
        maleButton = (RadioButton) contentView.findViewById(R.id.male_btn);
        femaleButton = (RadioButton) contentView
                .findViewById(R.id.female_btn);

        // These buttons are checked before the change listener is attached, so pre-selection sets
        // neither selectedGender nor genderChanged.
        if (currentGender.equals("男")) {
            initialGender = 0;
            maleButton.setChecked(true);
        } else if (currentGender.equals("女")) {
            femaleButton.setChecked(true);
            initialGender = 1;
        }

        genderGroup.setOnCheckedChangeListener(new GenderCheckListener(this));
        confirmButton.setOnClickListener(sureClickListener);

        setContentView(contentView);
        // Filling both dimensions lets contentView cover the window, so touches beside the panel
        // still reach its touch listener.
        setWidth(LinearLayout.LayoutParams.FILL_PARENT);
        setHeight(LinearLayout.LayoutParams.FILL_PARENT);

        setFocusable(true);
        // A translucent black background dims the screen behind the panel.
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        setBackgroundDrawable(dw);
        // Touches that reach contentView are checked against the panel bounds to decide whether to
        // dismiss.
        contentView.setOnTouchListener(new OutsideTouchListener(this));
    }

}
