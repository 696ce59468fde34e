/*
 * Stand-in for the WeChat Pay SDK's reply base (com.tencent.mm.opensdk), which no registry serves
 * and which is a billing service. Only what the WXPay wrapper reads.
 */
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseResp {
    public int errCode;

    public interface ErrCode {
        int ERR_OK = 0;
        int ERR_COMM = -1;
        int ERR_USER_CANCEL = -2;
    }
}
