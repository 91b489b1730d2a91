package com.lordalor.chatbar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lordalor.chatbar.activity.WalletActivity;
import com.lordalor.chatbar.activity.WalletDetailActivity;
import com.lordalor.chatbar.activity.wallet.BindPayActivity;
import com.lordalor.chatbar.activity.wallet.ExtractCashActivity;
import com.lordalor.chatbar.activity.wallet.WalletHomeActivity;
import com.lordalor.chatbar.util.DateUtils2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J20: the wallet's payout account, withdrawal password, the withdrawal form (capped by the balance) and details by date, through the wallet screens and the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest extends AppTestSupport {
	@Before
	public void setUp() throws Exception {
		AppTestSupport.store(AppTestSupport.register("13900000020", "钱包0020", 1));
	}

	private static <T extends Activity> T next(Activity from, Class<T> cls) {
		Intent started = shadowOf(from).getNextStartedActivity();
		assertEquals(cls.getName(), started.getComponent().getClassName());
		return Robolectric.buildActivity(cls, started).setup().get();
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void bindAlipaySetWithdrawPasswordAndWithdraw() throws Exception {
		WalletActivity wallet = Robolectric.buildActivity(WalletActivity.class).setup().get();
		wallet.findViewById(R.id.account).performClick();
		final WalletHomeActivity home = next(wallet, WalletHomeActivity.class);
		assertTrue(AppTestSupport.waitFor(() -> home.accountInfo != null));
		assertEquals("(未绑定)", text(home, R.id.tv_alipay));

		home.findViewById(R.id.ll_tv_alipay).performClick();
		BindPayActivity bind = next(home, BindPayActivity.class);
		((EditText) bind.findViewById(R.id.account)).setText("alipay20@example.com");
		((EditText) bind.findViewById(R.id.reAccount)).setText("alipay20@example.com");
		((EditText) bind.findViewById(R.id.realName)).setText("张三");
		bind.findViewById(R.id.my_noti_delete).performClick();
		assertTrue(AppTestSupport.waitFor(bind::isFinishing));
		assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());

		home.findViewById(R.id.ll_withdrawPsw).performClick();
		Dialog pswDialog = ShadowDialog.getLatestDialog();
		EditText psw = (EditText) pswDialog.findViewById(R.id.et_psw);
		psw.requestFocus();
		psw.setText("123456");
		((EditText) pswDialog.findViewById(R.id.et_rePsw)).setText("123456");
		pswDialog.findViewById(R.id.tv_phone_isok).performClick();
		assertTrue(AppTestSupport.waitFor(() -> !pswDialog.isShowing()));

		final WalletHomeActivity again = Robolectric.buildActivity(WalletHomeActivity.class).setup().get();
		assertTrue(AppTestSupport.waitFor(() -> again.accountInfo != null));
		assertEquals("alipay20@example.com", text(again, R.id.tv_alipay));
		assertEquals("(已设定)", text(again, R.id.withdrawPsw));

		wallet.findViewById(R.id.cash).performClick();
		final ExtractCashActivity cash = next(wallet, ExtractCashActivity.class);
		assertTrue(AppTestSupport.waitFor(() -> cash.userMoney != null));
		assertEquals(View.VISIBLE, cash.findViewById(R.id.ll_contain).getVisibility());
		assertEquals("alipay20@example.com", text(cash, R.id.tv_account));
		assertEquals("0元", text(cash, R.id.extractMoney));
		EditText amount = (EditText) cash.findViewById(R.id.et_cashMoney);
		amount.setText("100");
		assertEquals("1", amount.getText().toString());
		assertFalse(cash.findViewById(R.id.my_noti_delete).isEnabled());
		// a decimal amount typed from its point: no number yet, so the form stays with the button off
		amount.setText(".");
		assertEquals(".", amount.getText().toString());
		assertFalse(cash.findViewById(R.id.my_noti_delete).isEnabled());
	}

	@Test
	public void withdrawalOf200YuanTakes200YuanAndShowsInTheDetailsOfItsDates() throws Exception {
		String uid = com.lordalor.chatbar.app.MobileApplication.getInstance().getPrefsHelper().getUserInfo(false).getUid();
		// 300 元 of earnings (3000 聊币, as received gifts leave them), a payout account and a withdrawal password.
		stubserver.StubServer.setBalanceForTest(uid, 0, 3000);
		AppTestSupport.post("ssbapi/index.php/purse/set_user_account", "account=pay20@example.com&name=Zhang&lbuid=" + uid);
		AppTestSupport.post("ssbapi/index.php/purse/set_user_security", "safepass=" + com.lordalor.chatbar.util.HashUtil.hash("123456") + "&lbuid=" + uid);
		final ExtractCashActivity cash = Robolectric.buildActivity(ExtractCashActivity.class).setup().get();
		assertTrue(AppTestSupport.waitFor(() -> cash.userMoney != null));
		assertEquals("300元", text(cash, R.id.extractMoney));
		((EditText) cash.findViewById(R.id.et_cashMoney)).setText("200");
		((EditText) cash.findViewById(R.id.cashPsw)).setText("123456");
		cash.findViewById(R.id.my_noti_delete).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.textView_positive_button).performClick();
		assertTrue(AppTestSupport.waitFor(cash::isFinishing));
		assertTrue(AppTestSupport.post("chatbar_space.php", "do=money&lbuid=" + uid).contains("\"earnings\":\"1000\""));

		WalletActivity wallet = Robolectric.buildActivity(WalletActivity.class).setup().get();
		wallet.findViewById(R.id.detail).performClick();
		WalletDetailActivity detail = next(wallet, WalletDetailActivity.class);
		final View list = detail.findViewById(R.id.lv_wd_listview);
		assertTrue(AppTestSupport.waitFor(() -> AppTestSupport.shows(list, "-200元")));

		// details by date: the quick ranges and the chosen days; a range that leaves today out lists no withdrawal
		detail.findViewById(R.id.btn_wd_3Month).performClick();
		assertEquals(DateUtils2.getDateMonthsAgo(3), text(detail, R.id.edit_wd_startTime));
		detail.findViewById(R.id.btn_wd_1Month).performClick();
		assertEquals(DateUtils2.getDateMonthsAgo(1), text(detail, R.id.edit_wd_startTime));
		detail.findViewById(R.id.startTime_container).performClick();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		shadowOf(picker).getOnDateSetListenerCallback().onDateSet(picker.getDatePicker(), 2025, 0, 15);
		detail.findViewById(R.id.endTime_container).performClick();
		picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		shadowOf(picker).getOnDateSetListenerCallback().onDateSet(picker.getDatePicker(), 2025, 1, 20);
		assertEquals("2025-01-15", text(detail, R.id.edit_wd_startTime));
		assertEquals("2025-02-20", text(detail, R.id.edit_wd_endTime));
		detail.findViewById(R.id.btn_wd_query).performClick();
		assertTrue(AppTestSupport.waitFor(() -> !AppTestSupport.shows(list, "-200元")));
	}
}
