/*
 * Checks runtime permissions and, when some are missing, requests them through a view-less
 * RequestFragment that requestPermission adds to the activity and that removes itself once the
 * system answers. requestPermission hands the listener and the requested array to the fragment
 * before adding it. The fragment's onRequestPermissionsResult then sorts the results and calls one
 * listener method, if a listener was set.
 */
package com.common.myapplibrary.permissions;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Checks and requests runtime permissions.
 */
public class PermissionsUtil {
    private static final String TAG = "PermissionsUtil";

    /**
     * @return whether every one of the permissions is granted
     */
    public static boolean hasPermission(Context context, String... permissions) {
        // An empty permissions array passes the loop untouched, so it counts as granted.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Asks the system for the permissions that are not granted yet, then tells the listener:
     * permissionGranted when all are granted (at once if they already were), else permissionDenied
     * with the refused ones. The activity must be a FragmentActivity: the request is made by a
     * fragment without a view added to it.
     */
    public static void requestPermission(Activity activity, PermissionListener listener, String... permissions) {
        // When everything is already granted, the listener is answered synchronously and no
        // fragment is created.
        if (hasPermission(activity, permissions)) {
            listener.permissionGranted(permissions);
            return;
        }
        RequestFragment fragment = new RequestFragment();
        fragment.listener = listener;
        fragment.requested = permissions;
        ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction()
                .add(fragment, TAG).commitNowAllowingStateLoss();
        // The fragment was attached synchronously by commitNow just above, which
        // requestPermissions needs. The whole array is asked for, including permissions already
        // granted, and the result never checks the code 1.
        fragment.requestPermissions(permissions, 1);
    }

    /**
     * Makes the request and receives its result.
     */
    public static class RequestFragment extends Fragment {
        private PermissionListener listener;
        private String[] requested;

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            // Pairs each permission with the grant result at the same index and keeps the refused
            // ones.
            List<String> denied = new ArrayList<>();
            for (int i = 0; i < permissions.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    denied.add(permissions[i]);
                }
            }
            // Only requestPermission sets listener, so an instance created any other way reports
            // nothing but still removes itself.
            if (listener != null) {
                if (permissions.length == 0) {
                    // The request was interrupted: nothing was granted.
                    listener.permissionDenied(requested);
                } else if (denied.isEmpty()) {
                    listener.permissionGranted(permissions);
                } else {
                    listener.permissionDenied(denied.toArray(new String[0]));
                }
            }
            // Runs after every answer, so a finished request leaves no fragment in the activity.
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
