/*
 * Shows a confirm dialog with the number and, on confirm, opens the dialer with the number filled
 * in.
 */
package com.common.myapplibrary.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * Asks whether to call a number, then opens the dialer with it.
 */
public class CallPhoneUtils {
    /**
     * Must be able to show a dialog, such as an Activity; it also starts the dialer.
     */
    private final Context context;

    private CallPhoneUtils(Context context) {
        this.context = context;
    }

    public static CallPhoneUtils getInstent(Context context) {
        return new CallPhoneUtils(context);
    }

    public void showDialogPhone(final String phone) {
        new AlertDialog.Builder(context)
                .setTitle("拨打电话")
                .setMessage(phone)
                .setNegativeButton("取消", null)
                .setPositiveButton("拨打", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // ACTION_DIAL only fills in the number and the user still places the call,
                        // so no call permission is needed.
                        context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
                    }
                })
                .show();
    }
}
