/*
 * Stand-in for the WeChat Pay SDK's request base (com.tencent.mm.opensdk), which no registry serves
 * and which is a billing service. Only what the WXPay wrapper uses.
 */
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseReq {
}
