package com.lordalor.chatbar.util;

import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;

/** The shared movement method that makes the links in post texts clickable. */
public final class LinkMovementHelper {

	public static MovementMethod getInstance() {
		return LinkMovementMethod.getInstance();
	}
}
