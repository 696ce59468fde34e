/*
 * Shows toasts through BaseApplication's context; call from the main thread, since Toast needs a
 * Looper.
 */
package com.common.myapplibrary.utils;

import android.widget.Toast;

import com.common.myapplibrary.BaseApplication;

/**
 * Toasts shown with the application context, so callers need no context.
 */
public class ToastUtils {

    /**
     * @param duration Toast.LENGTH_SHORT or Toast.LENGTH_LONG
     */
    public static void showToast(String msg, int duration) {
        Toast.makeText(BaseApplication.getContext(), msg, duration).show();
    }
}
