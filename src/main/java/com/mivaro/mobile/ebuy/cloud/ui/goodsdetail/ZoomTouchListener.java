/*
 * Turns two-finger gestures on the activity's WebView into zoom steps. When a second finger goes
 * down, both pointer positions are saved as the reference. On each two-pointer move, the old and
 * new finger distances are compared; a change of at least 25 pixels zooms one step, and the new
 * positions then become the reference. A lift with fewer than two pointers resets the reference to
 * -1, and false is returned so the event still reaches the view.
 */
package com.mivaro.mobile.ebuy.cloud.ui.goodsdetail;

import android.view.MotionEvent;
import android.view.View;

/**
 * (触摸缩放)
 */
class ZoomTouchListener implements View.OnTouchListener {
    /**
     * The reference positions from the last handled event. -1 after a lift marks that there is no
     * reference.
     */
    private float pontit1X;
    private float pontit1Y;
    private float pontit2X;
    private float pontit2Y;

    /**
     * The pointer positions read from the current move event.
     */
    private float ponit1X;
    private float ponit1Y;
    private float ponit2X;
    private float ponit2Y;

    final DetailIntroductionsActivity activity;

    ZoomTouchListener(DetailIntroductionsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        //通过Code获取前面传的Action值
        int code = event.getAction();
        switch (code) {
            case MotionEvent.ACTION_UP:
                if (event.getPointerCount() < 2) {
                    pontit1X = -1;
                    pontit1Y = -1;
                    pontit2X = -1;
                    pontit2Y = -1;
                }
                break;
            // 两只手指连续有位移、进行缩放动作
            case 2:
                // Moves are ignored until a reference exists, meaning at least one stored x is not
                // -1.
                if (event.getPointerCount() == 2 && (pontit1X != -1 || pontit2X != -1)) {
                    ponit1X = event.getX(0);
                    ponit1Y = event.getY(0);
                    ponit2X = event.getX(1);
                    ponit2Y = event.getY(1);
                    // 分别算出上一次与当前两指之间的距离
                    float st1 = (float) Math.sqrt(Math.pow(pontit2X - pontit1X, 2) + Math.pow(pontit2Y - pontit1Y, 2));
                    float st2 = (float) Math.sqrt(Math.pow(ponit2X - ponit1X, 2) + Math.pow(ponit2Y - ponit1Y, 2));
                    // 两指距离缩短至少25则缩小，增大至少25则放大
                    if ((st1 - st2) >= 25) {
                        // 缩小
                        activity.webView.zoomOut();
                    } else if ((st2 - st1) >= 25) {
                        // 放大
                        activity.webView.zoomIn();
                    }
                    // The reference is updated even when no zoom happens. For example, distances
                    // 100 then 80 give 20, which is below 25, so nothing zooms, and the next move
                    // is measured from 80. A slow pinch whose change stays under 25 per event
                    // never zooms.
                    pontit1X = ponit1X;
                    pontit2X = ponit2X;
                    pontit1Y = ponit1Y;
                    pontit2Y = ponit2Y;
                }

                break;
            case 261: // 第二只手指按下事件
                if (event.getPointerCount() == 2) {
                    pontit1X = event.getX(0);
                    pontit1Y = event.getY(0);
                    pontit2X = event.getX(1);
                    pontit2Y = event.getY(1);
                }
                break;
        }
        return false;
    }
}
