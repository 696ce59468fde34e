/*
 * Stand-in for the WeChat Pay SDK's payment reply (com.tencent.mm.opensdk), which no registry
 * serves and which is a billing service. Built by IWXAPI.handleIntent from WeChat's reply.
 */
package com.tencent.mm.opensdk.modelpay;

import com.tencent.mm.opensdk.modelbase.BaseResp;

public class PayResp extends BaseResp {
}
