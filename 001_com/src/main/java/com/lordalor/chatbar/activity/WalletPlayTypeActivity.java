/*
 * Drives a recharge screen that offers several payment channels. onCreate closes the screen when
 * the SIM is not ready, leaves the "下一步" button disabled, attaches WalletAmountWatcher to the
 * amount field and creates the UPay plugin. A tap on a channel row either opens an amount dialog,
 * whose confirm goes to CashConfirmListener with the channel code, or starts the UPay plugin
 * directly. The next button reads the typed amount and picks payAlipay or payByCpu from the
 * checked radio button. Payment channels come from PayChannelFactory by code and are cached in
 * fields, and onActivityResult turns the pay_result returned for request code 10 into a toast.
 */
package com.lordalor.chatbar.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.lordalor.chatbar.R;
import com.lordalor.chatbar.logic.UnionPayLogic;
import com.lordalor.chatbar.logic.pay.PayChannel;
import com.lordalor.chatbar.logic.pay.PayChannelFactory;
import com.lordalor.chatbar.logic.pay.IPayService;
import com.lordalor.chatbar.logic.pay.upay.UPayServiceImpl;
import com.lordalor.chatbar.util.LoginUtils;
import com.lordalor.chatbar.util.ToastUtils;

/**
 * 
 * @Description 充值
 */
