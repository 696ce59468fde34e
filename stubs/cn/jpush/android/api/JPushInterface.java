/*
 * Stand-in for JPush's JPushInterface (cn.jpush.android.api), the push service the app registers
 * with. JPush is not served by any registry here and a push service can't be reached from this
 * machine, so this plain stand-in keeps, in the process, the alias the app registers (login sets
 * it, the offline screen deletes it); getAlias() lets a run or test read it. No message is pushed.
 */
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

    private static String alias;

    public static void setDebugMode(boolean debugMode) {
    }

    /**
     * Does nothing here, whereas JPush's init starts its push service and registers the device.
     */
    public static void init(Context context) {
    }

    public static void setAlias(Context context, int sequence, String alias) {
        JPushInterface.alias = alias;
    }

    public static void deleteAlias(Context context, int sequence) {
        alias = null;
    }

    /** Clears the tags; the app sets none, and the alias stays as it is. */
    public static void cleanTags(Context context, int sequence) {
    }

    /** The alias last set and not deleted, or null. Read by runs and tests. */
    public static String getAlias() {
        return alias;
    }
}
