/*
 * Handler that, on any message it receives, puts a red inline error on the message input saying at
 * most 2000 characters may be entered.
 */
package com.lordalor.chatbar.activity;

import android.os.Handler;
import android.os.Message;
import android.text.Html;

final class MsgTextLimitHandler extends Handler {
	

		MsgTextLimitHandler(PushMsgDynamicActivity activity) {
			this.activity = activity;
		}

		@Override
		public void handleMessage(Message msg) {
			activity.inputEdit.setError(Html.fromHtml("<font color='red'>最多输入2000个字～</font>"));
		}

		final PushMsgDynamicActivity activity;

	}
