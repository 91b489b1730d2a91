package com.lordalor.chatbar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.lordalor.chatbar.activity.FillUserInfoActivity;
import com.lordalor.chatbar.activity.SecuritycodeActivity;
import com.lordalor.chatbar.activity.SetPassWordActivity;
import com.lordalor.chatbar.activity.login.RegisterActivity;
import com.lordalor.chatbar.app.MobileApplication;
import com.lordalor.chatbar.bean.UserInfo;
import com.lordalor.chatbar.fragment.MainFragment;
import com.lordalor.chatbar.view.wheelview.WheelView;
import com.lordalor.chatbar.weight.crop.CropImageActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J2: sign up with mobile number and SMS code, then nickname, sex, birthday and avatar. */
@RunWith(RobolectricTestRunner.class)
public class SignUpTest extends AppTestSupport {
	/** Types the mobile and password on the register screen and asks for the SMS code. */
	static RegisterActivity askCode(String mobile, String password) throws Exception {
		RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		((EditText) reg.findViewById(R.id.et_register_mobnumber)).setText(mobile);
		((EditText) reg.findViewById(R.id.register_edit_password)).setText(password);
		reg.findViewById(R.id.securitycode_resend_container).performClick();
		Dialog confirm = ShadowDialog.getLatestDialog();
		confirm.findViewById(R.id.textView_positive_button).performClick();
		assertTrue(AppTestSupport.waitFor(() -> AppTestSupport.smsCode(mobile) != null));
		return reg;
	}

	@Test
	public void signUpWithSmsCodeAndProfileOpensTheMainScreen() throws Exception {
		String mobile = "13800000001";
		RegisterActivity reg = askCode(mobile, "secret1");
		((EditText) reg.findViewById(R.id.register_edit_securitycode)).setText(AppTestSupport.smsCode(mobile));
		reg.findViewById(R.id.my_noti_delete).performClick();
		ShadowActivity sreg = shadowOf(reg);
		assertTrue(AppTestSupport.waitFor(() -> sreg.peekNextStartedActivity() != null));
		Intent fillIntent = sreg.getNextStartedActivity();
		assertEquals(FillUserInfoActivity.class.getName(), fillIntent.getComponent().getClassName());

		FillUserInfoActivity fill = Robolectric.buildActivity(FillUserInfoActivity.class, fillIntent).setup().get();
		ImageView avatar = (ImageView) fill.findViewById(R.id.iv_upload_img);
		Drawable unpicked = avatar.getDrawable();
		AppTestSupport.tap(avatar);
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		popup.getContentView().findViewById(R.id.tv_xiangce).performClick();
		ShadowActivity sfill = shadowOf(fill);
		Intent pick = sfill.getNextStartedActivityForResult().intent;
		File photo = AppTestSupport.jpeg("photo.jpg", 800);
		sfill.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
		Intent crop = sfill.getNextStartedActivityForResult().intent;
		assertEquals(CropImageActivity.class.getName(), crop.getComponent().getClassName());
		// the host JVM cannot close a content-resolver file stream (java.io not opened): hand the crop a plain one
		Uri cropped = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		shadowOf(fill.getContentResolver()).registerOutputStream(cropped, new FileOutputStream(cropped.getPath()));
		CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, crop).setup().get();
		sfill.receiveResult(crop, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());

		assertTrue(AppTestSupport.waitFor(() -> avatar.getDrawable() != unpicked));
		// the picked avatar leaves the form below it on view
		EditText nickname = (EditText) fill.findViewById(R.id.et_fillInfo_nickname);
		AppTestSupport.tap(nickname);
		nickname.setText("Lily");
		AppTestSupport.tap(fill.findViewById(R.id.rb_gender_female));
		AppTestSupport.tap(fill.findViewById(R.id.et_age));
		Dialog date = ShadowDialog.getLatestDialog();
		((WheelView) date.findViewById(R.id.wv_year)).setCurrentItem(1990 - 1900);
		// January 31, then February: the picked month stays, on its last day
		((WheelView) date.findViewById(R.id.wv_monthOfYear)).setCurrentItem(0);
		((WheelView) date.findViewById(R.id.wv_dayOfMonth)).setCurrentItem(30);
		((WheelView) date.findViewById(R.id.wv_monthOfYear)).setCurrentItem(1);
		date.getWindow().getDecorView().findViewById(R.id.positive_button).performClick();
		assertTrue(((TextView) fill.findViewById(R.id.et_age)).getText().toString().startsWith("1990-"));
		assertEquals("1990-2-28", ((TextView) fill.findViewById(R.id.et_age)).getText().toString());

