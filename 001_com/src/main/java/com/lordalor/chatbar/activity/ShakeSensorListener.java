/*
 * Turns strong sensor readings into a shake. Above the threshold it vibrates and asks ShakeHandler
 * to start a search, but it does nothing while a search is running.
 */
package com.lordalor.chatbar.activity;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.os.Message;

/**
 * 传感器响应事件
 *
 */
final class ShakeSensorListener implements SensorEventListener {
	final EnterKarmaActivity activity;

	ShakeSensorListener(EnterKarmaActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		if (activity.searching) {
			return;
		}
		float x = event.values[0];
		float y = event.values[1];
		float z = event.values[2];
		// Any single axis past 19 in either direction counts, so x = -20 triggers while 18 on all
		// three does not. The vibration lasts 200 ms.
		if (Math.abs(x) > 19 || Math.abs(y) > 19 || Math.abs(z) > 19) {
            activity.vibrator.vibrate(200);
            Message msg = new Message();
            msg.what = 10;
            activity.handler.sendMessage(msg);
		}
	}
}
