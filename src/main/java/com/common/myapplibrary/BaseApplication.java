/*
 * Saves the application context in a static field when the Application is created, so code without
 * a Context can fetch it through getContext().
 */
package com.common.myapplibrary;

import android.app.Application;
import android.content.Context;

/**
 * Base of the app's Application: keeps the application context for the library's static helpers.
 */
public class BaseApplication extends Application {
    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
    }

    /**
     * Null until onCreate of this class has run.
     */
    public static Context getContext() {
        return context;
    }
}
