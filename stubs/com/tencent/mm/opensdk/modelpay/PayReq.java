/*
 * Stand-in for the WeChat Pay SDK's payment request (com.tencent.mm.opensdk), which no registry
 * serves and which is a billing service. Only the fields the WXPay wrapper fills.
 */
package com.tencent.mm.opensdk.modelpay;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public class PayReq extends BaseReq {
    public String appId;
    public String partnerId;
    public String prepayId;
    public String packageValue;
    public String nonceStr;
    public String timeStamp;
    public String sign;
}