@SuppressLint("ResourceAsColor")
public class WalletPlayTypeActivity extends BaseActivity implements
		View.OnClickListener {

	@ViewInject(R.id.group)
	private RadioGroup payTypeGroup;

	@ViewInject(R.id.money)
	EditText moneyInput;
	private final boolean disabled = false;

	/**
	 * 启动页
	 * 
	 * @param activity
	 */
	public static void launch(Activity activity) {
		// The bundle always carries a null "money" entry.
		Intent intent = new Intent(activity, WalletPlayTypeActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("money", null);
		intent.putExtras(bundle);
		activity.startActivity(intent);
	}

	/**
	 * Returns false whenever the telephony service throws and for every SIM state other than
	 * READY.
	 */
	private boolean isSimReady() {
		try {
			TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
			return TelephonyManager.SIM_STATE_READY == tm.getSimState();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return false;
	}

	/**
	 * 显示充值金额
	 * 
	 * @param payType
	 *            支付方式
	 */
	private void showRechargeDialog(final int payType) {
		final EditTextDialog dialog = new EditTextDialog(this);
		// The title is hidden, so only the "充值金额 … 元" prefix and suffix frame the input.
		dialog.titleView.setVisibility(View.GONE);
		dialog.titleView.setText("提示(1元等于10聊币)");

		dialog.preText.setVisibility(View.VISIBLE);
		dialog.preText.setText("充值金额");

		dialog.endText.setVisibility(View.VISIBLE);
		dialog.endText.setText("元");

		// payType is handed to CashConfirmListener, which receives the typed amount when the user
		// confirms.
		dialog.okView.setOnClickListener(new CashConfirmListener(this, dialog,
				payType));
		dialog.show();

	}

	final IWXAPI wxApi = null;

	void payAlipay(String cash) {
		// Reset to 0 here, while markPendingRequest sets it to 5566.
		pendingRequestCode = 0;
		if (alipayHandler == null) {
			// Channel code 0 is created on first use and reused for later orders on this screen.
			alipayHandler = PayChannelFactory.create(this, 0);
		}
		alipayHandler.createOrder(cash);
	}

	int cpuPayCode = 0;

	final void payByCpu(String money) {
		// cpuPayCode is recorded before the tn request, and the reply arrives in the shared
		// WalletPayCallback.
		cpuPayCode = 1234;
		UnionPayLogic.requestUnionPayTn(responseHandler, money);
	}

	int pendingRequestCode = 0;

	void markPendingRequest() {
		pendingRequestCode = 5566;
	}

	/**
	 * One handler instance serves every tn request made from this screen.
	 */
	com.loopj.android.http.AsyncHttpResponseHandler responseHandler = new WalletPayCallback(this);

	PayChannel alipayHandler;

	void payWechat(String payInfo) {
		pendingRequestCode = 0;
		if (wechatPayHandler == null) {
			// Channel code 3 is created on first use and then cached, in the same way as the code
			// 0 channel.
			wechatPayHandler = PayChannelFactory.create(this, 3);
		}
		wechatPayHandler.createOrder(payInfo);
	}

	PayChannel wechatPayHandler;
	private IPayService upayPlugin;
	private String amount;

	@Override
	protected void onActivityResult(int reqCode, int resultCode, Intent data) {
		super.onActivityResult(reqCode, resultCode, data);
		// When data is null the method returns early, so a result without an Intent shows no
		// toast, even one that was cancelled.
		if (data == null) {
			return;
		}

		if (resultCode == RESULT_OK) {
			switch (reqCode) {
			case 10:
				String msg = "";
				// 支付控件返回字符串:success、fail、cancel 分别代表支付成功，支付失败，支付取消
				String str = data.getExtras().getString("pay_result");
				if (str.equalsIgnoreCase("success")) {
					msg = "支付成功！";
					ToastUtils.showToast(WalletPlayTypeActivity.this, msg, 0);
					finish();
				} else if (str.equalsIgnoreCase("fail")) {
					msg = "支付失败！";
					ToastUtils.showToast(WalletPlayTypeActivity.this, msg, 0);
				} else if (str.equalsIgnoreCase("cancel")) {
					msg = "用户取消了支付";
					ToastUtils.showToast(WalletPlayTypeActivity.this, msg, 0);
				}
				break;
			}
		} else if (resultCode == RESULT_CANCELED) {
			switch (reqCode) {
			// Matches the value that markPendingRequest writes, and gives the one toast for a
			// cancelled result.
			case 5566:
				ToastUtils.showToast(this, "支付失败", 0);
				break;
			}
		}
	}

	@Override
	@OnClick({ R.id.ll_zfb, R.id.ll_yl, R.id.ll_wxzf, R.id.ll_upay })
	public void onClick(View v) {
		// Every click first has to pass the login check, so nothing below runs for a user who is
		// not logged in.
		if (!LoginUtils.checkLogin(this)) {
			return;
		}
		boolean canCreateOrder = false;
		if (v == deleteButton) {
			amount = moneyInput.getText().toString().trim();
			// An empty trimmed amount only shows a toast. A filled amount with no matching radio
			// button checked does nothing.
			if (TextUtils.isEmpty(amount)) {
				ToastUtils.showToast(context, "请输入充值金额", 0);

			} else {
				canCreateOrder = true;
			}
			if (canCreateOrder) {
				if (payTypeGroup.getCheckedRadioButtonId() == R.id.alipayBtn) {
					payAlipay(amount);
				} else if (payTypeGroup.getCheckedRadioButtonId() == R.id.cpuBtn) {
					payByCpu(amount);
				}

			}
		} else {
			switch (v.getId()) {
			// The dialog codes are 1 for ll_yl, 0 for ll_zfb and 3 for ll_wxzf.
			case R.id.ll_yl:
				showRechargeDialog(1);
				break;
			case R.id.ll_zfb:
				showRechargeDialog(0);
				break;
			case R.id.ll_wxzf: {
				showRechargeDialog(3);
				break;
			}
			case R.id.ll_upay: {
				// 移动话费
				if (upayPlugin != null) {
					upayPlugin.startPay("");
				} else {
					ToastUtils.showToast(WalletPlayTypeActivity.this,
							"充值控件加载失败,不能使用移动话费充值", 0);
				}
				break;
			}
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		inflateContent(R.layout.activity_play_type);
		// finish() does not return from onCreate, so the rest of the setup still runs when the SIM
		// is not ready.
		if (!isSimReady()) {
			ToastUtils.showToast(this, "SIM卡不可用或卡状态有误，请检查SIM卡！", 0);
			finish();
		}
		setTitle("充值");
		deleteButton.setText("下一步");
		deleteButton.setTextColor(R.color.is_no_enabled);
		// The next button starts disabled, and its clicks come back into onClick through the
		// deleteButton branch.
		deleteButton.setEnabled(false);
		deleteButton.setOnClickListener(this);
		moneyInput.addTextChangedListener(new WalletAmountWatcher(this));
		upayPlugin = new UPayServiceImpl(this);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
