/*
 * Static helpers that turn numbers into text or into rounded numbers. formatNumber(double) always
 * gives two decimals using the default locale. The pattern-based variants use DecimalFormat and
 * return "", 0 or 0d when num is null.
 */
package com.obnoria.communitymall.sku;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class NumberUtils {
    /**
     * 保留两位小数
     */
    public static String formatNumber(double num) {
        return String.format("%.2f", num);
    }

    /**
     * 按格式str格式化num
     */
    public static String formatNumber(Object num, String str) {
        if (num != null) {
            DecimalFormat decimalFormat = new DecimalFormat(str);
            return decimalFormat.format(num);
        }
        return "";
    }

    /**
     * 格式化num(返回是Integer类型)
     */
    public static int formatNumberReturnInteger(Object num, String str) {
        if (num != null) {
            // The pattern must produce plain digits (such as "0"). With "0.00", the text "3.00"
            // makes Integer.valueOf throw NumberFormatException.
            return Integer.valueOf(formatNumber(num,str));
        }
        return 0;
    }

    /**
     * 按格式str格式化num，取整方式为四舍五入
     */
    public static double formatNumberReturnDouble(Object num, String str) {
        if (num != null) {
            // Locale.US symbols make the decimal separator '.', which Double.valueOf can parse.
            // With HALF_UP, 2.5 formatted with "0" becomes 3, where the default HALF_EVEN would
            // give 2.
            DecimalFormat decimalFormat = new DecimalFormat(str, DecimalFormatSymbols.getInstance(Locale.US));
            decimalFormat.setRoundingMode(RoundingMode.HALF_UP);
            return Double.valueOf(decimalFormat.format(num));
        }
        return 0d;
    }
}
