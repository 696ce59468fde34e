/*
 * Stand-in for the WeChat Pay SDK's factory (com.tencent.mm.opensdk), which no registry serves and
 * which is a billing service. It never pays: WeChat counts as not installed, so nothing is sent,
 * unless a test has called setNextResult first. Then WeChat is installed for the next request and
 * replies as the real one does: it starts the app's <package>.wxapi.WXPayEntryActivity with the
 * reply, which handleIntent turns back into a PayResp for the handler given there.
 */
package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelpay.PayResp;

public class WXAPIFactory {
    private static final String KEY_ERR_CODE = "_wxapi_baseresp_errcode";
    private static Integer nextResult;

    /**
     * For tests only: WeChat is installed for the next request and replies with this errCode
     * (BaseResp.ErrCode), once.
     */
    public static synchronized void setNextResult(int errCode) {
        nextResult = errCode;
    }

    public static IWXAPI createWXAPI(final Context context, String appId) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String appId) {
                return isWXAppInstalled();
            }

            @Override
            public boolean isWXAppInstalled() {
                synchronized (WXAPIFactory.class) {
                    return nextResult != null;
                }
            }

            @Override
            public boolean sendReq(BaseReq req) {
                int errCode;
                synchronized (WXAPIFactory.class) {
                    if (nextResult == null) {
                        return false;
                    }
                    errCode = nextResult;
                    nextResult = null;
                }
                Intent reply = new Intent();
                reply.setClassName(context.getPackageName(), context.getPackageName() + ".wxapi.WXPayEntryActivity");
                reply.putExtra(KEY_ERR_CODE, errCode);
                reply.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(reply);
                return true;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                if (intent == null || !intent.hasExtra(KEY_ERR_CODE)) {
                    return false;
                }
                PayResp resp = new PayResp();
                resp.errCode = intent.getIntExtra(KEY_ERR_CODE, PayResp.ErrCode.ERR_COMM);
                handler.onResp(resp);
                return true;
            }
        };
    }
}
