/*
 * Checks for an app update in the background with OkHttp and, on the main thread, offers it in a
 * dialog. updataApp parses the server's JSON into HttpResult<UpdateAppBean>, installedVersion
 * reads the current versionName, and isNewer compares the two. showDialog opens the download link
 * in whichever app handles ACTION_VIEW for it.
 */
package com.common.myapplibrary.update;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import com.common.myapplibrary.gson.HttpResult;
import com.common.myapplibrary.update.update_app.UpdateAppBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Asks the server for the newest version; when it is newer than the installed versionName, a
 * dialog offers the download. Otherwise, and on any failure, nothing is shown.
 */
public class UpdataAPP {

    public static void updataApp(final Activity activity, String checkUrl) {
        Request request = new Request.Builder().url(checkUrl).build();
        // enqueue runs the callbacks on an OkHttp background thread, so the dialog is shown
        // through runOnUiThread below.
        new OkHttpClient().newCall(request).enqueue(new Callback() {
            // Network failures are dropped without a message or a retry.
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final HttpResult<UpdateAppBean> result;
                try {
                    if (!response.isSuccessful()) {
                        return;
                    }
                    // A null body or malformed JSON throws a RuntimeException, which returns
                    // silently; an IOException while reading the body leaves through the throws
                    // clause.
                    result = new Gson().fromJson(response.body().string(),
                            new TypeToken<HttpResult<UpdateAppBean>>() {
                            }.getType());
                } catch (RuntimeException e) {
                    return;
                } finally {
                    // Runs on every path, so the response is closed whether it was used or not.
                    response.close();
                }
                if (result == null || !result.isSuccess() || result.getData() == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The response may arrive after the user has left the screen, so a
                        // finishing activity gets no dialog.
                        if (!activity.isFinishing() && isNewer(result.getData().getNewVersion(), installedVersion(activity))) {
                            showDialog(activity, result.getData());
                        }
                    }
                });
            }
        });
    }

    private static void showDialog(final Activity activity, final UpdateAppBean bean) {
        new AlertDialog.Builder(activity)
                .setTitle("发现新版本")
                .setMessage("V" + bean.getNewVersion())
                .setNegativeButton("以后再说", null)
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // With no download URL, the button just closes the dialog.
                        if (!TextUtils.isEmpty(bean.getApkUrl())) {
                            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(bean.getApkUrl())));
                        }
                    }
                })
                .show();
    }

    private static String installedVersion(Activity activity) {
        try {
            return activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // null makes isNewer compare against all zeros, so any version with a non-zero number
            // counts as newer.
            return null;
        }
    }

    /**
     * Compares the numbers of dotted versions one by one, e.g. 1.0.10 is newer than 1.0.9, and 1.0
     * equals 1.0.0. A missing server version is never newer.
     */
    static boolean isNewer(String newVersion, String installed) {
        if (TextUtils.isEmpty(newVersion)) {
            return false;
        }
        // Everything but digits and dots is removed first, so "V1.2.3-beta" becomes 1.2.3; a
        // missing or empty part counts as 0.
        String[] a = newVersion.replaceAll("[^0-9.]", "").split("\\.");
        String[] b = installed == null ? new String[0] : installed.replaceAll("[^0-9.]", "").split("\\.");
        // Walks the longer of the two lists, and the first differing number decides, e.g. 2.0
        // against 1.9.9 stops at 2 > 1.
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            long x = i < a.length && !a[i].isEmpty() ? Long.parseLong(a[i]) : 0;
            long y = i < b.length && !b[i].isEmpty() ? Long.parseLong(b[i]) : 0;
            if (x != y) {
                return x > y;
            }
        }
        // All numbers are equal, so the same version is not newer.
        return false;
    }
}
