package com.lordalor.chatbar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.telephony.TelephonyManager;

import com.galriria.billing.sdk.Upay;
import com.galriria.billing.utils.PhoneBindingTask;
import com.lordalor.chatbar.activity.WalletActivity;
import com.lordalor.chatbar.activity.WalletPlayTypeActivity;
import com.lordalor.chatbar.app.MobileApplication;
import com.lordalor.chatbar.bean.UserInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * J26: the payment SDK's phone-number lookup keeps the number the server binds to this SIM (the account last logged in with it), and
 * keeps nothing for an unknown one; the SDK's init on the recharge screen runs it.
 */
@RunWith(RobolectricTestRunner.class)
public class PhoneBindingTest extends AppTestSupport {
	@Before
	public void setUp() throws Exception {
		AppTestSupport.register("13900000026", "钱包0026", 1);
	}

	@Test
	public void boundNumberIsSavedAndUnknownSimIsNot() {
		Context app = RuntimeEnvironment.getApplication();
		SharedPreferences saved = app.getSharedPreferences("galriria_billing", Context.MODE_PRIVATE);
		String lookup = MobileApplication.getInstance().serverAddress + "billing/mobile?imsi=";
		PhoneBindingTask task = new PhoneBindingTask(app);

		assertFalse(task.queryMobileNumber(lookup + "460009999999999"));
		assertNull(saved.getString("mymobile", null));

		assertTrue(task.queryMobileNumber(lookup + "460013900000026"));
		assertEquals("13900000026", saved.getString("mymobile", null));
	}

	@Test
	public void rechargeScreenLooksUpTheNumberOfTheLastLoginWithThisSim() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSubscriberId("460013900000026");
		UserInfo second = AppTestSupport.register("13900000027", "钱包0027", 1);
		AppTestSupport.logIn(AppTestSupport.register("13900000028", "钱包0028", 1));
		AppTestSupport.logOut();
		AppTestSupport.logIn(second);
		Upay left = Upay.getInstance("YOUR_UPAY_APP_ID"); // a process starts without the SDK's instance that an earlier test made
		if (left != null)
			left.exit();

		WalletActivity wallet = Robolectric.buildActivity(WalletActivity.class).setup().get();
		wallet.findViewById(R.id.pay).performClick();
		Intent recharge = shadowOf(wallet).getNextStartedActivity();
		Robolectric.buildActivity(WalletPlayTypeActivity.class, recharge).setup();
		SharedPreferences saved = app.getSharedPreferences("galriria_billing", Context.MODE_PRIVATE);
		assertTrue(AppTestSupport.waitFor(() -> "13900000027".equals(saved.getString("mymobile", null))));
	}
}
