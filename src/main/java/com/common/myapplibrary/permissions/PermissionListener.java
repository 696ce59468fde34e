package com.common.myapplibrary.permissions;

import androidx.annotation.NonNull;

/**
 * Result of PermissionsUtil.requestPermission.
 */
public interface PermissionListener {
    /**
     * @param permissions all the requested permissions, which are granted
     */
    void permissionGranted(@NonNull String[] permissions);

    /**
     * @param permissions the requested permissions that were refused
     */
    void permissionDenied(@NonNull String[] permissions);
}
