package com.lordalor.chatbar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lordalor.chatbar.activity.WalletActivity;
import com.lordalor.chatbar.activity.WalletPlayTypeActivity;
import com.lordalor.chatbar.wxapi.WXPayEntryActivity;
import com.unionpay.uppay.PayActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J21: from the wallet's recharge screen a payment through each channel (Alipay, UnionPay, WeChat, the payment SDK) reports unpaid. */
@RunWith(RobolectricTestRunner.class)
public class RechargeTest extends AppTestSupport {
	private WalletPlayTypeActivity pay;

	@Before
	public void setUp() throws Exception {
		AppTestSupport.store(AppTestSupport.register("13900000021", "钱包0021", 1));
		WalletActivity wallet = Robolectric.buildActivity(WalletActivity.class).setup().get();
		wallet.findViewById(R.id.pay).performClick();
		Intent started = shadowOf(wallet).getNextStartedActivity();
		assertEquals(WalletPlayTypeActivity.class.getName(), started.getComponent().getClassName());
		pay = Robolectric.buildActivity(WalletPlayTypeActivity.class, started).setup().get();
	}

	/** Clicks a channel row and enters the amount in the dialog it opens. */
	private void recharge(int row, String yuan) {
		pay.findViewById(row).performClick();
		Dialog d = ShadowDialog.getLatestDialog();
		((EditText) d.findViewById(R.id.edtText)).setText(yuan);
		d.findViewById(R.id.tvOk).performClick();
	}

	private static boolean toastIs(String text) {
		return text.equals(ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void everyChannelReportsUnpaid() throws Exception {
		recharge(R.id.ll_zfb, "10");
		// no merchant key is configured, so the order cannot be signed and the app reports the payment as not done
		assertTrue(AppTestSupport.waitFor(() -> toastIs("支付处理异常,如果支付提示成功,请查看余额确认!")));

		recharge(R.id.ll_yl, "10");
		final ShadowActivity shadow = shadowOf(pay);
		// Robolectric lists plain starts here too (the recharge screen's own start): wait for the plugin's
		assertTrue(AppTestSupport.waitFor(() -> shadow.peekNextStartedActivityForResult() != null
				&& PayActivity.class.getName().equals(shadow.peekNextStartedActivityForResult().intent.getComponent().getClassName())));
		ShadowActivity.IntentForResult forResult = shadow.getNextStartedActivityForResult();
		Activity plugin = Robolectric.buildActivity(PayActivity.class, forResult.intent).setup().get();
		shadow.receiveResult(forResult.intent, shadowOf(plugin).getResultCode(), shadowOf(plugin).getResultIntent());
		assertEquals("用户取消了支付", ShadowToast.getTextOfLatestToast());

		shadow.clearNextStartedActivities();
		recharge(R.id.ll_wxzf, "10");
		assertTrue(AppTestSupport.waitFor(() -> shadow.peekNextStartedActivity() != null));
		WXPayEntryActivity wx = Robolectric.buildActivity(WXPayEntryActivity.class, shadow.getNextStartedActivity()).setup().get();
		assertTrue(((TextView) wx.findViewById(R.id.txtMessage)).getText().toString().startsWith("支付失败"));

		pay.findViewById(R.id.ll_upay).performClick();
		assertTrue(AppTestSupport.waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.rg_dialogCall_group) != null));
		RadioGroup points = (RadioGroup) ShadowDialog.getLatestDialog().findViewById(R.id.rg_dialogCall_group);
		((RadioButton) points.getChildAt(0)).setChecked(true);
		assertTrue(AppTestSupport.waitFor(() -> toastIs("支付取消")));
		assertFalse(pay.isFinishing());
		assertTrue(AppTestSupport.post("chatbar_space.php", "do=money&lbuid=" + pay.currentUser.getUid()).contains("\"allnum\":0"));
	}
}
