/*
 * Stand-in for the WeChat Pay SDK's API (com.tencent.mm.opensdk), which no registry serves and
 * which is a billing service. Only what the WXPay wrapper calls (see WXAPIFactory).
 */
package com.tencent.mm.opensdk.openapi;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public interface IWXAPI {
    boolean registerApp(String appId);

    boolean isWXAppInstalled();

    boolean sendReq(BaseReq req);
}
