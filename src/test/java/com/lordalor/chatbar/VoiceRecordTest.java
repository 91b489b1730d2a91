package com.lordalor.chatbar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;

import com.lordalor.chatbar.activity.VoiceRecordActivity;
import com.lordalor.soundtounch.EncodeThread;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowToast;

/** J16: holding the record button records (a tone from the host's microphone stand-in through the voice changer), and "发布" hands back the file. */
@RunWith(RobolectricTestRunner.class)
public class VoiceRecordTest extends AppTestSupport {
	private static void touch(VoiceRecordActivity screen, int action) {
		long now = SystemClock.uptimeMillis();
		screen.findViewById(R.id.btn_start_record).dispatchTouchEvent(MotionEvent.obtain(now, now, action, 5, 5, 0));
	}

	@Test
	public void holdingTheButtonRecordsAndPublishReturnsTheFile() throws Exception {
		ShadowAudioRecord.setSourceProvider(record -> new ShadowAudioRecord.AudioRecordSource() {
			@Override
			public int readInShortArray(short[] data, int offset, int size, boolean blocking) {
				// a microphone's pace (Robolectric's SystemClock.sleep takes no real time)
				try {
					Thread.sleep(size * 1000L / record.getSampleRate());
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
				}
				for (int i = 0; i < size; i++)
					data[offset + i] = (short) (i % 64 * 200);
				return size;
			}
		});
		VoiceRecordActivity screen = Robolectric.buildActivity(VoiceRecordActivity.class,
				new android.content.Intent().putExtra("type", 2)).setup().get();
		((RadioGroup) screen.findViewById(R.id.rgVoice)).check(R.id.voiceWomen);
		assertEquals(1000 + 320, ((SeekBar) screen.findViewById(R.id.pitch_seek)).getProgress());

		AppTestSupport.tap(screen.findViewById(R.id.voiceOld));
		assertTrue(((RadioButton) screen.findViewById(R.id.voiceOld)).isChecked());
		assertEquals(1000 + 1000, ((SeekBar) screen.findViewById(R.id.pitch_seek)).getProgress());
		screen.deleteButton.performClick();
		assertEquals("没有录音哦,重新试试", ShadowToast.getTextOfLatestToast());
		touch(screen, MotionEvent.ACTION_DOWN);
		AppTestSupport.settle(2500);
		touch(screen, MotionEvent.ACTION_UP);
		assertTrue(AppTestSupport.waitFor(() -> screen.hasRecording));
		assertTrue(new File(screen.audioPath).length() > 0);

		screen.deleteButton.performClick();
		assertTrue(screen.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
		File sent = new File(shadowOf(screen).getResultIntent().getStringExtra("filePath"));
		assertTrue(sent.getName().endsWith(".aac") && sent.length() > 0);
		long seconds = shadowOf(screen).getResultIntent().getLongExtra("resultDuration", 0);
		assertTrue(seconds >= 2 && seconds <= 60);
		// the voice changer's encoder finishes the file after the screen closed; no later test shares its native processor with it
		assertTrue(AppTestSupport.waitFor(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t instanceof EncodeThread)));
	}
}
