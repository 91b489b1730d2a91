package com.lordalor.chatbar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lordalor.chatbar.activity.ApplyVerifyActivity1;
import com.lordalor.chatbar.activity.ApplyVerifyActivity2;
import com.lordalor.chatbar.activity.VerificationInformationActivity;
import com.lordalor.chatbar.bean.RealName;
import com.lordalor.chatbar.bean.UserInfo;
import com.lordalor.chatbar.entity.ResultEntity;
import com.lordalor.chatbar.util.JsonUtil;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J19: the verification request (face, name, ID card sides) goes to the server, and its details show; step one checks the name and keeps a draft. */
@RunWith(RobolectricTestRunner.class)
public class VerificationTest extends AppTestSupport {
	/** Taps the picture view, takes "拍照" in the menu, answers the camera and the crop with a picture file, and sees the picture. */
	static void takePhoto(Activity screen, View picture) throws Exception {
		int mark = picture.getId();
		picture.performClick();
		PopupWindow menu = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		ViewGroup items = (ViewGroup) menu.getContentView().findViewById(R.id.ll_container);
		for (int i = 0; i < items.getChildCount(); i++)
			if (items.getChildAt(i) instanceof Button && "拍照".equals(((Button) items.getChildAt(i)).getText().toString()))
				items.getChildAt(i).performClick();
		for (int step = 0; step < 2; step++) {
			Intent asked = shadowOf(screen).getNextStartedActivityForResult().intent;
			Uri out = asked.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
			AppTestSupport.jpeg(new File(out.getPath()), 200 + (mark & 63) + step);
			shadowOf(screen).receiveResult(asked, Activity.RESULT_OK, new Intent());
		}
		assertTrue(AppTestSupport.waitFor(() -> ((ImageView) picture).getDrawable() instanceof RoundedBitmapDisplayer.RoundedDrawable));
		assertTrue(picture.getWidth() + "x" + picture.getHeight(), picture.getWidth() > 40 && picture.getHeight() > 40); // the picked picture shows at a size
		AppTestSupport.tap(picture); // and can be tapped again
	}

	@Test
	public void requestGoesThroughBothStepsToTheServerAndItsDetailsShow() throws Exception {
		UserInfo me = AppTestSupport.store(AppTestSupport.register("13800001901", "认证人", 1));
		ApplyVerifyActivity1 step1 = Robolectric.buildActivity(ApplyVerifyActivity1.class).setup().get();
		step1.deleteButton.performClick();
		assertEquals("认证头像不能为空", ShadowToast.getTextOfLatestToast());
		takePhoto(step1, step1.findViewById(R.id.iv_face));
		((EditText) step1.findViewById(R.id.et_name)).setText("张三");
		((EditText) step1.findViewById(R.id.et_tag)).setText("设计师");
		((EditText) step1.findViewById(R.id.et_description)).setText("十年经验");
		step1.deleteButton.performClick();
		Intent next = shadowOf(step1).getNextStartedActivity();
		assertEquals(ApplyVerifyActivity2.class.getName(), next.getComponent().getClassName());

		ApplyVerifyActivity2 step2 = Robolectric.buildActivity(ApplyVerifyActivity2.class, next).setup().get();
		step2.findViewById(R.id.btn_submit).performClick();
		assertEquals("请选择身份证件正面", ShadowToast.getTextOfLatestToast());
		takePhoto(step2, step2.findViewById(R.id.iv_identification_front));
		takePhoto(step2, step2.findViewById(R.id.iv_identification_back));
		step2.findViewById(R.id.btn_submit).performClick();
		assertTrue(AppTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));

		ResultEntity r = JsonUtil.fromJson(AppTestSupport.post("chatbar_space.php", "uid=" + me.getUid() + "&lbuid=" + me.getUid()),
				ResultEntity.class);
		UserInfo stored = JsonUtil.fromJson(new org.json.JSONArray(r.data).get(0).toString(), UserInfo.class);
		RealName real = stored.getRealnameObject();
		assertNotNull(real);
		assertTrue(real.isVerifying());
		assertTrue(real.getCardabove().endsWith(".jpg") && !real.getCardabove().equals(real.getCardbelow()));

		VerificationInformationActivity info = Robolectric.buildActivity(VerificationInformationActivity.class,
				new Intent().putExtra("realname", real)).setup().get();
		assertEquals("张三", ((TextView) info.findViewById(R.id.tv_name)).getText().toString());
		assertEquals("设计师", ((TextView) info.findViewById(R.id.tv_tag)).getText().toString());
		assertEquals("十年经验", ((TextView) info.findViewById(R.id.tv_description)).getText().toString());
	}

	@Test
	public void stepOneRefusesBadNamesAndKeepsTheDraft() throws Exception {
		AppTestSupport.store(AppTestSupport.register("13800001902", "草稿", 1));
		ApplyVerifyActivity1 step1 = Robolectric.buildActivity(ApplyVerifyActivity1.class).setup().get();
		takePhoto(step1, step1.findViewById(R.id.iv_face));
		EditText name = (EditText) step1.findViewById(R.id.et_name);
		name.setText("张");
		step1.deleteButton.performClick();
		assertEquals("认证名称不足4个字符(2个汉字)", ShadowToast.getTextOfLatestToast());
		name.setText("张三!");
		step1.deleteButton.performClick();
		assertEquals("认证名称不允许输入特殊符号！", ShadowToast.getTextOfLatestToast());
		name.setText("张 三");
		step1.deleteButton.performClick();
		assertEquals("认证名称中不能包含空格", ShadowToast.getTextOfLatestToast());
		for (Intent started; (started = shadowOf(step1).getNextStartedActivity()) != null;)
			assertTrue(started.getComponent() == null || !started.getComponent().getClassName().endsWith("ApplyVerifyActivity2"));

		((EditText) step1.findViewById(R.id.et_tag)).setText("摄影师");
		step1.finish();
		ApplyVerifyActivity1 again = Robolectric.buildActivity(ApplyVerifyActivity1.class).setup().get();
		assertEquals("张 三", ((EditText) again.findViewById(R.id.et_name)).getText().toString());
		assertEquals("摄影师", ((EditText) again.findViewById(R.id.et_tag)).getText().toString());
	}
}
