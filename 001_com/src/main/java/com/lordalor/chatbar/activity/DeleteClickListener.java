/*
 * Click listener for a gallery delete button: it posts the position stored in the view's Integer
 * tag as arg1 to the adapter's removeHandler, which does the removal.
 */
package com.lordalor.chatbar.activity;

import android.os.Message;
import android.view.View;

final class DeleteClickListener implements View.OnClickListener {
	
		DeleteClickListener(PushImgGalleryAdapter adapter) {
			this.adapter = adapter;
		}

		@Override
		public void onClick(View v) {
			if (v.getTag() instanceof Integer) {
				Message msg = adapter.removeHandler.obtainMessage();
				msg.arg1 = (Integer) v.getTag();
				adapter.removeHandler.sendMessage(msg);
			}
		}

		final PushImgGalleryAdapter adapter;

	}
