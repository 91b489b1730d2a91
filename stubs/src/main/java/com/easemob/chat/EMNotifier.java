// Local replacement of the chat SDK: sound and vibration alert for new messages and invitations.
package com.easemob.chat;

import android.content.Context;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.os.Vibrator;

public class EMNotifier {
	private static EMNotifier instance;
	private final Context context;

	private EMNotifier(Context context) {
		this.context = context;
	}

	public static synchronized EMNotifier getInstance(Context context) {
		if (instance == null)
			instance = new EMNotifier(context.getApplicationContext() == null ? context : context.getApplicationContext());
		return instance;
	}

	public void notifyOnNewMsg() {
		EMChatOptions o = EMChatManager.getInstance().getChatOptions();
		if (!o.notifyBySoundAndVibrate)
			return;
		try {
			if (o.noticedByVibrate) {
				Vibrator v = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
				if (v != null)
					v.vibrate(new long[] { 0, 180, 80, 120 }, -1);
			}
			if (o.noticeBySound) {
				Ringtone r = RingtoneManager.getRingtone(context, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
				if (r != null)
					r.play();
			}
		} catch (RuntimeException e) {
			// no vibrator or ringtone on this device
		}
	}
}
