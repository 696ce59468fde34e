/*
 * Reads the installed app's versionName from the PackageManager; the one failure caught, a missing
 * package, gives an empty string.
 */
package com.common.myapplibrary.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class AppUtils {

    /**
     * @return the app's versionName, "" when it cannot be read
     */
    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
