/*
 * Converts dp to pixels; adding 0.5 before truncating rounds, e.g. 10 dp at density 2.75 gives 28
 * px.
 */
package com.common.myapplibrary.utils;

import android.content.Context;

public class DisplayUtil {

    /**
     * Converts dp to pixels, rounded.
     */
    public static int dip2px(Context context, float dpValue) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * density + 0.5f);
    }
}
