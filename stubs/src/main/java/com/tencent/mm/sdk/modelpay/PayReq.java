// Stand-in for WeChat's PayReq: a payment order handed to WeChat.
package com.tencent.mm.sdk.modelpay;

import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;

public class PayReq extends BaseReq {
	public String appId, partnerId, prepayId, nonceStr, timeStamp, packageValue, sign, extData;
	@Override public int getType() { return ConstantsAPI.COMMAND_PAY_BY_WX; }
	public boolean checkArgs() { return appId != null && partnerId != null && prepayId != null && nonceStr != null && timeStamp != null && packageValue != null && sign != null; }
}
