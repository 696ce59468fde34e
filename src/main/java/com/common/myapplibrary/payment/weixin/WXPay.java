/*
 * Keeps one WeChat API handle for the current app id, registered with that id when it is created,
 * and turns a JSON string of payment parameters into a PayReq sent to WeChat. Errors reach the
 * callback at once, on the calling thread, as one of the three codes declared here.
 */
package com.common.myapplibrary.payment.weixin;

import android.content.Context;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Hands the server's WeChat payment parameters to WeChat. The app has no wxapi.WXPayEntryActivity
 * to take WeChat's reply, so the callback hears only of requests that could not be sent.
 */
public class WXPay {
    /** WeChat is not installed or too old. */
    public static final int NO_OR_LOW_WX = 1;
    /** The payment parameters could not be read. */
    public static final int ERROR_PAY_PARAM = 2;
    /** WeChat refused the request. */
    public static final int ERROR_PAY = 3;

    private static WXPay instance;

    private final String appId;
    private final IWXAPI api;

    private WXPay(Context context, String appId) {
        this.appId = appId;
        // The application context is used so that the cached instance holds no screen.
        api = WXAPIFactory.createWXAPI(context.getApplicationContext(), appId);
        api.registerApp(appId);
    }

    public static synchronized WXPay getInstance(Context context, String appId) {
        // A call with a different app id replaces the cached instance and registers the new id.
        if (instance == null || !instance.appId.equals(appId)) {
            instance = new WXPay(context, appId);
        }
        return instance;
    }

    /**
     * @param payJson the server's parameters: appid, partnerid, prepayid, package, noncestr,
     *                timestamp, sign
     */
    public void doPay(String payJson, WXPayResultCallBack callBack) {
        // Checked before parsing, so a missing WeChat is reported even when the parameters are
        // unreadable.
        if (!api.isWXAppInstalled()) {
            callBack.onError(NO_OR_LOW_WX);
            return;
        }
        PayReq req = new PayReq();
        try {
            // getString throws JSONException for any missing key, as the constructor does for
            // unreadable text, and returns numeric values such as timestamp as text.
            JSONObject param = new JSONObject(payJson);
            req.appId = param.getString("appid");
            req.partnerId = param.getString("partnerid");
            req.prepayId = param.getString("prepayid");
            req.packageValue = param.getString("package");
            req.nonceStr = param.getString("noncestr");
            req.timeStamp = param.getString("timestamp");
            req.sign = param.getString("sign");
        } catch (JSONException e) {
            callBack.onError(ERROR_PAY_PARAM);
            return;
        }
        if (!api.sendReq(req)) {
            callBack.onError(ERROR_PAY);
        }
    }

    public interface WXPayResultCallBack {
        void onSuccess();

        void onError(int errorCode);

        void onCancel();
    }
}
