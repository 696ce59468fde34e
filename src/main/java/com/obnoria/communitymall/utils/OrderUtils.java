/*
 * Splits a comma-separated string of order button codes and switches on each; null or empty input
 * returns immediately.
 */
package com.obnoria.communitymall.utils;

import android.text.TextUtils;

public class OrderUtils {
    public static void showButtons(String btn) {
        if (TextUtils.isEmpty(btn)) return;
        String[] split;
        if (btn.contains(",")) {
            split = btn.split(",");
        } else {
            split = new String[]{btn};
        }

        for (String b : split) {
            // Only "payIndent" has a case.
            switch (b) {
                case "payIndent":   //支付
                    break;
            }
        }
    }
}
