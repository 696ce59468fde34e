/*
 * Delegates screen size and status bar height to the library's ScreenUtil, adding nothing to their
 * results.
 */
package com.obnoria.communitymall.utils;

import android.content.Context;

import com.common.myapplibrary.utils.ScreenUtil;
import com.obnoria.communitymall.MyApplication;

/**
 * The app's screen helpers, on top of the library's ScreenUtil. getScreenSize takes no Context
 * and measures through the application.
 */
public class QyScreenUtil {

    /**
     * [0] = width, [1] = height, in pixels.
     */
    public static int[] getScreenSize() {
        // The application instance is read here as the Context, so call this only once
        // MyApplication.getInstance has been set.
        return ScreenUtil.getScreenSize(MyApplication.getInstance);
    }

    public static int getStatusBarHeight(Context context) {
        return ScreenUtil.getStatusBarHeight(context);
    }
}
