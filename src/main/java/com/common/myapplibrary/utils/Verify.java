/*
 * The number must be exactly 11 digits with nothing around it, so spaces or a country code fail.
 */
package com.common.myapplibrary.utils;

import java.util.regex.Pattern;

public class Verify {
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    /**
     * @return whether phone is a mainland China mobile number: 11 digits starting 13 to 19
     */
    public static boolean isMobileNum(String phone) {
        return phone != null && MOBILE.matcher(phone).matches();
    }
}
