package com.lordalor.chatbar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.telephony.TelephonyManager;
import android.widget.TextView;
import android.widget.EditText;

import com.easemob.chat.EMChatManager;
import com.lordalor.chatbar.activity.FillUserInfoActivity;
import com.lordalor.chatbar.activity.UserPerfectinformationActivity;
import com.lordalor.chatbar.activity.WelcomeActivity;
import com.lordalor.chatbar.activity.login.LoginActivity;
import com.lordalor.chatbar.activity.login.RegisterActivity;
import com.lordalor.chatbar.app.MobileApplication;
import com.lordalor.chatbar.bean.UserInfo;
import com.lordalor.chatbar.fragment.MainFragment;
import com.lordalor.chatbar.util.UserPrefs;
import com.lordalor.chatbar.weight.crop.CropImageActivity;

import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J3: log in with mobile and password or a third-party account; a wrong password is refused; a phone with a SIM stays signed in when started again after its sign-up and a login elsewhere logs it out; the saved login is repeated after an hour. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest extends AppTestSupport {
	@After
	public void tearDown() {
		System.clearProperty("stub.signin.userId");
		System.clearProperty("stub.signin.userName");
	}

	@Test
	public void loginStoresTheUserSignsIntoChatAndOpensTheMainScreen() throws Exception {
		String uid = AppTestSupport.register("13900000001", "Tom", 1).getUid();
		LoginActivity login = AppTestSupport.typeLogin("13900000001", "secret1");
		assertTrue(AppTestSupport.waitFor(login::isFinishing));
		assertEquals(MainFragment.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
		UserInfo me = MobileApplication.getInstance().getPrefsHelper().getUserInfo(false);
		assertEquals(uid, me.getUid());
		assertEquals("Tom", me.getNickname());
		assertEquals("13900000001", MobileApplication.getInstance().getPrefsHelper().getPhone());
		assertTrue(AppTestSupport.waitFor(() -> uid.equals(EMChatManager.getInstance().getCurrentUser())));
		// the chat login keeps its password in the chat settings, which the logout clears
		assertTrue(AppTestSupport.waitFor(() -> com.lordalor.chatbar.util.HashUtil.md5(uid).equals(
				android.preference.PreferenceManager.getDefaultSharedPreferences(login).getString("pwd", null))));
	}

	@Test
	public void wrongPasswordOrUnknownMobileIsRefused() throws Exception {
		AppTestSupport.register("13900000002", "Ann", 1);
		LoginActivity login = AppTestSupport.typeLogin("13900000002", "secret2");
		assertTrue(AppTestSupport.waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast())));
		login = AppTestSupport.typeLogin("13900000003", "secret1");
		assertTrue(AppTestSupport.waitFor(() -> "账号不存在".equals(ShadowToast.getTextOfLatestToast())));
		login = AppTestSupport.typeLogin("13900000002", "abc");
		assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
		assertFalse(login.isFinishing());
	}

	@Test
	public void newQqAccountLogsInAndCompletesItsProfile() throws Exception {
		System.setProperty("stub.signin.userId", "qq-42");
		System.setProperty("stub.signin.userName", "Penguin");
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, new Intent()).setup().get();
		// the QQ sign-in is told from the others by the word in its row
		android.view.View qq = login.findViewById(R.id.tv_qq_login);
		assertTrue(AppTestSupport.shows((android.view.View) qq.getParent(), "QQ登录"));
		AppTestSupport.tap(qq);
		ShadowActivity slogin = shadowOf(login);
		assertTrue(AppTestSupport.waitFor(login::isFinishing));
		Intent perfect = slogin.getNextStartedActivity();
		assertEquals(UserPerfectinformationActivity.class.getName(), perfect.getComponent().getClassName());
		UserInfo me = MobileApplication.getInstance().getPrefsHelper().getUserInfo(false);
		assertEquals("Penguin", me.getNickname());
		assertEquals("tencent", MobileApplication.getInstance().getPrefsHelper().getThirdTag());
		assertNotNull(me.getUid());
		assertTrue(AppTestSupport.waitFor(() -> me.getUid().equals(EMChatManager.getInstance().getCurrentUser())));

		UserPerfectinformationActivity info = Robolectric.buildActivity(UserPerfectinformationActivity.class, perfect).setup().get();
		((EditText) info.findViewById(R.id.et_thriduser_mobnumber)).setText("13900000004");
		info.findViewById(R.id.tv_securitycode_resend_container).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.textView_positive_button).performClick();
		assertTrue(AppTestSupport.waitFor(() -> AppTestSupport.smsCode("13900000004") != null));
		((EditText) info.findViewById(R.id.et_thriduser_yanz)).setText(AppTestSupport.smsCode("13900000004"));
		((EditText) info.findViewById(R.id.ed_userper_qianm)).setText("hello");
		info.findViewById(R.id.btn_userper_subok).performClick();
		assertTrue(AppTestSupport.waitFor(info::isFinishing));
		assertEquals(MainFragment.class.getName(), shadowOf(info).getNextStartedActivity().getComponent().getClassName());
		String profile = AppTestSupport.post("chatbar_space.php", "uid=" + me.getUid() + "&lbuid=" + me.getUid());
		assertTrue(profile, profile.contains("13900000004") && profile.contains("hello"));
	}

	@Test
		public void loginElsewhereLogsThisOneOut() throws Exception {
		// signed up on a phone with a SIM (the sign-up sends none), then started again: its login sends the SIM, and no conflict
		shadowOf((TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE)).setSubscriberId("460013900000009");
		signUp("13900000005", "Kim");
		MainFragment main = Robolectric.buildActivity(MainFragment.class).setup().get();
		UserPrefs prefs = MobileApplication.getInstance().getPrefsHelper();
		String session = prefs.getUserInfo(true).getSessionid(), uid = prefs.getUserInfo(true).getUid();
		Intent launch = main.getPackageManager().getLaunchIntentForPackage(main.getPackageName());
		Robolectric.buildActivity(WelcomeActivity.class, launch).setup();
		assertTrue(AppTestSupport.waitFor(() -> !session.equals(prefs.getUserInfo(true).getSessionid())));
		assertTrue(AppTestSupport.waitFor(() -> uid.equals(EMChatManager.getInstance().getCurrentUser())));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertEquals(uid, prefs.getUserInfo(false).getUid());
		// the same account logs in on another device, one with another SIM
		AppTestSupport.post("chatbar_do.php", "ac=login&mobile=13900000005&password=" + PASSWORD + "&imsi=460013900000005");
		// the app's handling logs out of the chat, then asks to confirm
		assertTrue(AppTestSupport.waitFor(() -> EMChatManager.getInstance().getCurrentUser() == null));
		Dialog conflict = ShadowDialog.getLatestDialog();
		assertTrue(conflict.isShowing());
		assertEquals(main.getString(R.string.connect_conflict), ((TextView) conflict.findViewById(R.id.dialog_title)).getText().toString());
		// the register screen's extra lines stay hidden under the title
		assertFalse(conflict.findViewById(R.id.dialog_title_t).isShown() || conflict.findViewById(R.id.dialog_title_tishi1).isShown());
		conflict.findViewById(R.id.textView_positive_button).performClick();
		assertTrue(main.isFinishing());
		assertEquals("", MobileApplication.getInstance().getPrefsHelper().getUserInfo(false).getUid());
	}

	/** Signs up on the register and profile screens (nickname, sex, an avatar from the gallery); returns once the app's chat account is signed in. */
	private static void signUp(String mobile, String nickname) throws Exception {
		RegisterActivity reg = SignUpTest.askCode(mobile, PASSWORD);
		((EditText) reg.findViewById(R.id.register_edit_securitycode)).setText(AppTestSupport.smsCode(mobile));
		AppTestSupport.tap(reg.findViewById(R.id.my_noti_delete));
		assertTrue(AppTestSupport.waitFor(() -> shadowOf(reg).peekNextStartedActivity() != null));
		FillUserInfoActivity fill = Robolectric.buildActivity(FillUserInfoActivity.class, shadowOf(reg).getNextStartedActivity()).setup().get();
		((EditText) fill.findViewById(R.id.et_fillInfo_nickname)).setText(nickname);
		AppTestSupport.tap(fill.findViewById(R.id.rb_gender_male));
		AppTestSupport.tap(fill.findViewById(R.id.iv_upload_img));
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_xiangce).performClick();
		ShadowActivity sfill = shadowOf(fill);
		Intent pick = sfill.getNextStartedActivityForResult().intent;
		sfill.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(AppTestSupport.jpeg("photo.jpg", 800))));
		Intent crop = sfill.getNextStartedActivityForResult().intent;
		Uri cropped = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT); // a plain file stream for the crop, as SignUpTest hands it
		shadowOf(fill.getContentResolver()).registerOutputStream(cropped, new FileOutputStream(cropped.getPath()));
		CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, crop).setup().get();
		sfill.receiveResult(crop, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
		AppTestSupport.tap(fill.findViewById(R.id.my_noti_delete));
		assertTrue(AppTestSupport.waitFor(() -> {
			String uid = MobileApplication.getInstance().getPrefsHelper().getUserInfo(false).getUid();
			return uid != null && !uid.isEmpty() && uid.equals(EMChatManager.getInstance().getCurrentUser());
		}));
	}

	@Test
		public void mainScreenRepeatsTheSavedLoginAfterAnHour() throws Exception {
		String uid = AppTestSupport.logIn(AppTestSupport.register("13900000006", "Old", 1)).getUid();
		UserPrefs prefs = MobileApplication.getInstance().getPrefsHelper();
		String loginTime = prefs.prefs.getString("date", "");
		assertTrue(loginTime.startsWith(new SimpleDateFormat("yyyy-MM-dd").format(new Date())));
		AppTestSupport.post("chatbar_cp.php?ac=profile&op=base&lbuid=" + uid, "nickname=New");
		prefs.saveDate(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() - 2 * 3600 * 1000L)));
		Robolectric.buildActivity(MainFragment.class).setup();
		assertTrue(AppTestSupport.waitFor(() -> "New".equals(prefs.getUserInfo(true).getNickname())));
		assertTrue(prefs.prefs.getString("date", "").compareTo(loginTime) >= 0);
	}
}
