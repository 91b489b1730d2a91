/*
 * Shows an overlay view as a phone-priority window while a call from blockedNumber is ringing. It
 * removes the view when that call goes off-hook, when the state is idle, and when any other number
 * or a missing number arrives. One static view is inflated on the first matching ring, and its
 * text gets a PhoneStateClickListener. Later rings reuse that view and add it to the WindowManager
 * only when it has no parent.
 */
package com.lordalor.chatbar.reveiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.TextView;

import com.lidroid.xutils.util.LogUtils;
import com.lordalor.chatbar.R;

public class PhoneStateReceiver extends BroadcastReceiver {

	static View callView;
	private static TextView callMessageView;
	private static int callCount = 0;
	private static String blockedNumber = "012345678901";
	private Handler handler = new Handler();
	/**
	 * Removes the view only if it is non-null and currently shown, and only then clears the static
	 * field.
	 */
	public static void removeCallView(Context context, View callView) {
		if (callView != null && callView.isShown()) {
			WindowManager wm = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
			wm.removeView(callView);
			PhoneStateReceiver.callView = null;
		}
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();

		TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		int state = telephony.getCallState();

		String phoneNumber = intent.getStringExtra("incoming_number");
		LogUtils.d("onReceive action:" + action + " ,state:" + state + ",phoneNumber:" + phoneNumber);
		// The number is compared after stripping "+" and "-", so "+1-23" is compared as "123". A
		// missing incoming_number extra or an idle state takes the removal branch.
		if (phoneNumber != null && blockedNumber.equals(phoneNumber.replace("+", "").replace("-", "")) && state != TelephonyManager.CALL_STATE_IDLE) {
			switch (state) {
				case TelephonyManager.CALL_STATE_OFFHOOK:
					removeCallView(context, callView);
					break;
				case TelephonyManager.CALL_STATE_RINGING:
					if (callView == null) {
						LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
						callView = inflater.inflate(R.layout.view_system_call, null);
						callMessageView = (TextView) callView.findViewById(R.id.textMessage);
						callMessageView.setOnClickListener(new PhoneStateClickListener(context));
					}

					View call = callView;
					Context app = context.getApplicationContext();
					WindowManager wm = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
					// Full width and wrap-content height, not focusable and allowed past the
					// screen limits, offset vertically by the system_phone_call_view_height
					// dimension.
					LayoutParams lp = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, LayoutParams.TYPE_PRIORITY_PHONE, LayoutParams.FLAG_NOT_FOCUSABLE | LayoutParams.FLAG_LAYOUT_NO_LIMITS, PixelFormat.TRANSLUCENT);
					lp.x = 0;
					lp.y = context.getResources().getDimensionPixelSize(R.dimen.system_phone_call_view_height);

					if (call.getParent() == null) wm.addView(call, lp);
					break;
				case TelephonyManager.CALL_STATE_IDLE:
				default:
					removeCallView(context, callView);
					break;
			}
		} else {
			removeCallView(context, callView);
		}
	}
}
