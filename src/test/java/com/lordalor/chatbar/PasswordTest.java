package com.lordalor.chatbar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.lordalor.chatbar.activity.ForgetActivity;
import com.lordalor.chatbar.activity.SetNewPasswordActivity;
import com.lordalor.chatbar.activity.UpdatePasswordActivity;
import com.lordalor.chatbar.activity.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** J4: a forgotten password is reset with the SMS code, and a signed-in user changes the password. */
@RunWith(RobolectricTestRunner.class)
public class PasswordTest extends AppTestSupport {
	static String login(String mobile, String password) throws Exception {
		return AppTestSupport.post("chatbar_do.php", "ac=login&mobile=" + mobile + "&password=" + password);
	}

	static void type(android.app.Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	@Test
	public void forgottenPasswordIsResetWithTheSmsCode() throws Exception {
		AppTestSupport.register("13700000001", "Joe", 1);
		ForgetActivity forget = Robolectric.buildActivity(ForgetActivity.class).setup().get();
		type(forget, R.id.et_forget_telNumber, "13700000009");
		forget.findViewById(R.id.my_noti_delete).performClick();
		assertTrue(AppTestSupport.waitFor(() -> "该手机号未注册".equals(ShadowToast.getTextOfLatestToast())));
		type(forget, R.id.et_forget_telNumber, "13700000001");
		forget.findViewById(R.id.my_noti_delete).performClick();
		ShadowActivity sforget = shadowOf(forget);
		assertTrue(AppTestSupport.waitFor(() -> sforget.peekNextStartedActivity() != null));
		Intent next = sforget.getNextStartedActivity();
		assertEquals(SetNewPasswordActivity.class.getName(), next.getComponent().getClassName());

		SetNewPasswordActivity set = Robolectric.buildActivity(SetNewPasswordActivity.class, next).setup().get();
		String code = AppTestSupport.smsCode("13700000001");
		type(set, R.id.et_input_code, code.equals("1111") ? "2222" : "1111");
		type(set, R.id.et_setnew_password, "newpass1");
		type(set, R.id.et_setnew_password_confirm, "newpass1");
		set.findViewById(R.id.my_noti_delete).performClick();
		assertTrue(AppTestSupport.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast())));
		type(set, R.id.et_input_code, code);
		set.findViewById(R.id.my_noti_delete).performClick();
		ShadowActivity sset = shadowOf(set);
		assertTrue(AppTestSupport.waitFor(() -> sset.peekNextStartedActivity() != null));
		assertEquals(LoginActivity.class.getName(), sset.getNextStartedActivity().getComponent().getClassName());
		assertTrue(login("13700000001", "newpass1").contains("\"ret\":1"));
		assertTrue(login("13700000001", "secret1").contains("\"ret\":0"));
	}

	@Test
	public void signedInUserChangesThePasswordAfterTheChecks() throws Exception {
		AppTestSupport.logIn(AppTestSupport.register("13700000002", "Sue", 1));

		UpdatePasswordActivity update = Robolectric.buildActivity(UpdatePasswordActivity.class).setup().get();
		type(update, R.id.et_register_mobnumber, "secret1");
		type(update, R.id.et_register_mobnumber_new, "newpass2");
		type(update, R.id.et_register_mobnumber_new1, "newpass3");
		update.findViewById(R.id.my_noti_delete).performClick();
		assertEquals("两次输入密码不一致,请重新输入", ShadowToast.getTextOfLatestToast());
		type(update, R.id.et_register_mobnumber, "wrong11");
		type(update, R.id.et_register_mobnumber_new1, "newpass2");
		update.findViewById(R.id.my_noti_delete).performClick();
		assertTrue(AppTestSupport.waitFor(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast())));
		type(update, R.id.et_register_mobnumber, "secret1");
		ShadowActivity supdate = shadowOf(update);
		while (supdate.getNextStartedActivity() != null) {
		}
		update.findViewById(R.id.my_noti_delete).performClick();
		assertTrue(AppTestSupport.waitFor(() -> supdate.peekNextStartedActivity() != null));
		Intent next = supdate.getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("13700000002", next.getStringExtra("MobileNumber"));
		assertTrue(login("13700000002", "newpass2").contains("\"ret\":1"));
	}
}
