// Stand-in for WeChat's WXAPIFactory and the WeChat app (billing): a payment request is answered unpaid (errCode -2, cancelled) by starting the app's own <package>.wxapi.WXPayEntryActivity with the response, as WeChat does; only a test's own setNextPayResultForTest call can give another code, for the next payment only.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.modelpay.PayResp;

public class WXAPIFactory {
	private static Integer nextPayCode;

	/** For tests only: the errCode the next payment answers with (0 = paid). */
	public static synchronized void setNextPayResultForTest(int errCode) { nextPayCode = errCode; }

	static synchronized int takePayCode() {
		int c = nextPayCode != null ? nextPayCode : BaseResp.ErrCode.ERR_USER_CANCEL;
		nextPayCode = null;
		return c;
	}

	public static IWXAPI createWXAPI(Context context, String appId) { return new Api(context, appId); }
	public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) { return new Api(context, appId); }

	private static final class Api implements IWXAPI {
		private Context context;
		private String appId;

		Api(Context context, String appId) { this.context = context; this.appId = appId; }

		@Override public boolean registerApp(String id) { appId = id; return true; }
		@Override public void unregisterApp() { appId = null; }
		@Override public boolean isWXAppInstalled() { return true; }
		@Override public boolean isWXAppSupportAPI() { return true; }
		@Override public int getWXAppSupportAPI() { return 570425345; }
		@Override public boolean openWXApp() { return false; }
		@Override public boolean sendResp(BaseResp resp) { return false; }
		@Override public void detach() { context = null; }

		@Override
		public boolean sendReq(BaseReq req) {
			if (context == null || !(req instanceof PayReq)) return false;
			PayReq pay = (PayReq) req;
			int code = takePayCode();
			Log.i("WXAPI", "pay prepayId=" + pay.prepayId + " -> errCode " + code);
			Intent i = new Intent().setClassName(context, context.getPackageName() + ".wxapi.WXPayEntryActivity")
					.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
					.putExtra("_wxapi_command_type", ConstantsAPI.COMMAND_PAY_BY_WX)
					.putExtra("_wxapi_baseresp_errcode", code)
					.putExtra("_wxapi_baseresp_errstr", code == 0 ? "" : "cancelled")
					.putExtra("_wxapi_baseresp_transaction", pay.transaction)
					.putExtra("_wxapi_payresp_prepayid", pay.prepayId)
					.putExtra("_wxapi_payresp_extdata", pay.extData);
			context.startActivity(i);
			return true;
		}

		@Override
		public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
			if (intent == null || handler == null || intent.getIntExtra("_wxapi_command_type", 0) != ConstantsAPI.COMMAND_PAY_BY_WX) return false;
			PayResp resp = new PayResp();
			resp.errCode = intent.getIntExtra("_wxapi_baseresp_errcode", BaseResp.ErrCode.ERR_COMM);
			resp.errStr = intent.getStringExtra("_wxapi_baseresp_errstr");
			resp.transaction = intent.getStringExtra("_wxapi_baseresp_transaction");
			resp.prepayId = intent.getStringExtra("_wxapi_payresp_prepayid");
			resp.extData = intent.getStringExtra("_wxapi_payresp_extdata");
			handler.onResp(resp);
			return true;
		}
	}
}
