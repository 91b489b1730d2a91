package com.lordalor.chatbar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import com.galriria.billing.utils.PhoneBindingTask;
import com.lordalor.chatbar.app.MobileApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J26: the payment SDK's phone-number lookup keeps the number the server binds to this SIM, and keeps nothing for an unknown one. */
@RunWith(RobolectricTestRunner.class)
public class PhoneBindingTest extends AppTestSupport {
	@Before
	public void setUp() throws Exception {
		AppTestSupport.startServer();
		AppTestSupport.register("13900000026", "钱包0026", 1);
	}

	@After
	public void tearDown() {
		AppTestSupport.stopServer();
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
}
