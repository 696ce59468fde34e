/*
 * Sets LayoutParams sizes from the current screen width. columnWidth splits the width left after
 * the margins, and the setters turn it into a width, a height or both. The view must already have
 * LayoutParams, and every division is an integer division that rounds down.
 */
package com.common.myapplibrary.utils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * Sizes views from the screen width, keeping the proportions of the design (375 dp wide).
 */
public class ViewHeightUtil {
    private static final int DESIGN_SCREEN_WIDTH = 375;

    /**
     * Width of one of columns views side by side across the screen, less marginDp in all.
     */
    private static int columnWidth(Context context, int marginDp, int columns) {
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        // E.g. 1080 px wide at density 3 with 30 dp of margins and 2 columns: (1080 - 90) / 2 =
        // 495 px.
        return (screenWidth - DisplayUtil.dip2px(context, marginDp)) / columns;
    }

    /**
     * Sets the height of a view that is one of columns side by side across the screen less
     * marginDp, in the ratio width : height.
     */
    public static void setViewHeight(Context context, View view, int marginDp, int columns, int width, int height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // width must not be 0; with 495 px columns and 16 : 9, the height is 495 * 9 / 16 = 278
        // px.
        params.height = columnWidth(context, marginDp, columns) * height / width;
        view.setLayoutParams(params);
    }

    /**
     * Sets the width of a view that is one of columns side by side across the screen less marginDp.
     */
    public static void setViewWidth(Context context, View view, int marginDp, int columns, int width, int height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = columnWidth(context, marginDp, columns);
        view.setLayoutParams(params);
    }

    /**
     * Sets width and height of a view that is one of columns side by side across the screen less
     * marginDp, in the ratio width : height.
     */
    public static void setViewSize(Context context, View view, int marginDp, int columns, int width, int height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = columnWidth(context, marginDp, columns);
        params.height = params.width * height / width;
        view.setLayoutParams(params);
    }

    /**
     * Sets the size of a view that is designWidth x designHeight dp in the 375 dp wide design.
     */
    public static void setViewSize(Context context, View view, int designWidth, int designHeight) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        // On a 1080 px screen, a 75 x 50 dp design gives 1080 * 75 / 375 = 216 px wide and 216 *
        // 50 / 75 = 144 px high.
        params.width = screenWidth * designWidth / DESIGN_SCREEN_WIDTH;
        params.height = params.width * designHeight / designWidth;
        view.setLayoutParams(params);
    }
}
