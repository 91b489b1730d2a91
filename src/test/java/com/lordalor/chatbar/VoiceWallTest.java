package com.lordalor.chatbar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import com.cb.recorder.FFmpegRecorderActivity;

import com.lordalor.chatbar.activity.VoiceRecordActivity;
import com.lordalor.chatbar.activity.VoiceWallActivity;
import com.lordalor.chatbar.bean.UserInfo;
import com.lordalor.chatbar.service.UploadFilesService;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;

/** J16: the voice wall opens the recorder and posts the recording it returns, which then shows on the wall; a voice is lauded once; the video recorder records from the camera. */
@RunWith(RobolectricTestRunner.class)
public class VoiceWallTest extends AppTestSupport {
	private static int rows(ListView list) {
		return list.getAdapter() == null ? -1 : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	@Test
	public void recordingFromTheRecorderIsPostedAndListed() throws Exception {
		UserInfo me = AppTestSupport.store(AppTestSupport.register("13800001601", "声音", 1));
		VoiceWallActivity wall = Robolectric.buildActivity(VoiceWallActivity.class).setup().get();
		final ListView list = (ListView) wall.findViewById(R.id.lv_voice_items);
		assertTrue(AppTestSupport.waitFor(() -> rows(list) == 0));

		wall.findViewById(R.id.rel_enter_voice_record).performClick();
		Intent record = shadowOf(wall).getNextStartedActivityForResult().intent;
		assertEquals(VoiceRecordActivity.class.getName(), record.getComponent().getClassName());
		File track = new File(RuntimeEnvironment.getApplication().getCacheDir(), "voice.aac");
		FileOutputStream out = new FileOutputStream(track);
		out.write(new byte[] { (byte) 0xFF, (byte) 0xF1, 0x50, (byte) 0x80, 1, 2, 3, 4 });
		out.close();
		Intent result = new Intent().putExtra("filName", track.getName()).putExtra("filePath", track.getAbsolutePath())
				.putExtra("resultDuration", 5L);
		shadowOf(wall).receiveResult(record, Activity.RESULT_OK, result);
		Intent upload = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		Robolectric.buildService(UploadFilesService.class, upload).create().startCommand(0, 1);
		assertTrue(AppTestSupport.waitFor(() -> rows(list) == 1));
		String stored = AppTestSupport.post("chatbar_space.php", "do=audio&lbuid=" + me.getUid());
		assertTrue(stored, stored.contains("\"length\":5"));
	}

	@Test
	public void videoRecorderRecordsFromTheCameraAndReturnsTheFile() throws Exception {
		Camera.CameraInfo back = new Camera.CameraInfo();
		back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
		back.orientation = 90;
		ShadowCamera.addCameraInfo(0, back);
		FFmpegRecorderActivity rec = Robolectric.buildActivity(FFmpegRecorderActivity.class).setup().get();
		SurfaceView preview = null;
		ViewGroup root = (ViewGroup) ((ViewGroup) rec.findViewById(android.R.id.content)).getChildAt(0);
		Button button = null;
		for (int i = 0; i < root.getChildCount(); i++) {
			if (root.getChildAt(i) instanceof SurfaceView)
				preview = (SurfaceView) root.getChildAt(i);
			if (root.getChildAt(i) instanceof Button)
				button = (Button) root.getChildAt(i);
		}
		rec.surfaceCreated(preview.getHolder());
		button.performClick();
		assertEquals("停止", button.getText().toString());
		java.lang.reflect.Field f = FFmpegRecorderActivity.class.getDeclaredField("mediaRecorder");
		f.setAccessible(true);
		MediaRecorder recorder = (MediaRecorder) f.get(rec);
		assertEquals(MediaRecorder.VideoSource.CAMERA, shadowOf(recorder).getVideoSource());
		assertEquals(8000, shadowOf(recorder).getMaxDuration());
		String path = shadowOf(recorder).getOutputPath();
		button.performClick();
		assertTrue(rec.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(rec).getResultCode());
		Intent data = shadowOf(rec).getResultIntent();
		assertEquals(path, data.getStringExtra("video_path"));
		assertTrue(data.getLongExtra("video_timetamp", -1) <= 8000);
	}

	@Test
	public void aVoiceIsLaudedOnce() throws Exception {
		UserInfo singer = AppTestSupport.register("13800001602", "歌手", 2);
		AppTestSupport.post("chatbar_cp.php", "ac=upload&op=add_audio_cdn&audiowall=song.aac&length=9&lbuid=" + singer.getUid());
		AppTestSupport.store(AppTestSupport.register("13800001603", "听众", 1));
		VoiceWallActivity wall = Robolectric.buildActivity(VoiceWallActivity.class).setup().get();
		final ListView list = (ListView) wall.findViewById(R.id.lv_voice_items);
		assertTrue(AppTestSupport.waitFor(() -> rows(list) == 1));
		int at = list.getHeaderViewsCount();
		android.view.View row = list.getAdapter().getView(at, null, list);
		row.findViewById(R.id.rel_voice_item_laundParent).performClick();
		assertEquals("1", ((android.widget.TextView) row.findViewById(R.id.tv_voice_item_laud_num)).getText().toString());
		String wallNow = "do=audio&lbuid=" + singer.getUid();
		assertTrue(AppTestSupport.waitFor(() -> AppTestSupport.post("chatbar_space.php", wallNow).contains("\"click_6\":\"1\"")));
		row.findViewById(R.id.rel_voice_item_laundParent).performClick();
		assertEquals("您已经点过赞了", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
	}
	@Test
	public void loadMoreAddsTheNextPageAfterOpeningAndAfterARefresh() throws Exception {
		UserInfo singer = AppTestSupport.register("13800001604", "歌手", 2);
		for (int i = 1; i <= 21; i++)
			AppTestSupport.post("chatbar_cp.php", "ac=upload&op=add_audio_cdn&audiowall=song" + i + ".aac&length=9&lbuid=" + singer.getUid());
		AppTestSupport.store(AppTestSupport.register("13800001605", "听众", 1));
		VoiceWallActivity wall = Robolectric.buildActivity(VoiceWallActivity.class).setup().get();
		final com.lordalor.chatbar.weight.LikeNeteasePull2RefreshListView list = (com.lordalor.chatbar.weight.LikeNeteasePull2RefreshListView) wall
				.findViewById(R.id.lv_voice_items);
		for (int round = 0; round < 2; round++) {
			if (round == 1)
				list.startRefresh(); // as a pull down does
			assertTrue(AppTestSupport.waitFor(() -> rows(list) == 20));
			list.startLoadMore(); // as a scroll to the end does
			assertTrue("load-more in round " + round + " shows the 21st", AppTestSupport.waitFor(() -> rows(list) == 21));
		}
	}
}
