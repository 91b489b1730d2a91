// Stand-in for WeChat's PayResp: the outcome of a WeChat payment.
package com.tencent.mm.sdk.modelpay;

import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseResp;

public class PayResp extends BaseResp {
	public String prepayId, returnKey, extData;
	@Override public int getType() { return ConstantsAPI.COMMAND_PAY_BY_WX; }
}
