/*
 * Tracks one touch at a time in downX. ACTION_DOWN arms it only near the left edge, ACTION_UP
 * checks the distance and may finish the activity, and both ACTION_UP and ACTION_CANCEL disarm it
 * again.
 */
package com.common.myapplibrary.slideback.util;

import android.app.Activity;
import android.view.MotionEvent;

/**
 * Swipe back for the screens of BaseCommonActivity: a touch that starts at the left edge and is
 * lifted more than a third of the screen width to the right finishes the activity.
 */
public class SlideBackUtil {
    /** Turns swipe back on or off for every screen. */
    public static boolean isNeedSlideBack = true;

    private final Activity activity;
    /**
     * -1 means the current touch did not start at the left edge; otherwise it holds the x where
     * the touch went down.
     */
    private float downX = -1;

    public SlideBackUtil(Activity activity) {
        this.activity = activity;
    }

    public void onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // 20 dp in pixels, e.g. 60 px at density 3.
                float edge = 20 * activity.getResources().getDisplayMetrics().density;
                downX = ev.getX() <= edge ? ev.getX() : -1;
                break;
            case MotionEvent.ACTION_UP:
                int width = activity.getResources().getDisplayMetrics().widthPixels;
                // Only the horizontal distance counts: on a 1080 px wide screen the finger must be
                // lifted more than 360 px to the right of where it went down.
                if (downX >= 0 && ev.getX() - downX > width / 3f) {
                    activity.finish();
                }
                downX = -1;
                break;
            case MotionEvent.ACTION_CANCEL:
                downX = -1;
                break;
            default:
                break;
        }
    }
}
