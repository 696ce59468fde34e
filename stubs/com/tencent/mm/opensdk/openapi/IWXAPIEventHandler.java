/*
 * Stand-in for the WeChat Pay SDK's reply handler (com.tencent.mm.opensdk), which no registry
 * serves and which is a billing service. The WXPay wrapper implements it.
 */
package com.tencent.mm.opensdk.openapi;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;

public interface IWXAPIEventHandler {
    void onReq(BaseReq req);

    void onResp(BaseResp resp);
}
