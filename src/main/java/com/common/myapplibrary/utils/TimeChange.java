/*
 * Minutes are not wrapped into hours, so 3725 seconds gives "62:05".
 */
package com.common.myapplibrary.utils;

import java.util.Locale;

public class TimeChange {

    /**
     * @return the duration as "mm:ss", e.g. 75 gives "01:15"
     */
    public static String setTime(long seconds) {
        return String.format(Locale.getDefault(), "%02d:%02d", seconds / 60, seconds % 60);
    }
}
