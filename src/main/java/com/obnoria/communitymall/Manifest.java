package com.obnoria.communitymall;

public final class Manifest {
    /**
     * Permission name is prefixed with the app's package name.
     */
    public static final class permission {
        /**
         * Allows an application to receive push messages from jpush.
         */
        public static final String JPUSH_MESSAGE = "com.obnoria.communitymall.permission.JPUSH_MESSAGE";
    }
}
