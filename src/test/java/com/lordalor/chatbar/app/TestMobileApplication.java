package com.lordalor.chatbar.app;

import android.media.RingtoneManager;
import android.os.Environment;

import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * The host's device for every Robolectric run, the tests and AppLauncher alike (Robolectric uses a Test-named subclass of the
 * manifest's application in its place): an SD card is mounted, and the notification ringtone that the new-message sound plays
 * is a one-second sound.
 */
public class TestMobileApplication extends MobileApplication {
	@Override
	public void onCreate() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(this, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)),
				new ShadowMediaPlayer.MediaInfo(1000, 0));
		super.onCreate();
	}
}
