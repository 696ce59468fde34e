/*
 * Runs the SDK's payV2 on a new thread for each call, then posts the result status to the main
 * thread. There, deliver maps the status onto exactly one of the four callback methods. The
 * callback is never run on the background thread.
 */
package com.common.myapplibrary.payment.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

/**
 * Hands a signed order string to the Alipay SDK and reports its resultStatus on the main thread.
 */
public class Alipay {
    private final Activity activity;

    private Alipay(Activity activity) {
        this.activity = activity;
    }

    /**
     * A new wrapper for each screen, so no finished activity is kept.
     */
    public static Alipay getInstance(Activity activity) {
        return new Alipay(activity);
    }

    /**
     * The SDK call blocks, so it runs on its own thread.
     */
    public void doPay(final String orderInfo, final AlipayResultCallBack callBack) {
        // Created on the calling thread but bound to the main looper, so doPay may be called from
        // any thread.
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> result = new PayTask(activity).payV2(orderInfo, true);
                // A null result leaves the status null, which falls through to onError(-1).
                final String status = result == null ? null : result.get("resultStatus");
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        deliver(status, callBack);
                    }
                });
            }
        }).start();
    }

    /**
     * 9000 paid; 8000 and 6004 still being processed; 6001 cancelled by the user; anything else
     * is an error whose code is the status itself (-1 when it is not a number).
     */
    private static void deliver(String status, AlipayResultCallBack callBack) {
        if ("9000".equals(status)) {
            callBack.onSuccess();
        } else if ("8000".equals(status) || "6004".equals(status)) {
            callBack.onDealing();
        } else if ("6001".equals(status)) {
            callBack.onCancel();
        } else {
            int code;
            try {
                // For example, "4000" gives onError(4000), while null or "abc" give -1.
                code = Integer.parseInt(status);
            } catch (NumberFormatException e) {
                code = -1;
            }
            callBack.onError(code);
        }
    }

    public interface AlipayResultCallBack {
        void onSuccess();

        void onDealing();

        void onError(int errorCode);

        void onCancel();
    }
}