		while (sfill.getNextStartedActivity() != null) {
		}
		fill.findViewById(R.id.my_noti_delete).performClick();
		assertTrue(ShadowToast.getTextOfLatestToast(), AppTestSupport.waitFor(() -> sfill.peekNextStartedActivity() != null));
		assertEquals(MainFragment.class.getName(), sfill.getNextStartedActivity().getComponent().getClassName());
		UserInfo me = MobileApplication.getInstance().getPrefsHelper().getUserInfo(false);
		assertEquals("Lily", me.getNickname());
		assertEquals("2", me.getSex());
		assertNotNull(me.getUid());
		assertEquals(mobile, MobileApplication.getInstance().getPrefsHelper().getPhone());
		assertTrue(me.getBigface(), me.getBigface().contains("/files/"));
		assertTrue(AppTestSupport.waitFor(() -> me.getUid().equals(EMChatManager.getInstance().getCurrentUser())));
	}

	@Test
	public void wrongSmsCodeAndShortPasswordAreRefused() throws Exception {
		String mobile = "13800000002";
		RegisterActivity reg = askCode(mobile, "abc");
		((EditText) reg.findViewById(R.id.register_edit_securitycode)).setText(AppTestSupport.smsCode(mobile));
		reg.findViewById(R.id.my_noti_delete).performClick();
		assertEquals("密码长度为6-20位！", ShadowToast.getTextOfLatestToast());

		((EditText) reg.findViewById(R.id.register_edit_password)).setText("secret1");
		String wrong = AppTestSupport.smsCode(mobile).equals("1111") ? "2222" : "1111";
		((EditText) reg.findViewById(R.id.register_edit_securitycode)).setText(wrong);
		reg.findViewById(R.id.my_noti_delete).performClick();
		assertTrue(AppTestSupport.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast())));
		assertEquals(null, shadowOf(reg).getNextStartedActivity());
	}

	@Test
	public void setPasswordScreenChecksThePasswordThenRegistersTheVerifiedMobile() throws Exception {
		String mobile = "13800000003";
		AppTestSupport.post("chatbar_do.php", "ac=smsverify&mobile=" + mobile);
		String code = AppTestSupport.smsCode(mobile);
		AppTestSupport.post("chatbar_do.php", "ac=smsverify&mobile=" + mobile + "&verify=" + code + "&verifysubmit=1");
		SecuritycodeActivity sms = Robolectric.buildActivity(SecuritycodeActivity.class, new Intent().putExtra("mobile", mobile)).setup().get();
		sms.findViewById(R.id.bt_securitycode_next).performClick();
		assertEquals("验证码不能为空！", ShadowToast.getTextOfLatestToast());
		((EditText) sms.findViewById(R.id.et_securitycode)).setText(code);
		sms.findViewById(R.id.bt_securitycode_next).performClick();
		Intent next = shadowOf(sms).getNextStartedActivity();
		assertEquals(SetPassWordActivity.class.getName(), next.getComponent().getClassName());

		SetPassWordActivity set = Robolectric.buildActivity(SetPassWordActivity.class, next).setup().get();
		EditText first = (EditText) set.findViewById(R.id.et_set_password);
		EditText again = (EditText) set.findViewById(R.id.et_set_password_confirm);
		first.setText("abc");
		again.setText("abc");
		set.findViewById(R.id.bt_setpassword_next).performClick();
		assertEquals("密码长度为6-20位！", ShadowToast.getTextOfLatestToast());
		first.setText("secret1");
		again.setText("secret2");
		set.findViewById(R.id.bt_setpassword_next).performClick();
		assertEquals("两次输入的密码不一致！", ShadowToast.getTextOfLatestToast());
		again.setText("secret1");
		set.findViewById(R.id.bt_setpassword_next).performClick();
		assertTrue(AppTestSupport.waitFor(set::isFinishing));
		assertEquals(FillUserInfoActivity.class.getName(), shadowOf(set).getNextStartedActivity().getComponent().getClassName());
		assertTrue(AppTestSupport.post("chatbar_do.php", "ac=login&mobile=" + mobile + "&password=secret1").contains("\"ret\":1"));
	}

	@Test
	public void codeTypedOnTheSecurityCodeScreenVerifiesTheRegisteredMobile() throws Exception {
		String mobile = "13800000004";
		AppTestSupport.post("chatbar_do.php", "ac=smsverify&mobile=" + mobile);
		SecuritycodeActivity sms = Robolectric.buildActivity(SecuritycodeActivity.class, new Intent().putExtra("mobile", mobile)).setup().get();
		((EditText) sms.findViewById(R.id.et_securitycode)).setText(AppTestSupport.smsCode(mobile));
		sms.findViewById(R.id.bt_securitycode_next).performClick();
		SetPassWordActivity set = Robolectric.buildActivity(SetPassWordActivity.class, shadowOf(sms).getNextStartedActivity()).setup().get();
		((EditText) set.findViewById(R.id.et_set_password)).setText("secret1");
		((EditText) set.findViewById(R.id.et_set_password_confirm)).setText("secret1");
		set.findViewById(R.id.bt_setpassword_next).performClick();
		assertTrue(ShadowToast.getTextOfLatestToast(), AppTestSupport.waitFor(set::isFinishing));
		assertTrue(AppTestSupport.post("chatbar_do.php", "ac=login&mobile=" + mobile + "&password=secret1").contains("\"ret\":1"));
	}
}
