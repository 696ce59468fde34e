/*
 * Gson fills the two fields by their names from the update check's JSON; there are no setters.
 */
package com.common.myapplibrary.update.update_app;

import java.io.Serializable;

/**
 * The newest version of the app, as the update check answers it.
 */
public class UpdateAppBean implements Serializable {
    private String newVersion;
    private String apkUrl;

    public String getNewVersion() {
        return newVersion;
    }

    public String getApkUrl() {
        return apkUrl;
    }
}
