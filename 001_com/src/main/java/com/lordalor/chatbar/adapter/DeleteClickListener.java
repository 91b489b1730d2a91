/*
 * Forwards a tap on a photo grid's delete button to the adapter's handler as a message whose arg1
 * is the position stored in the view's tag.
 */
package com.lordalor.chatbar.adapter;

import android.os.Message;
import android.view.View;

final class DeleteClickListener implements View.OnClickListener {

	final PhotoGridAdapter adapter;

	DeleteClickListener(PhotoGridAdapter photoGridAdapter) {
		adapter = photoGridAdapter;
	}

	@Override
	public final void onClick(android.view.View view) {
		// Views without an Integer tag are ignored; PhotoGridAdapter tags each delete button with
		// its grid position.
		if (view.getTag() instanceof Integer) {
			Message msg = adapter.handler.obtainMessage();
			msg.arg1 = ((Integer) view.getTag()).intValue();
			adapter.handler.sendMessage(msg);
		}
	}

}
