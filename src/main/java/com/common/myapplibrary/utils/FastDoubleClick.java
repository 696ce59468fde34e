/*
 * Ignores repeat clicks with one static time shared by all callers, e.g. calls at 1000, 1300 and
 * 1600 ms give false, true, false.
 */
package com.common.myapplibrary.utils;

public class FastDoubleClick {
    private static final long INTERVAL = 500;
    private static long lastClickTime = 0;

    /**
     * @return true when the previous accepted call was less than 500 ms ago; otherwise records
     * this call and returns false
     */
    public static boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long elapsed = time - lastClickTime;
        // A negative gap, from the clock going back, counts as a new click.
        if (elapsed >= 0 && elapsed < INTERVAL) {
            return true;
        }
        lastClickTime = time;
        return false;
    }
}
