/*
 * Stand-in for the Alipay SDK's PayTask (com.alipay.sdk.app). The SDK is served
 * (com.alipay.sdk:alipaysdk-android), but it pays through Alipay's own pay page and servers, a
 * billing service that is not rebuilt here, so this stand-in stays. Only what the Alipay wrapper
 * calls. It never pays: every payment ends as the user's cancel (resultStatus "6001"), unless a
 * test has called setNextResult first.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private static final String CANCELLED = "6001";
    private static String nextResult;

    public PayTask(Activity activity) {
    }

    /**
     * For tests only: the resultStatus of the next payment (e.g. "9000" paid), once.
     */
    public static synchronized void setNextResult(String resultStatus) {
        nextResult = resultStatus;
    }

    /**
     * Blocks like the real call, so it must run off the main thread.
     */
    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        String status;
        synchronized (PayTask.class) {
            status = nextResult == null ? CANCELLED : nextResult;
            nextResult = null;
        }
        // Only resultStatus is set, so result and memo, which the Alipay SDK's payV2 also returns,
        // read as null here.
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", status);
        return result;
    }
}
