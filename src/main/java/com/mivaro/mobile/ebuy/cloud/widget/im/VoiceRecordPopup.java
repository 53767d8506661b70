/*
 * A popup that shows voice-recording progress over a mask view, with a hint text, an elapsed-time
 * text and an animated image. showPopup makes the mask visible and shows the popup centered on it.
 * showRecordingState and showCancelState swap the hint and the animation. reset returns the popup
 * to its starting state and hides it. Any dismissal hides the mask and restores the indicator
 * view's background.
 */
package com.mivaro.mobile.ebuy.cloud.widget.im;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.cloud.R;

public class VoiceRecordPopup extends PopupWindow implements PopupWindow.OnDismissListener
{

    private TextView timeText;
    private TextView hintText;
    private Context context;
    private ImageView animView;
    private View parentView;
    private View indicatorView;

    public VoiceRecordPopup(Context context, View maskView, View indicatorView)
    {
        this.context = context;
        this.parentView = maskView;
        this.indicatorView = indicatorView;
        // Inflated with a null parent because the PopupWindow hosts the content, not a view tree;
        // the sizes are then set to wrap it.
        View popupView = LayoutInflater.from(context).inflate(R.layout.im_voice_recording_popup, null);
        animView = (ImageView) popupView.findViewById(R.id.progress);
        timeText = (TextView) popupView.findViewById(R.id.mTime);
        hintText = (TextView) popupView.findViewById(R.id.hint);
        setContentView(popupView);
        setFocusable(false);
        setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOnDismissListener(this);

    }

    public void showCancelState()
    {
        hintText.setText(context.getString(R.string.voice_up_cancel));
        hintText.setBackgroundResource(R.drawable.im_voice_cancel_normal_bg);
        // The running animation is stopped before the background is swapped, and the new hint
        // background is not started here.
        Drawable anim = animView.getBackground();
        if(anim instanceof AnimationDrawable){
            AnimationDrawable animDrawable = (AnimationDrawable) anim;
            if(animDrawable != null && animDrawable.isRunning())
            {
                animDrawable.stop();
            }
        }
        animView.setBackgroundResource(R.drawable.im_voice_hint_anim);
    }

    public void setTimeText(String text)
    {
        timeText.setText(text);
    }

    public void showRecordingState()
    {
        hintText.setText(context.getString(R.string.voice_recording));
        hintText.setBackgroundResource(R.drawable.im_voice_recording_normal_bg);
        // Replacing the background drops the old drawable, so it is fetched again before starting,
        // and start runs only if the resource is an AnimationDrawable.
        animView.setBackgroundResource(2130968592);
        Drawable anim = animView.getBackground();
        if (anim instanceof AnimationDrawable)
        {
            AnimationDrawable animDrawable = (AnimationDrawable) anim;
            animDrawable.start();
        }
    }

    public void showPopup()
    {
        parentView.setVisibility(View.VISIBLE);
        Drawable anim = animView.getBackground();
        if (anim instanceof AnimationDrawable)
        {
            AnimationDrawable animDrawable = (AnimationDrawable) anim;
            animDrawable.start();
        }
        // Shows the popup only when it is not already visible, so repeated calls just restart the
        // animation and set the indicator again.
        if (!isShowing())
            showAtLocation(parentView, Gravity.CENTER, 0, 0);
        indicatorView.setBackgroundResource(R.drawable.icon_solid_down);
    }

    public void reset()
    {
        timeText.setText("00:00");
        Drawable anim = animView.getBackground();
        if(anim instanceof AnimationDrawable){
            AnimationDrawable animDrawable = (AnimationDrawable) anim;
            if(animDrawable != null && animDrawable.isRunning())
            {
                animDrawable.stop();
            }
        }else{
            // A background that is not an animation is replaced with the recording hint and
            // animation resource, ready for the next showPopup.
            hintText.setText(context.getString(R.string.voice_recording));
            hintText.setBackgroundResource(R.drawable.im_voice_recording_normal_bg);
            animView.setBackgroundResource(2130968592);
        }
        // dismiss fires onDismiss, which hides the mask; the next line hides it again in case the
        // popup was not showing.
        if (isShowing())
            dismiss();
        parentView.setVisibility(View.GONE);
    }

    @Override
    public void onDismiss()
    {
        // Runs on every dismissal, so the mask and indicator are restored however the popup
        // closes.
        parentView.setVisibility(View.GONE);
        indicatorView.setBackgroundResource(R.drawable.chat_indicator_selector);
    }
}
