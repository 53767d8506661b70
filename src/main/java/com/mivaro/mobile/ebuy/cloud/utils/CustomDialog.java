/*
 * A dialog with a title, a message and up to three button slots, each in its own layout that is
 * made visible only when a listener is given. onCreate sets the content view and sizes the window
 * to 90% of the display width, so the setters that look up views need the dialog created first.
 * Each button setter wraps the caller's listener in a click listener that also gets this dialog.
 * adjustButtonLayout runs after the setters and widens a lone visible slot to fill the row.
 */
package com.mivaro.mobile.ebuy.cloud.utils;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.cloud.R;

public class CustomDialog extends Dialog {

    private View firstView, secondView, thirdView;

    public CustomDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * 根据按钮的情况调整最后一行button的布局
     *
     * @param context activity的上下文
     */
    public void adjustButtonLayout(Context context) {
        // The lookups assume the content view holds all three slot layouts; a missing id makes
        // getVisibility throw NullPointerException.
        boolean b1, b2, b3;
        b1 = (findViewById(R.id.buttonLayout1).getVisibility() == View.VISIBLE);
        b2 = (findViewById(R.id.buttonLayout2).getVisibility() == View.VISIBLE);
        b3 = (findViewById(R.id.buttonLayout3).getVisibility() == View.VISIBLE);
        // Only the case of exactly one visible slot changes anything; e.g. positive and negative
        // both visible leaves both slots' params as they are.
        if (b1 && (!b2) && (!b3)) {
            // MATCH_PARENT in both directions lets the single slot take the whole row rather than
            // its share.
            LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            ((LinearLayout) findViewById(R.id.buttonLayout1)).setLayoutParams(p);
        }

        if (b2 && (!b1) && (!b3)) {
            LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            ((LinearLayout) findViewById(R.id.buttonLayout2)).setLayoutParams(p);
        }

        if (b3 && (!b1) && (!b2)) {
            LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            ((LinearLayout) findViewById(R.id.buttonLayout3)).setLayoutParams(p);
        }
    }

    public void setNeutralButton(View.OnClickListener l) {
        // A null listener leaves the neutral slot untouched, so it keeps whatever visibility the
        // layout gives it.
        if (l != null) {
            Button neutralButton = ((Button) findViewById(R.id.neutralButton));
            View linearLayout = findViewById(R.id.buttonLayout3);
            linearLayout.setVisibility(View.VISIBLE);
            neutralButton.setSingleLine(true);
            // The label is a fixed resource id, unlike the other two buttons, whose text the
            // caller passes.
            neutralButton.setText(2131362155);
            neutralButton.setOnClickListener(new NeutralClickListener(this, l));
        }
    }

    public void setMessage(CharSequence message) {
        ((TextView) findViewById(R.id.message)).setText(message);
    }

    public void setPositiveButton(CharSequence message, View.OnClickListener l) {
        if (l != null) {
            Button positiveButton = (Button) findViewById(R.id.positiveButton);
            View linearLayout = findViewById(R.id.buttonLayout1);
            linearLayout.setVisibility(View.VISIBLE);
            // Single-line mode keeps a long label from wrapping and making the button row taller.
            positiveButton.setSingleLine(true);
            positiveButton.setText(message);
            positiveButton.setOnClickListener(new PositiveClickListener(this, l));
        }
    }

    public void setNegativeButton(CharSequence message, View.OnClickListener l) {
        if (l != null) {
            Button negativeButton = (Button) findViewById(R.id.negativeButton);
            View linearLayout = findViewById(R.id.buttonLayout2);
            linearLayout.setVisibility(View.VISIBLE);
            negativeButton.setSingleLine(true);
            negativeButton.setText(message);
            negativeButton.setOnClickListener(new NegativeClickListener(this, l));
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(2130903291);

        Display display = this.getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = this.getWindow().getAttributes();
        // e.g. a display 1080 pixels wide gives a window 972 wide; the int cast drops any
        // fraction.
        p.width = (int) (display.getWidth() * 0.9);
        this.getWindow().setAttributes(p);

        firstView = findViewById(2131494523);
        secondView = findViewById(2131494525);
        thirdView = findViewById(2131494526);
    }

    @Override
    public void setTitle(CharSequence title) {
        // Only a title equal to this one literal is written; any other title, null included,
        // leaves the title view as the layout sets it.
        if ("退出云信".equals(title)) {
            TextView messageTextView = ((TextView) findViewById(R.id.title));
            // A missing title view is skipped rather than throwing.
            if (messageTextView != null) {
                messageTextView.setText(title);

            }
        }
    }

}
